/*
 * Starts a verification flow: after checking the network and blocking overlapping requests, it
 * fetches a script URL from the server and, on a "200" result with a non-empty URL, opens
 * VerifyPopupActivity for a result. One static flag is shared by all callers, set before the
 * request and cleared on each completion path. Failures are reported to the user as toasts.
 */
package com.ixsatro.mobile.overseas.verifySDK;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.VerifyJsUrlEntry;
import com.ixsatro.mobile.common.utils.SSDevice;

public class VerifySDKUtils {

	/**
	 * Passed to startActivityForResult, so the launching activity receives the popup's result in
	 * onActivityResult under this code.
	 */
	public static final int REQUEST_CODE = 11111;
	/**
	 * Static, so it blocks a second verify from any activity while one request is outstanding.
	 */
	private static boolean isRequesing = false;

	public static void verify(final Activity activity) {
		// An UNKNOWN network type counts as offline; returning here happens before the flag is
		// set, so it stays unchanged.
		if (SSDevice.Network.getType(activity) == SSDevice.Network.Type.UNKNOWN) {
			Toast.makeText(activity, "网络不可用，请检测您的网路！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (isRequesing) {
			Toast.makeText(activity, "请不要重复请求！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			isRequesing = true;
		}

		try{
			SSDasReq request = SSDasReq.GET_TENXUN_VERIFY_JS_URL;
			SSDas.getInstance().get(request, null, new SSHandler() {
				@Override
				public void onSuccess(SResp resp) {
					VerifyJsUrlEntry model = (VerifyJsUrlEntry) resp.getEntity();
					if ("200".equals(model.getResCode())) {
						if (model.getRetData() != null && !TextUtils.isEmpty(model.getRetData().getJsUrl())) {
							gotoVerifyPopupActivity(activity, model.getRetData().getJsUrl());
						} else {
							Toast.makeText(activity, "没获取到url", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(activity, model.getResMessage(), Toast.LENGTH_SHORT).show();
					}
					// Placed after both branches so the flag is cleared whichever toast or launch
					// happened.
					isRequesing = false;
				}

				@Override
				public void onFailed(EResp resp) {
					isRequesing = false;
					Toast.makeText(activity, "请求失败!", Toast.LENGTH_SHORT).show();
				}

			});
		} catch (Exception e) {
			// A synchronous exception means no callback will clear the flag, so it is reset here;
			// otherwise every later call would be refused as a repeat.
			isRequesing = false;
			e.printStackTrace();
			Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Passes the URL under the "jsurl" extra; any exception from starting the activity is printed
	 * and swallowed, so the caller sees no error.
	 */
	private static void gotoVerifyPopupActivity(Activity activity, String url) {
		try{
			Log.e("url=", url);
			Intent intent = new Intent(activity, VerifyPopupActivity.class);
			intent.putExtra("jsurl", url);
			activity.startActivityForResult(intent, REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
