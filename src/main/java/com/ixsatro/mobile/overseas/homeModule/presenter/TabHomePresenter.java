/*
 * Loads the home page menu configuration off the main thread and hands it to the view.
 * getCacheData tries four stored sources in a fixed order and parses JSON with GsonUtil. For full
 * app configs it calls parserResultConfigData to pick one entry from the menu list. The result is
 * moved to the main thread, bound to the lifecycle provider passed in, and delivered through
 * TabHomeView.showPageMenuData.
 */
package com.ixsatro.mobile.overseas.homeModule.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.common.utils.file.FileUtils;
import com.common.utils.gson.GsonUtil;
import com.common.utils.lifecycle.ObserverSafeAdapter;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.config.MenuConfig;
import com.ixsatro.mobile.overseas.homeModule.view.TabHomeView;
import com.ixsatro.mobile.overseas.startmodule.AppAllConfigDataSp;
import com.ixsatro.mobile.overseas.startmodule.AppHomeConfigDataSp;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class TabHomePresenter extends BasePresenter<TabHomeView> {
    /**
     * Set only by the three-argument constructor; getCacheData takes its own provider parameter
     * and does not read this field.
     */
    public LifecycleProvider<Lifecycle.Event> mLifecycleProvider;
    private Context context;

    public TabHomePresenter(TabHomeView mvpView, Context mContext, LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(mvpView);
        this.context = mContext;
        this.mLifecycleProvider = lifecycleProvider;
    }

    /**
     * Leaves context and mLifecycleProvider null.
     */
    public TabHomePresenter(TabHomeView mvpView) {
        super(mvpView);
    }

    /**
     * Delegates to the one-argument constructor, so mLifecycleProvider stays null.
     */
    public TabHomePresenter(TabHomeView tabHomeView, Context mContext) {
        this(tabHomeView);
        this.context = mContext;
    }

    /**
     * Reads and parses on the io scheduler and emits at most one MenuConfigData. Sources are
     * checked in this order: the saved home menu JSON, the saved full app config, the ACache entry
     * "config_cache", then the bundled asset "config_menu.txt". The first non-empty string ends
     * the search even when parsing yields nothing, so a malformed earlier source hides the later
     * ones and the view gets no call.
     */
    public void getCacheData(final LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        Observable.create(new ObservableOnSubscribe<MenuConfigData>() {
            @Override
            public void subscribe(ObservableEmitter<MenuConfigData> emitter) throws Exception {
                String homeMenuData = AppHomeConfigDataSp.INSTANCE.getAppHomeMenuData();
                if (!TextUtils.isEmpty(homeMenuData)) {
                    // This source already holds a single menu entry, so it is emitted directly
                    // without going through parserResultConfigData.
                    MenuConfigData menuConfigData = GsonUtil.json2Obj(homeMenuData, MenuConfigData.class);
                    if (menuConfigData != null) {
                        emitter.onNext(menuConfigData);
                    }
                    return;
                }

                String appAllConfigData = AppAllConfigDataSp.INSTANCE.getAppAllConfigData();
                if (!TextUtils.isEmpty(appAllConfigData)) {
                    AppConfigData appConfigData = GsonUtil.json2Obj(appAllConfigData, AppConfigData.class);
                    MenuConfigData parserConfigData = parserResultConfigData(appConfigData);
                    if (parserConfigData != null) {
                        emitter.onNext(parserConfigData);
                    }
                    return;
                }

                // Uses the application context from SSApplication rather than the presenter's
                // context field, so it works whichever constructor built the presenter.
                String cacheConfigData = ACache.get(SSApplication.getInstance().getApplicationContext()).getAsString("config_cache");
                if (!TextUtils.isEmpty(cacheConfigData)) {
                    AppConfigData appConfigData = GsonUtil.json2Obj(cacheConfigData, AppConfigData.class);
                    MenuConfigData parserConfigData = parserResultConfigData(appConfigData);
                    if (parserConfigData != null) {
                        emitter.onNext(parserConfigData);
                    }
                    return;
                }

                String assetsConfigData = FileUtils.readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "config_menu.txt");
                if (!TextUtils.isEmpty(assetsConfigData)) {
                    AppConfigData appConfigData = GsonUtil.json2Obj(assetsConfigData, AppConfigData.class);
                    MenuConfigData parserConfigData = parserResultConfigData(appConfigData);
                    if (parserConfigData != null) {
                        emitter.onNext(parserConfigData);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ObserverSafeAdapter<MenuConfigData>() {
                    @Override
                    public void onSafeNext(MenuConfigData menuConfigData) {
                        // Runs on the main thread because of observeOn, and nothing arrives once
                        // the lifecycle binding ends the stream.
                        mvpView.showPageMenuData(menuConfigData);
                    }

                    // Only delegates to ObserverSafeAdapter; the view is not told about failures.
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
     * 解析出底部菜单数据 == type = 1
     */
    private MenuConfigData parserResultConfigData(AppConfigData appConfigData) {
        // A null config, for example after a failed parse, yields null, and the caller then emits
        // nothing.
        if (appConfigData == null) {
            return null;
        }
        // Types are converted first and written back into appConfigData, so the search below runs
        // on the converted list and the caller's object is changed in place.
        appConfigData.setMenuConfig(MenuConfig.convertMenuConfigTypes(appConfigData.getMenuConfig()));
        List<MenuConfigData> menuConfig = appConfigData.getMenuConfig();
        if (menuConfig != null) {
            int menuConfigSize = menuConfig.size();
            // Returns the first entry whose type is "1"; later matches are ignored and null
            // entries are skipped. Example: types ["2", "1", "1"] return the entry at index 1.
            for (int i = 0; i < menuConfigSize; i++) {
                MenuConfigData menuConfigData = menuConfig.get(i);
                if (menuConfigData != null) {
                    String menuType = menuConfigData.getType();
                    if ("1".equals(menuType)) {
                        return menuConfigData;
                    }
                }
            }
        }
        return null;
    }
}
