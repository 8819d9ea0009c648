/*
 * Abstract Fragment base that runs the subclass's fetchData once the page is visible and its view
 * and activity are ready, and repeats it only when forced. onViewCreated records that the view
 * exists; the check itself runs from onActivityCreated and from setUserVisibleHint, so the fetch
 * fires on whichever of the two comes last.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class HomeBaseFragment extends Fragment {
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only records the view; unlike the games base class, the check waits for
        // onActivityCreated.
        isViewInitiated = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onViewCreated, so isViewInitiated is already true here and
        // only visibility and the data flag decide.
        prepareFetchData();
    }

    public abstract void fetchData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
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
        // Example: hint true before the activity is ready returns false; onActivityCreated then
        // fetches; later hints return false unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }
}
