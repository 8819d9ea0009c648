/*
 * Shows a sports account's profile header (avatar, name, works and fans counts, verification tag)
 * with a follow button, and keeps the follow state in step with the server. The constructor hides
 * the view, inflates its children and wires the listeners. `loadHeaderData` then fires two
 * independent requests: a profile fetch that fills `mRetData` and the views, and a follow-status
 * check. Both the status check and user-started follow or unfollow calls report back through the
 * `GoodCollectAttentionNetUtils` callbacks on this class. Those callbacks set `isFllow`, which
 * decides the direction of the next tap on the button.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 *  用户 资料 instruction
 */

public class HeaderInfoLayout extends FrameLayout implements View.OnClickListener, GoodCollectAttentionNetUtils.BaseCallBack {

    private SimpleDraweeView mSdvUserIcon;

    private TextView mTxtName;

    private TextView mTxtDesc;

    private TextView mTxtAttention;
    /**
     * Account number of the header currently loaded; it is used in the follow URLs and the
     * tracking string, and stays empty until `loadHeaderData` runs.
     */
    private String sportNo = "";
    /**
     * Its callback is set to this view in `bindListener`, so status-check and follow results both
     * arrive through the `onSuccess` and `onFailure` overloads below.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
    private Context mContext;
    private ImageView userTagIcon;                              //v认证icon
    private TextView tagTxtName;                                 //v认证name

    /**
     * Starts hidden so no empty header shows before data arrives; `init` must run before
     * `bindListener` because the listeners go on views that `init` finds.
     */
    public HeaderInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setVisibility(View.GONE);
        init();
        bindListener();
    }

    /**
     * The tracking fields are stored before the empty check, so they are updated even when no
     * request is made; an empty `sportNo` just hides the header and returns.
     */
    public void loadHeaderData(String sportNo ,String page ,String block ,String sourceParams) {
        this.page = page ;
        this.block = block;
        this.sourceParams = sourceParams;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        this.sportNo = sportNo;
        if (TextUtils.isEmpty(sportNo)) {
            setVisibility(View.GONE);
            return;
        }
        String loadUrl = "https://user.app-host.example/api/follow/getSportNumber?" +
                "sportNo={sportNo}&userId={userId}";
        // Placeholders are replaced as plain text, e.g. sportNo "42" and userId "u9" give
        // "...sportNo=42&userId=u9", with no URL encoding.
        loadUrl = loadUrl.replace("{sportNo}", sportNo).replace("{userId}", userId);
        HttpUtils.httpGet(loadUrl, null, new HttpUtils.RequestCallBack<HomePagerInfoEntity>() {

            @Override
            public void onSuccess(HomePagerInfoEntity data) {
                // A null or not-OK response changes nothing, so on a first load the header stays
                // hidden.
                if (data != null && data.isOK()) {
                    HomePagerInfoEntity.RetDataBean retDataBean = data.getRetData();
                    if (retDataBean != null) {
                        // Cached for avatar and name clicks, for fan-count adjustment and for
                        // `setFollowState`.
                        mRetData = retDataBean;
                        mTxtName.setText(StringUtils.defaultIfEmpty(retDataBean.getSportName(), ""));
                        String fansNum = "";
                        // Works plus fans when both counts are present and fans is nonzero;
                        // otherwise works alone, then fans alone, else empty text. For example,
                        // works 5 and fans 0 take the works-only branch.
                        if (!Utils.isEmptyInteger(retDataBean.getFansNum()) && !Utils.isEmptyInteger(retDataBean.getWorksNum()) && retDataBean.getFansNum() != 0){
                            fansNum = Utils.getWhitchCount(retDataBean.getWorksNum() + "" ,"个作品 ") + StringUtils.defaultIfEmpty(Utils.getWhichCount("" + retDataBean.getFansNum()),"0") + "个粉丝" ;
                        }else if (!Utils.isEmptyInteger(retDataBean.getWorksNum())){
                            fansNum = Utils.getWhitchCount( retDataBean.getWorksNum() + "" , "个作品 " );
                        }else if (!Utils.isEmptyInteger(retDataBean.getFansNum())){
                            fansNum = StringUtils.defaultIfEmpty(Utils.getWhichCount("" + retDataBean.getFansNum()),"0") + "个粉丝" ;
                        }
                        mTxtDesc.setText(fansNum);
                        mSdvUserIcon.setImageURI(Utils.parseNull(retDataBean.getUserHeadPic()));
                        String verifyInfo1 = StringUtils.defaultIfEmpty(retDataBean.getSportNoLevel(), "");
                        // The level value sets the tag icon and name; a non-empty `verifyInfo1`
                        // then replaces the tag text and forces it visible.
                        SportNoLevelUtil.isSportNoLevel(verifyInfo1, userTagIcon, null, tagTxtName, null, null);
                        if (!TextUtils.isEmpty(retDataBean.getVerifyInfo1())){
                            tagTxtName.setVisibility(View.VISIBLE);
                            tagTxtName.setText(retDataBean.getVerifyInfo1());
                        }
                        setVisibility(View.VISIBLE);
                    } else {
                        setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String reason) {
                // A network failure hides the whole header.
                setVisibility(View.GONE);
            }

            @Override
            public Class getClassType() {
                return HomePagerInfoEntity.class;
            }
        });

        //检查关注状态
        goodCollectAttentionNetUtils.check_follow_api(userId, this.sportNo);
    }


    private void init() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // `findViewById` calls below find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.include_layout_up_header, this);
        mSdvUserIcon =  findViewById(R.id.sdv_user_icon);
        mTxtName =  findViewById(R.id.txt_name);
        mTxtDesc = findViewById(R.id.txt_desc);
        mTxtAttention =  findViewById(R.id.txt_attention);
        userTagIcon =  findViewById(R.id.user_tag_icon);
        tagTxtName =  findViewById(R.id.tag_txt_name);
    }

    private void bindListener() {
        mTxtAttention.setOnClickListener(this);
        goodCollectAttentionNetUtils.setmCallBack(this);
        mSdvUserIcon.setOnClickListener(this);
        mTxtName.setOnClickListener(this);
    }

    /**
     * Null until a profile load succeeds, so avatar and name taps do nothing before then.
     */
    private HomePagerInfoEntity.RetDataBean mRetData;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sdv_user_icon || id == R.id.txt_name) {
            if (mRetData != null) {
                String url = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}";
                // Uses the account number from the loaded profile, not the `sportNo` field.
                url = url.replace("{sportNo}", mRetData.getSportNo() + "");
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), url);
            }
        } else if (id == R.id.txt_attention) {
            doFollowAction();
        }
    }

    private String block;

    private String page;

    private String sourceParams; //来源渠道标识

    /**
     * Not logged in opens login, and no network shows a toast with no request and no event.
     * Direction comes from `isFllow`, which is false until the status check returns, so an early
     * tap sends a follow. The event is logged right after the request is issued, before its result
     * is known. Example: page "home", sportNo "42", block "top", follow →
     * "&page=home&act=2020&cont=42&block=top&rseat=concern&atype=3&suba=1" followed by
     * `sourceParams`.
     */
    private void doFollowAction() {
        if (LoginUtils.isLogin()) {
            boolean isNetConn = RSNetUtils.isNetworkConnected(getContext());
            if (!isNetConn) {
                ToastUtil.showOriginToast(this.getResources().getString(R.string.app_no_network));
                return;
            }
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String sb = "&page=" + page + "&act=2020&cont=" + sportNo + "&block=" + block + "&rseat=concern&atype=3&suba=";
            String content_id;
            if (!isFllow) {
                String followUrl = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", sportNo);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(followUrl, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                content_id = sb + "1";
            } else {
                String unFollowUrl = AppUrl.APP_ATTENTION_DEL(userId, sportNo);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(unFollowUrl, sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                content_id = sb + "2";
            }
                RSDataPost.shared().addEvent(content_id + sourceParams);
        } else {
            IntentUtils.startLoginActivity(getContext(), "normal");
        }
    }

    /**
     * Delegates with null data so both callback forms update the UI the same way.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        onSuccess(null, state);
    }
    /**
     * Adds or subtracts one fan, then always rebuilds the text in works-plus-fans form, whichever
     * branch the profile load chose; it relies on `mRetData` having been set.
     */
    private void resetHeaderCount(boolean add) {
        if (add) {
            mRetData.setFansNum(mRetData.getFansNum() + 1);
        } else {
            mRetData.setFansNum(mRetData.getFansNum() - 1);
        }
        String fansNum = Utils.getWhitchCount(mRetData.getWorksNum()  + "" ,"个作品 ") + StringUtils.defaultIfEmpty(Utils.getWhichCount("" + mRetData.getFansNum()),"0") + "个粉丝" ;
        mTxtDesc.setText(fansNum);
    }
    /**
     * Follow state as last reported by the helper; it decides whether the next tap follows or
     * unfollows.
     */
    private boolean isFllow ;
    @Override
    public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
        // FOLLOW and UNFOLLOW are results of a user tap: they update the button, show a toast,
        // change the count and the shared cache, and broadcast. The *_STATE values come from the
        // status check and only set the button and the flag.
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            mTxtAttention.setText("已关注");
            isFllow = true;
            mTxtAttention.setSelected(true);
            RSUtils.startAnim(mTxtAttention);
            ToastUtil.showCommonToast(0, "关注成功");
            resetHeaderCount(true);
            setFollowState(true);
            // The same action string is sent for follow and unfollow, so receivers cannot tell the
            // direction from the intent alone.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("guanzhu_success_unregist"));
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
            mTxtAttention.setText("关注");
            mTxtAttention.setSelected(false);
            isFllow = false;
            ToastUtil.showCommonToast(0, "取消关注成功");
            resetHeaderCount(false);
            setFollowState(false);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("guanzhu_success_unregist"));

        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            mTxtAttention.setSelected(true);
            mTxtAttention.setText("已关注");
            isFllow = true;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            mTxtAttention.setSelected(false);
            mTxtAttention.setText("关注");
            isFllow = false;
        }

    }

    /**
     * Records the state in `TYRFactory` (set to "1", or deleted) and posts a notification whose
     * payload maps the account number to "1" for follow or "2" for unfollow.
     */
    private void setFollowState(boolean follow) {
        if (mRetData != null ){
            String sportNo = String.valueOf(mRetData.getSportNo());
            if (!TextUtils.isEmpty(sportNo)){
                if (follow){
                    TYRFactory.setGZState(mRetData.getSportNo() + "","1");
                    RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject(mRetData.getSportNo() +"","1"));
                }else {
                    TYRFactory.delGZState(mRetData.getSportNo() + "");
                    RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject(mRetData.getSportNo() +"","2"));
                }
            }
        }

    }

    /**
     * Builds a single-entry object, e.g. ("42", "1") gives {"42":"1"}; if `put` throws, null is
     * returned and posted as the payload.
     */
    private JSONObject buildParamsObject(String sportNo,String state){
        JSONObject object = null ;
        try {
            object = new JSONObject();
            object.put(sportNo,state);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * Status-check failures are silent and leave the button and `isFllow` unchanged; only follow
     * or unfollow failures show the server's message.
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String info) {
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW || state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
        }

    }


}
