/*
 * Shows one level of regions for the address form. It reads "region_type" and "parent_id" from the
 * starting intent, posts them as type and parentId to the region-list request, and passes the
 * returned list to the adapter through resetData. The adapter is created in initViews over an
 * empty list, so the request must come after initViews.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.MyAddressRegionAdapter;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyAddressRegionActivity extends BaseActivity {

    private static final String TAG = "MyAddressRegionActivity";
    private SSTitleBar ssTitleBar;
    public String type;
    private String parentId;
    private MyAddressRegionAdapter regionAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty, so the adapter has a list before the response arrives. onSuccess replaces this
     * reference and passes the new list through resetData, so the adapter sees it.
     */
    private List<RegionEntity.Region> mData = new ArrayList<RegionEntity.Region>();
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address_region_layout);
        type = getIntent().getStringExtra("region_type");
        parentId = getIntent().getStringExtra("parent_id");

        initViews();
        requestData(false);
    }

    private void initViews() {

        ssTitleBar = (SSTitleBar) findViewById(R.id.watch_title_bar);
        ssTitleBar.setTitleText(getString(R.string.address_select));
        ssTitleBar.setRightVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        regionAdapter = new MyAddressRegionAdapter(mData, this);
        recyclerView.setAdapter(regionAdapter);
    }

    private void requestData(final boolean isLoadMore) {
        // While isLoading is true, a call returns without posting. Only the failure paths below
        // write the flag, and they set it to false.
        if (isLoading) 
            return;

        final HttpParams reqParam = SSHttpParams.newParams()
                .put("type", type)
                .put("parentId", parentId)
                ;

        try {
            SSDas.getInstance().post(SSDasReq.REGION_LIST_GET, reqParam, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    RegionEntity resp = (RegionEntity) sresp.getEntity();
                    // A missing entity leaves the list as it was. Otherwise the server's list
                    // replaces the data wholesale instead of being appended.
                    if (resp != null){
                        mData = resp.getRetData();
                        regionAdapter.resetData(mData);
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    // Failures are only logged; the screen keeps whatever list it already shows.
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                    isLoading = false;
                }
            }, true);
        } catch (Exception e) {
            isLoading = false;
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }



    }



}
