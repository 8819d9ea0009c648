/*
 * Fragment base that puts a loading, error and no-data layout over its content and drives one POST
 * request whose result goes to the subclass. setContentView(int) builds the LoadingLayout,
 * attaches it to the view found by getLayoutIdRes and starts in the loading state. loadData(url,
 * params) remembers the request so a click on the error layout can repeat it. On success the raw
 * response string goes to onRequestCallBack; on failure onFail runs before the code picks between
 * the error layout and a tip.
 */
package com.braravex.deepcube.basefragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.views.LoadingLayout;
import com.braravex.xiaoning.R;

import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

public abstract class BaseLoadingFragment extends LazyFragment implements
		View.OnClickListener, LoadingLayout.LoadingNoDataClickLinstener {

	private LoadingLayout mLoadingView;
	/**
	 * Current page number; on failure, page 1 gets the full error layout and later pages only get
	 * a tip.
	 */
	public int page = 1;
	private String mRequestUrl;
	private Map<String, String> mParams;

	@Override
	public void setContentView(int layoutResID) {

		super.setContentView(layoutResID);

		// Inflated with no parent; it reaches the content only through attachViewForFragment
		// below.
		mLoadingView = (LoadingLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.cubee_aiball_layout_loading, null);
		mLoadingView.setLoadingErrorLinstener(new LoadingLayout.LoadingErrorLinstener() {

			@Override
			public void onErrorClick() {
				// Retry shows the loading state again and repeats the last remembered request.
				showLoading();
				loadData();
			}
		});
		mLoadingView.setLoadingNoDataClickLinstener(this);

		int contentId = getLayoutIdRes();

		View contentView ;
		if(getLayout() == null) {
			contentView = getContentView();
		} else {
			contentView = getLayout();
		}

		// A non-positive id skips attaching, so the loading layout never joins the content.
		if (contentId > 0) {
			mLoadingView.attachViewForFragment(contentView, contentId);
		}

		ViewParent parent = contentView.getParent();
		if (parent != null) {
			// When no layout was supplied, the content view's parent after attaching is installed
			// as the fragment's view.
			if(getLayout() == null) {
				contentView = (View) parent;
			}
		}

		if(getLayout() == null) {
			setContentView(contentView);
		}

		showLoading();
	}


	/**
	 * set no-data text
	 *
	 * @param str
	 */
	public void setNoDataMsg(String str) {
		mLoadingView.setNoDataText(str);
	}


	/**
	 * set no-data text
	 *
	 * @param str
	 */
	public void setNoDataMsg(String str, int color) {
		mLoadingView.setNoDataText(str, color);
	}

	/**
	 * show loading layout
	 */
	public void showLoading() {
		mLoadingView.showLoadingLayout();
	}

	/**
	 * show loading error
	 */
	public void showLoadingFail() {
		mLoadingView.showErrorLayout();
	}

	/**
	 * show no data loading layout
	 */
	public void showLoadingNoData() {
		mLoadingView.showNoDataLayout();
	}

	public void setLoadingBackgroudColor(int color) {

	}

	/**
	 * hide loading
	 */
	public void hideLoading() {
		mLoadingView.hideLayout();
	}

	@Override
	public void noDataClick(int tag) {

	}

	protected void loadData() {
		// Repeats the last request; url and params are null until loadData(url, params) has run
		// once.
		loadData(mRequestUrl, mParams);
	}

	protected void loadData(String url, Map<String, String> params) {
		this.mRequestUrl = url;
		this.mParams = params;
		DataTaskListener listener = new DataTaskListener() {

			@Override
			public void success(String result) {
				onRequestCallBack(result);
			}

			@Override
			public void fail(TaskError error) {
				error.printStackTrace();

				BaseLoadingFragment.this.onFail(error);

				// In load-more mode only page 1 swaps the screen for the error layout; later pages
				// keep the list and show a tip with the error message.
				if (isLoadMore()) {
					if(isLoadMore() && page == 1) {
						showLoadingFail();
					} else {
						Tips.showTips(mActivity, error.getMessage());
					}
				} else {
					showLoadingFail();
				}
			}
		};
		mTask.setUrl(url).initPOST(params, listener);
	}

	public boolean isLoadMore() {
		return false;
	}

	public abstract int getLayoutIdRes();

	public void onFail(TaskError taskError) {}

	public abstract void onRequestCallBack(String result);
}
