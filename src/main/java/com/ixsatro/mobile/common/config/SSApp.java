/*
 * Keeps one shared record of app and device details for the whole process. init stores the Context
 * and fills model, app version, OS version, screen ratio, channel and resolution from SSDevice and
 * SSAppInfo. The lazy getters for MAC, Android ID, operator and network type later pass that
 * stored Context to SSDevice, so init must run before them. MAC and Android ID stay empty until
 * AgreeMentChecker.check() passes. User token, user id, auth cookie and VIP level are read from
 * SSPreference on each call rather than held here.
 */
package com.ixsatro.mobile.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.common.utils.SSDevice;

/**
 * 应用实体
 */
public final class SSApp
{
	private static SSApp instance;
	
	public static final String USER_LOGOUT = "user_logout";
	
	private String sid = "200000";
	
	private String vipStatus;
	
	private Context context = null;  //上下文Context
	
	private String type = "aphone"; // 手机类型
	
	private String version = "0.0.0.0"; // 应用版本号
	
	private String userToken = "";  //  用户验证key
	
	private String sVerison = ""; // 手机系统版本号
	
	public String deviceID = "";//设备id
	
	private String channelID = ""; // 渠道号
	
	private String resolution = ""; // 设备分辨率
	
	private String mac = ""; // MAC地址
	
	private String androidID = ""; // 设备ID
	
	private String operator = ""; // 运营商
	
	private String device = "android";// 设备系统
	
	private String whRatio=""; //设备屏幕宽高比
	
	public static UserEntity.MemberShipBean userMembership=null;
	
	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	
	public String getWhRatio() {
		return whRatio;
	}

	public static SSApp getInstance() 
	{
		if(instance == null)
		{
			instance = new SSApp();
		}
		return instance;
	}
	
	public void init(Context context)
	{
		this.context = context;
		this.type = SSDevice.OS.getModel();
		this.version = SSAppInfo.getVersionName(context);
		this.sVerison = SSDevice.OS.getVersion();
		this.whRatio = SSDevice.Dev.getScreenRatio(context);
		this.channelID = SSDevice.Dev.getChannelID(context);
		this.resolution = SSDevice.Dev.getResolution(context);
	}
	
	/**
	 * Returns "" while the agreement check fails. After that it reads the raw MAC and caches it,
	 * and it reads again on each call for as long as the result is empty.
	 */
	public String getMac()
	{
		if(!AgreeMentChecker.check())
			return "";
		
		if(TextUtils.isEmpty(mac))
		{
			mac = SSDevice.Wifi.getRawMacAddress(context);
		}

		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUserToken() {
		return SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN);
	}

	public void setUserToken(String userToken) 
	{
		this.userToken = userToken;
	}
	
	public String getSid() 
	{
		return sid;
	}

	public void setSid(String sid) 
	{
		this.sid = sid;
	}

	public String getsVerison() 
	{
		return sVerison;
	}

	public void setsVerison(String sVerison) 
	{
		this.sVerison = sVerison;
	}

	/**
	 * Tries in order a cached deviceID, then the mac field as it currently stands, then the
	 * DEVICE_TOKEN preference. The mac field is read directly, not through getMac, so it is empty
	 * unless getMac or setMac has run. A non-empty result is kept for later calls, and an empty
	 * one is looked up again next time.
	 */
	public String getDeviceID() 
	{
		if (!TextUtils.isEmpty(deviceID))
		     return deviceID;
		
		deviceID = mac;
		if (TextUtils.isEmpty(deviceID))
		{
		     deviceID = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN);
		}
		return deviceID;
	}

	public String getNetType() 
	{
		return SSDevice.Network.getTypeName(context);
	}

	public String getChannelID() 
	{
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
	
	/**
	 * Uses the same agreement gate and empty-retry caching as getMac.
	 */
	public String getAndroidID()
	{
		if(!AgreeMentChecker.check())
			return "";
		
		if(TextUtils.isEmpty(androidID))
		{
			androidID = SSDevice.OS.getAndroidID(context);			
		}
		return androidID;
	}
	
	/**
	 * Unlike getMac and getAndroidID, it has no agreement check. It caches the operator once the
	 * lookup returns a non-empty value.
	 */
	public String getOperator()
	{
		if(TextUtils.isEmpty(operator))
		{
			operator = SSDevice.Dev.getDeviceOperator(context);
		}
		return operator;
	}
	
	public String getDevice()
	{
		return device;
	}
	
	public String getUserAuthToken()
	{
		return SSPreference.getInstance().getAuthCookie();
	}
	
	public String getUserId()
	{
		return SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
	}

    public Context getContext()
	{
		return context;
    }
    
    /**
     * 普通用户0、会员1、高级会员2
     */
    public static int getVIPStatus(){
    	int vip=0;
    	if(SSPreference.getInstance().isVip()){
    		vip=1;
    	}
    	// This check runs after isVip, so it overrides it: both flags true gives 2, only isVip
    	// gives 1, and neither gives 0.
    	if(SSPreference.getInstance().isVipPlus()){
    		vip=2;
    	}
    	return vip;
    }
    
}
