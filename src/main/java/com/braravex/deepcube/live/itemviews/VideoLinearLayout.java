/*
 * Displays a video card. setData writes the optional top tip and the media title, then sizes the
 * cover image to a 16:9 box as wide as the screen minus 30dp. It loads the first link's compressed
 * image, or shows a placeholder, and makes both the cover and the play icon post the bean on the
 * default EventBus. The image's layout params are cast to RelativeLayout params, so ivVideo must
 * sit inside a RelativeLayout in the inflated XML.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

public class VideoLinearLayout extends LinearLayout {
    private TextView tvTopInfo;
    private TextView tvTitle;
    private LinearLayout llVideoTab;
    private ImageView ivVideo;
    private ImageView ivVideoPlay;

    public VideoLinearLayout(Context context) {
        this(context,null);
    }

    public VideoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VideoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTopInfo = (TextView) findViewById(R.id.tvTopInfo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llVideoTab = (LinearLayout) findViewById(R.id.llVideoTab);
        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        ivVideoPlay = (ImageView) findViewById(R.id.ivVideoPlay);
    }

    public void setData(final LiveVideoBean liveVideoBean){
        setTopTips(liveVideoBean.title);
        if(!TextUtils.isEmpty(liveVideoBean.media_title)){
            tvTitle.setText(liveVideoBean.media_title);
        }else {
            // The title is cleared explicitly so that an empty media_title never leaves text from
            // an earlier setData call.
            tvTitle.setText("");
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivVideo.getLayoutParams();
        int width = DeviceUtil.getScreenPixelsWidth(getContext()) - DeviceUtil.dip2px(getContext(),30);
        // Integer math rounds down: a 1080-pixel screen where 30dp is 90 pixels gives width 990
        // and height 990*9/16 = 556.
        int height = width * 9 / 16;
        layoutParams.width = width;
        layoutParams.height = height;
        ivVideo.setLayoutParams(layoutParams);

        if(liveVideoBean.link != null && liveVideoBean.link.size() > 0){
            // Only the first link's compress_img is loaded, and the loading drawable is passed
            // along to the image helper. When there are no links, the same drawable is set
            // directly instead.
            GlideImageUtil.getInstance().glideCircleLoadImageNoStyle(getContext(),liveVideoBean.link.get(0).compress_img,ivVideo, R.drawable.cubee_aiball_icon_loading_pic);
        }else {
            ivVideo.setImageResource(R.drawable.cubee_aiball_icon_loading_pic);
        }
        ivVideo.setOnClickListener(new MyVideoListener(liveVideoBean));
        ivVideoPlay.setOnClickListener(new MyVideoListener(liveVideoBean));
    }

    private void setTopTips(String text){
        // The tab container is made visible in both branches; only the tip text toggles, and it is
        // hidden when the title is null or empty.
        if(TextUtils.isEmpty(text)){
            llVideoTab.setVisibility(View.VISIBLE);
            tvTopInfo.setVisibility(View.GONE);
        }else {
            llVideoTab.setVisibility(View.VISIBLE);
            tvTopInfo.setVisibility(View.VISIBLE);
            tvTopInfo.setText(text);
        }
    }

    /**
     * Each listener keeps the bean from the setData call that created it, and subscribers receive
     * that LiveVideoBean itself as the event.
     */
    private class MyVideoListener implements OnClickListener{
        LiveVideoBean mLiveVideoBean;
        public MyVideoListener(LiveVideoBean mLiveVideoBean) {
            this.mLiveVideoBean = mLiveVideoBean;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(mLiveVideoBean);
        }
    }
}
