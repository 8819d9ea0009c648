/*
 * Turns each non-empty string into a Tag and a rounded, bordered TextView added to this
 * FlowLayout. mTags is kept in step with the child views, so a tap reports the tag's index and
 * object to the listener.
 */
package com.ixsatro.mobile.overseas.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword tags of an article, laid out in rows; a tap on one goes to {@link OnTagClickListener}.
 */
public class TagView extends FlowLayout {

    /**
     * Kept in the same order as the added views; its size before each add becomes the new tag's
     * position.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * A null array and null or empty strings are skipped, so positions count only the tags
     * actually added.
     */
    public void addTags(String... tags) {
        if (tags == null) {
            return;
        }
        for (String text : tags) {
            if (!TextUtils.isEmpty(text)) {
                addTag(new Tag(text));
            }
        }
    }

    private void addTag(Tag tag) {
        final int position = mTags.size();
        mTags.add(tag);
        float density = getResources().getDisplayMetrics().density;
        TextView view = new TextView(getContext());
        view.setText(tag.text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.parseColor("#666666"));
        // Padding is 10 dp across and 4 dp up and down; at density 3 that is 30 px and 12 px.
        int h = (int) (10 * density);
        int v = (int) (4 * density);
        view.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(12 * density);
        // The border is at least 1 px wide even when density is below 1.
        bg.setStroke(Math.max(1, (int) density), Color.parseColor("#DDDDDD"));
        view.setBackground(bg);
        view.setOnClickListener(x -> {
            // The listener is read at tap time, so one set after the tags were added still hears
            // the taps.
            if (mListener != null) {
                mListener.onTagClick(position, tag);
            }
        });
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (8 * density);
        lp.bottomMargin = (int) (6 * density);
        addView(view, lp);
    }

    public void removeAllTags() {
        // Clears both lists together, so the next added tag is position 0 again.
        mTags.clear();
        removeAllViews();
    }
}
