package com.braravex.deepcube.basefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.braravex.deepcube.http.RequestTask;

/**
 * Fragment whose content is built in onCreateViewLazy, the first time it is visible to the user:
 * a page of a ViewPager that is not shown yet gets an empty frame, and its content is put into
 * that frame when the page is first shown. Content set while the frame stands in is inflated into
 * it (getLayout() is the frame then); otherwise setContentView sets the fragment's view itself.
 */
public class LazyFragment extends Fragment {
    protected Activity mActivity;
    protected RequestTask mTask;
    protected LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mContentView;
    private FrameLayout mLayout;
    private Bundle mSavedInstanceState;
    private boolean isInit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mTask = new RequestTask(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mSavedInstanceState = savedInstanceState;
        if (getUserVisibleHint() && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        if (mContentView == null) {
            // not visible yet: an empty frame stands in until the page is shown
            mLayout = new FrameLayout(inflater.getContext());
            mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mContentView = mLayout;
        }
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && mLayout != null) {
            isInit = true;
            onCreateViewLazy(mSavedInstanceState);
        }
    }

    /**
     * Builds the content; called once, when the fragment is first visible.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        if (mLayout != null) {
            mLayout.removeAllViews();
            mLayout.addView(mInflater.inflate(layoutResID, mLayout, false));
        } else {
            mContentView = mInflater.inflate(layoutResID, mContainer, false);
        }
    }

    public void setContentView(View view) {
        if (mLayout != null) {
            mLayout.removeAllViews();
            mLayout.addView(view);
        } else {
            mContentView = view;
        }
    }

    /**
     * The fragment's view: the content set last, or the stand-in frame.
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * The stand-in frame that holds the content when it was built after the view was created,
     * otherwise null.
     */
    public View getLayout() {
        return mLayout;
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        mContentView = null;
        mLayout = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mTask != null) {
            mTask.cancelTask();
        }
    }
}
