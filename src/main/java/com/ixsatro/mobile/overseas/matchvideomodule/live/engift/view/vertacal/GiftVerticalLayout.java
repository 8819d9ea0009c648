/*
 * Pages a gift list into a ViewPager of four-column grids, eight gifts per page, with dot
 * indicators, and keeps one gift selected across all pages. bindData builds one GiftSelectAdapter
 * and one ShowDotHelper per page. An item click updates the selection flags in the shared list,
 * tells an IGiftListener activity, and sets or clears the activity's callNumbs. In team-support
 * mode it also drives the helper on the selected page. While attached, the view receives EventBus
 * "showorhidepop" messages from team selection and shows or hides the helpers. setISSUpportTeam
 * affects margins only if it is called before bindData.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.gift.GiftSelectAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.gift.GiftViewPagerAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftUtil;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.GiftViewPager;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.ShowDotHelper;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftVerticalLayout extends LinearLayout {
    /**
     * Gifts per page. A gift's index in the list is page * PAGE_SIZE + position; for example, page
     * 1, position 3 is index 11.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Page whose dot is currently highlighted; updated in onPageSelected.
     */
    private int curIndex = 0;
    private GiftViewPager viewPageGift;
    private LinearLayout llDot;
    /**
     * One adapter per page, indexed by page number and created in bindData.
     */
    private GiftSelectAdapter[] arr;
    /**
     * mSelectGift is the chosen gift, mSelectPosition its slot within the page and mSelectIndex
     * its page.
     */
    public GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    private int mSelectPosition = 0;
    private int mSelectIndex;
    private ShowDotHelper[] showDotHelpers;
    /**
     * Read once from GiftUtil in init.
     */
    private boolean mIsShowDotPoP = false;
    /**
     * The first click skips the repeat check. The stored page and slot start at 0 and 0, which
     * would otherwise match the automatic click on the first gift.
     */
    private boolean mIsFirstClick = true;
    private ArrayList<View> mPagerList = new ArrayList<>();
    private boolean isSelecedTeam = false;
    /**
     * Team-support mode; it gates the call-number prompt and the recycler margin.
     */
    private boolean mIsSupportTeamType = false;

    public OnSendGiftOrPayListener mListener;

    public interface OnSendGiftOrPayListener {
        void onSendGiftOrPay(boolean isPay);
    }

    public GiftVerticalLayout(Context context) {
        this(context, null);
    }

    public GiftVerticalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_layout_item, this);
        initView();

        //判断是否要展示提示消息
        mIsShowDotPoP = GiftUtil.isShowDot(getContext());
        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
    }

    private void initView() {
        viewPageGift = findViewById(R.id.view_page_gift);
        llDot = findViewById(R.id.ll_dot);
    }

    /**
     * The top margin is zeroed only when neither the prompt nor team mode is active; otherwise the
     * layout's own margin stays. The params object is edited in place before the view is attached.
     */
    private void resizeRecycleParams(RecyclerView recyclerView) {
        if (!mIsShowDotPoP && !mIsSupportTeamType) {
            FrameLayout.LayoutParams recycleLayout = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            recycleLayout.topMargin = 0;
        }
    }


    /**
     * 绑定数据
     */
    public void bindData(List<GIftAllEntity.RetDataBean.GiftDtoBean> mDataList) {
        // Rounds up so a partial last page still gets a page. For example, 17 gifts give
        // ceil(2.125) = 3 pages, and an empty list gives 0 pages, no adapters and no dots.
        int pageCount = (int) Math.ceil(mDataList.size() * 1.0 / PAGE_SIZE);
        arr = new GiftSelectAdapter[pageCount];
        showDotHelpers = new ShowDotHelper[pageCount];
        // Clearing first lets a second bindData replace the pages instead of appending to them.
        mPagerList.clear();

        for (int i = 0; i < pageCount; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_view, viewPageGift, false);
            View mDotLayout = itemView.findViewById(R.id.ll_title_layout);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycle_gift);
            resizeRecycleParams(recyclerView);

            // Each adapter gets the whole list plus its page number i.
            GiftSelectAdapter adapter = new GiftSelectAdapter(getContext(), mDataList, i);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            ShowDotHelper helper = new ShowDotHelper(mDotLayout);
            showDotHelpers[i] = helper;

            //点击事件
            adapter.mListener = new GiftSelectAdapter.OnItemClickListener() {

                @Override
                public void onSendGiftOrPay(boolean isPay) {
                    if(mListener != null){
                        mListener.onSendGiftOrPay(isPay);
                    }
                }

                @Override
                public void onItemClick(View v, int postion, int index, GIftAllEntity.RetDataBean.GiftDtoBean data) {
                    if (mIsFirstClick) {
                        mIsFirstClick = false;
                    } else {
                        // A later click on the gift already selected returns here, so it never
                        // deselects.
                        if ((mSelectIndex * PAGE_SIZE + mSelectPosition) == (index * PAGE_SIZE + postion)) {
                            return;
                        }
                    }


                    // The page and slot are converted to a list index to find the gift.
                    GiftVerticalLayout.this.mSelectGift = mDataList.get(index * PAGE_SIZE + postion);
                    GiftVerticalLayout.this.mSelectPosition = postion;
                    GiftVerticalLayout.this.mSelectIndex = index;

                    // Clears the flag on every other gift in all pages and inverts the flag on the
                    // clicked one, based on data's current state.
                    for (int j = 0; j < mDataList.size(); j++) {
                        GIftAllEntity.RetDataBean.GiftDtoBean dtoBean = mDataList.get(j);
                        int mDataIndex = index * PAGE_SIZE + postion;
                        if (mDataIndex == j) {
                            if (data.isSelected()) {
                                dtoBean.setSelected(false);
                            } else {
                                dtoBean.setSelected(true);
                            }
                        } else {
                            dtoBean.setSelected(false);
                        }
                    }

                    // Only this page's adapter is refreshed here; other pages refresh through
                    // onPageSelected or changeAdapter.
                    adapter.notifyDataSetChanged();

                    if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                        ((IGiftListener) Utils.scanForActivity(getContext())).onGiftItemClick(mSelectGift, mSelectPosition, mSelectIndex);
                    }

                    //处理是否要展示支持主队还是客队 和 展示呼吸灯
                    if (mIsSupportTeamType) {
                        // In team mode the helper on this page is updated and the gift's call
                        // numbers are copied to the activity; otherwise callNumbs is reset to ""
                        // so no stale value remains.
                        helper.onItemClick(v, postion, mSelectGift.getCallNumbers());
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                        }
                    } else {
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                        }
                    }


                    /**
                     * 标志位 -> 支持球队类型 true
                     * 标志位 -> 开关 true
                     * 标志位 -> 是否点击 true
                     */
                    if (mIsSupportTeamType && mIsShowDotPoP && isSelecedTeam) {
                        // Leaves the prompt visible only on the page holding the selected gift.
                        for (int i = 0; i < showDotHelpers.length; i++) {
                            if (mSelectIndex == i) {
                                showDotHelpers[i].setTargetVisible(VISIBLE);

                            } else {
                                showDotHelpers[i].setTargetVisible(GONE);
                            }
                        }
                    }

                }
            };

            recyclerView.setAdapter(adapter);

            mPagerList.add(itemView);
            arr[i] = adapter;
        }

        // The pager shows the page views built above, in order.
        viewPageGift.setAdapter(new GiftViewPagerAdapter(mPagerList, getContext()));

        // Rebuilds the dots to match the page count.
        setOvalLayout(arr.length);

        // Posted so it runs after layout, when the first page's view holders exist. Clicking slot
        // 0 selects the first gift by default; if no holder is bound yet, nothing is selected.
        viewPageGift.post(() -> {
            if (mPagerList != null && mPagerList.size() > 0) {
                View itemView = mPagerList.get(0);
                RecyclerView recyclerView = itemView.findViewById(R.id.recycle_gift);
                if (recyclerView != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                    if (viewHolder != null) {
                        if (viewHolder instanceof GiftSelectAdapter.ViewHolder) {
                            GiftSelectAdapter.ViewHolder viewHolder1 = (GiftSelectAdapter.ViewHolder) viewHolder;
                            viewHolder1.itemView.performClick();
                        }
                    }
                }
            }
        });

    }


    /**
     * Rebuilds one dot per page and resets curIndex to 0, so it must run after the pager has its
     * new adapter.
     */
    public void setOvalLayout(int size) {
        llDot.removeAllViews();
        curIndex = 0;
        for (int i = 0; i < size; i++) {
            // 设置底部小点选中状态

            View view = LayoutInflater.from(getContext()).inflate(R.layout.dot, null);
            view.setAlpha(0.9f);
            llDot.addView(view);

        }

        // 设置第一个page页面的小点为选中状态
        if (size > 0) {
            // The first dot is highlighted only when there is at least one page.
            llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }

        // 设置viewpager滑动监听
        viewPageGift.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // 遍历数组让当前选中图片下的小圆点设置为选中状态

                for (int k = 0; k < arr.length; k++) {
                    // Every page is refreshed, so selection flags changed while another page was
                    // showing are drawn correctly.
                    arr[k].notifyDataSetChanged();
                }

                // Switches the old dot off before turning the new one on; curIndex is updated last
                // so it is correct for the next swipe.
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                llDot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

                curIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


//        发送广播(更新ViewPage父控件宽和高)
        Intent intent = new Intent("com.ixsatro.video_update_view_page_params");
        // With zero or one page the dots are hidden and the broadcast carries hide=true; with more
        // pages it carries false.
        if (size <= 1) {
            //hide
            llDot.setVisibility(View.GONE);
            //发送本地广播
            intent.putExtra("hide", true);

        } else {
            //show
            intent.putExtra("hide", false);

            llDot.setVisibility(View.VISIBLE);
        }
        // The broadcast is sent on every call, so a receiver can resize the pager's parent after
        // each rebind.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach and detach, so onEvent runs only while the view is in
        // a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setISSUpportTeam(boolean isSUpport) {
        // Read in resizeRecycleParams, on item clicks and in onEvent.
        this.mIsSupportTeamType = isSUpport;
    }

    /**
     * 是否选择队伍
     *
     * @param isSelected
     */
    public void setIsSelecedTeam(boolean isSelected) {
        // Gates the prompt shown on item clicks; onEvent also updates it.
        this.isSelecedTeam = isSelected;
    }

    /**
     * Values carried in the event's position; GiftSenderTeamLayout posts 0 on select and 1 on
     * clear.
     */
    public static final int TYPE_SHOW_POP = 0;
    public static final int TYPE_HIDE_POP = 1;

    @Subscribe
    public void onEvent(MessageEvent event) {

        // Any other tag is ignored.
        if (TextUtils.equals(event.getmTag(), "showorhidepop")) {
            int mPosition = event.getmPosition();

            if (mIsSupportTeamType) {
                if (TYPE_SHOW_POP == mPosition) {
                    // Marks a team as chosen, shows the helper only on the selected gift's page
                    // with that gift's call numbers, and copies them to the activity.
                    isSelecedTeam = true;

                    for (int i = 0; i < showDotHelpers.length; i++) {

                        if (mSelectIndex == i) {
                            showDotHelpers[i].setTargetVisible(VISIBLE);
                            if (mSelectGift != null) {
                                showDotHelpers[i].setTargetText(viewPageGift, mSelectGift.getCallNumbers());

                                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = mSelectGift.getCallNumbers();
                                }
                            }

                        } else {
                            showDotHelpers[i].setTargetVisible(GONE);
                        }
                    }

                } else if (TYPE_HIDE_POP == mPosition) {
                    // A cleared team hides every helper and turns off the chosen-team flag.
                    isSelecedTeam = false;
                    for (int i = 0; i < showDotHelpers.length; i++) {
                        showDotHelpers[i].setTargetVisible(GONE);
                    }
                }
            }else{
                // Outside team mode, any show or hide message just clears the activity's
                // callNumbs.
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).callNumbs = "";
                }
            }
        }
    }

    /**
     * Refreshes each page's adapter that exists, for example after selection flags change
     * elsewhere.
     */
    public void changeAdapter() {
        for (int k = 0; k < arr.length; k++) {
            if (arr[k] != null) arr[k].notifyDataSetChanged();
        }
    }
}
