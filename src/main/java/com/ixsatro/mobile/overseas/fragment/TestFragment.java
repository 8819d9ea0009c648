/*
 * Builds a single TextView in code that fills its parent and centres a fixed text, and returns it
 * as the fragment's whole view, with no layout file and no data loading.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TestFragment extends BaseFragment {
    String id;

    TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getActivity());
        // MATCH_PARENT in both directions, so the centred text sits in the middle of the whole
        // fragment area.
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("ddfdf");
        return textView;
    }

}
