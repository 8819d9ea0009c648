/*
 * Fetches the user's gold records ten at a time for the page in pageIndex and passes each page's
 * rows to setDataList from RefreshBasePresenter. On the first page, when records exist, a header
 * row built from the response's totals goes in front. A null or failed-status response shows the
 * empty state, and a network failure goes to showError.
 */
package com.ixsatro.mobile.overseas.activity.pay.paygoldlist;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.GoldListEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PayGoldListPresenter extends RefreshBasePresenter<PayGoldListView, GoldListEntity.RetDataBean.DataListBean> {
    public PayGoldListPresenter(PayGoldListView view) {
        super(view);
    }

    /**
     * Reused across responses and cleared on each success, so it holds only the latest page's rows
     * when passed to setDataList.
     */
    private List<GoldListEntity.RetDataBean.DataListBean> items = new ArrayList<>();
    private String expireTotal;
    private String total;

    @Override
    public void loadData() {
        String url = "http://task.gold-app.example/task_api/score/getRecordByUserId?userId={userId}&type={type}&pageNum={pageNum}&pageSize={pageSize}";
        url = url
                .replace("{userId}", SSPreference.getInstance().getUserId())
                .replace("{type}", "2")
                .replace("{pageNum}", pageIndex + "")
                .replace("{pageSize}", "10");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<GoldListEntity>() {
            @Override
            public void onSuccess(GoldListEntity o) {
                // A null response, or one where isOK is false, shows the empty state and leaves
                // the list untouched.
                if (o == null || !o.isOK()) {
                    showEmpty();
                    return;
                }
                items.clear();
                // The header is added only on page 1, and only when that page has records. For
                // example, page 1 with 3 records gives 4 items: the header and then the 3 records.
                if (pageIndex == 1) {
                    if (o.getRetData().getDataList() == null || o.getRetData().getDataList().size() == 0) {
                        //隐藏标题头
                    } else {
                        // A missing total from extMap becomes "0", so the header always has a
                        // value to display.
                        if (o.getRetData().getExtMap().getExpireTotal() != null) {
                            expireTotal = o.getRetData().getExtMap().getExpireTotal();
                        } else {
                            expireTotal = "0";
                        }
                        if (o.getRetData().getExtMap().getTotal() != null) {
                            total = o.getRetData().getExtMap().getTotal();
                        } else {
                            total = "0";
                        }
                        // Built with MATCH_VIEW_TYPE (0), the value that the header delegate's
                        // isForViewType tests.
                        items.add(new GoldListEntity.RetDataBean.DataListBean(PayGoldListAdapter.MATCH_VIEW_TYPE, expireTotal, total));
                    }
                }
                if (o.getRetData().getDataList() != null) {
                    items.addAll(o.getRetData().getDataList());
                }
                if (mvpView != null) {
                    mvpView.hide();
                }
                // Called even when the page has no records, so the base presenter still receives
                // the empty list.
                setDataList(items);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mvpView != null) {
                    mvpView.showError(errorMsg);
                }
            }

            @Override
            public Class getClassType() {
                return GoldListEntity.class;
            }
        });
    }


}
