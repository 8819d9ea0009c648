/*
 * Displays four help images for casting to other devices. Each image is sized to the full screen
 * width, with its height set to a fixed multiple of that width, so the images keep their
 * proportions on any screen. All sizing happens once in onCreate, after the layout is inflated.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class MyDlnaHelpActivity extends BaseActivity {
    private SSTitleBar ssTitleBar;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dlna_help_layout);

        ssTitleBar = findViewById(R.id.dlna_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.mine_item_dlna));

        imageView1 = findViewById(R.id.image1);
        imageView2 = findViewById(R.id.image2);
        imageView3 = findViewById(R.id.image3);
        imageView4 = findViewById(R.id.image4);
        // On a 1080-pixel-wide screen, this height is (int)(0.71 × 1080) = (int)766.8 = 766. The
        // cast truncates rather than rounds.
        ViewGroup.LayoutParams layoutParams1 = imageView1.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(this);
        layoutParams1.height = (int)(0.71*ScreenUtils.getScreenWidth(this));
        imageView1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenWidth(this);
        // With a width of 1080, the height is (int)(0.67 × 1080) = (int)723.6 = 723.
        layoutParams2.height = (int)(0.67*ScreenUtils.getScreenWidth(this));
        imageView2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = imageView3.getLayoutParams();
        layoutParams3.width = ScreenUtils.getScreenWidth(this);
        // With a width of 1080, 1.1 × 1080 gives 1188.0000000000002 in double arithmetic, which
        // truncates to 1188. This image is taller than it is wide.
        layoutParams3.height = (int)(1.1*ScreenUtils.getScreenWidth(this));
        imageView3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = imageView4.getLayoutParams();
        layoutParams4.width = ScreenUtils.getScreenWidth(this);
        // With a width of 1080, the height is (int)(1.01 × 1080) = (int)1090.8 = 1090.
        layoutParams4.height = (int)(1.01*ScreenUtils.getScreenWidth(this));
        imageView4.setLayoutParams(layoutParams4);
    }
}
