/*
 * Pull-to-refresh paged list fragment built on BaseLoadingFragment. onCreateViewLazy sets the
 * layout, takes the adapter from getRecylerViewAdapter and adds a load-more row when isLoadMore is
 * true. It routes pull-down and load-more to loadData, and a pull-down first resets page to 1.
 * Subclasses pass each parsed page to notifyDataSetChanged(List), which clears the list on page 1,
 * appends the new beans, advances page or marks the end, and switches the loading layouts.
 */
package com.braravex.deepcube.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.deepcube.views.LoadMoreView;
import com.braravex.deepcube.views.SwipeRefreshRecyler;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

import okgo.TaskError;

/**
 * 抽象类继承了BaseLoadingFragment，作用：下拉刷新加载更多
 */
@SuppressWarnings("unchecked")
public abstract class BasePullRecyclerFragment<T> extends BaseLoadingFragment
{

	private LoadMoreView moreView;
	protected BaseRecyclerAdapter<T> adapter;
	private List<T> beans;

	private SwipeRefreshRecyler pullToRefreshListView;

	@Override
	public int getLayoutIdRes()
	{
		// The same view id is both the loading layout's attach target and the SwipeRefreshRecyler.
		return R.id.sf_listview;
	}

	public int getLayoutRes()
	{
		return R.layout.cubee_aiball_layout_pull_recycler;
	}

	public int getSwipeRefreshRecyler()
	{
		return R.id.sf_listview;
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState)
	{
		super.onCreateViewLazy(savedInstanceState);

		// Must run before findViewById, since it installs the layout that holds the list.
		setContentView(getLayoutRes());
		pullToRefreshListView = (SwipeRefreshRecyler) findViewById(getSwipeRefreshRecyler());
		adapter = getRecylerViewAdapter();
		if(isLoadMore())
		{
			moreView = (LoadMoreView) LayoutInflater.from(mActivity).inflate(R.layout.cubee_aiball_layout_pull_more,
					null);
			adapter.setLoadMoreView(moreView);

		}
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnRefreshOrLoadMoreListener(new SwipeRefreshRecyler.OnRefreshOrLoadMoreListener() {
			@Override
			public void onPullDown() {
				page = 1;
				BasePullRecyclerFragment.this.loadData();
			}

			@Override
			public void onLoadMore() {
				// Load-more keeps the current page, which notifyDataSetChanged(List) advanced
				// after the last full page.
				BasePullRecyclerFragment.this.loadData();
			}
		});

		initView();
	}

	public List<T> getBeans()
	{
		// The list is created on the first call here; addBeans relies on that, since it never
		// creates the list itself.
		if(beans == null)
		{
			beans = new ArrayList<T>();
		}
		return beans;
	}

	public void addBeans(List<T> list)
	{
		if(list != null)
		{
			beans.addAll(list);
		}
	}

	public void addBean(T bean)
	{
		if(beans != null)
		{
			beans.add(bean);
		}
	}

	public void removeBean(int position)
	{
		if(beans != null)
		{
			beans.remove(position);
		}
	}

	public void removeBean(T bean)
	{
		if(beans != null)
		{
			beans.remove(bean);
		}
	}

	public void clearBeans()
	{
		if(beans != null)
		{
			beans.clear();
		}
	}

	/**
	 * 当数据更新时调用
	 */
	public void notifyDataSetChanged()
	{
		if(adapter != null)
		{
			// On page 1 the old beans are dropped before the adapter is notified, so a refresh
			// replaces the list rather than extending it.
			if(page == 1)
			{
				clearBeans();
				adapter.notifyDataSetChanged();
			}

			adapter.notifyDataSetChanged();
			loadComplete();
		}
	}

	public void notifyDataSetChanged(List<T> data)
	{

		// For a null or empty page, page 1 or non-load-more mode shows the no-data layout, while
		// later pages show a no-more-data tip and mark the footer finished.
		if(adapter == null || data == null || data.size() <= 0)
		{
			if(isLoadMore())
			{
				if(page == 1)
				{
					showLoadingNoData();
				}
				else
				{
					Tips.showTips(mActivity, R.string.cubee_aiball_app_no_more_data);
					this.noMoreData();
					this.hideLoading();
				}

			}
			else
			{
				showLoadingNoData();
			}
		}
		else if(adapter != null && data != null && data.size() > 0)
		{
			if(page == 1)
			{
				clearBeans();
				adapter.notifyDataSetChanged();
			}
			if(isLoadMore())
			{
				// fewer than a full page means the last page was reached
				if(data.size() < 10)
				{
					noMoreData();
				}
				else
				{
					// Example: a page of 7 items marks the end and leaves page unchanged; a page
					// of 10 sets status 2 and moves page from 1 to 2.
					loadMoreStatus(2);
					page++;
				}
			}
			addBeans(data);
			adapter.notifyDataSetChanged();
			hideLoading();
		}
		// Stops the refresh indicator on both branches, including empty results.
		loadComplete();
	}

	/**
	 * A failed request (BaseLoadingFragment) stops the refresh indicator and marks the load-more
	 * row failed, so that scrolling to it asks for the same page again.
	 */
	@Override
	public void onFail(TaskError taskError)
	{
		loadComplete();
		loadMoreStatus(LoadMoreView.LOAD_FIAL);
	}

	protected void loadMoreStatus(int status)
	{
		if(moreView != null)
		{
			moreView.setLoadingStatus(status);
		}
	}

	protected void loadComplete()
	{
		// Only valid after onCreateViewLazy has found the list view.
		pullToRefreshListView.setRefreshing(false);
	}

	protected void noMoreData()
	{
		pullToRefreshListView.setRefreshing(false);
		if(moreView != null)
		{
			moreView.setLoadingStatus(4);
		}
	}

	public RecyclerView getRecyclerView()
	{
		if(pullToRefreshListView != null)
			return pullToRefreshListView.getRecyclerView();
		return null;
	}

	public abstract BaseRecyclerAdapter<T> getRecylerViewAdapter();

	public abstract void initView();
}
