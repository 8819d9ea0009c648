package com.braravex.deepcube.live.constract;

import android.content.Context;

import com.braravex.deepcube.live.bean.LiveVideoBean;

/**
 * Presenter of the assistant's live hall: the match presenter, plus the videos of the feed, which
 * the hall plays in its own player when tapped.
 */
public class AiBallLiveHallPresenterImpl extends AiBallLivePresenterImpl {

    public AiBallLiveHallPresenterImpl(AiBallConstract.IAiBallView view, Context context) {
        super(view, context);
    }

    /**
     * A video entry was tapped (VideoLinearLayout posts its bean on EventBus).
     */
    public void onEventMainThread(LiveVideoBean liveVideoBean) {
        mView.playVideo(liveVideoBean);
    }

    @Override
    protected boolean isPlayerAdd() {
        return true;
    }
}
