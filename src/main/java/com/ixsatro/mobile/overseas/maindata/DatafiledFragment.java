/*
 * Blank placeholder page that DataFragment uses for tabs built from the cached menu; it inflates
 * fragment_filed and creates no presenter.
 */
package com.ixsatro.mobile.overseas.maindata;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;

/**
 * 缓存菜单对应的占位页
 */
public class DatafiledFragment extends BaseMvpFragment {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filed;
    }

}
