/*
 * Compound view that inflates one fixed row layout into itself and exposes setters that fill in or
 * show and hide its parts: a room name, three narrator slots (each a container, a name label and a
 * Fresco image) and a VIP tag. All child views are looked up once during construction, so every
 * setter works on cached references and can be called in any order afterwards. Each slot's setters
 * are independent; changing slot one's name, image or container never touches slots two or three.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;

public class GamesNarratorSmallView extends RelativeLayout {
    /**
     * Per-slot child references; the 1, 2 and 3 suffixes match the layout ids they are bound to in
     * initView.
     */
    private SimpleDraweeView narrator_img1;
    private LinearLayout narrator_rl1;
    private SimpleDraweeView narrator_img2;
    private LinearLayout narrator_rl2;
    private SimpleDraweeView narrator_img3;
    private LinearLayout narrator_rl3;
    private TextView room_name_tv;
    private TextView narrator_tv1;
    private TextView narrator_tv2;
    private TextView narrator_tv3;
    private ImageView vip_tag;

    public GamesNarratorSmallView(Context context) {
        // Delegates with null attributes so creation from code and from XML run the same inflation
        // path.
        this(context, null);
    }

    public GamesNarratorSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation happens here, so every setter below can rely on the child fields having been
        // looked up before its first call.
        initView(context);
    }

    private void initView(Context context) {
        Logcat.d("GamesNarratorSmallView", "初始化-------");
        // Inflating with this as root attaches the layout's children directly under this
        // RelativeLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.games_fragment_narrator_three_item_layout, this);
        // Each lookup is cast to the type the setters need; if the layout's view types change,
        // these casts fail at construction.
        room_name_tv = (TextView) findViewById(R.id.room_name_tv);
        narrator_rl1 = (LinearLayout) findViewById(R.id.narrator_rl1);
        narrator_rl2 = (LinearLayout) findViewById(R.id.narrator_rl2);
        narrator_rl3 = (LinearLayout) findViewById(R.id.narrator_rl3);
        narrator_tv1 = (TextView) findViewById(R.id.narrator_name_tv1);
        narrator_tv2 = (TextView) findViewById(R.id.narrator_name_tv2);
        narrator_tv3 = (TextView) findViewById(R.id.narrator_name_tv3);
        narrator_img1 = (SimpleDraweeView) findViewById(R.id.narrator_img1);
        narrator_img2 = (SimpleDraweeView) findViewById(R.id.narrator_img2);
        narrator_img3 = (SimpleDraweeView) findViewById(R.id.narrator_img3);
        vip_tag = (ImageView) findViewById(R.id.vip_tag);
    }

    /**
     * The room name is passed through unchanged; a null value leaves the label empty, as TextView
     * does.
     */
    public void setRoomName(String roomName) {
        if (room_name_tv != null) {
            room_name_tv.setText(roomName);
        }
    }

    /**
     * 图片一LinearLayout显示与隐藏
     */
    public void setNarrator_rl1(int narrator_rl1) {
        // Only View.VISIBLE and View.GONE change the container; any other value, such as
        // View.INVISIBLE, leaves its current visibility as it was.
        if (narrator_rl1 == View.VISIBLE) {
            this.narrator_rl1.setVisibility(View.VISIBLE);
        } else if (narrator_rl1 == View.GONE) {
            this.narrator_rl1.setVisibility(View.GONE);
        } else if (narrator_rl1 == View.VISIBLE) {
            this.narrator_rl1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 图片二LinearLayout显示与隐藏
     */
    public void setNarrator_rl2(int narrator_rl2) {
        // Same rule as slot one: only VISIBLE or GONE have an effect.
        if (narrator_rl2 == View.VISIBLE) {
            this.narrator_rl2.setVisibility(View.VISIBLE);
        } else if (narrator_rl2 == View.GONE) {
            this.narrator_rl2.setVisibility(View.GONE);
        } else if (narrator_rl2 == View.VISIBLE) {
            this.narrator_rl2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片三LinearLayout显示与隐藏
     */
    public void setNarrator_rl3(int narrator_rl3) {
        // Same rule as slot one: only VISIBLE or GONE have an effect.
        if (narrator_rl3 == View.VISIBLE) {
            this.narrator_rl3.setVisibility(View.VISIBLE);
        } else if (narrator_rl3 == View.GONE) {
            this.narrator_rl3.setVisibility(View.GONE);
        } else if (narrator_rl3 == View.VISIBLE) {
            this.narrator_rl3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置主播名字1
     */
    public void setNarratorNmae1(String text1) {
        if (narrator_tv1 != null) {
            // The label is shown before its text is set, which undoes any earlier hide when a slot
            // is reused for another narrator.
            narrator_tv1.setVisibility(View.VISIBLE);
            narrator_tv1.setText(text1);
        } else {
            narrator_tv1.setVisibility(View.GONE);
        }
    }

    /**
     * 设置主播名字2
     */
    public void setNarratorNmae2(String text2) {
        if (narrator_tv2 != null) {
            narrator_tv2.setVisibility(View.VISIBLE);
            narrator_tv2.setText(text2);
        } else {
            narrator_tv2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置主播名字3
     */
    public void setNarratorNmae3(String text3) {
        if (narrator_tv3 != null) {
            narrator_tv3.setVisibility(View.VISIBLE);
            narrator_tv3.setText(text3);
        } else {
            narrator_tv3.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片一
     */
    public void setNarratorImage1(String url1) {
        if (narrator_img1 != null) {
            narrator_img1.setVisibility(View.VISIBLE);
            // The address string goes to Fresco's SimpleDraweeView, which fetches and displays the
            // image itself; the view is made visible first so the result appears.
            narrator_img1.setImageURI(url1);
        } else {
            narrator_img1.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片二
     */
    public void setNarratorImage2(String url2) {
        if (narrator_img2 != null) {
            narrator_img2.setVisibility(View.VISIBLE);
            narrator_img2.setImageURI(url2);
        } else {
            narrator_img2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片三
     */
    public void setNarratorImage3(String url3) {
        if (narrator_img3 != null) {
            narrator_img3.setVisibility(View.VISIBLE);
            narrator_img3.setImageURI(url3);
        } else {
            narrator_img3.setVisibility(View.GONE);
        }
    }

    /**
     * 显示会员标签
     */
    public void setVipTagVisiable(boolean isShow) {
        // The tag is shown only when isShow is true; false hides it with GONE, so it takes no
        // space in the layout.
        if (vip_tag != null && isShow) {
            vip_tag.setVisibility(View.VISIBLE);
        } else {
            vip_tag.setVisibility(View.GONE);
        }
    }
}
