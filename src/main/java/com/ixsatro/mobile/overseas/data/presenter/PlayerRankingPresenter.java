/*
 * Turns a ranking answer into the row list a fragment's adapter shows. getData builds the key from
 * the rank menu config, requests the ranking JSON and, on success, refills playerRankList in place
 * with a title row, the received players and a bottom bar row. The adapter holds the same list
 * object from getPlayerRankList, so the list is cleared and refilled rather than replaced, and the
 * view is told through refreshData. Every outcome with a view attached calls
 * loadMoreComplete(true) and then showEmpty, showError or hide.
 */
package com.ixsatro.mobile.overseas.data.presenter;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;
import com.ixsatro.mobile.overseas.data.adapter.DataPlayerRankingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one player ranking of the data pages (top scorers, assists, ...). Like the score table it
 * is named by the league of top tab tabIndex and the type of sub-tab secondIndex, fetched from
 * appRankList_{leagueId}_{type}.json (SSDasReq.CDN_DATA_PLAYER_RANK_GET). The rows are kept in
 * one list that the fragment's adapter shows: a title row, the players in rank order and the
 * bottom bar.
 */
public class PlayerRankingPresenter extends BasePresenter<RefreshBaseView> {

    /**
     * Request path and action are joined once; String.format later puts the key into it. For
     * example, league "36" and type "goal" give the key "36_goal".
     */
    private static final String RANK_LIST_URL = SSDasReq.CDN_DATA_PLAYER_RANK_GET.getPath() + SSDasReq.CDN_DATA_PLAYER_RANK_GET.getAction();
    /**
     * styleType given to the closing bottom bar row, alongside the adapter's TITLE used for the
     * head row.
     */
    private static final int STYLE_MAINBAR = 2;

    /**
     * Final and shared with the adapter through the getter; it must never be reassigned.
     */
    private final List<PlayerShooterEntity.PlayerRank> playerRankList = new ArrayList<>();

    public PlayerRankingPresenter(RefreshBaseView view) {
        super(view);
    }

    /**
     * The list the adapter is built on; it is refilled in place on every load.
     */
    public List<PlayerShooterEntity.PlayerRank> getPlayerRankList() {
        return playerRankList;
    }

    public void getData(int tabIndex, int secondIndex) {
        String key;
        try {
            // Any lookup failure here (no config loaded, an index past the end, a null menu or
            // rank list) lands in the catch, so the page shows empty without a request.
            UpdateAppEntity.RankMenuEntry menu = SSApplication.rankDataConfig.get(tabIndex);
            UpdateAppEntity.JsonConfig rank = menu.getRank().get(secondIndex);
            key = menu.getLeagueId() + "_" + rank.getType();
        } catch (Exception e) {
            if (mvpView != null) {
                mvpView.loadMoreComplete(true);
                mvpView.showEmpty();
            }
            return;
        }
        try {
            // SSDas parses the answer into PlayerShooterEntity and delivers it to one of the two
            // callbacks below.
            SSDas.getInstance().get(String.format(RANK_LIST_URL, key), PlayerShooterEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // If the view is gone when the answer arrives, the result is dropped and the
                    // list is left untouched.
                    if (mvpView == null) {
                        return;
                    }
                    mvpView.loadMoreComplete(true);
                    PlayerShooterEntity entity = (PlayerShooterEntity) resp.getEntity();
                    // A bad answer returns before the clear below, so rows of the previous load
                    // stay shown beside the error.
                    if (entity == null || !entity.isOK()) {
                        mvpView.showError(entity != null ? entity.getResMessage() : null);
                        return;
                    }
                    // The list is emptied only for a good answer; with a null or empty player list
                    // it stays empty, and showEmpty follows.
                    playerRankList.clear();
                    // Three players give five rows: the title, the three players in the server's
                    // order, then the bottom bar.
                    if (entity.getRetData() != null && !entity.getRetData().isEmpty()) {
                        PlayerShooterEntity.PlayerRank title = new PlayerShooterEntity.PlayerRank();
                        title.styleType = DataPlayerRankingAdapter.TITLE;
                        playerRankList.add(title);
                        playerRankList.addAll(entity.getRetData());
                        PlayerShooterEntity.PlayerRank bottomBar = new PlayerShooterEntity.PlayerRank();
                        bottomBar.styleType = STYLE_MAINBAR;
                        playerRankList.add(bottomBar);
                    }
                    // refreshData comes before showEmpty or hide so the adapter drops old rows
                    // even when the new answer has none.
                    mvpView.refreshData();
                    if (playerRankList.isEmpty()) {
                        mvpView.showEmpty();
                    } else {
                        mvpView.hide();
                    }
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
            // Reached when the request cannot be started at all; the exception message is passed
            // to showError.
            e.printStackTrace();
            if (mvpView != null) {
                mvpView.loadMoreComplete(true);
                mvpView.showError(e.getMessage());
            }
        }
    }
}
