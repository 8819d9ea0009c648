/*
 * Callbacks for showing an IP hint and for the end of an IP check.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.view;

public interface IPListener {
    void showIPHint();
    void checkIPEnd();
}
