/*
 * Builds the block list for a user-center screen and hands it to a UserView. getDefUserModule
 * gives an immediate list from cached preferences. loadUserModule fetches the remote block list,
 * then starts the member-rights request and the push-ad observer, and the ad observer in turn
 * starts the work-module request. All of them write into the shared userModuleList, and three
 * completion flags let checkFlagRefresh refresh the view only when the last of them reports.
 * getUserInfo and getShopInfo are separate requests that report straight to the view.
 */
package com.ixsatro.mobile.overseas.usermodule.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.TopTextData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.common.entity.UserRightEntity;
import com.ixsatro.mobile.common.entity.UserWorkModuleEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.mainpagepush.PushInfoRepository;
import com.ixsatro.mobile.overseas.mainpagepush.PushInfoViewModel;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.usermodule.adapter.UserModuleBean;
import com.ixsatro.mobile.overseas.usermodule.listener.UserView;

import java.util.ArrayList;
import java.util.List;

public class UserPresenter extends BasePresenter<UserView> {
    private static final String TAG = UserPresenter.class.getName();
    /**
     * Set while a loadUserModule round is in flight and blocks a second round; only showError and
     * checkFlagRefresh clear it.
     */
    private boolean flag;
    /**
     * Shared list that convertModule fills and the rights, ad and work-module callbacks add to or
     * insert into; loadUserModule clears it on each good response, and this same instance goes to
     * refreshUserModule.
     */
    private List<UserModuleBean> userModuleList = new ArrayList<>();
    /**
     * Parsed from the cached CONFIG_MENU_USER preference; supplies the top-row entries and the URL
     * loadUserModule fetches.
     */
    private MenuConfigData menuConfigBean;
    private PushInfoViewModel viewModel;
    private Fragment mFragment;
    private Observer<PushInfoEntity> pushInfo;
    private int GRZX_Index = 2;
    /**
     * One completion flag per follow-up request: each is reset when its request starts and set
     * true on success, failure or exception, so a failing request still lets the round finish.
     */
    private boolean rightFlag = false;
    private boolean adFlag = false;
    private boolean workFlag = false;

    /**
     * Registers the push-ad ViewModel at once, so the fragment must already be attached when the
     * presenter is built, or ViewModelProviders.of throws.
     */
    public UserPresenter(Fragment fragment,UserView mvpView) {
        super(mvpView);
        this.mFragment = fragment;
        initPushInfo();
    }



    /**
     * Hides the view's loading state and returns a one-item list with a type 2 bean and a fixed
     * image; it does not touch the userModuleList field.
     */
    private List<UserModuleBean> getUserModuleList(Activity mActivity){
        if(mvpView != null){
            mvpView.hide();
        }

        List<UserModuleBean> userModuleList = new ArrayList<>();
        userModuleList.add(new UserModuleBean(2, "http://p0.so.qhmsg.com/t01f5ecae715570e312.jpg"));
        return userModuleList;
    }

    /**
     * With a cached menu config, each TopTextData becomes one bean: ids "1" to "4" map to types 0
     * to 3 with matching icons, and any other id keeps the type and icon the no-arg constructor
     * gave it. Title, config and des come from the entry. Without a config it falls back to four
     * fixed beans from string resources, and only the member bean carries memberCardList.
     */
    public List<UserModuleBean> getUserModuleL(Context context, List<UserMemberCardEntity> memberCardList) {
        List<UserModuleBean> userModuleList = new ArrayList<>();
        if(menuConfigBean != null && menuConfigBean.getTopText() != null){
            UserModuleBean bean;
            for(TopTextData data : menuConfigBean.getTopText()){
                bean = new UserModuleBean();
                switch (data.getId()) {
                    case "1":
                        bean.type = 0;
                        bean.iconId = R.drawable.ic_user_huiyuan;
                        break;
                    case "2":
                        bean.type = 1;
                        bean.iconId = R.drawable.ic_user_guansai;
                        break;
                    case "3":
                        bean.type = 2;
                        bean.iconId = R.drawable.ic_user_daijin;
                        break;
                    case "4":
                        bean.type = 3;
                        bean.iconId = R.drawable.ic_user_fuli;
                        break;
                    default:
                        break;
                }
                bean.title = data.getName();
                bean.menuConfigBean = data;
                bean.des = data.getHaveRight();
                userModuleList.add(bean);
            }
        } else {
            //添加我的会员
            UserModuleBean bean = new UserModuleBean(0,context.getString(R.string.user_my_member),"", R.drawable.ic_user_huiyuan,0);
            bean.memberCardList = memberCardList;
            userModuleList.add(bean);
            //添加我的观赛卷
            userModuleList.add(new UserModuleBean(1,context.getString(R.string.user_my_watching),context.getString(R.string.user_my_watching3), R.drawable.ic_user_guansai,0));
            //添加我的代金券
            userModuleList.add(new UserModuleBean(2,context.getString(R.string.user_my_voucher),context.getString(R.string.user_my_voucher3), R.drawable.ic_user_daijin,0));
            //会员福利
            userModuleList.add(new UserModuleBean(3,context.getString(R.string.user_member_benefit),context.getString(R.string.user_member_benefit3), R.drawable.ic_user_fuli,0));
        }
        return userModuleList;
    }

    /**
     * Returns the list shown before any network answer: exactly two beans, a type 7 bean with the
     * cached member cards and a type 0 bean wrapping the top row. If the preference is empty,
     * menuConfigBean keeps whatever an earlier call parsed.
     */
    public List<UserModuleBean> getDefUserModule() {
        List<UserModuleBean> userModuleList = new ArrayList<>();
        UserModuleBean bean = new UserModuleBean(7);
        bean.memberCardList = getMemberCardList();
        userModuleList.add(bean);

        final String value = SSPreference.getInstance().getString(SSPreference.PrefID.CONFIG_MENU_USER);
        if(!TextUtils.isEmpty(value)){
            menuConfigBean = JSON.parseObject(value,MenuConfigData.class);
        }
        if(menuConfigBean == null){
            // Reached only when neither this call nor an earlier one parsed a config;
            // initMenuConfig re-reads the same preference after CacheUtils.loadMineTab.
            initMenuConfig();
        }
        List<UserModuleBean> moduleList = getUserModuleL(SSApplication.mSSAphoneApp,bean.memberCardList);
        userModuleList.add(new UserModuleBean(0, moduleList));
        return userModuleList;
    }

    private void initMenuConfig(){
        //缓存会员菜单数据
        CacheUtils.loadMineTab();
        final String value = SSPreference.getInstance().getString(SSPreference.PrefID.CONFIG_MENU_USER);
        if(!TextUtils.isEmpty(value)){
            menuConfigBean = JSON.parseObject(value,MenuConfigData.class);
        }
    }

    /**
     * Returns null, not an empty list, when no cards are cached; getUserModuleL passes that null
     * on into the member bean.
     */
    private List<UserMemberCardEntity> getMemberCardList(){
        final String value = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBER_CARD);
        if(!TextUtils.isEmpty(value)){
            return JSONArray.parseArray(value, UserMemberCardEntity.class);
        }
        return null;
    }


    /**
     * On an OK response with data, the user record is stored through saveUserInfo before it is
     * pushed to the view. Failures and thrown exceptions are dropped, so the view keeps its old
     * data.
     */
    public void getUserInfo() {
        HaHttpParams httpParams = HaHttpParams.newParams().put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try{
            SSDas.getInstance().get(SSDasReq.USER_GET, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    final UserEntity entity = (UserEntity) sResp.getEntity();
                    if (entity.isOK() && entity.getRetData() != null) {
                        SSPreference.getInstance().saveUserInfo(entity, false);
                        final UserEntity.RetData userInfo = entity.getRetData();
                        if(mvpView != null){
                            mvpView.updateUI(userInfo);
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                }
            }, true);
        }catch (Exception e){
        }
    }

    /***
     * 加载个人中心数据
     */

    public void loadUserModule() {

        // The network check comes before the busy check and goes through showError, so an offline
        // call also clears flag.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            showError();
            return;
        }

        // A round is already running, and its own refresh or error will update the view.
        if(flag){
            return;
        }

        String url = "";
        if(menuConfigBean != null){
            url = menuConfigBean.getUrl();
        }
        // Set before the request, so a call made while it runs returns at the busy check.
        flag = true;
        try{
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<UserModuleEntity>() {
                @Override
                public void onSuccess(UserModuleEntity entity) {
                    if (entity != null && entity.isOK()) {
                        // Cleared only once a good response arrives, so a failed reload leaves the
                        // previous blocks in place.
                        userModuleList.clear();

                        convertModule(entity);

                        sendPushEvent();

                        getUserRight();
                    } else {
                        showError();
                    }
                }

                @Override
                public void onFailure(String error) {
                    showError();
                }

                @Override
                public Class getClassType() {
                    return UserModuleEntity.class;
                }
            });
        }catch (Exception e){
            showError();
        }
    }

    /**
     * Ends the round early: it clears flag so loadUserModule can run again and stops the view's
     * loading state, but it leaves the three completion flags as they are.
     */
    private void showError(){
        flag = false;
        if(mvpView != null){
            mvpView.showError(null);
            mvpView.loadMoreComplete(true);
        }
    }

    /**
     * Appends one bean per non-empty block in server order: style "1" becomes type 1, "2" becomes
     * type 3 after convertList, "3" becomes type 4, and other styles are skipped. Example: blocks
     * styled "2", "1", "3" give types 3, 1, 4 and GRZX_Index 1. On an empty response it shows an
     * error but leaves flag set, and the caller still starts the follow-ups.
     */
    private void convertModule(UserModuleEntity entity){
        if(entity == null || entity.retData == null || entity.retData.isEmpty()){
            if(mvpView != null){
                mvpView.showError(null);
            }
            return;
        }
        for(int i = 0;i < entity.retData.size();i++){
            UserModuleEntity.RetDataBean bean = entity.retData.get(i);
            if(bean.list != null && !bean.list.isEmpty()){
                if("1".equals(bean.style)){
                    // Position in userModuleList of the style "1" block. The ad and work-module
                    // inserts use it. It stays at its previous value, 2 at first, when no style
                    // "1" block arrives.
                    GRZX_Index = userModuleList.size();
                    userModuleList.add(new UserModuleBean(1,bean));
                }
                if("2".equals(bean.style)){
                    userModuleList.add(new UserModuleBean(3,convertList(bean)));
                }
                if("3".equals(bean.style)){
                    userModuleList.add(new UserModuleBean(4,bean));
                }
            }
        }
    }

    /**
     * Regroups a style "2" block into rows. The item at position 0 stands alone with showStyle 1,
     * and each later item takes the next non-null item as its preItem and removes it from the
     * source list. index numbers the non-null items 1, 2, 3 in their original order. Example:
     * A,B,C,D,E gives rows A, B+C, D+E with indexes 1 to 5; A,B,C,D gives A, B+C, and D alone.
     */
    private UserModuleEntity.RetDataBean convertList(UserModuleEntity.RetDataBean bean){
        List<UserModuleEntity.RetDataBean.ListBean> list = bean.list;
        List<UserModuleEntity.RetDataBean.ListBean> finList = new ArrayList<>();
        int n = 0;
        for(int i = 0;i < list.size();i++){
            UserModuleEntity.RetDataBean.ListBean listBean = list.get(i);
            // Null entries are skipped without using an index; a null at position 0 means no item
            // gets showStyle 1 here.
            if(listBean == null){
                continue;
            }

            n += 1;
            listBean.index = n;

            if(i == 0){//取首位 显示类型为 1
                listBean.showStyle = 1;
                finList.add(listBean);
            } else {
                //末尾一个独立展示
                if(i + 1 < list.size() && list.get(i + 1) != null){
                    UserModuleEntity.RetDataBean.ListBean nextListBean = list.get(i + 1);
                    listBean.preItem = nextListBean;
                    n += 1;
                    nextListBean.index = n;
                    // Removing i + 1 shifts the rest left, so the loop's next i lands on the item
                    // after the absorbed one.
                    list.remove(i + 1);
                }
                finList.add(listBean);
            }
        }
        bean.list = finList;
        return bean;
    }

    /***
     * 请求我的会员权益数据
     */

    public void getUserRight() {
        rightFlag = false;
        try{
            // 2 for VIP-plus members, 1 otherwise; it fills the memberType slot of the URL, while
            // platform is fixed to 3.
            int type = SSPreference.getInstance().isVipPlus() ? 2 : 1;
            HttpUtils.httpGet("https://json-global.media-app.example/json/channel/my_right_{platform}_{memberType}.json".replace("{platform}","3").replace("{memberType}",String.valueOf(type)), null, new HttpUtils.RequestCallBack<UserRightEntity>() {
                @Override
                public void onSuccess(UserRightEntity entity) {
                    rightFlag = true;
                    if (entity != null && entity.retData != null && !entity.retData.isEmpty()) {
                        // Appended at the current end of the list; the title checks VIP-plus
                        // status again when the response arrives.
                        UserModuleBean bean = new UserModuleBean(6);
                        if(SSPreference.getInstance().isVipPlus()){
                            bean.title = SSApplication.getInstance().getString(R.string.user_module5);
                        } else {
                            bean.title = SSApplication.getInstance().getString(R.string.user_module7);
                        }
                        bean.userRightList = entity.retData;
                        userModuleList.add(bean);
                    }
                    checkFlagRefresh();
                }

                @Override
                public void onFailure(String error) {
                    rightFlag = true;
                    checkFlagRefresh();
                }

                @Override
                public Class getClassType() {
                    return UserRightEntity.class;
                }
            });
        }catch (Exception e){
            rightFlag = true;
            checkFlagRefresh();
        }
    }

    /**
     * Called after each follow-up reports, but it acts only when all three flags are true, so the
     * last one to finish does the refresh. It passes the shared list itself to the view, then
     * clears flag to allow the next load.
     */
    private void checkFlagRefresh(){
        if(rightFlag && adFlag && workFlag){
            if(mvpView != null){
                mvpView.hide();
                mvpView.loadMoreComplete(true);
            }
            if(mvpView != null){
                mvpView.refreshUserModule(userModuleList);
            }
            flag = false;
        }
    }

    /***
     *
     * 个人中心广告 push
     *
     */
    public void initPushInfo() {

        // For the same fragment this returns the same ViewModel instance while the fragment's
        // ViewModel store lives.
        viewModel = ViewModelProviders
                .of(mFragment)
                .get(PushInfoViewModel.class);

        viewModel.setRepo(new PushInfoRepository("9"));//请求种类

        viewModel.init();

        // Inserts the ad just after the style "1" block, at GRZX_Index + 1, and only while a view
        // is attached. Both branches then start the work-module request, so workFlag is reset only
        // after an ad answer arrives. If that index exceeds the list size, add throws and the
        // catch drops the ad: a one-item list with GRZX_Index still 2 fails at index 3.
        pushInfo = entity -> {
            adFlag = true;
            if(entity == null || entity.getRetData() == null){
                //无广告，直接请求外接管理数据
                getWorkMange();
            } else {
                //增加广告
                try{
                    UserModuleBean bean = new UserModuleBean(2, entity.getRetData().getImage());
                    if(entity.getRetData().jumpInfo != null){
                        bean.jumpUrl = entity.getRetData().jumpInfo.ixsatroAndroidUri;
                    }
                    if(mvpView != null){
                        userModuleList.add(GRZX_Index + 1,bean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // getWorkMange runs after the ad insert is attempted, so its module is inserted
                // afterwards and shifts a placed ad one place right.
                getWorkMange();
            }
        };
    }

    /**
     * Resets adFlag and registers the observer with the fragment as lifecycle owner; under
     * LiveData rules it runs once the fragment is at least started and a value is set.
     */
    public void sendPushEvent(){
        adFlag = false;
        viewModel.getPushInfo().observe(mFragment, pushInfo);
    }


    /***
     * 页面销毁时调用，移除广告观察者
     */
    public void onDestroy(){
        // Removing the observer stops a late ad from inserting into the list or starting a
        // work-module request.
        if(viewModel != null){
            viewModel.getPushInfo().removeObserver(pushInfo);
        }
    }

    /***
     * 获取外接管理数据
     */
    public void getWorkMange(){
        // Reset before the request; success, failure and a thrown exception each set it back to
        // true and call checkFlagRefresh.
        workFlag = false;
        try{
            HttpUtils.httpGet("https://user.app.media-app.example/app_user/app/user/myPage/workModule?userId={userId}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)), null, new HttpUtils.RequestCallBack<UserWorkModuleEntity>() {
                @Override
                public void onSuccess(UserWorkModuleEntity entity) {
                    workFlag = true;
                    if (entity != null && entity.retData != null && !entity.retData.isEmpty()) {
                        addUploadManage(entity.retData);
                    }
                    checkFlagRefresh();
                }

                @Override
                public void onFailure(String error) {
                    workFlag = true;
                    checkFlagRefresh();
                }

                @Override
                public Class getClassType() {
                    return UserWorkModuleEntity.class;
                }
            });
        }catch (Exception e){
            workFlag = true;
            checkFlagRefresh();
        }
    }

    /**
     * Copies the items into a new RetDataBean, wraps it as a type 9 bean and inserts it at
     * GRZX_Index, just before the style "1" block. This shifts that block right by one. An index
     * past the list size throws, and the catch only prints it.
     */
    private void addUploadManage(List<UserModuleEntity.RetDataBean.ListBean> list){
        try{
            UserModuleEntity.RetDataBean bean = new UserModuleEntity.RetDataBean();
            bean.list = new ArrayList<>();
            bean.list.addAll(list);
            UserModuleBean moduleBean = new UserModuleBean(9,bean);
            userModuleList.add(GRZX_Index, moduleBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 获取商城TAB
     */

    public void getShopInfo() {
        // Runs apart from flag and the completion flags. A success with a null entity reports
        // nothing to the view, and a non-OK entity reports its resMessage as a failure.
        HttpUtils.httpGet("https://json-global.media-app.example/json/shop2021_android/shopInfo.json", null,
                new HttpUtils.RequestCallBack<ShopInfoEntity>() {
            @Override
            public void onSuccess(ShopInfoEntity entity) {
                Log.d(TAG,"getShopInfo==>onSuccess...");
                if(entity != null){
                    if(entity.isOK()){
                        if(mvpView != null){
                            mvpView.onGetShopInfoSuccess(entity);
                        }
                    } else{
                        if(mvpView != null){
                            mvpView.onGetShopInfoFailure(entity.getResMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG,"getShopInfo==>onFailure...error=" + error);
                if(mvpView != null){
                    mvpView.onGetShopInfoFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return ShopInfoEntity.class;
            }
        });
    }
}
