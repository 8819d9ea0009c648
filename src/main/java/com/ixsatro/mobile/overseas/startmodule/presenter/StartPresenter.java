/*
 * Start-screen presenter that fetches the app's static configuration, spreads it into static
 * application fields and preferences, and passes it to the StartView. loadAppConfig requests the
 * configuration when a network is connected. A valid response is cached and checked for an update,
 * and unless the app is hot-starting, it is applied and sent to the view. When offline or on
 * failure, loadCacheData replays a stored copy on an IO thread and delivers it to the view on the
 * main thread. Other entry points request the splash ad, restore the stored membership, log the
 * last known location, and flag a locally stored super ad for the home page.
 */
package com.ixsatro.mobile.overseas.startmodule.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.common.utils.file.FileUtils;
import com.common.utils.gson.GsonUtil;
import com.common.utils.lifecycle.ObserverSafeAdapter;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.NewAppStaticConfigData;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.activity.view.StartView;
import com.ixsatro.mobile.overseas.config.MenuConfig;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdConfig;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.startmodule.AppAllConfigDataSp;
import com.ixsatro.mobile.overseas.utils.DownloadUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class StartPresenter extends BasePresenter<StartView> {

	private static final String TAG = StartPresenter.class.getSimpleName();

	/**
	 * checkUpdate uses this context for its finishing checks, the update-type lookup and the start
	 * of a forced upgrade.
	 */
	private Context context;
	public LifecycleProvider<Lifecycle.Event> mLifecycleProvider;

	public StartPresenter(Context context, StartView mvpView) {
		super(mvpView);
		this.context = context;
	}

	public StartPresenter(StartView mvpView, Context context, LifecycleProvider<Lifecycle.Event> mLifecycleProvider) {
		super(mvpView);
		this.context = context;
		this.mLifecycleProvider = mLifecycleProvider;
	}

	/**
	 * Without a network the method goes straight to loadCacheData. Both a failure callback and an
	 * exception thrown by httpGet itself fall back to the cache. A response that is null, not OK
	 * or missing retData is ignored and does not fall back to the cache.
	 */
	public void loadAppConfig() {
		if (RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
			try {
				HttpUtils.httpGet(SSDasReq.NEW_APP_CONFIG.getPath(), null, new HttpUtils.RequestCallBack<NewAppStaticConfigData>() {
					@Override
					public Class getClassType() {
						return NewAppStaticConfigData.class;
					}

					@Override
					public void onSuccess(NewAppStaticConfigData obj) {
						if (obj != null) {
							AppConfigData configData = obj.getRetData();
							if (configData != null && obj.isOK()) {
								// The raw config is saved before the hot-start check, so a hot
								// start still refreshes the copy that loadCacheData reads first.
								AppAllConfigDataSp.INSTANCE.saveAppAllConfigData(GsonUtil.obj2Json(configData));
								// checkUpdate runs before the hot-start return, so a forced update
								// is still handled on a hot start.
								checkUpdate(obj);
								// On a hot start only the cache and the update check run; the
								// statics, the view and the other stored preferences keep their
								// current values.
								if (SSApplication.isAppHotStart()) {
									return;
								}
								SSApplication.member_privacy = configData.getMember_privacy();
								SSApplication.member_protocol = configData.getMember_protocol();
								SSApplication.matchDataConfig = configData.NewMatchDataConfig;
								SSApplication.matchReviewDataConfig = configData.getNewMatchReviewDataConfig();
								SSApplication.NewOtherMatchDataConfig = configData.getNewOtherMatchDataConfig();
								SSApplication.NewOtherMatchReviewDataConfig = configData.getNewOtherMatchReviewDataConfig();
								SSApplication.manualPaymentConfigBean = configData.getManualPaymentConfig();
								SSApplication.callConfig = configData.call_config;

								// parserResultConfigData returns the same instance after
								// converting its menu types. configData1 is therefore configData,
								// and saveMyTabData below reads the converted menu config.
								AppConfigData configData1 = parserResultConfigData(configData);
								if (configData1 != null) {
                                    SSApplication.menuConfig = configData1.getMenuConfig();
									// The false flag marks network data; loadCacheData passes
									// true.
									if (mvpView != null)
										mvpView.showAppConfigData(configData1,false);

								}
								saveMyTabData(configData);
								requestNewMsgCount();
								showWelcome();
								// This ACache copy is the second source that loadCacheData tries.
								saveConfigDataToFile(configData);
							}
						}
					}

					@Override
					public void onFailure(String errMag) {
						loadCacheData();
						requestNewMsgCount();
						showWelcome();
					}
				});
			} catch (Exception e) {
				loadCacheData();
				requestNewMsgCount();
				showWelcome();
				e.printStackTrace();
			}
		} else {
			loadCacheData();
		}
	}

	/**
	 * Emits at most one configuration, from the first non-empty source: the preference copy, then
	 * the ACache entry, then config_menu.txt in assets. A non-empty source ends the search even if
	 * parsing yields null, so later sources are not tried. If all three are empty, the view is
	 * never called.
	 */
	public void loadCacheData(){
		Observable.create((ObservableOnSubscribe<AppConfigData>) e -> {
			AppConfigData appConfigData;
			String config_cache = AppAllConfigDataSp.INSTANCE.getAppAllConfigData();
			if (!TextUtils.isEmpty(config_cache)) {
				appConfigData = GsonUtil.json2Obj(config_cache, AppConfigData.class);
				appConfigData = parserResultConfigData(appConfigData);
				if (appConfigData != null) {
					e.onNext(appConfigData);
				}
				return;
			}
			config_cache = ACache.get(SSApplication.getInstance().getApplicationContext()).getAsString("config_cache");
			if (!TextUtils.isEmpty(config_cache)) {
				appConfigData = GsonUtil.json2Obj(config_cache, AppConfigData.class);
				appConfigData = parserResultConfigData(appConfigData);
				if (appConfigData != null) {
					e.onNext(appConfigData);
				}
				return ;
			}
			String url = FileUtils.readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "config_menu.txt");
			if (!TextUtils.isEmpty(url)) {
				appConfigData = GsonUtil.json2Obj(url, AppConfigData.class);
				appConfigData = parserResultConfigData(appConfigData);
				if (appConfigData != null) {
					e.onNext(appConfigData);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ObserverSafeAdapter<AppConfigData>() {
					@Override
					public void onSafeNext(AppConfigData value) {
						if (value != null) {
                                // The shared menu config is set before the view is notified, in
                                // the same order as the network path.
                                SSApplication.menuConfig = value.getMenuConfig();
                            if (mvpView != null) {
                                mvpView.showAppConfigData(value, true);
                            }
                        }

					}

					@Override
					public void onSafeError(Throwable e) {
						super.onSafeError(e);
					}

					@Override
					public void onComplete() {
						super.onComplete();
					}
				});

	}

	/**
	 * 转换菜单配置类型等值
	 *
	 * @param appConfigData
	 * @return
	 */
	private AppConfigData parserResultConfigData(AppConfigData appConfigData) {
		// Replaces the menu config with MenuConfig.convertMenuConfigTypes on the same object and
		// returns that object; a null input comes back as null.
		if (appConfigData != null) {
			appConfigData.setMenuConfig(MenuConfig.convertMenuConfigTypes(appConfigData.getMenuConfig()));
		}
		return appConfigData;
	}

	private void saveConfigDataToFile(AppConfigData appConfigData) {
		// just(0) serves only to move the ACache write onto the IO scheduler, off the calling
		// thread.
		Observable
				.just(0)
				.observeOn(Schedulers.io())
				.subscribe(integer -> {
					if(appConfigData != null) {
						String json = GsonUtil.obj2Json(appConfigData);
						ACache.get(SSApplication.getInstance()).put("config_cache", json);
					}
				});

	}

	/**
	 * 检查版本更新
	 *
	 * @param obj
	 */
	private void checkUpdate(NewAppStaticConfigData obj) {
		// When the context's screen is finishing, everything is skipped, including the splash-ad
		// request.
		if (UIHelper.isFinishing(context)) {
			return;
		}
		// getRetData() must be non-null here; loadAppConfig checks this before calling.
		if (obj.getRetData().getUpdateConfig() != null) {
			// The raw Android update JSON is stored in preferences before fastjson parses it.
			SSPreference.getInstance().putString(SSPreference.PrefID.APP_UPDATE_CONFIG, obj.getRetData().getUpdateConfig().getAndroidUpdateConfig());
			DownloadUtil.AndroidUpdateConfig config = JSON.parseObject(obj.getRetData().getUpdateConfig().getAndroidUpdateConfig(), DownloadUtil.AndroidUpdateConfig.class);
			int type = DownloadUtil.getUpdateType(config, context);
			// Type 2 is treated as a forced update, and every other value takes the normal path.
			if (type == 2) {// 强制更新
				if (mvpView != null) {
					// The view's ad timeout message is removed and its force-update flag is set
					// before the upgrade starts. The finishing check is repeated just before the
					// upgrade.
					mvpView.removeReqAdTimeoutMsg();
				}
				if (mvpView != null) {
					mvpView.setForceUpdate(true);
				}
				if (UIHelper.isFinishing(context)) {
					return;
				}
				DownloadUtil.startForceUpgrade(context);
			} else {// 非强制更新
				// Without a forced update, a hot start requests no splash ad, while a cold start
				// asks the view to load one.
				if (SSApplication.isAppHotStart()) {
					return;
				}
				if (mvpView != null) {
					mvpView.loadStartAd();
				}
			}
		} else {
			// Same outcome as the non-forced branch when the config carries no update section.
			if (SSApplication.isAppHotStart()) {
				return;
			}
			if (mvpView != null) {
				mvpView.loadStartAd();
			}
		}
	}

	/**
	 * 保存个人中心
	 * @param configData
	 */
	private void saveMyTabData(AppConfigData configData){
		//个人中心数据
		if(configData.getMenuConfig() != null && configData.getMenuConfig().size() > 0) {
			// Only the first menu entry of type "3" is stored, as fastjson JSON, together with its
			// ticket-rights H5 URL when that is non-empty; the loop stops there.
			for (MenuConfigData configDataBean : configData.getMenuConfig()) {
				if ("3".equals(configDataBean.getType())) {
					String tag = JSON.toJSONString(configDataBean);
					SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER,tag);
					if (!TextUtils.isEmpty(configDataBean.getMyTicketRightsH5())){
						SSPreference.getInstance().putString(SSPreference.PrefID.MYTICKETRIGHTSH5_URL,configDataBean.getMyTicketRightsH5());
					}
					break;
				}
			}
		}
		addAutoRenewCache(configData);
		// Preference writes guarded by a null or empty check keep the previous stored value when a
		// field is missing. The statics below are overwritten every time, even with null.
		if (configData.ImSDKAppId != null){
			SSPreference.getInstance().putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION,configData.ImSDKAppId.getSDKAppId_Production());
			SSPreference.getInstance().putString(SSPreference.PrefID.IM_SDKAPPID_TEST,configData.ImSDKAppId.getSDKAppId_Test());
		}
		if (!TextUtils.isEmpty(configData.getCouponInstructionH5())){
			SSPreference.getInstance().putString(SSPreference.PrefID.COUPONINSTRUCTIONH5_URL,configData.getCouponInstructionH5());
		}
		SSApplication.appHeartBeatTime = configData.AppHeartBeatTime;
		SSApplication.appLiveReportTime = configData.AppReportTime;
		SSApplication.h5ShareCfg = configData.H5ShareConfig;
		SSApplication.thirdLoginConfig = configData.third_login_cofig;
		// showAdInterval arrives as a string and is converted with Utils.parseInt.
		SSApplication.showAdInterval = Utils.parseInt(configData.showAdInterval);
		if (configData.ExchangeChannelType != null){
			String exchangeChannelType = configData.ExchangeChannelType;
			SSPreference.getInstance().putString(SSPreference.PrefID.EXCHANGECHANNELTYPE_CONFIG,exchangeChannelType);
		}

		if (configData.cmb_config != null){
			SSApplication.cmbPayConfig = configData.cmb_config;
			SSApplication.CmbPaySwitch = configData.cmb_config.getDisplay();
			SSApplication.CmbAppid = configData.cmb_config.getMerchantNo();
		}
		// NtfPopDuration is written unconditionally on every apply.
		SSPreference.getInstance().putInt(SSPreference.PrefID.NTF_POP_INTER,configData.NtfPopDuration);
		//首页底部广告 (MainPresenter.showBottomAdImage); a config without it clears the stored one
		SSPreference.getInstance().putString(SSPreference.PrefID.HOME_BOTTOM_AD_CONFIG, configData.RecommendBottomAdCfg);
		if(configData.AdSdkConfig != null){
			SSPreference.getInstance().putString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK,configData.AdSdkConfig.getIs_android_play());
		}
		//出票说明
		SSApplication.ticketInstructionBean = configData.ticket_instruction;
		// The login picture config is stored and sent to the view only when it is non-empty.
		if (!TextUtils.isEmpty(configData.FullLoginPicSetConfig)) {
			SSPreference.getInstance().putString(SSPreference.PrefID.LOGIN_CONFIG, configData.FullLoginPicSetConfig);
			if (mvpView != null)
				mvpView.getFullLoginPicSetConfig(configData.FullLoginPicSetConfig);
		}
	}

	/**
	 * 保存全局自动续费配置
	 * @param configData
	 */
	private void addAutoRenewCache(AppConfigData configData) {
		// Rights and promise are serialized with fastjson and stored only when present. The
		// protocol static is overwritten every time, so a null protocol clears it.
		if (configData.auto_renew_rights != null) {
			String auto_renew_rights = JSON.toJSONString(configData.auto_renew_rights);
			SSPreference.getInstance().putString(SSPreference.PrefID.AUTO_RENEW_RIGHTS,auto_renew_rights);
		}
		if (configData.auto_renew_promise != null) {
			String auto_renew_promise = JSON.toJSONString(configData.auto_renew_promise);
			SSPreference.getInstance().putString(SSPreference.PrefID.AUTO_RENEW_PROMISE,auto_renew_promise);

		}
		SSApplication.autoRenewProtocol = configData.auto_renew_protocol;
	}

	/**
	 * Restores SSApp.userMembership from the stored JSON. An empty preference or a parse exception
	 * sets it to null instead of keeping an older value.
	 */
	public void loadUserMember() {
		String userMemberBean = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP_BEAN);
		Logcat.i("userinfoMembership", userMemberBean);
		if (!TextUtils.isEmpty(userMemberBean)) {
			try {
				SSApp.userMembership = JSON.parseObject(userMemberBean, UserEntity.MemberShipBean.class);
			} catch (Exception e) {
				SSApp.userMembership = null;
			}
		} else {
			SSApp.userMembership = null;
		}
	}


	public void requestNewMsgCount() {

	}

	/**
	 * 获取用户位置信息
	 */
	public void getLocation(Context context) {
		// Among the enabled providers, the network provider is preferred over GPS. The method
		// returns quietly when neither is enabled or when neither location permission is granted;
		// either fine or coarse permission is enough to continue.
		try {
			//获取地理位置管理器
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			//获取所有可用的位置提供器
			List<String> providers = locationManager.getProviders(true);
			String locationProvider = "";
			if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
				//如果是网络定位
				locationProvider = LocationManager.NETWORK_PROVIDER;
			} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
				//如果是GPS定位
				locationProvider = LocationManager.GPS_PROVIDER;
			} else {
				return;
			}
			//获取Location
			if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// Only a cached fix is read and no updates are requested, so a device with no last
			// known location logs nothing.
			Location location = locationManager.getLastKnownLocation(locationProvider);
			if (location != null) {
				//不为空,显示地理位置经纬度
				showLocation(location);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示地理位置经度和纬度信息
	 */
	private void showLocation(Location location) {
		// The coordinates are only written to the debug log; nothing is stored or sent to the
		// view.
		String locationStr = "纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
		Logcat.d(TAG, locationStr);
	}

	/**
	 * 请求开屏广告
	 */
	public void loadStartAd() {
		// Requests an ad for the splash slot. The view hears of success only when the entity is OK
		// and has retData; a response that fails those checks triggers neither view callback.
		SportAdUtils.reqSportAd(SportAdUtils.generateParams("splash", "0", "0", "0"), new SportAdUtils.ADCallBack<SportAdEntity>() {
			@Override
			public void onGetADSuccess(SportAdEntity entity) {
				if (entity != null && entity.isOK() && entity.getRetData() != null && mvpView != null) {
					mvpView.loadStartAdSuccess(entity);
				}
			}

			@Override
			public void onGetADFailure(String errMsg) {
				if (mvpView != null) {
					mvpView.loadStartFailure(errMsg);
				}
			}
		});
	}

	/**
	 * 本地已有炫屏广告视频时，设置首页展示该广告
	 */
	public void downloadExtAd(List<SportAdEntity.RetDataBean.AdmBean> admList, boolean adSound) {
		// Does nothing on a hot start.
		if (SSApplication.isAppHotStart()) {
			return;
		}
		try {
			if (admList != null && admList.size() > 0) {
				// Only the first ad in the list is examined.
				SportAdEntity.RetDataBean.AdmBean admBean = admList.get(0);
				SportAdEntity.RetDataBean.AdmBean.Ext ext = admBean.ext;
				int ctype = admBean.getCreative().ctype;
				// Only creative type 1 is handled; any other type returns here.
				if (1 != ctype) {
					Logcat.d("广告下载", "不解析炫屏广告");
					return;
				}
				if (1 == ctype && ext != null && ext.creative != null) {
					List<String> video = ext.creative.getVideo();
					if (video != null && video.size() > 0) {
						String videoUrl = video.get(0);
						// The video counts as present when a file named by the MD5 of its URL
						// exists in the start-ad directory. Only then are the ad and its sound
						// flag handed to FirstMenuConfig for the home page. Nothing in this method
						// downloads the file.
						if (SSFile.checkFileIsExist(SportAdConfig.PathConfig.AD_ALL_START_PATH, SSDevice.Dev.md5(videoUrl))) {
							Logcat.d("广告下载", "本地存在显示广告 视频路径" + videoUrl);
							FirstMenuConfig.shared().setShowSuperAd(true);
							FirstMenuConfig.shared().setSuperAd(ext);
							FirstMenuConfig.shared().setAdSound(adSound);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showWelcome(){
	}

}
