/*
 * Abstract Fragment base that holds off the subclass's fetchData until the page is both shown to
 * the user and has its view, then runs it once unless a forced update is requested. Two lifecycle
 * hooks, setUserVisibleHint and onViewCreated, each record their half of the condition and then
 * call the same prepareFetchData check, so the fetch fires on whichever of the two arrives last.
 * The class also builds a pull-to-refresh header and a load-more footer. It keeps their widgets in
 * package-private fields that subclasses can later update.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsatro.mobile.overseas.R;

public abstract class GamesBaseFragment extends Fragment {
    /**
     * These three flags are the whole gate in prepareFetchData; isDataInitiated is only ever set
     * to true here, never cleared, so repeat loads need forceUpdate.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;

    TextView textView;
    ImageView imageView;
    ProgressBar progressBar;

    ProgressBar footerProgressBar;
    ImageView footerImageView;
    TextView footerTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns Fragment's default; subclasses that need a view must override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the check so that if the visible hint already arrived, this call is the one
        // that fires the fetch.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public abstract void fetchData();

    public View createFooterView() {
        // Inflated with a null parent, so the caller is responsible for attaching it and supplying
        // layout params.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer, null);
        footerProgressBar = inflate.findViewById(R.id.footer_pb_view);
        footerImageView = inflate.findViewById(R.id.footer_image_view);
        footerTextView = inflate.findViewById(R.id.footer_text_view);
        // Footer starts idle: spinner hidden, the static loading icon shown, with the pull-up
        // prompt text.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.ic_loading);
        footerTextView.setText("上拉加载更多...");
        return inflate;
    }

    public View createHeaderView() {
        // Each call replaces textView, imageView and progressBar, so only the most recently
        // created header's widgets stay reachable through them.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head, null);
        progressBar = inflate.findViewById(R.id.pb_view);
        textView = inflate.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = inflate.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_loading);
        progressBar.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before the view exists; the check then returns false and
        // onViewCreated retries it.
        prepareFetchData();
    }

    /**
     * 该场景用于 viewPager + Fragment 模式下
     * 准备加载数据，只做一次请求
     *
     * @return true, 请求过数据 false，没有请求过数据
     */
    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * 准备加载数据
     * 如果 forceUpdate 参数为 true，则在 ViewPager 场景下，每次切换到该页面都会去请求数据
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: hint true with no view yet returns false; view created then fetches and returns
        // true; later hint toggles return false until forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            // Set only after fetchData returns, so if fetchData throws the flag stays false and
            // the next check tries again.
            isDataInitiated = true;
            return true;
        }
        return false;
    }
}
