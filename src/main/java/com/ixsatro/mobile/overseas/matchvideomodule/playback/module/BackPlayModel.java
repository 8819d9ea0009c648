/*
 * Data-access contract for replay pages: loading a match's details through a listener, and posting
 * a comment on an article.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.module;

import android.content.Context;

import com.ixsatro.mobile.overseas.matchvideomodule.playback.presenter.OnMatchInfoListener;

public interface BackPlayModel {
    void getMatchDetail(String matchId, OnMatchInfoListener matchInfoListener);

    void addComment(Context context, String articleId, String contents);

}
