package com.ixsatro.mobile.overseas.sportAd.listener;

/**
 * The id lets one listener tell several clickable status views apart.
 */
public interface OnViewClickListener {

    /**
     * 界面上显示其他状态的view时，该view被点击后回调
     *
     * @param id 回调该方法的view的id值
     */
    void onViewClick(int id);
}
