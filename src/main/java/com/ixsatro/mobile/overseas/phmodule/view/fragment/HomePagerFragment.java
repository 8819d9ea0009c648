/*
 * Shows a static page inflated from fragment_home_page without attaching it to the container, as
 * fragment views require; it keeps no state and reads no arguments.
 */
package com.ixsatro.mobile.overseas.phmodule.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;

public class HomePagerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }
}
