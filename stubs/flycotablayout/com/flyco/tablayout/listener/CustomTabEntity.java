/*
 * Stand-in for FlycoTabLayout's CustomTabEntity: one tab of a CommonTabLayout (title and the
 * drawable ids of its selected / unselected icon, 0 for none).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
