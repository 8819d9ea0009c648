/*
 * Lets the user pick a DLNA device from the list held by DlnaManager. onCreate registers this
 * screen as the manager's listener and calls onStartReady(0, 1) directly, so the current list
 * shows without waiting for a callback. The refresh button shows a searching tip and re-reads the
 * list one second later. Picking a device stores it in the manager and in preferences, then
 * finishes with RESULT_OK. Back finishes with RESULT_CANCELED, and onDestroy unregisters the
 * listener.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrevo.platinum.Device;
import com.velrevo.platinum.OnDlnaListener;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.TvListAdapter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.RecyclerViewDivider;

import java.util.List;

public class DlanHelperActivity extends BaseActivity implements OnDlnaListener, TvListAdapter.OnTvSelectListener {


    /**
     * Package-private and holds the guide images; onDestroy empties it and sets it to null.
     */
    ScrollView scrollView;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TvListAdapter adapter;
    private RelativeLayout rlTip;
    private TextView tvTip;
    private ProgressBar tvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_helper);
        initTitlebar();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        // Registered before the manual onStartReady call, so any later listener calls also update
        // this screen.
        DlnaManager.getInstance().setListener(this);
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
            public void onClick(View v) {
                rlTip.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.tv_searching);
                // The searching text and spinner stay visible for 1000 ms, and then onStartReady
                // replaces them with the list or the not-found tip.
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStartReady(0, 1);
                    }
                }, 1000L);
            }
        });
    }

    private void initViews() {

        scrollView = (ScrollView) findViewById(R.id.dlna_scroll_view);
        rlTip = (RelativeLayout) findViewById(R.id.rl_tip);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvLoading = (ProgressBar) findViewById(R.id.pb_tv_loading);
        recyclerView = (RecyclerView) findViewById(R.id.tv_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));

        SimpleDraweeView image1 = (SimpleDraweeView) findViewById(R.id.dlna_image1);
        SimpleDraweeView image2 = (SimpleDraweeView) findViewById(R.id.dlna_image2);
        SimpleDraweeView image3 = (SimpleDraweeView) findViewById(R.id.dlna_image3);
        SimpleDraweeView image4 = (SimpleDraweeView) findViewById(R.id.dlna_image4);

        ViewGroup.LayoutParams lp1 = image1.getLayoutParams();
        // Each guide image takes the full screen width and a fixed height ratio, truncated to int.
        // For example, a width of 1080 px gives heights of 766 (0.71), 723 (0.67), 1188 (1.1) and
        // 1090 (1.01).
        lp1.width = ScreenUtils.getScreenWidth(this);
        lp1.height = (int) (ScreenUtils.getScreenWidth(this) * 0.71);
        image1.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = image2.getLayoutParams();
        lp2.width = ScreenUtils.getScreenWidth(this);
        lp2.height = (int) (ScreenUtils.getScreenWidth(this) * 0.67);
        image2.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = image3.getLayoutParams();
        lp3.width = ScreenUtils.getScreenWidth(this);
        lp3.height = (int) (ScreenUtils.getScreenWidth(this) * 1.1);
        image3.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = image4.getLayoutParams();
        lp4.width = ScreenUtils.getScreenWidth(this);
        lp4.height = (int) (ScreenUtils.getScreenWidth(this) * 1.01);
        image4.setLayoutParams(lp4);

        image1.setImageResource(R.drawable.dlna_g_1);
        image2.setImageResource(R.drawable.dlna_g_2);
        image3.setImageResource(R.drawable.dlna_g_3);
        image4.setImageResource(R.drawable.dlna_g_4);
    }


    @Override
    public void onStartReady(int type, int mode) {

        // The listener may be called from any thread, so every view change is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any type other than 0 is shown the same way as an empty device list.
                if (type == 0) {
                    List<Device> list = DlnaManager.getInstance().list();
                    // A null or empty list hides the recycler, stops the spinner and shows the
                    // not-found text.
                    if (list == null || list.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        rlTip.setVisibility(View.VISIBLE);
                        tvLoading.setVisibility(View.GONE);
                        tvTip.setText(R.string.tv_no_found);
                    } else {
                        rlTip.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (Device device : list) {
                            Logcat.d("DlanHelperActivity", device.getName());
                        }
                        // The adapter is built once and given the select listener, and later calls
                        // only reload it with the new list.
                        if (adapter == null) {
                            adapter = new TvListAdapter(list, DlanHelperActivity.this);
                            adapter.setOnTvSelectListener(DlanHelperActivity.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.reload(list);
                        }
                    }


                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlTip.setVisibility(View.VISIBLE);
                    tvLoading.setVisibility(View.GONE);
                    tvTip.setText(R.string.tv_no_found);
                }
            }
        });


    }


    @Override
    public void onTvSelect(Device device) {
        DlnaManager.getInstance().setDev(device);
        // Saves the uuid and name so the choice outlives this activity.
        SSPreference.getInstance().saveDlnaDev(device.getUuid(), device.getName());
        setResultandFinish(RESULT_OK);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_CANCELED and finishes before the default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultandFinish(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setResultandFinish(int code) {
        setResult(code);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the child views before dropping the reference releases the image views along
        // with the screen.
        scrollView.removeAllViews();
        scrollView = null;


        FrescoUtils.ReleaseAll();
        DlnaManager.getInstance().setListener(null);
        System.gc();
    }
}
