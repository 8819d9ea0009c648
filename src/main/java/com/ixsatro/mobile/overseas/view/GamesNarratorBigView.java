/*
 * Card view that shows a room name, up to three narrators (each with a name and an image loaded
 * from a URL string) and a VIP tag. The layout is inflated into this view at construction and each
 * child is looked up once. Every setter then writes to one child. Only the second and third
 * narrator rows have visibility setters, so the first row keeps the visibility the layout gives
 * it.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;

public class GamesNarratorBigView extends RelativeLayout {

    private TextView room_name_tv;

    private TextView narrator_tv1;
    private TextView narrator_tv2;
    private TextView narrator_tv3;

    private SimpleDraweeView narrator_img1;
    private SimpleDraweeView narrator_img2;
    private SimpleDraweeView narrator_img3;

    private ImageView vip_tag;

    private LinearLayout narrator_rl1;
    private LinearLayout narrator_rl2;
    private LinearLayout narrator_rl3;

    public GamesNarratorBigView(Context context){
        this(context,null);
    }

    public GamesNarratorBigView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Inflates with this as the root, so the layout's views become children of this RelativeLayout
     * and findViewById can reach them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.games_fragment_narrator_item_layout, this);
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

    //房间名称
    public void setRoomName(String name){
        if(room_name_tv != null){
            room_name_tv.setText(name);
        }
    }

    /**
     * Flag values match View.VISIBLE (0) and View.GONE (8); any other value, including
     * View.INVISIBLE, leaves the row unchanged.
     */
    public void setNarrator_rl2(int flag){
        if(flag == 0){
            narrator_rl2.setVisibility(VISIBLE);
        } else if (flag == 8){
            narrator_rl2.setVisibility(GONE);
        } else if(flag == 0){
            narrator_rl2.setVisibility(VISIBLE);
        }
    }

    public void setNarrator_rl3(int flag){
        if(flag == 0){
            narrator_rl3.setVisibility(VISIBLE);
        } else if (flag == 8){
            narrator_rl3.setVisibility(GONE);
        }   else if(flag == 0){
            narrator_rl3.setVisibility(VISIBLE);
        }
    }

    public void setNarratorNmae1(String name){
        if(narrator_tv1 != null){
            narrator_tv1.setText(name);
        }
    }

    public void setNarratorNmae2(String name){
        if(narrator_tv2 != null){
            narrator_tv2.setText(name);
        }
    }

    public void setNarratorNmae3(String name){
        if(narrator_tv3 != null){
            narrator_tv3.setText(name);
        }
    }

    /**
     * SimpleDraweeView loads the image for the given URI string; the null check only covers a
     * layout that lacks this view.
     */
    public void setNarratorImage1(String url){
        if(narrator_img1 != null){
            narrator_img1.setImageURI(url);
        }
    }

    public void setNarratorImage2(String url){
        if(narrator_img2 != null){
            narrator_img2.setImageURI(url);
        }
    }

    public void setNarratorImage3(String url){
        if(narrator_img3 != null){
            narrator_img3.setImageURI(url);
        }
    }

    /**
     * Shows the tag only when isShow is true; false hides it with GONE, not INVISIBLE, so the tag
     * frees its space.
     */
    public void setVipTagVisiable(boolean isShow){
        if(vip_tag != null && isShow){
            vip_tag.setVisibility(VISIBLE);
        } else {
            vip_tag.setVisibility(GONE);
        }
    }
}
