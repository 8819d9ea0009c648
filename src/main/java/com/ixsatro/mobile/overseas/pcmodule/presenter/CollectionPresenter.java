/*
 * Presenter for the favourites list: it fetches a page of favourites over HTTP, flattens the
 * grouped response into header rows (listType 1) and item rows (listType 0), and hands the result
 * to the view. Deleting one item or all checked items goes through GoodCollectAttentionNetUtils,
 * which calls back into onSuccess or onFailure with a STATE; the presenter then edits, in place,
 * the same list the view passed in. mCollectionEntities and position are stored by the delete
 * methods and read by those callbacks, so a delete call must come before its callback, and a
 * second delete before the first answers replaces both. Footer rows (listType 2) are only checked
 * for or removed here, never created.
 */
package com.ixsatro.mobile.overseas.pcmodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectListEntity;
import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.pcmodule.view.activity.ICollectionView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class CollectionPresenter extends BasePresenter<ICollectionView> implements GoodCollectAttentionNetUtils.BaseCallBack {

    /**
     * Holds the view's list from the latest delete call; the callbacks mutate this same list
     * object rather than building a new one.
     */
    private List<CollectionEntity> mCollectionEntities;
    private int position = -1;//要删除的目标item


    private Context mContext;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public CollectionPresenter(Context context, ICollectionView view) {
        super(view);
        this.mContext = context;

        // Registering this presenter as the callback is what routes delete results into onSuccess
        // and onFailure below.
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
    }

    /**
     * 将 A / V / series 类型映射为 2 / 1 / 4，其它值原样返回
     */
    public String buildCollectType(String ctype) {
        if (TextUtils.equals(ctype, "A")) {
            ctype = "2";
        } else if (TextUtils.equals(ctype, "V")) {
            ctype = "1";
        } else if (TextUtils.equals(ctype, "series")) {
            ctype = "4";
        }
        return ctype;
    }


    // 按时间分组：header(1) + data(0)
    public List<CollectionEntity> filterCollectEntity(List<CollectListEntity.RetDataBean.FavoritesBean> list) {
        // Each group yields one header row followed by its item rows, all tagged with the group's
        // timeFrame. Example: groups "Today" with 2 items and "Earlier" with 1 give header, item,
        // item, header, item.
        List<CollectionEntity> dest = new ArrayList<>();
        CollectionEntity entity;
        for (CollectListEntity.RetDataBean.FavoritesBean favoritesBean : list) {
            String timeFrame = favoritesBean.getTimeFrame();

            entity = new CollectionEntity();
            entity.setListType(1);
            entity.setTimeFrame(timeFrame);
            dest.add(entity);
            for (RetDataBean retDataBean : favoritesBean.getFavoritesArr()) {
                entity = new CollectionEntity();
                entity.setTimeFrame(timeFrame);
                entity.setListType(0);
                entity.setOtherInfo(retDataBean.getOtherInfo());
                entity.setPicInfo(retDataBean.getPicInfo());

                // The type is normalised through buildCollectType, while commonBaseInfo is also
                // stored unchanged, so the raw type stays reachable there.
                entity.setType(buildCollectType(retDataBean.getCommonBaseInfo().getType()));


                entity.setSpecialBaseInfo(retDataBean.getSpecialBaseInfo());
                entity.setSportNumberInfo(retDataBean.getSportNumberInfo());
                entity.setCommonBaseInfo(retDataBean.getCommonBaseInfo());
                entity.setJumpInfo(retDataBean.getJumpInfo());
                dest.add(entity);
            }
        }
        return dest;
    }

    public void onLoadData(String userId, String start, String pageSize) {
        String url = "https://comment.example/comment_api/favorites/query?pageNum={start}&pageSize={size}&userId={userId}";
        // The arguments are substituted verbatim, without URL encoding.
        url = url.replace("{start}", start);
        url = url.replace("{size}", pageSize);
        url = url.replace("{userId}", userId);

        // No request is sent when offline; the view gets both the no-network state and a toast.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            if (mvpView != null) {
                mvpView.noNetError();
                mvpView.showNoNetToast();
            }
            return;
        }
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<CollectListEntity>() {

            @Override
            public void onSuccess(CollectListEntity entity) {
                if (mvpView != null) {
                    // Header and footer views and the loading indicator are cleared before any
                    // outcome is shown, so each result path starts from the same view state.
                    mvpView.clearHeaderAndFooterz();
                    mvpView.hideLoading();
                    if (entity != null && entity.isOK()) {
                        if (entity.getRetData() != null && entity.getRetData().getFavorites() != null) {
                            if (entity.getRetData().getFavorites().size() > 0) {
                                mvpView.onLoadCollectListSuccess(filterCollectEntity(entity.getRetData().getFavorites()));
                            } else {
                                //仅仅第一页需要做提示   empty 状态，其它页显示无更多数据
                                if (!TextUtils.equals(start, "1")) {
                                    mvpView.noMoreData();
                                } else {
                                    mvpView.showEmpty();
                                }
                            }
                        } else {
                            mvpView.loadCollectListFailure("获取数据失败");
                        }
                    } else {
                        // A non-OK response shows the server message; a null entity falls back to
                        // the fixed text.
                        mvpView.loadCollectListFailure(entity != null ? entity.getResMessage() : "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.hideLoading();
                    mvpView.clearHeaderAndFooterz();
                    mvpView.loadCollectListFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return CollectListEntity.class;
            }
        });
    }

    // 删除全部  取消收藏
    public void doDeleteAllCollect(List<CollectionEntity> data) {
        // Remembered so the UN_MANY_COLLECT callback can report and remove the checked rows of
        // this list.
        this.mCollectionEntities = data;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deleteUrl = "https://comment.example/comment_api/favorites/del";
        // 取消收藏  接口回调
        goodCollectAttentionNetUtils.uncollect_many_api(deleteUrl, userId, data, GoodCollectAttentionNetUtils.STATE.UN_MANY_COLLECT);
    }

    // 删除数据  取消收藏
    public void delCollect(List<CollectionEntity> data, int position) {
        // Both are stored for the callbacks: success removes the checked row from this list, and
        // failure unchecks the row at this position.
        this.mCollectionEntities = data;
        this.position = position;

        CollectionEntity collectionEntity = data.get(position);
        // Marking the row checked is what lets filterRemovedEntity remove it once the server
        // confirms; onFailure resets it to false.
        collectionEntity.setChecked(true);
        String powId = collectionEntity.getCommonBaseInfo().getValue();
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

        String type = collectionEntity.getCommonBaseInfo().getType();
        String deleteUrl = "https://comment.example/comment_api/favorites/del";
        // 取消收藏  接口回调
        goodCollectAttentionNetUtils.collect_api(deleteUrl, userId, powId, buildCollectType(type), GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
    }

    // 删除已选中的条目以及头尾一些多余的view
    private List<CollectionEntity> filterRemovedEntity(List<CollectionEntity> data) {
        // Any exception is caught and ignored, so the list may be left partly filtered and is
        // returned as it stands.
        try {
            // First pass: only checked favourite rows post the notification, and are logged and
            // removed.
            Iterator<CollectionEntity> iterator = data.iterator();
            while (iterator.hasNext()) {
                CollectionEntity item = iterator.next();
                if (item.getListType() == 0) {//普通cell
                    if (item.isChecked()) {
                        // 通知首页推荐组件
                        RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", item.getCommonBaseInfo().getValue());

                        String rseat = "delete";
                        String block = "list";
                        String content = "&page=" + "my.member.collection" + "&act=" + "3030" + "&block=" + block + "&rseat=" + rseat + "&cont=" + item.getCommonBaseInfo().getValue();
                        content += BaseActivity.getSourceParams(mContext);
                        RSDataPost.shared().addEvent(content);
                        iterator.remove(); //删除发生在迭代中，需要使用iterator
                    }
                }
            }

            // The second pass collects headers left without rows: a header is dropped when the
            // next row belongs to another timeFrame or is a footer. Example: [header A, header B,
            // item B] drops index 0. A header in the last position has no next row and is kept by
            // this pass.
            List<Integer> indexs = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                CollectionEntity item = data.get(i);
                if (item.getListType() == 1) {
                    if ((i + 1) < data.size()) {
                        CollectionEntity nextItem = data.get(i + 1);
                        if (!TextUtils.equals(item.getTimeFrame(), nextItem.getTimeFrame()) || nextItem.getListType() == 2) {
                            indexs.add(i);
                        }
                    }
                }
            }

            // 从后往前按下标删除，避免下标错位
            for (int j = indexs.size() - 1; j >= 0; j--) {
                data.remove(indexs.get(j).intValue());
            }

            // A lone header, or a header followed only by a footer, means no item rows remain, so
            // the list is emptied entirely.
            if (data.size() == 1 && data.get(0).getListType() == 1) {
                data.clear();
            }
            if (data.size() == 2) {
                CollectionEntity item1 = data.get(0);
                CollectionEntity item2 = data.get(1);
                if (item1.getListType() == 1 && item2.getListType() == 2) {
                    data.clear();
                }
            }
        } catch (Exception e) {
        }
        return data;
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Delegates with an empty object, so both success forms share the same state handling.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
        if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            //过滤一些分割view 头，尾
            filterRemovedEntity(mCollectionEntities);
            // Reports the index given to delCollect, after the list has already shrunk.
            mvpView.onDelCollectionSuccess(position);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_MANY_COLLECT) {
            //删除按钮上报事件
            filterUploadData(mCollectionEntities);
            filterRemovedEntity(mCollectionEntities);
            mvpView.onDelManayCollectSuccess();
        }
    }

    // 过滤数据上报
    private void filterUploadData(List<CollectionEntity> list) {
        JSONArray array = new JSONArray();
        // Unlike the single delete, which logs each row separately, this gathers one entry per
        // checked item row and posts them in one batch.
        for (int index = 0; index < list.size(); index++) {
            CollectionEntity item = list.get(index);
            if (item.getListType() == 0) {
                if (item.isChecked()) {
                    String rseat = "delete";
                    String block = "edit";
                    String content = "&page=" + "my.member.collection" + "&act=" + "3030" + "&block=" + block + "&rseat=" + rseat + "&cont=" + item.getCommonBaseInfo().getValue();
                    array.put(content);
                }
            }
        }
        // No batch is posted when nothing was checked.
        if (array.length() != 0) {
            RSDataPost.shared().addEventMulti(array);
        }
    }


    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String s) {
        if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            // Undoes the check set in delCollect so the row is no longer marked for removal.
            mCollectionEntities.get(position).setChecked(false);//恢复状态
            mvpView.onDelCollectionFailure(s);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_MANY_COLLECT) {
            mvpView.onDelManayCollectFailure(s);
        }
    }


    /**
     * 加载更多的时候如果向前面item取出相同的frameTime.  忽略
     */
    public List<CollectionEntity> insertLoadMoreData(List<CollectionEntity> orginList, List<CollectionEntity> data) {
        //判断前一个数据的和第二页有没有相同的frameTime
        for (int i = orginList.size() - 1; i >= 0; i--) {
            // Scans every header in the existing list from the end; when its timeFrame matches the
            // first row of the new page, that first row is dropped. Example: the existing list has
            // header "Today" and the new page starts with header "Today", so only the new item
            // rows are appended under the existing header.
            CollectionEntity item = orginList.get(i);
            if (item.getListType() == 1) {
                if (!data.isEmpty() && TextUtils.equals(item.getTimeFrame(), data.get(0).getTimeFrame())) {
                    data.remove(0);
                }
            }
        }
        // The incoming list is mutated by the removals above, and the returned list is orginList
        // itself with data appended.
        return addLoaingView(orginList, data);
    }

    // 删除footer view 后追加新数据
    private List<CollectionEntity> addLoaingView(List<CollectionEntity> orginList, List<CollectionEntity> data) {
        //删除footer view
        for (int i = orginList.size() - 1; i >= 0; i--) {
            // Iterating backward lets remove(i) run without shifting the indexes not yet visited;
            // every footer row is removed, not just the last.
            CollectionEntity item = orginList.get(i);
            if (item.getListType() == 2) {
                orginList.remove(i);
            }
        }

        orginList.addAll(data);
        return orginList;
    }
}
