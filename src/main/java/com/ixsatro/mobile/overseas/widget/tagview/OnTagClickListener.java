package com.ixsatro.mobile.overseas.widget.tagview;

/**
 * A tap on a tag of a {@link TagView}.
 */
public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
