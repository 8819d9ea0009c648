/*
 * Shows the about screen: app version, a link to the service protocol page, a link to a DNS
 * diagnostics page and a hidden logo gesture. The three clickable views share one listener that
 * switches on view id, and the logo branch keeps its tap time and count in that listener's own
 * fields.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity.LiveActivity;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

/**
 * 关于页面
 */
public class MyAboutActivity extends BaseActivity {

    private TextView protocol;
    private SSTitleBar ssTitleBar;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_about_layout);
        ssTitleBar = findViewById(R.id.title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.mine_item_about));
        version = findViewById(R.id.version);
        version.setText("version "+ SSDevice.App.getappVersion(this));
        protocol = findViewById(R.id.protocol);
        tvIpDns = findViewById(R.id.tv_ip_dns);
        logo_img = findViewById(R.id.logo_img);

        protocol.setOnClickListener(onClickListener);
        logo_img.setOnClickListener(onClickListener);
        tvIpDns.setOnClickListener(onClickListener);
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        // These persist between clicks because the listener is a single instance held in a field.
        long pressbackTime;
        int clickCount;
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.protocol:
                    String iamgeUrl;
                    AppConfigData appConfigData;
                    appConfigData = CacheUtils.loadLocalConfig();
                    // With no cached config or no protocol entry the URL falls back to empty, and
                    // WebViewActivity is still opened with the protocol title.
                    if (appConfigData != null && appConfigData.service_protocol != null) {
                        iamgeUrl = appConfigData.service_protocol.getH5();
                    } else {
                        iamgeUrl = "";
                    }
                    WebViewActivity.startActivity(MyAboutActivity.this, iamgeUrl, getString(R.string.about_protocol), "content_manage");
                    break;
                case R.id.tv_ip_dns:
                    WebViewActivity.startActivity(MyAboutActivity.this, "http://dns.example/local/mobile!dns.action", "content_manage");
                    break;
                case R.id.logo_img:
                    // a quick third tap on the logo opens the configured test match
                    long time = System.currentTimeMillis();
                    // Taps more than 600 ms apart reset the count. Trace: tap one resets it to 0,
                    // a quick tap two raises it to 1, and a quick tap three sees 1, launches and
                    // raises it to 2, so further quick taps do not relaunch until a slow tap
                    // resets it.
                    if ((time - pressbackTime) > 600) {
                        clickCount = 0;
                    } else {
                        if (clickCount == 1) {
                            Intent intent = new Intent(v.getContext(), LiveActivity.class);
                            // Launches only when a test match id is stored, passing it as
                            // "matchid" with state "1".
                            if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.TESTMATCHID))) {
                                intent.putExtra("matchid", SSPreference.getInstance().getString(SSPreference.PrefID.TESTMATCHID));
                                intent.putExtra("state", "1");
                                v.getContext().startActivity(intent);
                            }
                        }
                        clickCount++;
                    }
                    pressbackTime = time;
                    break;
            }
        }
    };

    private ImageView logo_img;
    private TextView tvIpDns;
}
