/*
 * Binds a feedback entry. setData shows the entry's question text or a default one, shows either
 * the two answer buttons or the thank-you depending on whether the entry is in the shared ANSWERED
 * set, and binds both buttons to answer. answer records the entry, sends its seq together with a
 * useful value of 1 or 0 through WSProtocolUtil, and switches the card to the thank-you.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Feedback entry (item type 4097): asks whether the answer (seq of the entry) helped and sends the
 * choice back with code 4097; once answered it shows a thank-you instead of the buttons.
 */
public class LiveFeedbackView extends LinearLayout {
    /** code of the feedback entry and of the answer to it */
    public static final int CODE_FEEDBACK = 4097;

    /** entries already answered, kept while they are in the feed */
    private static final Set<LiveBean> ANSWERED = Collections.newSetFromMap(new WeakHashMap<LiveBean, Boolean>());

    private TextView mTvInfo;
    private View mLlButtons;
    private TextView mTvUseful;
    private TextView mTvUseless;
    private TextView mTvThanks;

    public LiveFeedbackView(Context context) {
        this(context, null);
    }

    public LiveFeedbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mLlButtons = findViewById(R.id.ll_buttons);
        mTvUseful = (TextView) findViewById(R.id.tv_useful);
        mTvUseless = (TextView) findViewById(R.id.tv_useless);
        mTvThanks = (TextView) findViewById(R.id.tv_thanks);
    }

    public void setData(final LiveBean liveBean) {
        // Only String data counts as the question; any other type, or an empty string, shows the
        // default question resource.
        String question = liveBean.data instanceof String ? (String) liveBean.data : null;
        mTvInfo.setText(TextUtils.isEmpty(question) ? getContext().getString(R.string.cubee_aiball_feedback_question) : question);
        // The answered state lives in the static set rather than in the view, so a view bound
        // again to an answered entry still shows the thank-you.
        showAnswered(ANSWERED.contains(liveBean));
        mTvUseful.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(liveBean, 1);
            }
        });
        mTvUseless.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(liveBean, 0);
            }
        });
    }

    /**
     * Checking the set first means a second tap, or a tap on the other button, sends nothing more;
     * the entry is added before sending, so each entry is sent at most once.
     */
    private void answer(LiveBean liveBean, int useful) {
        if (ANSWERED.contains(liveBean)) {
            return;
        }
        ANSWERED.add(liveBean);
        // The message carries code 4097 with params seq (an empty string when the entry has none)
        // and useful (1 for helpful, 0 for not).
        new WSProtocolUtil.Builder(CODE_FEEDBACK)
                .params("seq", liveBean.seq == null ? "" : liveBean.seq)
                .params("useful", useful)
                .build().send();
        showAnswered(true);
    }

    private void showAnswered(boolean answered) {
        mLlButtons.setVisibility(answered ? GONE : VISIBLE);
        mTvThanks.setVisibility(answered ? VISIBLE : GONE);
    }
}
