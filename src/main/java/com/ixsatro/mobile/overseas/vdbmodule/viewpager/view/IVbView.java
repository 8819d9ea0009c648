/*
 * Callbacks through which the presenter hands a view recommendation items or asks it to show
 * error, empty, loading or toast states.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.view;

import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;

import java.util.List;

public interface IVbView {
	/**
	 * 加载数据成功
	 */
	void loadVbSuccess(List<VbVideoEntity.RetDataBean.ListBean> list);
	
	/**
	 * 加载数据失败
	 */
	void loadVbFailure(String error);
	
	void showErrorToast(String string);
	
	/**
	 * 显示空界面
	 */
	void showEmptyState();
	
	/**
	 * 显示加载界面
	 */
	void showLoading();

	
	/**
	 * 隐藏加载界面
	 */
	void hideLoading();
	
	void shoeErrorState();
}
