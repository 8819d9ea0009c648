/*
 * Horizontal, paged gift picker. bindData splits the gift list into pages of eight. Each page gets
 * an inflated RecyclerView with an 8-column grid, its own GiftSelectHAdapter and a ShowDotHelper
 * for its pop-up label, and the pages go to the ViewPager while setOvalLayout builds the page
 * dots. A gift tap updates the shared selection fields, the selected flag across the whole list,
 * the hosting BaseLiveVideoActivity's callNumbs and, with team type support, the label. While
 * attached, EventBus "showorhidepop" events show or hide the selected page's label.
 * setISSUpportTeam must run before bindData for the margins to apply.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.gift.GiftSelectHAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.gift.GiftViewPagerAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftUtil;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.GiftViewPager;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.ShowDotHelper;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftHoratalLayout extends LinearLayout {
    /**
     * Gifts per page; the click handler hardcodes 8 in its index math, so both must change
     * together.
     */
    public static final int PAGE_SIZE = 8;
    private GiftViewPager viewPageGift;
    /**
     * One adapter per page, indexed by page number; null until bindData runs.
     */
    private GiftSelectHAdapter[] arr;
    private ArrayList<View> mPagerList = new ArrayList<>();
    private LinearLayout llDot;
    private int curIndex = 0;
    /**
     * Per-page label helpers, parallel to arr.
     */
    private ShowDotHelper[] showDotHelpers;
    public static final int TYPE_SHOW_POP = 0;
    public static final int TYPE_HIDE_POP = 1;
    /**
     * Read once in init; decides the bottom margins and whether a tap may show the label.
     */
    private boolean mIsShowDotPoP = false;
    /**
     * The first tap is always handled; later taps on the gift already selected are ignored.
     */
    private boolean mIsFirstClick = true;
    public GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    /**
     * mSelectPosition is the slot within a page and mSelectIndex the page; the flat list index is
     * mSelectIndex * 8 + mSelectPosition.
     */
    private int mSelectPosition;
    private int mSelectIndex;
    private boolean mIsSupportTeamType = false;
    /**
     * Set through the setter or by show/hide events; a tap shows the label only while this is
     * true.
     */
    private boolean isSelecedTeam = false;
    public OnSendGiftOrPayListener mListener;


    public GiftHoratalLayout(@NonNull Context context) {
        this(context, null);
    }

    public GiftHoratalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftHoratalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        //UI
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_layout_h_item, this);
        initView();
        mIsShowDotPoP = GiftUtil.isShowDot(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        viewPageGift = (GiftViewPager) findViewById(R.id.view_page_gift);
        llDot = (LinearLayout) findViewById(R.id.ll_dot);
    }

    /**
     * 不显示弹窗且不支持球队类型时，调整底部边距
     *
     * @param recyclerView
     */
    private void resizeRecycleParams(RecyclerView recyclerView) {
        // Only when neither the label nor team type is used is the label's reserved space dropped:
        // the grid's bottom margin becomes 0 and the pager gets 10 dp. The casts require
        // FrameLayout parents in the inflated layouts.
        if (!mIsShowDotPoP && !mIsSupportTeamType) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            FrameLayout.LayoutParams pagerParams = (FrameLayout.LayoutParams) viewPageGift.getLayoutParams();
            pagerParams.bottomMargin = ScreenUtils.dip2px(getContext(), 10);
        }
    }


    public void bindData(List<GIftAllEntity.RetDataBean.GiftDtoBean> mDataList) {
        // 总页数=总数/每页数量，并取整
        final List<GIftAllEntity.RetDataBean.GiftDtoBean> mDatas = mDataList;
        // For 17 gifts, ceil(17 / 8.0) = 3 pages; an empty list gives 0 pages, so no pages or dots
        // are built.
        int pageCount = (int) Math.ceil((mDataList.size() * 1.0 / PAGE_SIZE));
        arr = new GiftSelectHAdapter[pageCount];
        showDotHelpers = new ShowDotHelper[pageCount];
        // Old pages are dropped and both arrays are replaced, so helpers from an earlier bind are
        // no longer reached.
        mPagerList.clear();
        for (int i = 0; i < pageCount; i++) {
            // 每个页面都是inflate出一个新实例
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_h_view, viewPageGift, false);
            View ll = layout.findViewById(R.id.ll_title_layout);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recycle_gift);
            //重新计算全部部件的大小
            resizeRecycleParams(recyclerView);
            // 创建每页的实例
            final int curIndex = i;
            // Each adapter receives the full list and its page number; the local curIndex shadows
            // the field.
            final GiftSelectHAdapter adapter = new GiftSelectHAdapter(getContext(), mDataList, i);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
            ShowDotHelper showDotHelper = new ShowDotHelper(ll);
            showDotHelpers[curIndex] = showDotHelper;
            adapter.mListener = new GiftSelectHAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int index, GIftAllEntity.RetDataBean.GiftDtoBean bean) {

                    if (mIsFirstClick) {
                        mIsFirstClick = false;
                    } else {
                        // A re-tap on the selected gift returns early, leaving selection, label
                        // and callNumbs unchanged.
                        if (mSelectIndex * 8 + mSelectPosition == index * 8 + position) {
                            return;
                        }
                    }

                    // Flat index from page and slot: page 1, position 3 gives 1 * 8 + 3 = 11.
                    mSelectGift = mDatas.get(index * 8 + position);
                    mSelectPosition = position;
                    mSelectIndex = index;
                    // At most one item stays selected: the tapped item's flag is the negation of
                    // bean's current state, and every other item is cleared.
                    for (int i = 0; i < mDatas.size(); i++) {
                        GIftAllEntity.RetDataBean.GiftDtoBean b = mDatas.get(i);
                        if (index * 8 + position == i) {
                            if (bean.isSelected()) {
                                b.setSelected(false);
                            } else {
                                b.setSelected(true);
                            }
                        } else {
                            b.setSelected(false);
                        }
                    }
                    // Only this page's adapter is refreshed here; the other pages refresh in
                    // onPageSelected.
                    adapter.notifyDataSetChanged();
                    if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                        ((IGiftListener) Utils.scanForActivity(getContext())).onGiftItemClick(mSelectGift, mSelectPosition, mSelectIndex);
                    }
                    if (mIsSupportTeamType) {
                        showDotHelper.onItemClick(view, position,mSelectGift.getCallNumbers());
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                        }
                    } else {
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                        }
                    }

                    // The label becomes visible only on the tapped page, and every other page's
                    // label is hidden.
                    if (mIsSupportTeamType && mIsShowDotPoP && isSelecedTeam) {
                        for (int i = 0; i < showDotHelpers.length; i++) {
                            if (mSelectIndex == i) {
                                showDotHelpers[i].setTargetVisible(VISIBLE);
                            } else {
                                showDotHelpers[i].setTargetVisible(GONE);
                            }
                        }
                    }
                }

                @Override
                public void onSendGiftOrPay(boolean isGift) {
                    if (mListener != null) {
                        mListener.onSendGiftOrPay(isGift);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            // 每一个adapter都与一个RecyclerView绑定
            mPagerList.add(layout);
            arr[i] = adapter;
        }
        // The pager gets the inflated page views before the dots are built for the same page
        // count.
        viewPageGift.setAdapter(new GiftViewPagerAdapter(mPagerList, getContext()));
        setOvalLayout(arr.length);

        // Posted so it runs after layout. performClick on page 0's first cell goes through the
        // click listener above, selecting the first gift by default. If that view holder does not
        // exist yet, nothing is selected.
        viewPageGift.post(() -> {
            //默认选择第一个item
            if (mPagerList != null && mPagerList.size() > 0) {
                RecyclerView recyclerView = mPagerList.get(0).findViewById(R.id.recycle_gift);
                if (recyclerView != null) {
                    RecyclerView.ViewHolder viewHodler = recyclerView.findViewHolderForLayoutPosition(0);
                    if (viewHodler != null && (viewHodler instanceof GiftSelectHAdapter.ViewHolder)) {
                        ((GiftSelectHAdapter.ViewHolder) viewHodler).itemView.performClick();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds one dot per page, resets curIndex to 0 and highlights the first dot.
     */
    public void setOvalLayout(int size) {
        llDot.removeAllViews();
        curIndex = 0;
        for (int i = 0; i < size; i++) {
            View dot = LayoutInflater.from(getContext()).inflate(R.layout.dot, null);
            dot.setAlpha(0.9f);
            llDot.addView(dot);
        }
        if (llDot.getChildAt(0) != null) {
            llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.drawable_gift_dot_h_select_shap);
        }
        // setOnPageChangeListener replaces any listener set by an earlier bind.
        viewPageGift.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page is refreshed so each shows the current selection flags.
                for (int j = 0; j < arr.length; j++) {
                    arr[j].notifyDataSetChanged();
                }
                // Un-highlights the old dot and highlights the new one; curIndex tracks the
                // highlighted dot.
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.drawable_gift_dot_h_select_shap);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Broadcasts whether the dots are hidden: hide is true for 0 or 1 pages and false
        // otherwise.
        Intent intent = new Intent("com.ixsatro.video_update_view_page_params");
        if (size <= 1) {
            llDot.setVisibility(View.GONE);
            intent.putExtra("hide", true);
        } else {
            intent.putExtra("hide", false);
            llDot.setVisibility(View.VISIBLE);
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }

    public void setISSUpportTeam(boolean isSUpportTeam) {
        this.mIsSupportTeamType = isSUpportTeam;
    }


    public void setIsSelecedTeam(boolean isSelecedTeam) {
        this.isSelecedTeam = isSelecedTeam;
    }

    /**
     * Handles only the "showorhidepop" tag, with mPosition as the type: TYPE_SHOW_POP marks the
     * team selected, shows just the selected page's label, refreshes its text and sets callNumbs.
     * TYPE_HIDE_POP clears the flag and hides all labels. Without team support, callNumbs is
     * cleared. bindData must have run first, since showDotHelpers is read.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (TextUtils.equals(event.getmTag(), "showorhidepop")) {
            int type = event.getmPosition();
            if (mIsSupportTeamType) {
                if (type == TYPE_SHOW_POP) {
                    isSelecedTeam = true;
                    for (int i = 0; i < showDotHelpers.length; i++) {
                        if (mSelectIndex == i) {
                            showDotHelpers[i].setTargetVisible(VISIBLE);
                            if (mSelectGift != null) {
                                // viewPageGift serves only as the view whose context setTargetText
                                // resolves to the activity.
                                showDotHelpers[i].setTargetText(viewPageGift, mSelectGift.getCallNumbers());
                                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                                }
                            }
                        } else {
                            showDotHelpers[i].setTargetVisible(GONE);
                        }
                    }
                } else if (type == TYPE_HIDE_POP) {
                    isSelecedTeam = false;
                    for (int i = 0; i < showDotHelpers.length; i++) {
                        showDotHelpers[i].setTargetVisible(GONE);
                    }
                }
            } else {
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                }
            }
        }
    }

    /**
     * Refreshes every page's adapter and skips null slots; arr must already exist from bindData.
     */
    public void changeAdapter() {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != null)
                arr[i].notifyDataSetChanged();
        }
    }

    /**
     * Receives send or pay requests forwarded from each page's adapter; isGift is passed through
     * unchanged.
     */
    public interface OnSendGiftOrPayListener {
        void onSendGiftOrPay(boolean isGift);
    }
}
