/*
 * Binds replay video items into a row of fixed-width cards and tracks which card is selected.
 * convert fills the image, title, play time and a pay or custom marker, and highlights the card at
 * mCurClassIndex with an animation image, a red border and the selected colour. A click on a card
 * makes it current, tells the SwitchVideoListener, redraws all cards and posts a tracking event.
 * getScrollX gives the per-card pixel distance a caller can scroll by.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.List;

public class BackVideoAdapter extends CommonAdapter<RetDataBean> {

    /**
     * Index of the highlighted card; 0 means the first card is selected until setmCurClassIndex or
     * a click changes it.
     */
    private int mCurClassIndex = 0;
    private SwitchVideoListener switchVideoListener;
    /**
     * These initializers run after the superclass constructor returns, so they read mContext as
     * that constructor left it.
     */
    private int mColorSelected = mContext.getResources().getColor(R.color.live_q_tv);
    private int mColorUnSelected = mContext.getResources().getColor(R.color.color_28);

    public BackVideoAdapter(Context context, List<RetDataBean> datas, SwitchVideoListener switchVideoListener) {
        super(context, R.layout.backplay_voide_item_layout, datas);
        this.switchVideoListener = switchVideoListener;
    }

    public void setmCurClassIndex(int mCurClassIndex) {
        this.mCurClassIndex = mCurClassIndex;
    }

    public int getCurClassIndex() {
        return this.mCurClassIndex;
    }

    @Override
    public void convert(ViewHolder holder, final RetDataBean article, final int index) {

        if (article == null) {
            return;
        }
        final PicInfoBean picInfoBean = article.getPicInfo();
        final SpecialBaseInfoBean specialBaseInfoBean = article.getSpecialBaseInfo();
        // Each card is 115dp wide with wrap-content height.
        RecyclerView.LayoutParams np = new RecyclerView.LayoutParams(ScreenUtils.dip2px(mContext, 115), RecyclerView.LayoutParams.WRAP_CONTENT);
        int size = getDatas().size();
        // Outer edges get 12dp and inner edges 6dp, so neighbours sit 12dp apart. For three items,
        // the margins are 12/6, 6/6 and 6/12. With a single item, the index-0 branch wins, so its
        // right margin is 6dp.
        if (index == 0) {
            np.setMargins(ScreenUtils.dip2px(mContext, 12), 0, ScreenUtils.dip2px(mContext, 6), 0);
        } else if (index == size - 1) {
            np.setMargins(ScreenUtils.dip2px(mContext, 6), 0, ScreenUtils.dip2px(mContext, 12), 0);
        } else {
            np.setMargins(ScreenUtils.dip2px(mContext, 6), 0, ScreenUtils.dip2px(mContext, 6), 0);
        }
        SimpleDraweeView video_img = holder.getView(R.id.video_img);
        SimpleDraweeView video_sign_img = holder.getView(R.id.video_sign_img);
        TextView textView = holder.getView(R.id.text);
        DinProTextView time_tv = holder.getView(R.id.video_time_tv);
        ImageView live_anim_img = holder.getView(R.id.iv_back_anim);
        // Both getPicInfo and getSpecialBaseInfo must be non-null here, since they are
        // dereferenced without checks.
        video_img.setImageURI(picInfoBean.getRecommendPicOrigin());
        textView.setText(specialBaseInfoBean.getTitle());
        LinearLayout linearLayout = holder.getView(R.id.ll_back_item);
        linearLayout.setLayoutParams(np);
        // Both branches set visibility because holders are reused; without the GONE branch, a
        // recycled card would keep an earlier time.
        if (!TextUtils.isEmpty(specialBaseInfoBean.getPlayTime())) {
            time_tv.setVisibility(View.VISIBLE);
            time_tv.setText(specialBaseInfoBean.getPlayTime());
        }else{
            time_tv.setVisibility(View.GONE);
        }

        // Every branch resets colour, visibility and background, so a reused holder never keeps a
        // stale highlight.
        if (index == mCurClassIndex) {
            live_anim_img.setVisibility(View.VISIBLE);
            startAnim(live_anim_img);
            textView.setTextColor(mColorSelected);
            video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
        } else {
            textView.setTextColor(mColorUnSelected);
            live_anim_img.setVisibility(View.GONE);
            video_img.setBackgroundResource(0);
        }
        // A non-empty pay marker takes precedence over the custom marker, and the chosen string is
        // loaded as an image URI.
        String payType = "";
        if (!TextUtils.isEmpty(picInfoBean.getPayTypeMarker())) {//支付标记优先
            payType = picInfoBean.getPayTypeMarker();
        } else {//自定义标记
            payType = picInfoBean.getCustomTypeMarker();
        }

        if (!TextUtils.isEmpty(payType)) {
            video_sign_img.setVisibility(View.VISIBLE);
            video_sign_img.setImageURI(payType);
        }else{
            video_sign_img.setVisibility(View.GONE);
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is updated before notifyDataSetChanged, so the rebind moves the
                // highlight to the clicked card.
                mCurClassIndex = index;
                if (article != null) {
                    if (switchVideoListener != null) {
                        switchVideoListener.switchVideo(article, true);
                    }
                } else {
                    if (switchVideoListener != null) {
                        switchVideoListener.switchVideo(null, false);
                    }
                }
                notifyDataSetChanged();
                if (article != null&&article.getCommonBaseInfo()!=null) {
                    // Integer addition happens before string concatenation, so rseat is 1-based:
                    // index 2 gives "3".
                    String rseat = index + 1 + "";
                    String cont = article.getCommonBaseInfo().getValue();
                    // The source parameters from BaseActivity are appended after this query-style
                    // string before the event is posted.
                    String url = "&page=jijin&act=3030&block=huifang&rseat="+rseat+"&cont="+cont;
                    RSDataPost.shared().addEvent(url+BaseActivity.getSourceParams(mContext));
                }
            }
        });
    }

    /**
     * Only sets visibility; no animation is started here.
     */
    private void startAnim(ImageView img) {
        img.setVisibility(View.VISIBLE);
    }

    /**
     * 获取item的宽度，用来适配recyclerview滚动屏幕的距离。
     */
    public int getScrollX() {
        // Item width of 115dp plus the 12dp spacing between items, converted to pixels for the
        // current density.
        return ScreenUtils.dip2px(mContext, 115 + 12);
    }

}
