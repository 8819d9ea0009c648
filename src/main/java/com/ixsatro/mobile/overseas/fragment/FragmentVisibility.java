package com.ixsatro.mobile.overseas.fragment;

/**
 * 碎片的可见性
 */

public enum FragmentVisibility {
    //可见
    VISIBLE,
    //不可见
    INVISIBLE
}
