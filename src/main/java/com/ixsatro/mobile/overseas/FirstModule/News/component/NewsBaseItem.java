/*
 * Shared base for news list cells that fills in the parts every cell has in common. Subclasses
 * inflate their own layout, then call initBase to bind the match area and the trailing divider. In
 * setData they call setMatchInfo, showWhitchView and showLine to choose which optional rows are
 * visible for the bound model.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.R;

public class NewsBaseItem extends RefTableBaseItem {

    protected FrameLayout fl_new_match;

    protected View v_new_match;

    private TYNewMatch tyNewMatch;

    private TYNewMatchBall tyNewMatchBall;

    private LinearLayout ll_new_zw;

    private View v_new_zw;


    /**
     * Must run after the subclass has added its inflated layout, because findViewById searches
     * this view's children; called earlier, these fields would stay null and the later setters
     * would throw.
     */
    protected void initBase() {
        fl_new_match = (FrameLayout) this.findViewById(R.id.fl_new_match);
        v_new_match = this.findViewById(R.id.v_new_match);
        fl_new_match.setVisibility(View.GONE);
        v_new_match.setVisibility(View.GONE);

        ll_new_zw = (LinearLayout) findViewById(R.id.ll_new_zw);
        v_new_zw = findViewById(R.id.v_new_zw);

    }

    public void setMatchInfo(TYNewsModel model) {
        // Clearing first lets a recycled cell drop the previous widget; it also detaches the
        // cached widget so addView below does not fail on a child that already has a parent.
        fl_new_match.removeAllViews();
        if (model.mam != null) {
            // League types 1 and 8 get the TYNewMatchBall widget and every other type gets
            // TYNewMatch; each widget is created once per cell and reused on later binds.
            if (model.mam.leagueType == 1 || model.mam.leagueType == 8) {
                if (tyNewMatchBall == null) {
                    tyNewMatchBall = new TYNewMatchBall(getContext());
                }
                tyNewMatchBall.setMatchData(model.mam);
                fl_new_match.addView(tyNewMatchBall);
            } else {
                if (tyNewMatch == null) {
                    tyNewMatch = new TYNewMatch(getContext());
                }
                tyNewMatch.setMatchData(model.mam);
                fl_new_match.addView(tyNewMatch);
            }
            fl_new_match.setVisibility(View.VISIBLE);
            v_new_match.setVisibility(View.VISIBLE);
        } else {
            fl_new_match.setVisibility(View.GONE);
            v_new_match.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one of the three badges, by priority: pinned first, then the new tag (newTag
     * "1" while isTopViewShow is false), then elapsed time when timeStr is non-empty.
     */
    protected void showWhitchView(TYNewsModel mModel, TYTopView tyTopView, TYNewView tyNewView, TYTimeView tyTimeView) {
        tyTopView.setVisibility(View.GONE);
        tyNewView.setVisibility(View.GONE);
        tyTimeView.setVisibility(View.GONE);

        if (mModel.mIsTop) {
            tyTopView.setVisibility(View.VISIBLE);
        } else {
            tyTopView.setVisibility(View.GONE);
            if (TextUtils.equals(mModel.newTag, "1") && !mModel.isTopViewShow) {
                tyNewView.setVisibility(View.VISIBLE);
            } else {
                tyNewView.setVisibility(View.GONE);
                //显示时间
                if (!TextUtils.isEmpty(mModel.timeStr)) {
                    tyTimeView.setVisibility(View.VISIBLE);
                    // timeStr is parsed as a long, so a non-numeric value throws
                    // NumberFormatException here.
                    tyTimeView.setData(TimeUtils.getElapsedTime(Long.valueOf(mModel.timeStr)));
                } else {
                    tyTimeView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showLine(int position) {
        Logcat.d("TYVideoCell", "ind=" + position + ",listSize=" + listSize);
        // listSize comes from the base item; the last row hides its divider, e.g. with listSize 5,
        // position 4 hides it and position 3 shows it.
        if (position >= listSize - 1) {
            ll_new_zw.setVisibility(View.GONE);
            v_new_zw.setVisibility(View.GONE);
        } else {
            ll_new_zw.setVisibility(View.VISIBLE);
            v_new_zw.setVisibility(View.VISIBLE);
        }
    }

    public NewsBaseItem(Context context) {
        super(context);
    }

    public NewsBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onItemDetached() {

    }

}
