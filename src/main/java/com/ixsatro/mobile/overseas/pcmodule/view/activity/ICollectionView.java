/*
 * Declares the callbacks the collection screen takes for load results, single and batch delete
 * outcomes, select-all state, network and error states, and the loading indicator; the type
 * parameter T appears in no method.
 */
package com.ixsatro.mobile.overseas.pcmodule.view.activity;

import com.ixsatro.mobile.common.entity.CollectionEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

import java.util.List;

public interface ICollectionView<T> extends BaseMvpView {

    void onLoadCollectListSuccess(List<CollectionEntity> data);
    void loadCollectListFailure(String errorMsg);
    void onDelCollectionSuccess(int position);
    void onDelCollectionFailure(String errorMsg);
    void allChecked(boolean isChecked);
    void onDelManayCollectSuccess();
    void onDelManayCollectFailure(String errorStr);
    void showNoNetToast();
    void noNetError();
    void noMoreData();
    void clearHeaderAndFooterz();
    void showLoading();
    void hideLoading();
    void showError();
    void hideError();
}
