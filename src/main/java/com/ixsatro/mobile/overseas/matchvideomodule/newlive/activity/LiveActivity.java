/*
 * Live-video screen built on LiveBaseActivity. It supplies the layout and, in initView, finds the
 * purchase view and gives it this activity. When the base class asks for the purchase prompt, it
 * stops playback, fills the view from the presenter's match info and posts an analytics event.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveBuyView;

/**
 * 直播
 */
public class LiveActivity extends LiveBaseActivity {

    @Override
    protected void initView() {
        liveBuyView = (LiveBuyView) findViewById(R.id.live_buy);
        liveBuyView.setPlayerBuy(this);
    }

    @Override
    protected void showLiveBuy(boolean showMusicVector) {
        if (playerControl != null) {
            playerControl.stop();
        }
        if (mvpPresenter != null) {
            liveBuyView.showLiveBuy(mvpPresenter.matchBaseInfo,showMusicVector);
        }
        // The event is posted even when there is no presenter, and it carries the current matchId
        // as cont.
        String url = "&page=400&rseat=1&act=2011&block=5233&cont=" + matchId;
        RSDataPost.shared().addEvent(url);
    }

    @Override
    protected void hideLiveBuy() {
        liveBuyView.hideLiveBuy();
    }

    public void refreshDanMu() {
        refreshDanMuBase();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    protected void initData() {


    }

    /**
     * Set only in initView, and used without a null check by showLiveBuy and hideLiveBuy.
     */
    private LiveBuyView liveBuyView;

}
