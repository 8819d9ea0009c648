/*
 * Routes clicks on each tab's custom view in a TabLayout to one listener, tagging each view with
 * its tab index so the listener can tell which tab was clicked.
 */
package com.ixsatro.mobile.overseas.utils;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutUtil {

    public static void interceptClick(TabLayout tabLayout, View.OnClickListener listener) {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A null tab, or a tab with no custom view, ends the whole loop, so later tabs keep
            // their default click behaviour.
            if (tab == null) {
                return;
            }

            //获取customView对象
            Class c = tab.getClass();
            try {
                // Reads the Material Tab's non-public customView field by reflection. If the field
                // is missing or cannot be read, the exception is printed and that tab is skipped.
                Field customViewField = c.getDeclaredField("customView");
                customViewField.setAccessible(true);
                View customView = (View) customViewField.get(tab);
                if (customView == null) {
                    return;
                }
                // The tag is the boxed index i, which the listener reads back with getTag().
                customView.setTag(i);
                customView.setOnClickListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
