/*
 * Shows a vertical RecyclerView backed by a SuccessAdapter that is given only this activity, so
 * every row comes from the adapter itself.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SuccessAdapter;

public class SuccessActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SuccessAdapter mSuccessAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        // initView must run before setAdapter, which uses mRecyclerView.
        initView();

        setAdapter();
    }

    private void setAdapter() {
        mSuccessAdapter = new SuccessAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSuccessAdapter);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_item);
    }
}
