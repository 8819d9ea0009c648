/*
 * Base RecyclerView adapter that lays out an optional header, the data rows, an optional footer
 * and an optional load-more row, in that order, and leaves data rows to subclasses.
 * getItemViewType and getItemCount work out the row layout from which of the three extra views are
 * non-null. onCreateViewHolder wraps an extra view in a plain holder or hands off to onCreateView,
 * and onBindViewHolder sizes extra rows to full width or passes data rows to onBindData with the
 * header offset removed. setRecyclerView should be called before binding so extra rows can span
 * every staggered-grid column.
 */
package com.braravex.deepcube.baseadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.deepcube.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so the caller's changes to this list show up after a notify
     * call.
     */
    protected List<T> mBeans;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected View loadMoreView;
    protected View footerView;
    protected View headerView;
    /**
     * Used only to detect a staggered grid layout manager; while null, extra rows get plain
     * RecyclerView params.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * View types for the extra rows; data rows use their own adapter position as their view type
     * instead.
     */
    public static final int ITEM_HEADER = 9001;
    public static final int ITEM_FOOTER = 9002;
    public static final int ITEM_LOADMORE = 9003;

    public BaseRecyclerAdapter(Context context,  List<T> list) {
        this.mBeans = list;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(View loadMoreView, Context context, List<T> list) {
        this.loadMoreView = loadMoreView;
        this.mContext = context;
        this.mBeans = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(List<T> beans, Context mContext, View loadMoreView, View footerView, View headerView) {
        this.mBeans = beans;
        this.mContext = mContext;
        this.loadMoreView = loadMoreView;
        this.footerView = footerView;
        this.headerView = headerView;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemViewType(int position) {

        // The header takes position 0 only when one is set.
        if (headerView != null && position == 0) {
            return ITEM_HEADER;
        }

        // The footer sits right after the last data row. Example: with a header and 3 beans, data
        // fills 1..3 and the footer is 4.
        if (footerView != null &&  position == mBeans.size() + getHeaderCount()) {
            return ITEM_FOOTER;
        }

        // The load-more row follows the footer, so with a header, a footer and 3 beans it is at
        // position 5.
        if (loadMoreView != null && position == mBeans.size() + getHeaderCount() + getFootViewCount() ) {
            return ITEM_LOADMORE;
        }
        // Any other position is a data row, and the position itself becomes the view type that
        // onCreateView receives.
        return position;
    }

    public int getFootViewCount() {
        return footerView != null?1: 0;
    }

    public int getHeaderCount() {
        return headerView != null?1: 0;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_HEADER) {
            return new LoadHeaderViewHolder(headerView);
        } else if (viewType == ITEM_FOOTER) {
            return new LoadFooterViewHolder(footerView);
        } else if (viewType == ITEM_LOADMORE) {
            return new LoadMoreViewHolder(loadMoreView);
        } else {
            // The subclass builds data-row holders; viewType here is that row's adapter position.
            return onCreateView(parent, viewType);
        }
    }

    /**
     * Makes the row as wide as the list and the given height. Under a staggered grid the row spans
     * all columns; staggered-grid params are built only under that layout manager, otherwise plain
     * RecyclerView params are used.
     */
    private void setFullRowParams(RecyclerView.ViewHolder holder, int height) {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);

        if (itemViewType == ITEM_HEADER || itemViewType == ITEM_FOOTER) {
            setFullRowParams(holder, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else if (itemViewType == ITEM_LOADMORE) {
            // The load-more row has a fixed height of 50 dp, converted to pixels by
            // DeviceUtil.dip2px.
            setFullRowParams(holder, DeviceUtil.dip2px(mContext, 50));
        } else {
            // The subclass gets an index into mBeans: with a header, adapter position 1 becomes 0.
            onBindData(holder, position - getHeaderCount(), itemViewType);
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the position captured at bind time and the bean at
                        // that position minus the header offset.
                        mOnItemClickListener.setOnItemClickListener(BaseRecyclerAdapter.this, position, mBeans.get(position - getHeaderCount()));

                    }
                });
            }
        }
    }

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindData(RecyclerView.ViewHolder holder, int position, int itemViewType);

    public View getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView != null) {
            count ++;
        }

        if (footerView != null) {
            count ++;
        }

        if (loadMoreView != null) {
            count ++;
        }

        // The total is the data rows plus one per non-null extra view; with all three extras and 3
        // beans this is 6, which matches the positions used in getItemViewType.
        return count + mBeans.size();
    }


    /**
     * The extra-row holders bind nothing; the supplied views are shown exactly as they were given.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadHeaderViewHolder extends RecyclerView.ViewHolder {

        public LoadHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadFooterViewHolder extends RecyclerView.ViewHolder {

        public LoadFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Set this before rows are bound, because onBindViewHolder attaches click handlers only while
     * a listener exists.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
