/*
 * Requests one score table and hands the view a fresh row list. getData builds the key from the
 * rank menu config, and SSDas parses the answer into DataEntity. onSuccess then copies the rows
 * and appends a bottom bar row before calling refreshData. The presenter keeps no rows of its own,
 * and each refreshData replaces what the view shows. With a view attached, each outcome calls
 * loadMoreComplete(true) and then showEmpty, showError or hide.
 */
package com.ixsatro.mobile.overseas.data.presenter;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.data.adapter.ScoreBoardAdapter;
import com.ixsatro.mobile.overseas.data.listener.ScoreBoardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one score table of the data pages. The table is named by the rank menu config
 * (SSApplication.rankDataConfig): the league of top tab tabIndex and the type of its sub-tab
 * secondIndex, fetched from appRankList_{leagueId}_{type}.json (SSDasReq.CDN_DATA_GET).
 */
public class ScoreboardPresenter extends BasePresenter<ScoreBoardView> {

    /**
     * The request address with one %s for the table key.
     */
    private static final String RANK_LIST_URL = SSDasReq.CDN_DATA_GET.getPath();

    public ScoreboardPresenter(ScoreBoardView view) {
        super(view);
    }

    public void getData(int tabIndex, int secondIndex) {
        String key;
        try {
            UpdateAppEntity.RankMenuEntry menu = SSApplication.rankDataConfig.get(tabIndex);
            UpdateAppEntity.JsonConfig rank = menu.getRank().get(secondIndex);
            // For league "36" and table type "total" the key is "36_total", which String.format
            // puts into RANK_LIST_URL.
            key = menu.getLeagueId() + "_" + rank.getType();
        } catch (Exception e) {
            // No config for this tab: nothing can be requested.
            if (mvpView != null) {
                mvpView.loadMoreComplete(true);
                mvpView.showEmpty();
            }
            return;
        }
        try {
            SSDas.getInstance().get(String.format(RANK_LIST_URL, key), DataEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // A detached view drops the answer without touching the UI.
                    if (mvpView == null) {
                        return;
                    }
                    mvpView.loadMoreComplete(true);
                    DataEntity entity = (DataEntity) resp.getEntity();
                    // A bad answer returns before refreshData, so the table already shown stays in
                    // place next to the error.
                    if (entity == null || !entity.isOK()) {
                        mvpView.showError(entity != null ? entity.getResMessage() : null);
                        return;
                    }
                    // Rows are copied into a new list, so the bottom bar appended below never
                    // lands in the entity's own list.
                    List<DataEntity.ScoreEntry> rows = new ArrayList<>();
                    if (entity.getRetData() != null) {
                        rows.addAll(entity.getRetData());
                    }
                    // An empty table is still passed to refreshData, so the previous rows are
                    // cleared before the empty state shows; no bottom bar is added then.
                    if (rows.isEmpty()) {
                        mvpView.refreshData(rows);
                        mvpView.showEmpty();
                        return;
                    }
                    // The table closes with the bottom bar row.
                    DataEntity.ScoreEntry bottomBar = new DataEntity.ScoreEntry();
                    // Only the item type is set on this row; every other field keeps its default.
                    bottomBar.setItem_type(ScoreBoardAdapter.DEFAULT_TYPE);
                    rows.add(bottomBar);
                    mvpView.refreshData(rows);
                    mvpView.hide();
                }

                @Override
                public void onFailed(EResp resp) {
                    if (mvpView != null) {
                        mvpView.loadMoreComplete(true);
                        mvpView.showError(resp != null ? resp.getErrMsg() : null);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the request cannot be started; the view gets the exception message as
            // its error text.
            e.printStackTrace();
            if (mvpView != null) {
                mvpView.loadMoreComplete(true);
                mvpView.showError(e.getMessage());
            }
        }
    }
}
