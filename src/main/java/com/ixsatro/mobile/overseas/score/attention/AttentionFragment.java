/*
 * A BaseMvpFragment page that inflates fragment_attention and works without a presenter, because
 * createPresenter returns null.
 */
package com.ixsatro.mobile.overseas.score.attention;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;

/**
 * 关注
 */
public class AttentionFragment extends BaseMvpFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
