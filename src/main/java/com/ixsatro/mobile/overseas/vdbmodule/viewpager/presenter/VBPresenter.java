/*
 * Fetches a vertical recommendation list for a video over HTTP and forwards the outcome to an
 * IVbView. loadVbInfo checks connectivity, builds the query URL and hands an asynchronous callback
 * to HttpUtils, which reports back through the same view reference.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.presenter;

import android.util.Log;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.IVbView;

import java.util.List;

public class VBPresenter implements IVBPresenter {
	
	private static final String TAG = VBPresenter.class.getSimpleName();
	
	private IVbView mView;
	
	public VBPresenter(IVbView view) {
		mView = view;
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public void loadVbInfo(String vid, String pongintTime, boolean ismore) {
		// When offline with a view attached, no request is sent and the view shows its error state
		// instead.
		if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance()) && mView != null) {
			mView.shoeErrorState();
			return;
		}
		
		// action is "more" when ismore is true and "home" otherwise; pongintTime is sent as
		// completionRate and uuid comes from the device.
		String url = "http://search.videoapp.example/api/recommend/v2/getVerticalRecList?userId=&uuid=" +
				RSDeviceUtil.shared().UUID +
				"&vid=" + vid + "&action=" + (ismore ? "more" : "home") + "&completionRate=" + pongintTime;
		
		HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<VbVideoEntity>() {
			@Override
			public void onSuccess(VbVideoEntity vbVideoEntity) {
				Log.e(TAG, "onSuccess: ." + vbVideoEntity);
				if (mView == null) {
					return;
				}
				if (vbVideoEntity == null || !vbVideoEntity.isOK()) {
					mView.showEmptyState();
					return;
				}
				// A null list produces no view call at all.
				List<VbVideoEntity.RetDataBean.ListBean> listBeanList = vbVideoEntity.getRetData().getList();
				if (listBeanList != null) {
					mView.loadVbSuccess(listBeanList);
				}
				
			}
			
			@Override
			public void onFailure(String error) {
				// Failures show a toast before passing the error text on.
				if (mView == null) {
					return;
				}
				mView.showErrorToast("请求失败");
				mView.loadVbFailure(error);
			}
			
			@Override
			public Class getClassType() {
				return VbVideoEntity.class;
			}
		});
	}
}
