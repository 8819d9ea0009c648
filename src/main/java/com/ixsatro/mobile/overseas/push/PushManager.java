/*
 * Fetches a push promotion for a fragment through a view model and, when it qualifies, shows it as
 * a dialog that can follow a jump URI. The constructor sets up the view model with a repository
 * for the current type and builds the observer. The observer only starts receiving data once
 * checkShowPushDialog attaches it to the fragment. setChannelId supplies the suffix used in the
 * show and click reports.
 */
package com.ixsatro.mobile.overseas.push;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.mainpagepush.PushInfoRepository;
import com.ixsatro.mobile.overseas.mainpagepush.PushInfoViewModel;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class PushManager {

    public static final String TYPE_PUSH_MAIN_NEW = "1";//首页新接口
    public static final String TYPE_PUSH_EROPE = "7";//欧洲杯接口
    /**
     * Read only by initPushInfo, which runs inside the constructor, so changing it afterwards has
     * no effect unless initPushInfo is called again.
     */
    public String mCurrentType = TYPE_PUSH_MAIN_NEW;//当前type

    private FragmentActivity mContext;
    private Fragment mFragment;
    private PushInfoViewModel viewModel;
    private String channelId;
    private Observer<PushInfoEntity> pushInfo;

    public PushManager(FragmentActivity mContext, Fragment mfragment){
        this.mContext = mContext;
        this.mFragment = mfragment;
        //推送
        initPushInfo();
        registPushEvent();
    }

    /**
     * Returns a new manager on every call; no instance is kept.
     */
    public static PushManager getInstance(FragmentActivity mContext, Fragment mfragment){
        return new PushManager(mContext,mfragment);
    }


    public PushManager setChannelId(String channelId){
        this.channelId = channelId;
        return this;
    }

    //初始化
    public void initPushInfo(){
        // ViewModelProviders scopes the view model to the fragment, so managers built for the same
        // fragment get the same view model, and setRepo and init run on it again each time.
        viewModel = ViewModelProviders.of(mFragment).get(PushInfoViewModel.class);
        PushInfoRepository infoRepository = new PushInfoRepository(mCurrentType);
        viewModel.setRepo(infoRepository);
        viewModel.init();
    }

    public void registPushEvent(){
        pushInfo = new Observer<PushInfoEntity>() {
            @Override
            public void onChanged(PushInfoEntity entity) {
                // The show report is sent for any non-null result, before checking whether a
                // dialog will appear. If setChannelId was never called, Java string concatenation
                // yields "specialnull".
                if (entity == null || entity.getRetData() == null)
                    return;
                UploadUtil.getInstance().pushAdEruDialogShow("408", "special" + channelId);
                // Only display position "1" with a non-empty image leads to a dialog.
                if ("1".equals(entity.getRetData().getDisplayPosition())
                    && !TextUtils.isEmpty(entity.getRetData().getImage())) {
                    hanldePushShow(entity);
                }
            }
        };
    }

    /**
     * All three conditions must hold: the view model exists, the setting for type "7" allows push
     * messages, and the hosting activity is not in its new-directing state.
     */
    public void checkShowPushDialog(){
        if (viewModel !=null
                && DialogUtil.getEnableShowPushMsg(TYPE_PUSH_EROPE)
                && !((MainActivity) Utils.scanForActivity(mContext)).isNewDirecting){
            viewModel.getPushInfo().observe(mFragment, pushInfo);
        }
    }

    public void hanldePushShow(PushInfoEntity entity){
        // The dialog gets two callbacks: one parses and follows the jump, the other reports the
        // click.
        DialogUtil.pushShow(mContext, entity.getRetData().getDisplayPosition(),entity.getRetData().getJumpPosition(),entity.getRetData().getImage(),entity.getRetData().jumpInfo == null ? null : entity.getRetData().jumpInfo.ixsatroAndroidUri,
                () -> paserData(entity),
                () -> UploadUtil.getInstance().pushAdEruDialogClick("408", "p-gbtc-1", "special" + channelId));
    }

    /**
     * 解析跳转内容
     */
    private void paserData(PushInfoEntity infoEntity){
        try {
            if (infoEntity != null
                    && infoEntity.getRetData() != null
                    && infoEntity.getRetData().jumpInfo != null){
                JumpInfoBean jumpInfo = infoEntity.getRetData().jumpInfo;
                String ixsatro_uri = jumpInfo.ixsatroAndroidUri;
                // The URI is tagged with "home" before the jump, and any exception from tagging or
                // jumping is caught and only printed.
                ixsatro_uri = IxsaTroReportParamUtils.addJumpUriParams(ixsatro_uri ,"home","");
                BaseViewUtils.intentToJumpUri(mContext,ixsatro_uri);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void onDestroy() {

    }

}
