/*
 * Drives the album screen. It checks connectivity before asking AlbumModule to fetch data, then
 * turns each result into view updates. A successful series load takes the first entry's id as the
 * default video and hands the album to the view. On the first success only, it also chains a
 * detail load for that id. Paging is done locally by slicing the full list into fixed-size pages.
 */
package com.ixsatro.mobile.overseas.videalbummodule.presenter;

import android.content.Context;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.videalbummodule.NewsAlbumContract;
import com.ixsatro.mobile.overseas.videalbummodule.module.AlbumModule;

import java.util.ArrayList;
import java.util.List;

public class NewAlbumPresenter implements NewsAlbumContract.Presenter {

    public static final int PAGE_NUM = 10;
    private Context mContext;
    private NewsAlbumContract.ContinuousView continuousView;
    private AlbumModule mAlbumModule;
    /**
     * Ensures only the first successful series load triggers the detail fetch for the default
     * article.
     */
    private boolean isFirst = true;

    public NewAlbumPresenter(NewsAlbumContract.ContinuousView continuousView) {
        this.continuousView = continuousView;
        mAlbumModule = new AlbumModule(this);
    }

    @Override
    public void start() {

    }
    @Override
    public void onLoadSeriousData(String seriesId) {
        // When offline, the view shows a toast and the error state, and no request is sent.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            continuousView.showToastNONet();
            continuousView.showErrorView();
        }
        else {
            mAlbumModule.loadNetAlbumData(seriesId);
        }
    }

    @Override
    public void onLoadAlbumDetail(String articleId) {
        // When offline, the detail request is skipped without any view feedback.
        if (RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            mAlbumModule.loadAlbumDetailData(articleId);
        }
    }

    @Override
    public void loadAlbumNetSuccess(NewAlbumSeriosEntity albumEntity) {
        // A missing retData and an empty list both lead to the empty view.
        List<RetDataBean> list = albumEntity.getRetData() == null ? null : albumEntity.getRetData().getSeries_list();
        if (list == null || list.size() == 0) {  //返回数据为空
            continuousView.showEmptyView();
        }
        else {
            String defaultArticleId = "";
            CommonBaseInfoBean commonBaseInfo = list.get(0).getCommonBaseInfo();
            defaultArticleId = commonBaseInfo.getValue();
            continuousView.setDefaultVideoId(defaultArticleId);
            continuousView.loadAlbumNetSuccess(albumEntity);
            continuousView.hideStateView();

            if (isFirst) {
                isFirst = false;
                onLoadAlbumDetail(defaultArticleId);  //获取当前选中的articleId对应的数据
            }
        }
    }

    @Override
    public void loadAlbumNetFailure(String errorMsg) {
        continuousView.loadAlbumNetFailure(errorMsg);
    }

    @Override
    public void loadAlbumDetailNetSuccess(NewsVideoEntity articleEntity) {
        continuousView.loadAlbumDetailNetSuccess(articleEntity);
    }

    @Override
    public void loadAlbumDetailNetFailure(String errorMsg) {
        continuousView.loadAlbumDetailNetFailure(errorMsg);
    }

    @Override
    public void onDetatch() {
    }

    //加载page
    @Override
    public void loadPageData(List<RetDataBean> articleList, int curPage) {
        List<RetDataBean> currentPageData = new ArrayList<>();

        // A null or empty list sends nothing to the view.
        if (articleList != null && articleList.size() > 0) {
            // Example with 15 articles: page 1 gives endNum 10 < 15, so indexes 0 to 9. Page 2
            // gives endNum 20, so it takes the last-page branch with indexes 10 to 14. A page past
            // the end leaves the list empty, and showPageData is still called.
            int endNum = curPage * NewAlbumPresenter.PAGE_NUM;
            int firstNum = (curPage - 1) * NewAlbumPresenter.PAGE_NUM;
            if (endNum < articleList.size()) {
                // subList returns a view backed by articleList, not a copy.
                currentPageData = articleList.subList(firstNum, endNum);
            }
            else {
                if (firstNum < articleList.size()) {  //最后一页
                    currentPageData = articleList.subList(firstNum, articleList.size());
                }
            }
            continuousView.showPageData(currentPageData, curPage);
        }
    }
}
