/*
 * Feeds a vertically scrolling list of article videos. The first row is a fixed 44dp header, the
 * middle rows are playable items, and once there are at least three entries the last row becomes a
 * filler footer; the first and last articles only occupy those rows and are never drawn as items.
 * Binding an item row loads its cover image, title, keyword tags and date, and wires click
 * callbacks that the hosting screen registers through the setters; every callback is gated by the
 * shared clickable flag. The height measured on the second-to-last row is kept in itemHeight and
 * reused when the footer is bound, so the footer's size depends on that row having been laid out
 * first. Data enters through the constructor, resetData or addData.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;
import com.ixsatro.mobile.overseas.widget.tagview.OnTagClickListener;
import com.ixsatro.mobile.overseas.widget.tagview.Tag;
import com.ixsatro.mobile.overseas.widget.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class ContinuousPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ContinuousPlayAdapter";

    //item 类型
    private static final int TOP_TYPE = 0;
    private static final int CONTENT_TYPE = 1;
    private static final int BOTTOM_TYPE = 2;

    /**
     * A copy of the caller's list. Header and footer rows take entries from it too, so adapter
     * positions index it directly.
     */
    private List<ArticleEntity.Article> mList = new ArrayList<>();

    private Context mContext;
    /**
     * Pixel height of the row at position size-2, captured while that row is bound; it stays 0
     * until then.
     */
    private int itemHeight;
    /**
     * When false, every click callback in this adapter is ignored, including tag clicks.
     */
    private boolean clickable = true;

    public ContinuousPlayAdapter(Context context, List<ArticleEntity.Article> list) {
        mContext = context;
        mList.addAll(list);
    }

    /**
     * Example: with 5 entries, position 0 is TOP, 1 to 3 are CONTENT and 4 is BOTTOM. With 2
     * entries, 0 is TOP and 1 is CONTENT; with 1 entry there is only TOP. Below three entries
     * there is no footer.
     */
    @Override
    public int getItemViewType(int position) {
        //数据不少于3条时首条为头部、末条为尾部，否则只有首条为头部
        if (mList.size() >= 3) {
            if (position == 0) {
                return TOP_TYPE;
            } else if (position == mList.size() - 1) {
                return BOTTOM_TYPE;
            } else {
                return CONTENT_TYPE;
            }
        } else {
            if (position == 0) {
                return TOP_TYPE;
            } else {
                return CONTENT_TYPE;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with a null parent, so the root's layout_ attributes are not
        // applied; header and footer sizes are set explicitly in onBindViewHolder.
        if (viewType == TOP_TYPE) {
            return new ContinuousTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_continuous_play_top, null));
        } else if (viewType == BOTTOM_TYPE) {
            return new ContinuousBottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_continuous_play_bottom, null));
        } else {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_continuous_play, null);
            return new ContinuousViewHolder(contentView);
        }

    }

    /**
     * Dispatches on the holder's class rather than on the view type. Header and footer rows
     * receive only sizes, never article data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ContinuousViewHolder) {
            ContinuousViewHolder continuousViewHolder = (ContinuousViewHolder) holder;
            // The Article is stored as the view tag, so code that holds only the row view can
            // still reach its data.
            holder.itemView.setTag(mList.get(position));//记录数据
            //记录倒数第二条数据的高度，用于计算尾部高度
            if (position == (mList.size() - 2)) {
                itemHeight = holder.itemView.getHeight();
                Logcat.d(TAG, "itemHeight = " + itemHeight);
            }
            //item图片设置
            FrescoUtils.loadImageURI(continuousViewHolder.videoImage, mList.get(position).getVc2picurl(),
                    ScreenUtils.getScreenWidth(mContext), continuousViewHolder.videoImage.getLayoutParams().height, false);


            //item标题文案设置
            continuousViewHolder.videoTitle.setText(mList.get(position).getVc2title());

            // Rows without keywords clear the tag view, because a recycled holder may still show
            // the previous article's tags.
            if (mList.get(position).getVc2keyword() != null && mList.get(position).getVc2keyword().length > 0) {
                continuousViewHolder.showNewsTag(position, mList.get(position).getVc2keyword());
            } else {
                continuousViewHolder.videotagview.removeAllTags();
            }

            //item时间
            continuousViewHolder.videoTime.setText(TimeUtils.getDateFormat(mList.get(position).getPublish_time(), TimeUtils.FORMAT_MM_DD));

            //视频点击播放
            continuousViewHolder.defaultRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        // The 16:9 player container sized in the holder constructor is passed, not
                        // the clicked view.
                        onItemImageClickListener.onItemImageClick(continuousViewHolder.ratioRelativeLayout, mList.get(position));
                    }
                }
            });

            //item分享按钮
            continuousViewHolder.videoShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        onItemShareClickListener.onItemShareClick(mList.get(position));
                    }
                }
            });

            //item评论按钮
            continuousViewHolder.videoComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        onItemCommentClickListener.onItemCommentClick(mList.get(position));
                    }
                }
            });

            //设置每个item点击空白事件
            continuousViewHolder.itemBottomOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        // The overlay callbacks receive only the position, so the receiver looks
                        // up the article itself.
                        onItemBottomOverlayClickListener.onItemBottomOverlayClick(position);
                    }
                }
            });

            //设置每个item点击空白事件
            continuousViewHolder.itemOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        onItemOverlayClickListener.onItemOverlayClick(position);
                    }
                }
            });

        } else if (holder instanceof ContinuousBottomViewHolder) {
            ContinuousBottomViewHolder bottomViewHolder = (ContinuousBottomViewHolder) holder;
            // The landscape branch uses the screen width as the height budget and the screen
            // height as the row width, the reverse of the portrait branch below.
            if (ScreenUtils.isScreenLanscape((Activity) mContext)) {
                int bottomHeight;
                if (itemHeight > 0) {
                    //屏幕高度减去内容条目高度、头部高度和状态栏高度
                    bottomHeight = ScreenUtils.getScreenWidth(mContext) - itemHeight - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                } else {
                    //未获取到条目高度时按默认320dp计算
                    bottomHeight = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 320) - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ScreenUtils.getScreenHeight(mContext), bottomHeight);
                bottomViewHolder.bottomRl.setLayoutParams(params);
            } else {
                int bottomHeight;
                // Example with a 1920px screen height, itemHeight 700, 44dp = 132px and a 72px
                // status bar: 1920 - 700 - 132 - 72 = 1016px for the footer.
                if (itemHeight > 0) {
                    //屏幕高度减去内容条目高度、头部高度和状态栏高度
                    bottomHeight = ScreenUtils.getScreenHeight(mContext) - itemHeight - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                } else {
                    //未获取到条目高度时按默认320dp计算
                    bottomHeight = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 320) - ScreenUtils.dip2px(mContext, 44) - ScreenUtils.getStatusBarHeight(mContext);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(mContext), bottomHeight);
                bottomViewHolder.bottomRl.setLayoutParams(params);
            }
        } else if (holder instanceof ContinuousTopViewHolder) {
            ContinuousTopViewHolder topViewHolder = (ContinuousTopViewHolder) holder;
            // The header is the full screen width by 44dp, the same 44dp that is subtracted when
            // sizing the footer.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(mContext), ScreenUtils.dip2px(mContext, 44));
            topViewHolder.topRl.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }


    /**
     * Replaces the current entries with the given list, then redraws every row.
     */
    public void resetData(List<ArticleEntity.Article> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //数据刷新
    public void addData(List<ArticleEntity.Article> list) {
        // Null input is ignored and no refresh is requested.
        if (list == null) {
            return;
        }

        List<ArticleEntity.Article> newList = new ArrayList<>();
        // Merging happens only when the list holds exactly two entries, the header plus one item.
        // An incoming article whose numarticleid equals that of entry 1 replaces it; removing and
        // then appending keeps it at index 1, and all other articles are queued in newList. With
        // any other size newList stays empty, so nothing is appended and the insert notification
        // covers zero rows.
        if (mList.size() == 2) {
            for (ArticleEntity.Article article : list) {
                if (mList.get(1).getNumarticleid().equals(article.getNumarticleid())) { //与第二个元素相同的数据替换该元素
                    mList.remove(1);
                    mList.add(article);
                } else {
                    newList.add(article);
                }
            }
        }

        mList.addAll(newList);
        // The inserted range starts at position 2, which is where the new rows land after a
        // two-entry list.
        notifyItemRangeInserted(2, newList.size());
    }


    public class ContinuousViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout fl;
        public RelativeLayout defaultRl;
        public SimpleDraweeView videoImage;
        public TextView videoTitle;
        public DinProTextView videoTime;
        public ImageView videoShare;
        public ImageView videoComment;//分享，评论图片设置

        public RelativeLayout ratioRelativeLayout;

        public View itemOverlay;//item点击空白事件
        public View itemBottomOverlay;//item最下方预留的点击空白事件

        public int index;

        public TagView videotagview;

        public ContinuousViewHolder(View view) {
            super(view);
            fl = view.findViewById(R.id.continuous_item_fl);
            defaultRl = view.findViewById(R.id.continuous_item_default_rl);
            ratioRelativeLayout = view.findViewById(R.id.video_player);
            ViewGroup.LayoutParams layoutParams = ratioRelativeLayout.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(mContext);
            // The division runs before the multiplication. A 1080px width gives 1080/16 = 67,
            // times 9 = 603px, slightly under the exact 607.5px.
            layoutParams.height = layoutParams.width / 16 * 9;
            ratioRelativeLayout.setLayoutParams(layoutParams);

            videoImage = view.findViewById(R.id.continuous_item_default_image);

            videoTitle = view.findViewById(R.id.continuous_item_title);
            videoTime = view.findViewById(R.id.continuous_item_time);
            videoShare = view.findViewById(R.id.continuous_item_share);
            videoComment = view.findViewById(R.id.continuous_item_comment);
            itemOverlay = view.findViewById(R.id.continuous_item_overlay);
            itemBottomOverlay = view.findViewById(R.id.continuous_item_bottom_overlay);

            videotagview = view.findViewById(R.id.videotagview);
        }

        /**
         * Tags are matched to the article's numkeywordid array by index, so a tag opens its
         * keyword page only when that array has an entry at the tag's index. The pos captured at
         * bind time picks the article when the tag is clicked.
         */
        public void showNewsTag(final int pos, String[] tagStrings) {
            videotagview.removeAllTags();
            videotagview.addTags(tagStrings);
            videotagview.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(int position, Tag tag) {
                    if (mList.get(pos).getNumkeywordid() != null && mList.get(pos).getNumkeywordid().length > 0 &&
                            position < mList.get(pos).getNumkeywordid().length) {
                        if (clickable) {
                            // The arguments are the keyword id, the tag's displayed text and an
                            // empty string.
                            IntentUtils.startTagViewActivity(mContext, mList.get(pos).getNumkeywordid()[position], tag.text, "");
                        }
                    }
                }
            });
        }
    }

    //item头部
    public class ContinuousTopViewHolder extends RecyclerView.ViewHolder {
        /**
         * Resized on each bind to the full screen width by 44dp.
         */
        private RelativeLayout topRl;

        public ContinuousTopViewHolder(View view) {
            super(view);
            topRl = view.findViewById(R.id.continuous_item_top_rl);
        }
    }

    //item尾部
    public class ContinuousBottomViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout bottomRl;
        private TextView noData;

        public ContinuousBottomViewHolder(View view) {
            super(view);
            bottomRl = view.findViewById(R.id.continuous_item_bottom_rl);
            noData = view.findViewById(R.id.continuous_item_bottom_no_data);
        }
    }


    private OnItemOverlayClickListener onItemOverlayClickListener;//透明空控件点击事件

    public void setOnItemOverlayClickListener(OnItemOverlayClickListener onItemOverlayClickListener) {
        this.onItemOverlayClickListener = onItemOverlayClickListener;
    }

    public interface OnItemOverlayClickListener {
        void onItemOverlayClick(int position);
    }

    private OnItemBottomOverlayClickListener onItemBottomOverlayClickListener;//item最下方预留的空事件控件点击事件

    public void setOnItemBottomOverlayClickListener(OnItemBottomOverlayClickListener onItemBottomOverlayClickListener) {
        this.onItemBottomOverlayClickListener = onItemBottomOverlayClickListener;
    }


    public interface OnItemBottomOverlayClickListener {
        void onItemBottomOverlayClick(int position);
    }

    private OnItemCommentClickListener onItemCommentClickListener;//item评论按钮点击事件

    public void setOnItemCommentClickListener(OnItemCommentClickListener onItemCommentClickListener) {
        this.onItemCommentClickListener = onItemCommentClickListener;
    }

    public interface OnItemCommentClickListener {
        void onItemCommentClick(ArticleEntity.Article article);
    }


    private OnItemShareClickListener onItemShareClickListener;//item分享按钮点击事件

    public void setOnItemShareClickListener(OnItemShareClickListener onItemShareClickListener) {
        this.onItemShareClickListener = onItemShareClickListener;
    }

    public interface OnItemShareClickListener {
        void onItemShareClick(ArticleEntity.Article article);
    }


    private OnItemImageClickListener onItemImageClickListener;//item图片单击视频

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.onItemImageClickListener = onItemImageClickListener;
    }

    //图片单击
    public interface OnItemImageClickListener {
        void onItemImageClick(ViewGroup parent, ArticleEntity.Article article);
    }


    /**
     * Also affects listeners that are already attached, because each one reads the flag when
     * clicked, not when bound.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
