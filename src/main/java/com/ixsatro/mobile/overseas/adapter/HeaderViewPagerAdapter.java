/*
 * Supplies the banner pages of a ViewPager, one image view per Content entry, and turns a tap on a
 * page into navigation. instantiateItem builds each page through getView and initItemView, which
 * attach the touch and click listeners and start the Fresco image load. Each lookup reduces the
 * position modulo the list size, and setPrimaryItem reports the current entry to OnDataChanged. A
 * tap logs an analytics event, then switchTypeJump rewrites the entry's jump fields before handing
 * it to BaseViewUtils or SSOpen.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mcto.ads.constants.ClickThroughType;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager页面填充适配器，继承PagerAdapter
 */
public class HeaderViewPagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * 轮播图数据
     */
    private final List<Content> itemDetailList;
    /**
     * Optional. In setPrimaryItem it is told which entry is showing, along with the total count
     * and the wrapped index.
     */
    public OnDataChanged onDataChanged;
    /**
     * Touch-down coordinates, shared by all pages and overwritten on every press.
     */
    private float down_x = 0;
    private float down_y = 0;

    private String mChannelId;

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * 构造函数
     */
    public HeaderViewPagerAdapter(@NonNull Context context) {
        mContext = context;
        itemDetailList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return itemDetailList == null ? 0 : itemDetailList.size();
    }

    /**
     * Replaces the entries with a copy of the given list; null is ignored. It does not call
     * notifyDataSetChanged, so the caller must do so before the pager will rebuild.
     */
    public void setDatas(List<Content> itemDetails) {
        if (itemDetails != null) {
            itemDetailList.clear();
            itemDetailList.addAll(itemDetails);
        }
    }


    /**
     * Empties the entries when given a non-null list; the given items themselves are not stored.
     */
    public void setData(List<MainContentEntity.Content> itemDetails) {
        if (itemDetails != null) {
            itemDetailList.clear();
        }
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View imageView;
        if (null != itemDetailList) {
            // With 3 entries, position 4 maps to entry 1.
            int posTo = position % itemDetailList.size();
            imageView = getView(itemDetailList.get(posTo), position);
        } else {
            imageView = null;
        }

        if (null != imageView) {
            container.addView(imageView);
        }
        return imageView;
    }

    private SimpleDraweeView initItemView(final Content itemDetail, final int position) {
        SimpleDraweeView image = new SimpleDraweeView(mContext);

        image.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        down_x = event.getX();
                        down_y = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float x1 = event.getX();
                        float y1 = event.getY();
                        // 是否广告
                        boolean isAd = "1".equals(itemDetail.getIs_ad());
                    }
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // receives the tap.
                return false;
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mContext == null) {
                    return;
                }
                // An analytics event is sent before navigation on every banner tap.
                MobclickAgent.onEvent(mContext, "V400_10002");
                switchTypeJump(itemDetail, position);
            }
        });

        // The fixed banner height of 190 dp is converted to pixels; getView also passes it to the
        // image load as the target height.
        int height = ScreenUtils.dip2px(mContext, 190);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        image.setLayoutParams(layoutParams);
        return image;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Skipped when no listener is set or there are no entries, which also avoids a modulo by
        // zero. For example, position 5 with 3 entries reports entry 2, total 3 and index 2.
        if (onDataChanged != null && itemDetailList != null && itemDetailList.size() != 0) {
            onDataChanged.onDataChanged(itemDetailList.get(position % itemDetailList.size()), itemDetailList.size(),
                    position % itemDetailList.size());
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager drop and recreate every page on notifyDataSetChanged, so replaced
        // entries are shown instead of stale images.
        return POSITION_NONE;
    }

    private View getView(Content itemDetail, int position) {
        SimpleDraweeView image = initItemView(itemDetail, position);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if ("1".equals(itemDetail.getIs_ad())) {
            image.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
            image.getHierarchy().setFailureImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            image.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
            image.getHierarchy().setFailureImage(mContext.getResources().getDrawable(R.drawable.default_big_img), ScalingUtils.ScaleType.CENTER_CROP);
        }
        String picUrl = itemDetail.getPic_url();
        // The tag holds the URL last loaded into this view; the load is skipped when the URL is
        // empty or unchanged.
        String url = (String) image.getTag();
        if (!TextUtils.isEmpty(picUrl) && !picUrl.equals(url)) {
            // Ad entries load the picture URL as given, while other entries go through
            // NewsUtils.convertPicUrl first. The request is sized to the screen width and the
            // banner height.
            FrescoUtils.loadImageURI(image, itemDetail.isAiqiAd() || "1".equals(itemDetail.getIs_ad()) ? picUrl :
                            NewsUtils.convertPicUrl(1, picUrl),
                    ScreenUtils.getScreenWidth(mContext), image.getLayoutParams().height);
            image.setTag(picUrl);
        }
        return image;
    }

    /**
     * Changes the entry in place, so the rewritten jump fields stay on the object held in the
     * list.
     */
    private void switchTypeJump(Content itemDetail, int position) {
        if (itemDetail == null) {
            return;
        }
        String throwType = itemDetail.getClickThrowType();
        if ("h5".equals(itemDetail.getJump_type()) || "h5_out".equals(itemDetail.getJump_type()) || "h5_auto".equals(itemDetail.getJump_type())) {
            // For web jumps, the click-through type decides the result. DEFAULT or WEBVIEW gives
            // "h5", BROWSER gives "h5_out", and any other non-empty value gives "no". In the first
            // two cases the title and jump URL are also copied into the vc2 fields.
            if (!TextUtils.isEmpty(throwType)) {
                if (itemDetail.getClickThrowType().equals(ClickThroughType.DEFAULT.value()) ||
                        itemDetail.getClickThrowType().equals(ClickThroughType.WEBVIEW.value())) {
                    itemDetail.setJump_type("h5");
                    itemDetail.setVc2title(itemDetail.getTitle());
                    itemDetail.setVc2clickgourl(itemDetail.getJump_url());
                } else if (itemDetail.getClickThrowType().equals(ClickThroughType.BROWSER.value())) {
                    itemDetail.setJump_type("h5_out");
                    itemDetail.setVc2title(itemDetail.getTitle());
                    itemDetail.setVc2clickgourl(itemDetail.getJump_url());
                } else {
                    itemDetail.setJump_type("no");
                }
            } else {
                itemDetail.setVc2clickgourl(itemDetail.getJump_url());
                itemDetail.setVc2title(itemDetail.getVc2title());
            }
        }else if ("new_living".equalsIgnoreCase(itemDetail.getJump_type()) ||
                "new_lived".equalsIgnoreCase(itemDetail.getJump_type())) {
            // Live jumps take the league type and match id from the nested match entry when one is
            // present.
            Content content = itemDetail.getMatch();
            if (content != null) {
                itemDetail.setLeague_type(content.getLeague_type());
                itemDetail.setMatchId(content.getMatchId());
            }
        }
        // The new_version fields are set from the final jump type and URL after the rewrites
        // above.
        itemDetail.setNew_version_type(itemDetail.getJump_type());
        itemDetail.setNew_version_action(itemDetail.getJump_url());

        // A click-through type of "-1" skips navigation. Otherwise BaseViewUtils tries first, and
        // SSOpen.OpenContent opens the entry only when that returns false.
        if ("-1".equals(throwType) || BaseViewUtils.intentToJumpUri(mContext, itemDetail)) {

        } else {
            SSOpen.OpenContent.open(mContext, itemDetail);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * 获取当前位置itemDetail
     */
    public Content getItem(int pos) {
        // Returns null when there are no entries; otherwise pos wraps, so 7 with 3 entries gives
        // entry 1.
        if (itemDetailList == null || itemDetailList.size() == 0) {
            return null;
        }
        return itemDetailList.get(pos % itemDetailList.size());
    }

    public interface OnDataChanged {
        void onDataChanged(Content itemDetail, int totalSize, int curIndex);
    }
}
