/*
 * Shows the auto-renewal management screen: the user's nickname and renewal status, the renewable
 * products loaded through the presenter, and the rights and service icon rows built from a config
 * passed in the launching intent. onCreate reads the intent extras, sets up the views, then fills
 * them. The product list arrives later through onGetRenewListSuccess or onGetRenewListFailure, and
 * both close the loading dialog opened just before the request. Leaving through the system back
 * press posts a MessageEvent on the default EventBus.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.membermodule.activity.CommonProblemActivity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.usermodule.autorenew.adapter.AutoRenewAdapter;
import com.ixsatro.mobile.overseas.usermodule.autorenew.adapter.AutoRenewModuleAdapter;
import com.ixsatro.mobile.overseas.usermodule.autorenew.listener.AutoRenewManageView;
import com.ixsatro.mobile.overseas.usermodule.autorenew.presenter.AutoRenewManagePresenter;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoRenewManageActivity extends BaseMvpActivity<AutoRenewManagePresenter> implements AutoRenewManageView, View.OnClickListener {
    private static final String TAG = AutoRenewManageActivity.class.getName();

    private TextView mUserNameTv;
    private TextView mRenewStatusTv;
    private RecyclerView rv_renew_product;
    private AutoRenewAdapter autoRenewAdapter;
    //权益
    private RecyclerView rv_renew_rights;
    //服务
    private RecyclerView rv_renew_service;
    private TextView tv_renew_rights;
    private TextView tv_renew_service;

    //userEntity
    private UserEntity mUserEntity;
    //config
    private ShopInfoEntity.RetDataBean.ConfigBean mConfigBean;
    /**
     * Only non-null entries whose status is 1 are kept here. The same instance goes to
     * AutoRenewAdapter's constructor and is passed again to setDatas after each successful load.
     */
    private List<AutoRenewEntity.RetData.BizData> mAutoRenewBizData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_renew_manage);

        // The extras are read before initViews and initData because refreshMemberInfo and
        // updateRenewRightsAndServices use them. Either field stays null when its extra is
        // missing, and the method that uses it then skips its part.
        if (null != getIntent()) {
            mUserEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");
            mConfigBean = (ShopInfoEntity.RetDataBean.ConfigBean)getIntent().getSerializableExtra("configBean");
        }

        initViews();
        initData();

        // page is set only after initData runs, and the same "426" value goes to the upload call.
        page = "426";
        UploadUtil.getInstance().enterOriPageUpLoad("426", "");
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        mUserNameTv = findViewById(R.id.tv_user_name);
        mRenewStatusTv = findViewById(R.id.tv_renew_status);

        // The product list scrolls vertically. The rights and service rows scroll horizontally,
        // but they get adapters only in updateRenewRightsAndServices, and only when the config has
        // icons.
        rv_renew_product = findViewById(R.id.rv_renew_product);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_renew_product.setLayoutManager(linearLayoutManager);
        autoRenewAdapter = new AutoRenewAdapter(this, mAutoRenewBizData);
        rv_renew_product.setAdapter(autoRenewAdapter);

        rv_renew_rights = findViewById(R.id.rv_renew_rights);
        rv_renew_service = findViewById(R.id.rv_renew_service);
        LinearLayoutManager lm1 = new LinearLayoutManager(this);
        lm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_renew_rights.setLayoutManager(lm1);

        LinearLayoutManager lm2 = new LinearLayoutManager(this);
        lm2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_renew_service.setLayoutManager(lm2);
        ((TextView) findViewById(R.id.tv_auto_renew_agree)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_auto_renew_help)).setOnClickListener(this);

        tv_renew_rights = findViewById(R.id.tv_renew_rights);
        tv_renew_service = findViewById(R.id.tv_renew_service);
    }

    private void initData() {
        refreshMemberInfo();

        updateRenewRightsAndServices();

        // The loading dialog opens before the request, and each of the two list callbacks
        // dismisses it.
        showDialog();

        // The arguments are the stored user id, the device and app version from SSApp, and the
        // stored auth token.
        mvpPresenter.getRenewList(SSPreference.getInstance().getUserId(), SSApp.getInstance().getDevice(), SSApp.getInstance().getVersion(),
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
    }

    private void refreshMemberInfo() {
        mUserNameTv.setText(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        //自动续费状态
        if (null != mUserEntity && null != mUserEntity.getRetData()) {
            UserEntity.BizData bizData = mUserEntity.getRetData().getBizData();
            if (null != bizData) {
                // Only the exact string "1" shows the enabled label. Any other value, null
                // included, shows the not-enabled label. When the user entity or its biz data is
                // missing, the status view keeps its layout text.
                if ("1".equals(bizData.getIsAutomaticRenewal())) {
                    mRenewStatusTv.setText("已開通自動續費");
                } else {
                    mRenewStatusTv.setText("未開通自動續費");
                }
            }
        }
    }

    @Override
    public void onGetRenewListSuccess(AutoRenewEntity autoRenewEntity) {
        Log.d(TAG, "onGetRenewListSuccess==>autoRenewEntity=" + autoRenewEntity);
        dismissDialog();

        // The list is cleared before the checks. A response with a null or empty bizData list
        // therefore leaves no rows, instead of keeping the previous products.
        mAutoRenewBizData.clear();
        if (null != autoRenewEntity && null != autoRenewEntity.getRetData() &&
                null != autoRenewEntity.getRetData().getBizData() && !autoRenewEntity.getRetData().getBizData().isEmpty()) {
            for (int i=0; i<autoRenewEntity.getRetData().getBizData().size(); i++) {
                AutoRenewEntity.RetData.BizData bizData = autoRenewEntity.getRetData().getBizData().get(i);
                // Entries are filtered on status. For example, entries with statuses 1, 0 and 1
                // give two rows.
                if (null != bizData && bizData.getStatus() == 1) {
                    mAutoRenewBizData.add(bizData);
                }
            }
        }

        autoRenewAdapter.setDatas(mAutoRenewBizData);
    }

    @Override
    public void onGetRenewListFailure(String error) {
        Log.d(TAG, "onGetRenewListFailure==>error=" + error);
        // On failure the product list keeps whatever it last held.
        dismissDialog();
    }

    private void updateRenewRightsAndServices() {
        if (null != mConfigBean) {
            ShopInfoEntity.RetDataBean.ConfigBean.AutoRenewRightsBean autoRenewRightsBean = mConfigBean.getAuto_renew_rights();
            // A title is set and shown only when its icon list has items. Otherwise the title
            // keeps its layout state and the row gets no adapter. The promise block below follows
            // the same rule.
            if (null != autoRenewRightsBean && null != autoRenewRightsBean.getIcon_list() && !autoRenewRightsBean.getIcon_list().isEmpty()) {
                tv_renew_rights.setText(Utils.parseNull(autoRenewRightsBean.getTitle()));
                tv_renew_rights.setVisibility(View.VISIBLE);

                AutoRenewModuleAdapter renewModuleAdapter = new AutoRenewModuleAdapter(this, autoRenewRightsBean.getIcon_list());
                rv_renew_rights.setAdapter(renewModuleAdapter);
            }

            ShopInfoEntity.RetDataBean.ConfigBean.AutoRenewPromiseBean autoRenewPromiseBean = mConfigBean.getAuto_renew_promise();
            if (null != autoRenewPromiseBean && null != autoRenewPromiseBean.getIcon_list() && !autoRenewPromiseBean.getIcon_list().isEmpty()) {
                tv_renew_service.setText(Utils.parseNull(autoRenewPromiseBean.getTitle()));
                tv_renew_service.setVisibility(View.VISIBLE);

                AutoRenewModuleAdapter renewModuleAdapter = new AutoRenewModuleAdapter(this, autoRenewPromiseBean.getIcon_list());
                rv_renew_service.setAdapter(renewModuleAdapter);
            }
        }
    }

    @Override
    protected AutoRenewManagePresenter createPresenter() {
        return new AutoRenewManagePresenter(this);
    }

    /**
     * The agreement link opens only when SSApplication.autoRenewProtocol is set. Otherwise the tap
     * does nothing. The help link opens the common questions, as the shop's own entry does.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // The back icon calls finish() directly, which does not go through onBackPressed, so
            // this path posts no MessageEvent.
            finish();
        } else if (id == R.id.tv_auto_renew_agree) {
            //自动订阅协议
            if (null != SSApplication.autoRenewProtocol) {
                WebViewActivity.startActivity(this, SSApplication.autoRenewProtocol.getH5(), SSApplication.autoRenewProtocol.getTitle(), "content_manage");
            }
        } else if (id == R.id.tv_auto_renew_help) {
            //自动续费说明
            startActivity(new Intent(this, CommonProblemActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after super.onBackPressed on every system back press.
        EventBus.getDefault().post(new MessageEvent("uploadMyMember", 0));
    }
}
