/*
 * Shows a single image, loaded with Glide from the string in the image intent extra, with a
 * default picture used as placeholder and on error.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsatro.mobile.overseas.R;

public class ShowImageActivity extends BaseActivity {
    public static String IMAGE = "image";

    private ImageView mImageView;
    private String mString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);

        // initData must run first, because initView reads mString.
        initData();
        initView();
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.image_view);

        RequestManager requestManager = Glide.with(this);

        // Strings ending in .gif (a case-sensitive check) load as an animated GIF with no disk
        // cache; any other non-empty string loads as a still image, and a null or empty extra
        // loads nothing.
        if (!TextUtils.isEmpty(mString) && mString.endsWith(".gif"))
            requestManager.load(mString).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_big_img).error(R.drawable.default_big_img).into(mImageView);
        else if (!TextUtils.isEmpty(mString))
            requestManager.load(mString).placeholder(R.drawable.default_big_img).error(R.drawable.default_big_img).into(mImageView);
    }

    private void initData() {
        mString = getIntent().getStringExtra(IMAGE);
    }


}
