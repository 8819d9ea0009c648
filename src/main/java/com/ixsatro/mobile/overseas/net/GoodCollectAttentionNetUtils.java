/*
 * Sends favorite, batch un-favorite, like, follow/unfollow, follow-check and share requests
 * through HttpUtils. Each outcome goes to the one BaseCallBack set with setmCallBack, tagged with
 * the STATE the caller passed in. Every reply is checked with isOK. Success calls onSuccess, and
 * failure calls onFailure with the server's resMessage or the transport message. In the follow
 * paths, a callback that also implements FollowCallAdapter gets a second call that carries the id.
 * mCallBack is read only when a reply arrives, so replacing it redirects results of requests still
 * pending.
 */
package com.ixsatro.mobile.overseas.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectEntity;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.FollowEntity;
import com.ixsatro.mobile.common.entity.FollowStateEntity;
import com.ixsatro.mobile.common.entity.PressEntity;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;

import java.util.List;

public class GoodCollectAttentionNetUtils {

    /**
     * Tags echoed back to the callback. Only follow_or_unfollow_api and check_follow_api act on
     * particular values.
     */
    public enum STATE {
        UNKHONE, COLLECT, UN_COLLECT, UN_MANY_COLLECT, GOOD, UNGOOD, FOLLOW, UNFOLLOW, COLLECT_STSTE, FOLLOW_STATE, UNFOLLOW_STATE
    }

    /**
     * Type codes sent as "type". VIDEO and PROJECT share the value "1".
     */
    public final static String PROJECT = "1";
    public final static String ALBUM = "4";
    public final static String VIDEO = "1";
    public final static String NEWS = "2";

    /**
     * One listener shared by every request from this instance. While it is null, results are
     * dropped.
     */
    private BaseCallBack mCallBack;

    /**
     * collect_state_api uses the object-carrying onSuccess, and all other requests use the
     * state-only form.
     */
    public interface BaseCallBack {

        void onSuccess(STATE state);

        void onFailure(STATE state, String massage);

        void onSuccess(Object obj, STATE state);

    }

    /**
     * The follow paths call both the base method and this id-carrying one, so an implementer
     * receives two calls per outcome.
     */
    public interface FollowCallAdapter extends BaseCallBack {

        void onSuccess(STATE state, String id);

        void onFailure(STATE state, String massage, String id);
    }

    public void setmCallBack(BaseCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * 构建收藏参数
     */
    public JSONObject buildCollectParams(String loginName, String id, String type) {
        // The first argument becomes userId. The result has the shape
        // {"params":{"myFavorites":[{"userId","favoritesId","type"}]}}.
        JSONObject object = new JSONObject();//body
        object.put("userId", loginName);
        object.put("favoritesId", id);
        object.put("type", type);

        JSONArray array = new JSONArray();
        array.add(object);

        JSONObject object2 = new JSONObject();
        object2.put("myFavorites", array);

        JSONObject object3 = new JSONObject();
        object3.put("params", object2);

        return object3;
    }

    /**
     * Same item shape as the favorite params, keyed "myShares" and without the "params" wrapper.
     */
    private JSONObject buildShareParams(String loginName, String id, String type) {
        JSONObject object = new JSONObject();//body
        object.put("userId", loginName);
        object.put("shareId", id);
        object.put("type", type);

        JSONArray array = new JSONArray();
        array.add(object);

        JSONObject object2 = new JSONObject();
        object2.put("myShares", array);

        return object2;
    }

    /**
     * Only checked entities with listType 0 are sent, with favoritesId taken from
     * getCommonBaseInfo().getValue(). An empty or all-unchecked list posts an empty myFavorites
     * array.
     */
    private JSONObject buildUnCollectParam(String loginName, List<CollectionEntity> entities) {

        JSONArray array = new JSONArray();

        JSONObject body = new JSONObject();
        JSONObject object2;
        for (CollectionEntity entity : entities) {
            if (entity.getListType() == 0) {
                if (entity.isChecked()) {
                    object2 = new JSONObject();
                    object2.put("userId", loginName);
                    object2.put("favoritesId", entity.getCommonBaseInfo().getValue());
                    object2.put("type", entity.getType());
                    array.add(object2);
                }
            }
        }

        body.put("myFavorites", array);

        JSONObject root = new JSONObject();
        root.put("params", body);

        return root;

    }

    /**
     * 批量取消收藏
     */
    public void uncollect_many_api(String url, String id, List<CollectionEntity> entities, final STATE state) {

        // One request removes every selected favorite, and the result is reported once with the
        // given state.
        HttpUtils.httpPost(url, buildUnCollectParam(id, entities), new HttpUtils.RequestCallBack<CollectEntity>() {

            @Override
            public void onSuccess(CollectEntity data) {
                // A reply that is not OK sends the server's resMessage to onFailure under the same
                // state.
                if (data.isOK()) {

                    if (mCallBack != null) {
                        mCallBack.onSuccess(state);
                    }

                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure(state, data.getResMessage());
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (mCallBack != null) {
                    mCallBack.onFailure(state, msg);
                }
            }

            @Override
            public Class getClassType() {
                return CollectEntity.class;
            }
        });
    }

    /**
     * 收藏
     */
    public void collect_api(String url, String id, String commonId, String commonType, final STATE state) {

        // id is sent as userId, and commonId and commonType become favoritesId and type.
        HttpUtils.httpPost(url, buildCollectParams(id, commonId, commonType), new HttpUtils.RequestCallBack<CollectEntity>() {

            @Override
            public void onSuccess(CollectEntity data) {
                if (data.isOK()) {

                    if (mCallBack != null) {
                        mCallBack.onSuccess(state);
                    }

                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure(state, data.getResMessage());
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (mCallBack != null) {
                    mCallBack.onFailure(state, msg);
                }
            }

            @Override
            public Class getClassType() {
                return CollectEntity.class;
            }
        });
    }

    /**
     * Maps item codes to type codes: "A" gives "2", "V" gives "1", and "series" gives "4". Any
     * other value, such as "3", is returned unchanged, and null returns null.
     */
    public static String buildCollectType(String collectType) {
//        项目：1 ,咨询：2,回看点播：4
        String sportType = null;

        if (TextUtils.equals(collectType, "A")) {//咨询
            sportType = NEWS;
        } else if (TextUtils.equals(collectType, "V")) {
            sportType = VIDEO;
        } else if (TextUtils.equals(collectType, "series")) {
            sportType = ALBUM;
        } else {
            sportType = collectType;
        }
        return sportType;
    }

    /**
     * 收藏状态
     */
    public void collect_state_api(String url, final STATE state) {

        // No extra params are passed. On success the whole CollectStateEntity goes to
        // onSuccess(obj, state), and a null reply reports failure with an empty message.
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<CollectStateEntity>() {

            @Override
            public void onSuccess(CollectStateEntity data) {
                if (data != null) {
                    if (data.isOK()) {

                        if (mCallBack != null) {
                            mCallBack.onSuccess(data, state);
                        }

                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailure(state, data.getResMessage());
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure(state, "");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mCallBack != null) {
                    mCallBack.onFailure(state, msg);
                }
            }

            @Override
            public Class getClassType() {
                return CollectStateEntity.class;
            }
        });

    }

    /**
     * 关注和取消关注
     */
    public void follow_or_unfollow_api(String url, final String id, final STATE state) {
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<FollowEntity>() {

            @Override
            public void onSuccess(FollowEntity data) {
                // A null reply and a reply that is not OK both take the failure branch.
                if (data != null && data.isOK()) {

                    if (mCallBack != null) {
                        mCallBack.onSuccess(state);
                        if (mCallBack instanceof FollowCallAdapter) {
                            ((FollowCallAdapter) mCallBack).onSuccess(state, id);
                        }
                    }
                    // Runs even when no callback is set. FOLLOW and FOLLOW_STATE mark id as
                    // followed with "1" in TYRFactory, and every other state deletes the id's
                    // entry.
                    if (STATE.FOLLOW == state || STATE.FOLLOW_STATE == state) {
                        TYRFactory.setGZState(id, "1");
                    } else {
                        TYRFactory.delGZState(id);
                    }
                } else {
                    if (mCallBack != null) {
                        // A null reply has no server message, so an empty string is sent instead.
                        String message = data != null ? data.getResMessage() : "";
                        mCallBack.onFailure(state, message);
                        if (mCallBack instanceof FollowCallAdapter) {
                            ((FollowCallAdapter) mCallBack).onFailure(state, message, id);
                        }
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (mCallBack != null) {
                    mCallBack.onFailure(state, msg);
                    if (mCallBack instanceof FollowCallAdapter) {
                        ((FollowCallAdapter) mCallBack).onFailure(state, msg, id);
                    }
                }
            }

            @Override
            public Class getClassType() {
                return FollowEntity.class;
            }
        });
    }

    /**
     * 点赞
     */
    public void good_api(String userId, String id, String commonType, String commonId, final STATE state) {

        // AppUrl.APP_GIT_PRESS takes userId, commonType, commonId, id, an order that differs from
        // this method's parameters.
        String url = AppUrl.APP_GIT_PRESS(userId, commonType, commonId, id);

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PressEntity>() {

            @Override
            public void onSuccess(PressEntity data) {
                if (data != null && data.isOK()) {

                    if (mCallBack != null) {
                        mCallBack.onSuccess(state);
                    }

                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure(state, data != null ? data.getResMessage() : "");
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (mCallBack != null) {
                    mCallBack.onFailure(state, msg);
                }
            }

            @Override
            public Class getClassType() {
                return PressEntity.class;
            }
        });
    }

    /**
     * 分享
     */
    private void share_api(String url, String loginName, String id, String type, final STATE state) {

        // Private. The share JSON is handed to httpGet as its params object.
        HttpUtils.httpGet(url, buildShareParams(loginName, id, type), new HttpUtils.RequestCallBack<FollowEntity>() {

            @Override
            public void onSuccess(FollowEntity data) {
                if (data.isOK()) {

                    if (mCallBack != null) {
                        mCallBack.onSuccess(state);
                    }

                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure(state, data.getResMessage());
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (mCallBack != null) {
                    mCallBack.onFailure(state, msg);
                }
            }

            @Override
            public Class getClassType() {
                return FollowEntity.class;
            }
        });

    }


    public void check_follow_api(final String uid, final String sid) {

        // uid and sid replace the placeholders as literal text.
        String url = "https://user.app.example/api/follow/checkFollow?userId={userId}&sportNo={sportNo}"
                .replace("{userId}", uid).replace("{sportNo}", sid);

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<FollowStateEntity>() {

            @Override
            public void onSuccess(FollowStateEntity data) {
                // With no callback set, the reply is ignored, and TYRFactory is not updated here.
                if (mCallBack != null) {
                    // An OK reply with retData gives FOLLOW_STATE if isIsFollow is true and
                    // UNFOLLOW_STATE if false, both through onSuccess. A missing reply or retData,
                    // or a reply that is not OK, goes to onFailure with UNFOLLOW_STATE and an
                    // empty message.
                    if (data != null && data.getRetData() != null && data.isOK()) {
                        if (data.getRetData().isIsFollow()) {
                            mCallBack.onSuccess(STATE.FOLLOW_STATE);
                            if (mCallBack instanceof FollowCallAdapter) {
                                ((FollowCallAdapter) mCallBack).onSuccess(STATE.FOLLOW_STATE, sid);
                            }
                        } else {
                            mCallBack.onSuccess(STATE.UNFOLLOW_STATE);
                            if (mCallBack instanceof FollowCallAdapter) {
                                ((FollowCallAdapter) mCallBack).onSuccess(STATE.UNFOLLOW_STATE, sid);
                            }
                        }
                    } else {
                        mCallBack.onFailure(STATE.UNFOLLOW_STATE, "");
                        if (mCallBack instanceof FollowCallAdapter) {
                            ((FollowCallAdapter) mCallBack).onFailure(STATE.UNFOLLOW_STATE, "", sid);
                        }
                    }
                }
            }

            // A network failure, like a bad or empty reply, goes to onFailure with
            // UNFOLLOW_STATE.
            @Override
            public void onFailure(String msg) {
                if (mCallBack != null) {
                    mCallBack.onFailure(STATE.UNFOLLOW_STATE, msg);
                    if (mCallBack instanceof FollowCallAdapter) {
                        ((FollowCallAdapter) mCallBack).onFailure(STATE.UNFOLLOW_STATE, msg, sid);
                    }
                }
            }

            @Override
            public Class getClassType() {
                return FollowStateEntity.class;
            }
        });
    }


}
