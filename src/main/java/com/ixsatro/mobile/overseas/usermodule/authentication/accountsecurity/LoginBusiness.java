/*
 * Static helpers over SSPreference for login state. Login stores the user info, the last login
 * phone and the area code, copies the membership into SSApp.userMembership, then hands off to
 * LoginUtils.loginSuccess. The remaining getters read single stored values, and the login and VIP
 * checks delegate to SSPreference.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.app.Activity;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.config.SSPreference.PrefID;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.IPAddressEntity;

public class LoginBusiness {
	public static void Login(Activity activity, UserEntity user ,String phone, String areaCode){
		SSPreference.getInstance().saveUserInfo(user, true);
		SSPreference.getInstance().putString(PrefID.PREF_LAST_LOGIN_NAME, phone);
		SSPreference.getInstance().putString(PrefID.PREF_LAST_LOGIN_AREA_CODE, areaCode);
		// Both retData and bizData must be non-null; otherwise SSApp.userMembership keeps its
		// earlier value while the rest of the login still proceeds.
		if(user.getRetData() != null && user.getRetData().getBizData() != null){
			SSApp.userMembership = user.getRetData().getBizData().getMembership();
		}
		LoginUtils.loginSuccess(activity);
	}

	public static void Loginout(Activity activity){
		// Logout is handed entirely to LoginUtils.logoutBase.
		LoginUtils.logoutBase();
	}

	public static String getLastLoginPhone(){
		return SSPreference.getInstance().getString(PrefID.PREF_LAST_LOGIN_NAME);
	}

	/**
	 * Maps the stored area code to an IPAddressEntity.RetData through PhoneUtils;
	 * LogoutAccountActivity calls getAreaCode on this result without a null check.
	 */
	public static IPAddressEntity.RetData getLastLoginAreaCode(){
		return PhoneUtils.codeConvertAddress(SSPreference.getInstance().getString(PrefID.PREF_LAST_LOGIN_AREA_CODE));
	}

	public static String getCurTel(){
		return SSPreference.getInstance().getString(PrefID.PREF_USER_TELEPHONE);
	}

	public static boolean isLogin(){
		return SSPreference.getInstance().isLogin();
	}

	public static boolean isVip(){
		return SSPreference.getInstance().isVip();
	}

	public static boolean isVipPlus(){
		return SSPreference.getInstance().isVipPlus();
	}

	/**
	 * Returns the raw stored string, not a parsed flag.
	 */
	public static String autoMaticRenewal(){
		return SSPreference.getInstance().getString(PrefID.PREF_IS_AUTOMATIC_RENEWAL);
	}

	public static String vip(){
		return SSPreference.getInstance().getVip();
	}

	public static String vipPlus(){
		return SSPreference.getInstance().getVipPlus();
	}

	public static String getNickName() {
		return SSPreference.getInstance().getString(PrefID.PREF_USER_NICKNAME);
	}
}
