/*
 * Shows a block's items as a horizontal, scrolling strip backed by ScroolSmallImageAdapter. Each
 * bindData call creates a new adapter and horizontal layout manager, then removes the divider and
 * scroll listener from the previous call before adding new ones, so repeated binds never stack
 * decorations or listeners. When scrolling settles, a "notify_upload" MessageEvent with value 0 is
 * posted on the default EventBus.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.adapter.ScroolSmallImageAdapter;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.widget.divider.RecyclerViewDivider;

import org.greenrobot.eventbus.EventBus;

public class VFreeSmallScroolView extends BaseFrameLayout {
    private Context mContext;


    private RecyclerView mRecycleView;

    private ScroolSmallImageAdapter mScroolSmallAdapter;

    private RecyclerView.ItemDecoration mDivider;

    private RecyclerView.OnScrollListener mScrollListener;

    public VFreeSmallScroolView(Context context) {
        this(context, null);
    }

    public VFreeSmallScroolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeSmallScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        inflateView();
    }

    private void inflateView() {
        // Inflated straight into this view; the single RecyclerView child is the only view kept.
        LayoutInflater.from(mContext).inflate(R.layout.item_free_small_scrool_layout, this);
        mRecycleView = findViewById(R.id.recycle_view);

    }



    public void bindData(MainContentNewEntity.Block block) {

        // A new adapter per call, built from this view, the block and the context in that order.
        mScroolSmallAdapter = new ScroolSmallImageAdapter(this,block,mContext);

        // Orientation must be switched to horizontal, since a LinearLayoutManager is vertical by
        // default.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);


        // Each call replaces the decoration and scroll listener added by the previous call.
        RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(mContext).setColor(getResources().getColor(R.color.white));

        // A 4-sized white line between items, laid out horizontally to match the list.
        builder.setSize(4);
        builder.setStyle(RecyclerViewDivider.STYLE_LINE);
        builder.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (mDivider != null) {
            mRecycleView.removeItemDecoration(mDivider);
        }
        mDivider = builder.build();
        mRecycleView.addItemDecoration(mDivider);

        // The new adapter takes the place of whatever adapter the previous call set.
        mRecycleView.setAdapter(mScroolSmallAdapter);

        if (mScrollListener != null) {
            mRecycleView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果列表滚动停止
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(new MessageEvent("notify_upload",0));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Delegates to the base class only; scroll offsets are not used.
                super.onScrolled(recyclerView, dx, dy);

            }
        };
        mRecycleView.addOnScrollListener(mScrollListener);


    }
}
