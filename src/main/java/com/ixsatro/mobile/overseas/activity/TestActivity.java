/*
 * Shows one image in a Fresco SimpleDraweeView, using the URL that TYFMCountStrUtil.getIconUrl2
 * derives from a fixed image address.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.R;

public class TestActivity extends BaseActivity {

    private SimpleDraweeView fresco;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test);
        fresco = findViewById(R.id.fresco);

        String iconUrl2 = TYFMCountStrUtil.getIconUrl2("https://image-global.ixsatro.com/images/resources/404.jpg");
        fresco.setImageURI(iconUrl2);


    }
}
