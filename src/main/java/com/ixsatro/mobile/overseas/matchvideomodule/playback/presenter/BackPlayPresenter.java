/*
 * Contract for the match playback screen's presenter. It loads match details, stores and returns
 * the built match entity, posts a comment and loads video detail by id.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.presenter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;

public interface BackPlayPresenter {

    void getMatchDetailInfo(String match_id);

    void setMatchInfo(NewMatchDetailEntity newMatchDetailEntity );

    LiveUrlEntity getMatchInfo();

    void addComment(Context context, String matchId, String content);

    void loadVideoDetail(String id);
}
