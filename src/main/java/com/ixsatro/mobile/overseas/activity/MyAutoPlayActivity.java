/*
 * Switches the stored video-autoplay preference with one tappable row. The icon is chosen from the
 * stored boolean when the screen opens and is swapped on each tap. The preference itself is the
 * only state, so other screens read the same value.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class MyAutoPlayActivity extends BaseActivity {
    private SSTitleBar ssTitleBar;
    private LinearLayout autoLl;
    private ImageView selectImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_layout_auto_play);

        ssTitleBar = findViewById(R.id.auto_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText("视频自动播放");

        selectImg = (ImageView) findViewById(R.id.auto_select_check);
        // The pay_checkbox drawable marks autoplay on, and my_auto_play_select marks it off.
        if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
            selectImg.setBackgroundResource(R.drawable.pay_checkbox);
        } else {
            selectImg.setBackgroundResource(R.drawable.my_auto_play_select);
        }

        autoLl = findViewById(R.id.auto_ll);
        autoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap reads the stored value again, instead of using a field. It shows the
                // opposite icon and writes the negated value, so icon and preference stay in step.
                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                    selectImg.setBackgroundResource(R.drawable.my_auto_play_select);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AUTO_PLAY, false);
                } else {
                    selectImg.setBackgroundResource(R.drawable.pay_checkbox);
                    SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AUTO_PLAY, true);
                }
            }
        });
    }
}
