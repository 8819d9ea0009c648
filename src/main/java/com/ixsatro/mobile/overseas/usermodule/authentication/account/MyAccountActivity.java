/*
 * Shows the signed-in user's account screen: the bound phone, nickname, avatar and first saved
 * address, with taps leading to the password, phone, login and address screens. onCreate binds the
 * views and fills them once from the SSPreference store, and every onResume then requests the
 * aggregated user info and the address list from the server. The user-info reply is saved back
 * into SSPreference and setUserInfo rereads the store, so the preferences are the shared state
 * behind both the cached and the fresh display. The stored phone decides both the label texts and
 * which screen a phone tap opens.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.List;

public class MyAccountActivity extends BaseActivity {

    private static final String TAG = MyAccountActivity.class.getName();

    private SSTitleBar ssTitleBar;
    private RelativeLayout modifyPasswordRl;
    private RelativeLayout bindPhoneRl;
    private TextView bindName;
    private TextView tv_address;
    private SimpleDraweeView iv_user_head;
    private TextView tv_user_username;
    private TextView mine_coupons_txt;

    /**
     * One listener is shared by all four clickable rows, and the view id picks the action. Both
     * phone branches read PREF_USER_TELEPHONE at click time, so a phone bound on another screen
     * takes effect without recreating this activity.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.account_password_rl:
                    // Changing the password needs a bound phone; with no phone stored, a short
                    // toast is shown instead of opening the password screen.
                    if (SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE).isEmpty()) {
                        Toast.makeText(MyAccountActivity.this, "请先绑定手机号码", 1500).show();
                    } else {
                        IntentUtils.startModifyPasswordActivity(MyAccountActivity.this);
                    }
                    break;
                case R.id.account_bind_rl:
                    SSPreference pref = SSPreference.getInstance();
                    // An empty phone means nothing is bound yet, so the bind flow opens; otherwise
                    // the modify flow opens.
                    if (pref.getString(SSPreference.PrefID.PREF_USER_TELEPHONE).isEmpty()) {
                        IntentUtils.startBindPhoneActivity(MyAccountActivity.this);
                    } else {
                        IntentUtils.startModifyPhoneActivity(MyAccountActivity.this);
                    }
                    break;
                case R.id.mine_account_rl:
                    Utils.jumpLogin(MyAccountActivity.this);
                    break;
                case R.id.rl_address:
                    // The address screen opens only when Utils.jumpLogin returns false.
                    if (!Utils.jumpLogin(MyAccountActivity.this)) {
                        IntentUtils.startMyAddressActivity(MyAccountActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_accout_layout);

        initView();

        // Fills the views from the cached preferences right away, so the screen has content before
        // the network replies that onResume starts.
        setUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run on every resume, so returning from the bind, modify or address screens
        // refreshes what is shown.
        getUserInfo();
        getAddress();

        checkNetStatus();
    }

    private void setUserInfo() {
        String phone = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE);
        // Example: an empty phone leaves bindName blank with the bind hint and sets the action
        // label to bind; a stored phone is shown through Utils.parsePhone and the label becomes
        // modify.
        if (TextUtils.isEmpty(phone)) {
            bindName.setHint(getString(R.string.user_phone_bind2));
            // Clearing the text matters when this reruns after a refresh: a number shown earlier
            // would otherwise stay and hide the hint.
            bindName.setText("");
            mine_coupons_txt.setText(getString(R.string.user_phone_bind));
        } else {
            bindName.setText(Utils.parsePhone(phone));
            mine_coupons_txt.setText(getString(R.string.user_phone_modify));
        }

        Utils.loadHeader(iv_user_head);

        String userName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        tv_user_username.setText(userName);
    }

    private void initView() {
        ssTitleBar = (SSTitleBar) findViewById(R.id.account_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.mine_item_account));
        mine_coupons_txt = (TextView) findViewById(R.id.mine_coupons_txt);
        bindName = (TextView) findViewById(R.id.account_bind_txt);

        tv_address = (TextView) findViewById(R.id.tv_address);

        modifyPasswordRl = (RelativeLayout) findViewById(R.id.account_password_rl);
        modifyPasswordRl.setOnClickListener(onClickListener);
        bindPhoneRl = (RelativeLayout) findViewById(R.id.account_bind_rl);
        bindPhoneRl.setOnClickListener(onClickListener);

        LinearLayout ll_address = (LinearLayout) findViewById(R.id.rl_address);
        ll_address.setOnClickListener(onClickListener);

        iv_user_head = (SimpleDraweeView) findViewById(R.id.iv_user_head);
        tv_user_username = (TextView) findViewById(R.id.tv_user_username);

        findViewById(R.id.mine_account_rl).setOnClickListener(onClickListener);
    }

    private void getAddress() {
        // The address request is keyed by the stored user id, while getUserInfo sends the auth
        // cookie instead.
        HttpParams params = SSHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().post(SSDasReq.USER_ADDR_GET, params, new SSHandler() {
                @Override
                public void onSuccess(final SResp resp) {
                    AddressEntity entity = (AddressEntity) resp.getEntity();
                    if (entity.isOK()) {
                        List<AddressEntity.Address> list = entity.getRetData();
                        // Only the first address in the list is shown; a null or empty list leaves
                        // the previous text in place.
                        if (list != null && list.size() > 0) {
                            // The finishing check comes before any view is touched, because the
                            // reply can arrive after the user has left the screen.
                            if (MyAccountActivity.this.isFinishing())
                                return;

                            AddressEntity.Address address = list.get(0);

                            // An entry with an empty address id counts as no address and is not
                            // displayed.
                            if (address != null && !address.getAddressId().isEmpty()) {
                                tv_address.setText(address.getAddress());
                            }
                        }
                    }
                }

                @Override
                public void onFailed(final EResp resp) {
                    Log.d(TAG, "onFailed==>");
                }
            }, true);
        } catch (Exception e) {
            Log.e(TAG, "error==>" + e.getMessage());
        }
    }

    public void getUserInfo() {
        try {
            SSHttpParams params = SSHttpParams.newParams();
            params.put("xauthcookie", SSPreference.getInstance().getAuthCookie());
            SSDas.getInstance().newSSHttpPost(SSDasReq.USER_CONVERGENCE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // Same guard as in getAddress: a reply that arrives after the activity starts
                    // finishing is ignored.
                    if (MyAccountActivity.this.isFinishing())
                        return;
                    UserEntity entity = (UserEntity) resp.getEntity();
                    if (entity.isOK() && entity.getRetData() != null) {
                        // The entity is saved into preferences first because setUserInfo reads
                        // only from SSPreference, never from the entity itself.
                        SSPreference.getInstance().saveUserInfo(entity, false);
                        setUserInfo();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                }
            });
        } catch (Exception e) {
        }
    }
}
