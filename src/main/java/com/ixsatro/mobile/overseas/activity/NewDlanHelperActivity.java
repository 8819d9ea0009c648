/*
 * Lists the DLNA renderer devices that RSDLNASdk finds and lets the user pick one. onCreate sets
 * up the SDK singleton and registers this activity as its callback. It then builds the views and
 * calls onStartReady, which either shows devices already held in the SDK's deviceList or starts a
 * UPnP search. SDK callbacks rebuild the adapter's list from deviceList and toggle the tip panel.
 * Picking a device stores its uuid and name in SSPreference and finishes with result 10001, the
 * back key finishes with 0, and onDestroy unregisters the callback.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsdlna.RSDLNADMRModel;
import com.velvirel.base.rsdlna.RSDLNASdk;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.BackVideoTvListAdapter;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewDlanHelperActivity extends BaseActivity implements RSDLNASdk.DLNAInterface, BackVideoTvListAdapter.OnTvSelectListener{

    /**
     * Logcat tag for this screen; its text differs from the class name, so filter logs by this
     * value.
     */
    private static final String TAG = "BackVideoDlanHelperActivity";
    private BackVideoTvListAdapter adapter;

    /**
     * The tip panel, with tvTip and tvLoading, is shown while a search runs or when none are
     * found, and hidden once the list has devices.
     */
    private RelativeLayout rlTip;//提示界面
    private TextView tvTip;
    ScrollView scrollView;

    private RecyclerView recyclerView;
    private ProgressBar tvLoading;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_helper);
        RSDLNASdk.shared().setup(this.getApplicationContext());
        // Routes the SDK's search events to the onSearching* methods below; onDestroy sets this
        // back to null so the singleton stops calling a finished activity.
        RSDLNASdk.shared().setMInterface(this);

        initTitlebar();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initViews();
        // Must run after initViews, because it touches rlTip, recyclerView and adapter.
        onStartReady(0, 1);
    }

    private void initTitlebar() {
        setBackIcon(R.drawable.ic_back_new_2x);
        setTitle(getString(R.string.tv));
        setTitleColors(android.R.color.white);
        setRightIcon(R.drawable.msm_btn_ref);
        setRightVisibility(View.VISIBLE);
        setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh
                Animation anim = AnimationUtils.loadAnimation(NewDlanHelperActivity.this,
                        R.anim.games_refresh_rotate_anim);
                // Makes the refresh icon spin at a constant speed.
                anim.setInterpolator(new LinearInterpolator());
                if (null != rightView()) {
                    rightView().startAnimation(anim);
                }

                // Search dlna devices
                RSDLNASdk.shared().startUpnp();
                rlTip.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.tv_searching);

                // Empties the old list so devices from the previous search are not shown while the
                // new one runs.
                if (adapter != null) {
                    adapter.clearData();
                }
            }
        });
    }

    private void initViews(){
        scrollView = findViewById(R.id.dlna_scroll_view);
        rlTip = findViewById(R.id.rl_tip);
        tvTip = findViewById(R.id.tv_tip);
        tvLoading = findViewById(R.id.pb_tv_loading);
        recyclerView = findViewById(R.id.tv_recyclerView);
        layoutManager = new LinearLayoutManager(this);
          layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with null data, so onSearchingEnd checks getData() for null before
        // reading its size.
        adapter = new BackVideoTvListAdapter(null,this);
        adapter.setOnTvSelectListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this,LinearLayoutManager.VERTICAL));

        SimpleDraweeView dlnaImage1 = findViewById(R.id.dlna_image1);
        SimpleDraweeView dlnaImage2 = findViewById(R.id.dlna_image2);
        SimpleDraweeView dlnaImage3 = findViewById(R.id.dlna_image3);
        SimpleDraweeView dlnaImage4 = findViewById(R.id.dlna_image4);
        // Each guide image fills the screen width, and its height is a fixed fraction of that
        // width, e.g. on a 1080 px screen 0.71 * 1080 = 766.8, cast down to 766 px.
        ViewGroup.LayoutParams layoutParams = dlnaImage1.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = (int) (0.71  * ScreenUtils.getScreenWidth(this));
        dlnaImage1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = dlnaImage2.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(this);
        layoutParams1.height = (int) (0.67  * ScreenUtils.getScreenWidth(this));
        dlnaImage2.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = dlnaImage3.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenWidth(this);
        layoutParams2.height = (int) (1.1  * ScreenUtils.getScreenWidth(this));
        dlnaImage3.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = dlnaImage4.getLayoutParams();
        layoutParams3.width = ScreenUtils.getScreenWidth(this);
        layoutParams3.height = (int) (1.01  * ScreenUtils.getScreenWidth(this));
        dlnaImage4.setLayoutParams(layoutParams3);

        dlnaImage1.setImageResource(R.drawable.dlna_g_1);
        dlnaImage2.setImageResource(R.drawable.dlna_g_2);
        dlnaImage3.setImageResource(R.drawable.dlna_g_3);
        dlnaImage4.setImageResource(R.drawable.dlna_g_4);
    }


    @Override
    public void onSearchingStart() {
    }

    @Override
    public void onSearchingEnd() {
        Logcat.i(TAG, "onSearchingEnd: ");
        // With devices, only the tip panel is hidden; with none, the list is hidden and the
        // not-found text replaces the spinner.
        if (adapter.getData() != null && adapter.getData().size() > 0){
            rlTip.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            rlTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.tv_no_found);
            tvLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchingDataChanged() {
        try{
            Logcat.i(TAG, "onSearchingDataChanged: ");
            List<BackVideoTvListAdapter.DlnaDevice> dlnaDeviceList = new ArrayList<BackVideoTvListAdapter.DlnaDevice>();
            // Keys are device names; each key becomes one DlnaDevice paired with its model.
            Map<String, RSDLNADMRModel> deviceList = RSDLNASdk.shared().deviceList;
            Set<String> ksSets = deviceList.keySet();
            for (String devName : ksSets) {
                BackVideoTvListAdapter.DlnaDevice dev = new BackVideoTvListAdapter.DlnaDevice();
                dev.setDevName(devName);
                dev.setModel(deviceList.get(devName));
                dlnaDeviceList.add(dev);
            }

            Logcat.d(TAG, "device List -------" + dlnaDeviceList.size());
            // The adapter gets both the full map and the built list.
            adapter.allDlnaDeviceMap(deviceList);
            adapter.setData(dlnaDeviceList);
            // Shows the list again, because onSearchingEnd may have hidden it after an earlier
            // empty search.
            recyclerView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            // Any exception while reading the map or updating the adapter is printed and ignored,
            // leaving the previous list on screen.
            e.printStackTrace();
        }
    }

    private void onStartReady(int numOfScan, int interval) {
        runOnUiThread(new Runnable() {
            public void run() {
                Map<String, RSDLNADMRModel> deviceList = RSDLNASdk.shared().deviceList;
                List<BackVideoTvListAdapter.DlnaDevice> dlnaDeviceList = new ArrayList<BackVideoTvListAdapter.DlnaDevice>();
                // A null or empty map starts a search and shows the searching tip; otherwise the
                // cached devices are shown at once.
                if (null != deviceList && deviceList.size() > 0) {
                    rlTip.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Set<String> ksSets = deviceList.keySet();
                    for (String devName : ksSets) {
                        BackVideoTvListAdapter.DlnaDevice dev = new BackVideoTvListAdapter.DlnaDevice();
                        dev.setDevName(devName);
                        dev.setModel(deviceList.get(devName));
                        dlnaDeviceList.add(dev);
                    }
                    if (adapter == null){
                        adapter = new BackVideoTvListAdapter(dlnaDeviceList,NewDlanHelperActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.setData(dlnaDeviceList);
                    }else {
                        adapter.setData(dlnaDeviceList);
                    }

                    // Passes the raw map alongside the list, matching what onSearchingDataChanged
                    // does.
                    adapter.allDlnaDeviceMap(deviceList);
                }else {
                    RSDLNASdk.shared().startUpnp();
                    rlTip.setVisibility(View.VISIBLE);
                    tvLoading.setVisibility(View.VISIBLE);
                    tvTip.setText(R.string.tv_searching);
                }
            }
        });
    }

    @Override
    public void onTvSelect(RSDLNADMRModel record) {
        // Saves the chosen device's uuid and name so they can be read back from preferences after
        // this screen closes.
        SSPreference.getInstance().saveDlnaDev(record.uuid, record.deviceName);
        // Result 10001 tells the caller that a device was chosen.
        setResultandFinish(10001);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result 0 tells the caller that nothing was picked; the event still goes on to
            // super.onKeyDown.
            setResultandFinish(0);
        }
        return super.onKeyDown(keyCode,event);
    }

    private void setResultandFinish(int resultCode){
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RSDLNASdk.shared().setMInterface(null);
        // Drops the scroll view's children and releases the image caches to free the large guide
        // images.
        scrollView.removeAllViews();
        scrollView = null;
        FrescoUtils.ReleaseAll();
        System.gc();
    }
}
