/*
 * Shows a titled, auto-looping banner of hot games built from a module's content list, and passes
 * page changes and clicks inside the banner on to listeners set on this holder. bindData hands the
 * list to ListParserUtils.partitionList with a group size of 3 when it holds more than three
 * entries. It fixes the banner height in that case and gives the groups to one
 * HomeHotGamesAdapter, which is created on the first bind and reused after that. The lifecycle
 * owner must be set with addBannerLifecycleObserver before bindData, because bindData registers
 * whatever owner is held at that moment.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.util.ListParserUtils;
import com.ixsatro.data.ContentListData;
import com.ixsatro.data.GamesLabelData;
import com.ixsatro.data.HomePageData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeHotGamesAdapter;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeGamePageChangeListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameCollectionItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameItemListener;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门赛事轮播
 */
public class HomeHotGamesBannerHolder extends RecyclerView.ViewHolder {
    /**
     * Passed to setLoopTime on every bind.
     */
    private static final int AUTO_LOOP_TIME = 5000;

    private final Context mContext;
    private TextView mTitle;
    private Banner mBanner;
    private RectangleIndicator mIndicator;

    /**
     * Null until addBannerLifecycleObserver is called.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Last positions reported by the page callbacks. Both are sent together to
     * onPageScrollStateChanged.
     */
    private int scrollPosition;
    private int selectedPosition;

    // 适配器
    private HomeHotGamesAdapter bannerImageTitleAdapter;
    // 分组数据列表
    private final List<List<ContentListData>> partitionResultList = new ArrayList<>();

    // 标签点击监听
    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;
    // 热门赛事点击监听
    private OnHotGameItemListener mOnHotGameItemListener;
    // 热门赛事内层点击监听
    private OnHotGameCollectionItemListener mOnHotGameCollectionItemListener;
    // 热门赛事页面切换监听
    private OnHomeGamePageChangeListener mOnHomeGamePageChangeListener;

    public HomeHotGamesBannerHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTitle = itemView.findViewById(R.id.tv_home_hot_games_title);
        mBanner = itemView.findViewById(R.id.vp_home_hot_games);
        mIndicator = itemView.findViewById(R.id.ll_home_games_indicator_layout);

    }

    /**
     * homePageData must not be null, because its module name is read first. An empty module name
     * hides the title.
     */
    public void bindData(int position, HomePageData homePageData, String moduleId) {

        // 模块名称
        String moduleName = homePageData.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(moduleName);
            mTitle.setVisibility(View.VISIBLE);
        }

        // 先清空之前的
        partitionResultList.clear();

        List<ContentListData> list = homePageData.getList();
        if (list != null) {
            int size = list.size();

            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            // With 5 entries the banner gets a fixed 321dp height and the grouped result. With 3
            // or fewer the height wraps its content and the whole list becomes a single group.
            if (size > 3) {
                // 高度
                layoutParams.height = ScreenUtils.dip2px(mContext, 321);
                mBanner.setLayoutParams(layoutParams);

                // 每 3 个为一组进行分组
                List<List<ContentListData>> lists = ListParserUtils.partitionList(list, 3);
                partitionResultList.addAll(lists);

            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                partitionResultList.add(list);
            }
            mBanner.setLayoutParams(layoutParams);
        }

        // 自动轮播
        mBanner.isAutoLoop(true);
        // 间隔
        mBanner.setLoopTime(AUTO_LOOP_TIME);
        //添加生命周期观察者
        mBanner.addBannerLifecycleObserver(lifecycleOwner);

        // 底部指示器
        mBanner.setIndicator(mIndicator, false);
        //设置指示器位置（indicator居中） setIndicatorGravity
        mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        //设置指示器 setIndicatorMargins 左上右下
        mBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, ScreenUtils.dip2px(mContext, 12)));

        // The adapter is created once. Later binds only swap its data, so the listeners set on it
        // below keep working.
        if (bannerImageTitleAdapter == null) {
            bannerImageTitleAdapter = new HomeHotGamesAdapter(partitionResultList);
            mBanner.setAdapter(bannerImageTitleAdapter);
        } else {
            bannerImageTitleAdapter.setDatas(partitionResultList);
        }

        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position 获取当前滚动的item位置
                scrollPosition = position;
                if (mOnHomeGamePageChangeListener != null) {
                    mOnHomeGamePageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;

                if (bannerImageTitleAdapter != null) {
                    // The adapter's held view holder must be a HomeHotGamesBannerItemHolder, or
                    // this cast throws.
                    Object viewHolder = bannerImageTitleAdapter.getViewHolder();
                    if (viewHolder != null) {

                        HomeHotGamesBannerItemHolder homeHotGamesItemHolder = (HomeHotGamesBannerItemHolder) viewHolder;
                        // 分组数据
                        List<ContentListData> contentListData = bannerImageTitleAdapter.getData(position);
                        // 展示组件
                        RecyclerView showsView = homeHotGamesItemHolder.itemView.findViewById(R.id.rc_home_games_item_RecyclerView);

                        int itemCount = 0;
                        if (mBanner != null) {
                            // 当前分组数量
                            itemCount = mBanner.getItemCount();
                        }

                        if (mOnHomeGamePageChangeListener != null) {
                            // Sends the selected page, the banner's item count, that page's group
                            // and the inner RecyclerView found in the held view holder.
                            mOnHomeGamePageChangeListener.onPageSelected(position, itemCount, contentListData, showsView);
                        }
                    }
                }
            }

            // 滚动状态的改变
            @Override
            public void onPageScrollStateChanged(int state) {

                if (mOnHomeGamePageChangeListener != null) {
                    // Passes the new scroll state together with the last selected and last
                    // scrolled positions.
                    mOnHomeGamePageChangeListener.onPageScrollStateChanged(state, selectedPosition, scrollPosition);
                }
            }
        });


        // 标签点击
        bannerImageTitleAdapter.setOnGamesBannerLabelListener(new OnGamesBannerLabelListener() {
            @Override
            public void onGamesBannerLabelListener(View view, int position, int InnerPosition, GamesLabelData gamesLabelData) {
                if (mOnGamesBannerLabelListener != null) {
                    mOnGamesBannerLabelListener.onGamesBannerLabelListener(view, position, InnerPosition, gamesLabelData);
                }
            }
        });

        // 内层点击
        bannerImageTitleAdapter.setOnHotGameCollectionItemListener(new OnHotGameCollectionItemListener() {
            @Override
            public void onHotGameCollectionItemListener(ImageView iconView, String type, int position, String id, String title, String picInfo, ContentListData contentListData) {
                if (mOnHotGameCollectionItemListener != null) {
                    mOnHotGameCollectionItemListener.onHotGameCollectionItemListener(iconView, type, position, id, title, picInfo, contentListData);
                }
            }
        });

        // 热门赛事点击
        bannerImageTitleAdapter.setOnHotGameItemListener(new OnHotGameItemListener() {
            @Override
            public void onHotGameItemListener(int position, JumpInfoData jumpInfoData, String info, String s1, String s2, String s3, String type) {
                if (mOnHotGameItemListener != null) {
                    mOnHotGameItemListener.onHotGameItemListener(position, jumpInfoData, info, s1, s2, s3, type);
                }
            }
        });
    }

    /**
     * Only stores the owner; it is registered with the banner on the next bindData.
     */
    public void addBannerLifecycleObserver(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public void setOnGamesBannerLabelListener(OnGamesBannerLabelListener onGamesBannerLabelListener) {
        mOnGamesBannerLabelListener = onGamesBannerLabelListener;
    }

    public void setOnHotGameItemListener(OnHotGameItemListener onHotGameItemListener) {
        mOnHotGameItemListener = onHotGameItemListener;
    }

    public void setOnHotGameCollectionItemListener(OnHotGameCollectionItemListener onHotGameCollectionItemListener) {
        mOnHotGameCollectionItemListener = onHotGameCollectionItemListener;
    }

    public void setOnHomeGamePageChangeListener(OnHomeGamePageChangeListener onHomeGamePageChangeListener) {
        mOnHomeGamePageChangeListener = onHomeGamePageChangeListener;
    }

    /**
     * Start and stop do nothing when the banner view was not found.
     */
    public void bannerStart() {
        if (mBanner != null) {
            mBanner.start();
        }
    }

    public void bannerStop() {
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    public HomeHotGamesAdapter getBannerImageTitleAdapter() {
        return bannerImageTitleAdapter;
    }

    public List<List<ContentListData>> getPartitionResultList() {
        return partitionResultList;
    }

    /**
     * Scrolls smoothly by default; the overload below lets the caller choose.
     */
    public void setCurrentItem(int position) {
        if (mBanner != null) {
            mBanner.setCurrentItem(position, true);
        }
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        if (mBanner != null) {
            mBanner.setCurrentItem(position, smoothScroll);
        }
    }

    /**
     * Returns 0 when there is no banner.
     */
    public int getCurrentItem() {
        int position = 0;
        if (mBanner != null) {
            position = mBanner.getCurrentItem();
        }
        return position;
    }

    // 轮播的 Item 数量
    public int getBannerItemCount() {
        int realCount = 0;
        if (mBanner != null) {
            realCount = mBanner.getItemCount();
        }
        return realCount;
    }

    // 真实的Item 数量
    public int getBannerRealItemCount() {
        int realCount = 0;
        if (mBanner != null) {
            realCount = mBanner.getRealCount();
        }
        return realCount;
    }
}
