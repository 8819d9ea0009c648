/*
 * Callback that a view hands to a child so the child can ask for a change, identified by an int
 * code.
 */
package com.ixsatro.mobile.overseas.FirstModule.News;

public interface RsOnclickListener {
    int TAG_REMOVE_UNREAD_CELL = 0x0001;
    void onClick(int type);
}
