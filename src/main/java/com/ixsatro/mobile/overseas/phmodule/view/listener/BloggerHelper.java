/*
 * Wraps GoodCollectAttentionNetUtils to query and change whether a user follows a blogger and has
 * collected an item, and registers itself as that utility's callback. Status answers arriving as
 * COLLECT_STSTE, FOLLOW_STATE or UNFOLLOW_STATE are stored in mStateMap under "collect" and
 * "follow". The map goes to ResultCallBack.onResult only once both keys exist, and a failed query
 * counts as false. Collect, uncollect, follow and unfollow requests instead report straight to
 * onFollowOrCollectState, along with whether the request succeeded.
 */
package com.ixsatro.mobile.overseas.phmodule.view.listener;

import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;

import java.util.HashMap;

public class BloggerHelper implements GoodCollectAttentionNetUtils.BaseCallBack {

    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
    /**
     * Entries are overwritten but never removed. Once both keys exist, every later status answer
     * hands the map to onResult again.
     */
    public HashMap<String, Boolean> mStateMap;

    /**
     * May stay null; every report checks it first and is silently dropped when no callback is set.
     */
    public ResultCallBack callBack;

    public BloggerHelper() {
        goodCollectAttentionNetUtils.setmCallBack(this);
        mStateMap = new HashMap<>();
    }

    //查询关注状态
    public void checkFollowState(String userId, String sportNo) {
        goodCollectAttentionNetUtils.check_follow_api(userId, sportNo);
    }

    //查询收藏状态
    public void checkCollectState(String userId, String favoritesId, String type) {
        String url = "https://comment.app-backend.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
        // Placeholders are replaced literally without URL encoding, and type goes through
        // buildCollectType first. A null userId or favoritesId makes String.replace throw
        // NullPointerException.
        url = url.replace("{userId}", userId).replace("{fid}", favoritesId).replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(type));
        goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    //判断多个API是否都请求成功，都请求成功之后统一做业务处理
    public void onResult() {
        // Two entries means both the collect and follow answers have arrived, in either order.
        // Before that, a single answer only waits in the map.
        if (mStateMap.size() == 2) {
            if (callBack != null) {
                callBack.onResult(mStateMap);
            }
        }
    }

    /**
     * collectOrFollow is true for collect actions and false for follow actions, result says
     * whether the request succeeded, and action is true for collect or follow and false for
     * undoing them. For example, a failed unfollow reports (false, false, false).
     */
    private void onActionResult(boolean collectOrFollow, boolean result, boolean action) {
        if (callBack != null) {
            callBack.onFollowOrCollectState(collectOrFollow, result, action);
        }
    }

    //收藏api
    public void collectApi(String userId, String favoritesId, String type) {
        String url = "https://comment.app-backend.example/comment_api/favorites/save";
        goodCollectAttentionNetUtils.collect_api(url, userId, favoritesId, GoodCollectAttentionNetUtils.buildCollectType(type), GoodCollectAttentionNetUtils.STATE.COLLECT);
    }

    //取消收藏
    public void unCollectApi(String userId, String favoritesId, String type) {
        String url = "https://comment.app-backend.example/comment_api/favorites/del";
        goodCollectAttentionNetUtils.collect_api(url, userId, favoritesId, GoodCollectAttentionNetUtils.buildCollectType(type), GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
    }

    //关注博主
    public void followAPi(String userId, String sportNo) {
        String url = AppUrl.APP_ATTENTION;
        // The attention URL gets its {userId} and {sportNo} placeholders filled literally, and
        // sportNo is also passed to the request on its own.
        url = url.replace("{userId}", userId).replace("{sportNo}",sportNo);
        goodCollectAttentionNetUtils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
    }

    //取消关注博主
    public void UnFollowApi(String userId, String sportNo) {
        String url = AppUrl.APP_ATTENTION_DEL(userId, sportNo);
        goodCollectAttentionNetUtils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // A success with no result is passed on with an empty string, which is not a
        // CollectStateEntity. A COLLECT_STSTE success arriving this way therefore records collect
        // as false.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object result, GoodCollectAttentionNetUtils.STATE state) {

        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (result instanceof CollectStateEntity) {
                CollectStateEntity collectStateEntity = (CollectStateEntity) result;
                // The flag comes from getRetData().isExists().
                if (collectStateEntity.getRetData().isExists()) {
                    mStateMap.put("collect", true);
                } else {
                    mStateMap.put("collect", false);
                }
            } else {
                mStateMap.put("collect", false);
            }
            onResult();
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            mStateMap.put("follow", false);
            onResult();
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            mStateMap.put("follow", true);
            onResult();
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            onActionResult(true, true, true);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            onActionResult(true, true, false);
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            onActionResult(false, true, true);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
            onActionResult(false, true, false);
        }
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String error) {

        // A failed status query still fills its key with false, so the map can reach two entries
        // and the caller still receives onResult.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            mStateMap.put("collect", false);
            onResult();
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            mStateMap.put("follow", false);
            onResult();
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            mStateMap.put("follow", false);
            onResult();
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            mStateMap.put("follow", true);
            onResult();
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            onActionResult(true, false, true);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            onActionResult(true, false, false);
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            onActionResult(false, false, true);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
            onActionResult(false, false, false);
        }
    }

    /**
     * The caller implements this. onResult receives the shared state map itself, and
     * onFollowOrCollectState gets the three flags in the order onActionResult describes.
     */
    public interface ResultCallBack {
        void onResult(HashMap<String, Boolean> hashMap);

        void onFollowOrCollectState(boolean isCollect, boolean isSuccess, boolean result);
    }
}
