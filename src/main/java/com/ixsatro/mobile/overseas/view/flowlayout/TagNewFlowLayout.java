/*
 * Builds one clickable tag per adapter position and keeps the set of selected positions.
 * setAdapter clears that set and rebuilds the children through changeAdapter, which wraps each
 * adapter view in a TagView that carries the checked state. A click goes to doSelect, which flips
 * that TagView, updates the set, calls onSelected or unSelected and then onAllSelect with a copy
 * of the set. resetViewStatus lets a caller uncheck every other tag and empty the set.
 */
package com.ixsatro.mobile.overseas.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow of selectable tags made by a {@link TagAdapter}; a click toggles a tag, tells the adapter
 * (onSelected / unSelected) and then hands it the whole selection (onAllSelect).
 */
public class TagNewFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /** Positions of the selected tags. */
    public Set<Integer> mSelectedView = new HashSet<>();

    public TagNewFlowLayout(Context context) {
        super(context);
    }

    public TagNewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagNewFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The old positions would not match the new tags, so the selection is emptied before the
        // rebuild.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old tags are dropped first; a null adapter leaves the layout empty.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            // The container takes the adapter view's own layout params, so any size or margins the
            // adapter set apply to the box placed in the flow; without params it wraps its
            // content.
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(lp);
            }
            // The adapter view then fills its container.
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            // Copied into a final local so each click listener keeps its own position.
            final int position = i;
            container.setClickable(true);
            container.setOnClickListener(v -> doSelect(container, position));
        }
    }

    @SuppressWarnings("unchecked")
    private void doSelect(TagView child, int position) {
        // Clicks do nothing without an adapter or while the adapter reports a tab switch.
        if (mTagAdapter == null || mTagAdapter.isSwitchTab()) {
            return;
        }
        // Example: with {0, 2} selected, a click on tag 2 unchecks it, leaves {0}, calls
        // unSelected(2, view) and then onAllSelect({0}).
        if (!child.isChecked()) {
            child.setChecked(true);
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, child.getTagView());
        } else {
            child.setChecked(false);
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, child.getTagView());
        }
        // A copy is handed over, so changes the adapter makes to it do not reach mSelectedView.
        mTagAdapter.onAllSelect(new HashSet<>(mSelectedView));
    }

    /** Unchecks every tag but the one at position and clears the selection. */
    public void resetViewStatus(int position) {
        // Child index i equals the adapter position because changeAdapter adds one container per
        // position, in order.
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                continue;
            }
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).setChecked(false);
                View tag = ((TagView) child).getTagView();
                if (tag != null) {
                    tag.setSelected(false);
                }
            }
        }
        // The set is emptied for every position, including the skipped one, whose TagView keeps
        // its checked state.
        mSelectedView.clear();
    }
}
