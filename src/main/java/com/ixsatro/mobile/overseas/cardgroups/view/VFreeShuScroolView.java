/*
 * Shows a block's items as a horizontally scrolling list backed by ScroolShuAdapter. bindData may
 * be called again for a new block: each call builds a new adapter, a new horizontal layout
 * manager, a white line divider and a scroll listener, and swaps them in for the previous ones.
 * Whenever the list comes to rest, the listener posts a "notify_upload" MessageEvent with value 0
 * on the default EventBus.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.adapter.ScroolShuAdapter;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.widget.divider.RecyclerViewDivider;

import org.greenrobot.eventbus.EventBus;

public class VFreeShuScroolView  extends BaseFrameLayout {
    private Context mContext;


    private RecyclerView mRecycleView;

    private ScroolShuAdapter mScroolShuAdapter;

    private RecyclerView.ItemDecoration mDivider;

    private RecyclerView.OnScrollListener mScrollListener;

    public VFreeShuScroolView(Context context) {
        this(context, null);
    }

    public VFreeShuScroolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeShuScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    private void inflateView() {
        // The layout is attached to this view; only its recycle_view child is kept.
        LayoutInflater.from(mContext).inflate(R.layout.item_free_small_scrool_layout, this);
        mRecycleView = findViewById(R.id.recycle_view);

    }



    public void bindData(MainContentNewEntity.Block block) {

        // A fresh adapter is made on each bind, so no item state carries over from the previous
        // block; it also receives this view.
        mScroolShuAdapter = new ScroolShuAdapter(this,mContext, block);

        // LinearLayoutManager defaults to vertical, so horizontal orientation is set before it is
        // attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);


        // Every bind replaces the decoration and scroll listener added by the previous bind.
        RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(mContext).setColor(getResources().getColor(R.color.white));

        // Size 4 and horizontal orientation go to RecyclerViewDivider, which builds the decoration
        // added below.
        builder.setSize(4);
        builder.setOrientation(LinearLayoutManager.HORIZONTAL);
        builder.setStyle(RecyclerViewDivider.STYLE_LINE);
        if (mDivider != null) {
            mRecycleView.removeItemDecoration(mDivider);
        }
        mDivider = builder.build();
        mRecycleView.addItemDecoration(mDivider);

        // Setting the new adapter replaces the previous one and its item views.
        mRecycleView.setAdapter(mScroolShuAdapter);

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

                // Only defers to the base class; nothing is done per scrolled pixel.
                super.onScrolled(recyclerView, dx, dy);

            }
        };
        mRecycleView.addOnScrollListener(mScrollListener);


    }
}
