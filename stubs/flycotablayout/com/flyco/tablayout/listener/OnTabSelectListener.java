/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener: told when a tab is picked (onTabSelect) or
 * picked again while already current (onTabReselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
