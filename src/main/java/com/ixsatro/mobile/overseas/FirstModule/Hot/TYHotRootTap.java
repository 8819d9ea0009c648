package com.ixsatro.mobile.overseas.FirstModule.Hot;

import android.content.Context;

/**
 * 精彩视频--根栏目页
 * The default home tab: FirstMenuConfig gives this identifier to type 6 and to every menu type it
 * does not list. It is the hot feed of TYHotTap (channel info from the menu item, autoplay,
 * double refresh and network switching) under its own identifier, so FirstRootView can tell the
 * root channel apart from the type 19/20 hot tabs.
 */
public class TYHotRootTap extends TYHotTap {

    public TYHotRootTap(Context context) {
        super(context);
    }
}
