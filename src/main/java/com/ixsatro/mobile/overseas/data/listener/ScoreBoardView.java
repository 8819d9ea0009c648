package com.ixsatro.mobile.overseas.data.listener;

import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

import java.util.List;

/**
 * View of the score table page: besides the refresh callbacks it takes the table rows.
 */
public interface ScoreBoardView extends RefreshBaseView {

    /**
     * The rows of one table, already in display order (titles, team rows, knockout rows and the
     * closing bottom bar).
     */
    void refreshData(List<DataEntity.ScoreEntry> scoreDatas);
}
