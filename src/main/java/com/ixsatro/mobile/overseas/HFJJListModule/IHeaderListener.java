/*
 * Callback for a scrolling header's vertical offset and scroll end.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

public interface IHeaderListener {
    void headScrollerY(int y);

    void scrollerEnd();
}
