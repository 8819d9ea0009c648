/*
 * Binds one match event onto a row inflated from XML, whose child views are looked up once in
 * onFinishInflate and reused on every setData. setData aligns the row by team, writes the minute
 * and a localized event label, then shows either the substitution sub-layout or a single text line
 * built from player and content, hiding the other.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.xiaoning.R;

/**
 * A match event of the text live (item type 2048): minute, kind and player, on the home side
 * (left) or the away side (right). A substitution shows the players in and out.
 */
public class EventDataView extends LinearLayout {
    /**
     * These views are bound only in onFinishInflate, so setData needs the view to come from a
     * layout that has all five ids.
     */
    private LinearLayout mLlEvent;
    private TextView mTvMinute;
    private TextView mTvType;
    private TextView mTvContent;
    private SubstitutionLayout mSubstitution;

    public EventDataView(Context context) {
        this(context, null);
    }

    public EventDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLlEvent = (LinearLayout) findViewById(R.id.ll_event);
        mTvMinute = (TextView) findViewById(R.id.tv_minute);
        mTvType = (TextView) findViewById(R.id.tv_event_type);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mSubstitution = (SubstitutionLayout) findViewById(R.id.layout_substitution);
    }

    public void setData(EventBean bean) {
        // Only TEAM_AWAY goes to the right; every other team value, unknown ones included, falls
        // to the left side.
        mLlEvent.setGravity((bean.team == EventBean.TEAM_AWAY ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        mTvMinute.setText(bean.minute + "'");
        mTvType.setText(typeName(bean.type));
        // A substitution whose substitution field is null takes the plain-text branch, so the row
        // still shows the person and content.
        if (bean.type == EventBean.TYPE_SUBSTITUTION && bean.substitution != null) {
            mSubstitution.setVisibility(VISIBLE);
            mSubstitution.setData(bean.substitution);
            mTvContent.setVisibility(GONE);
        } else {
            mSubstitution.setVisibility(GONE);
            mTvContent.setVisibility(VISIBLE);
            // Joins person and content with two spaces: person "Li" and content "header" give "Li
            // header"; with no person only the content shows, and with neither the line is empty.
            String text = bean.person == null ? "" : bean.person;
            if (!TextUtils.isEmpty(bean.content)) {
                text = TextUtils.isEmpty(text) ? bean.content : text + "  " + bean.content;
            }
            mTvContent.setText(text);
        }
    }

    /**
     * Maps the event type to a string resource; any type outside the four listed gets the generic
     * "other" label.
     */
    private int typeName(int type) {
        switch (type) {
            case EventBean.TYPE_GOAL:
                return R.string.cubee_aiball_event_goal;
            case EventBean.TYPE_YELLOW_CARD:
                return R.string.cubee_aiball_event_yellow_card;
            case EventBean.TYPE_RED_CARD:
                return R.string.cubee_aiball_event_red_card;
            case EventBean.TYPE_SUBSTITUTION:
                return R.string.cubee_aiball_event_substitution;
            default:
                return R.string.cubee_aiball_event_other;
        }
    }
}
