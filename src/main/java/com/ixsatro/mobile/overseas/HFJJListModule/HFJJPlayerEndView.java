/*
 * Draws a translucent overlay for the end of a video, with a row of share buttons, a replay row
 * and an optional author header that has a follow toggle. Clicks are not handled here: each one is
 * forwarded to the public mListener along with the id and index stored by setShareInfo, and
 * nothing happens while the listener is null. Follow state is held in mIsFollowed and drawn by
 * setFollowState. It is kept in step with other views through a shared notification name, which
 * this view both posts to after a follow change and observes from init until onDetachedFromWindow.
 * setHeaderInfo must run before the follow button does anything, because it installs the click
 * handler and stores userSportNo.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HFJJPlayerEndView extends FrameLayout implements RSNotificationCenter.RSNotificationListener {
    /**
     * Set as this view's tag in init, so a parent can find the overlay with findViewWithTag.
     */
    public static final int viewTag = 66882;
    /**
     * Reported to the listener on replay and background clicks; removeFromParent resets it to ""
     * and curInd to -1.
     */
    private String curVid = "";
    private int curInd = -1;
    private TextView txt;
    private LinearLayout sharePannel = null;
    /**
     * Width and height are in RSEngine design units. init reads both to size the overlay and every
     * child row, so the sizing constructor must assign them before calling init.
     */
    private int endViewWidth = 706;
    private int endViewHeight = 422;
    /**
     * Receives every click; destroy sets it to null, which turns every later click into a no-op.
     */
    public OnEndViewEventListener mListener = null;
    private SimpleDraweeView mCircleHeaderView;
    private TextView mTxtName;
    private ImageView tagUserIcon;
    private TextView mTxtWork;
    private TextView mTxtGz;
    /**
     * Decides both the label drawn by setFollowState and whether a tap on mTxtGz sends a follow or
     * an unfollow request.
     */
    private boolean mIsFollowed;
    private View headerInfoLayout;
    /**
     * Key matched against incoming follow notifications; it stays null until setHeaderInfo runs,
     * so no notification matches before then.
     */
    private String userSportNo;
    /**
     * Replay rows for the two modes of addReplayParamsUi; setHeaderInfo hides the row of the other
     * mode.
     */
    private LinearLayout replayBtnfirst;
    private LinearLayout replayBtnsecond;

    public HFJJPlayerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJPlayerEndView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Assigns the size before init so the children are laid out against this width and height
     * instead of the 706 by 422 defaults.
     */
    public HFJJPlayerEndView(Context context, int width, int height) {
        super(context);
        this.endViewWidth = width;
        this.endViewHeight = height;
        init(context);
    }

    public HFJJPlayerEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Only drops the listener; the notification observer is removed separately in
     * onDetachedFromWindow.
     */
    public void destroy() {
        this.mListener = null;
    }

    public void init(Context context) {
        // Registering here means a follow change made in any other view posting this name updates
        // this overlay's button as well.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
        this.setTag(viewTag);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, this.endViewWidth, this.endViewHeight)));
        // Black at 0x80 alpha, about 50% opacity, so the finished video shows through.
        this.setBackgroundColor(Color.parseColor("#80000000"));

        txt = RSUIFactory.textView(this.getContext(), new RSRect(0,90,endViewWidth,42),"分享到", Typeface.DEFAULT, 24, Color.parseColor("#ffffff"));
        txt.setGravity(Gravity.CENTER);
        this.addView(txt);
        // Hidden by default; setVisibleState shows it only when the hosting activity is
        // MainActivity or BloggerHomePagerActivity.
        txt.setVisibility(GONE);
        setVisibleState();


        // Inflated with a null root, so the findViewById lookups in initView only succeed after
        // the addView below; initView must stay after it.
        headerInfoLayout = LayoutInflater.from(context).inflate(R.layout.end_view_blogger_header_layout, null);
        headerInfoLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,endViewWidth,196)));
        this.addView(headerInfoLayout);
        headerInfoLayout.setVisibility(GONE);
        initView();
        sharePannel = new LinearLayout(context);
        // Share row at design y 170, height 96, across the full overlay width.
        FrameLayout.LayoutParams lp = RSEngine.getFrame(new RSRect(0, 170, this.endViewWidth, 96));
        sharePannel.setLayoutParams(lp);
        sharePannel.setOrientation(LinearLayout.HORIZONTAL);
        sharePannel.setGravity(Gravity.CENTER);
        this.addView(sharePannel);

        // Fills the row with a default set of four buttons; setShareStatus may later replace them
        // using the share configuration.
        this.addShareUI(context);

        this.setClickable(true);
        // A tap anywhere on the overlay that no child consumes is reported as an end-view click.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndViewClick();
            }
        });
    }

    private void addShareUI(Context context) {
        // Builds icon/tag descriptors in the order 10002, 10003, 10004, 10001, then turns each
        // into an 88 by 88 frame. Every frame after the first gets a 40-unit left gap. Any
        // exception is swallowed, which can leave a partly built row.
        try {
            JSONArray arr = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("icon", R.drawable.hfjj_share_wx);
            obj.put("tag", 10002);
            arr.put(obj);
            JSONObject obj3 = new JSONObject();
            obj3.put("icon", R.drawable.hfjj_share_pyq);
            obj3.put("tag", 10003);
            arr.put(obj3);
            JSONObject obj6 = new JSONObject();
            obj6.put("icon", R.drawable.hfjj_share_qq);
            obj6.put("tag", 10004);
            arr.put(obj6);
            JSONObject obj9 = new JSONObject();
            obj9.put("icon", R.drawable.hfjj_share_wb);
            obj9.put("tag", 10001);
            arr.put(obj9);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj5 = arr.getJSONObject(i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(88));
                if (i > 0) {
                    lp.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
                }
                FrameLayout f = new FrameLayout(context);
                f.setLayoutParams(lp);
                // The tag is an Integer, and the (int) cast in onClick relies on that.
                // setVisiableSharePlatform also finds buttons by this tag.
                f.setTag(RSEngine.getInt(obj5, "tag"));
                sharePannel.addView(f);
                f.setClickable(true);
                f.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShareClick((int)v.getTag());
                    }
                });

                ImageView img = new ImageView(context);
                img.setImageResource(RSEngine.getInt(obj5, "icon"));
                img.setLayoutParams(RSEngine.getParentSize());
                f.addView(img);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 添加回看的按钮
     * @param context
     * @param isFirstReplay
     */
    private void addReplayParamsUi(Context context, boolean isFirstReplay) {
        // With isFirstReplay, two 144 by 48 buttons sit side by side: replay, and a get_into_live
        // button that reports an end-view click, like a tap on the background. Otherwise a single
        // replay image fills the row.
        if (isFirstReplay){
            replayBtnfirst = new LinearLayout(context);
            // Each call adds a new row at design y 300, height 50, on top of the overlay.
            FrameLayout.LayoutParams lp = RSEngine.getFrame(new RSRect(0, 300, this.endViewWidth, 50));
            replayBtnfirst.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnfirst.setGravity(Gravity.CENTER);
            replayBtnfirst.setLayoutParams(lp);
            this.addView(replayBtnfirst);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));

            ImageView img2 = new ImageView(context);
            img2.setImageResource(R.drawable.hfjj_p_btn_replay);
            img2.setLayoutParams(lp2);
            replayBtnfirst.addView(img2);
            img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplayClick();
                }
            });

            LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(144), RSScreenUtils.SCREEN_VALUE(48));
            lp12.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
            ImageView img12 = new ImageView(context);
            img12.setImageResource(R.drawable.get_into_live);
            img12.setLayoutParams(lp12);
            replayBtnfirst.addView(img12);
            img12.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndViewClick();
                }
            });
        }else {
            replayBtnsecond = new LinearLayout(context);
            FrameLayout.LayoutParams lp = RSEngine.getFrame(new RSRect(0, 300, this.endViewWidth, 50));
            replayBtnsecond.setOrientation(LinearLayout.HORIZONTAL);
            replayBtnsecond.setGravity(Gravity.CENTER);
            replayBtnsecond.setLayoutParams(lp);
            this.addView(replayBtnsecond);

            ImageView img2 = new ImageView(context);
            img2.setImageResource(R.drawable.hfjj_p_btn_replay);
            img2.setLayoutParams(RSEngine.getParentSize());
            replayBtnsecond.addView(img2);
            img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplayClick();
                }
            });
        }
    }

    private void initView() {
        // These ids live inside headerInfoLayout, which must already be a child of this view when
        // this runs.
        mCircleHeaderView = (SimpleDraweeView) findViewById(R.id.circle_header_view);
        tagUserIcon = (ImageView) findViewById(R.id.tag_user_icon);
        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtWork = (TextView) findViewById(R.id.txt_work);
        mTxtGz = (TextView) findViewById(R.id.txt_gz);
    }

    public void setVisibleState(){
        // Only ever turns the caption on and never hides it; in other hosts it stays as set by
        // init or setHeaderInfo.
        if (Utils.scanForActivity(getContext()) instanceof MainActivity || Utils.scanForActivity(getContext()) instanceof BloggerHomePagerActivity){
            txt.setVisibility(VISIBLE);
        }
    }

    /**
     * The values stored here are what the listener receives with replay and end-view clicks; share
     * clicks get only the index.
     */
    public void setShareInfo(String id, int index) {
        this.curVid = id;
        this.curInd = index;
    }

    private void setFollowState() {
        // Followed shows the followed label on home_no_gz_bac_shap; otherwise the follow label on
        // home_gz_bac_shap.
        if (mIsFollowed) {
            mTxtGz.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_no_gz_bac_shap));
            mTxtGz.setText("已关注");
        } else {
            mTxtGz.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_gz_bac_shap));
            mTxtGz.setText("关注");
        }
    }

    /**
     * 设置创建人信息
     *
     * @param sportNo
     * @param imgUrl
     * @param nickName
     * @param sportBio
     */
    public void setHeaderInfo(final String sportNo, String imgUrl, String nickName, String sportBio, boolean followed, JSONObject shareInfo, final String videoId, boolean isFirstReplay, String bloggerLevel) {
        // Hides the previously built row of the other mode before a row for this mode is added
        // below.
        if (isFirstReplay){
            if (replayBtnsecond!= null){
                replayBtnsecond.setVisibility(GONE);
            }
        }else {
            if (replayBtnfirst!= null){
                replayBtnfirst.setVisibility(GONE);
            }
        }
        addReplayParamsUi(getContext(),isFirstReplay);

        userSportNo = sportNo;
        // When all four header fields are empty, the header is hidden and the caption shown. The
        // early return skips the follow handler and setShareStatus, so the default share buttons
        // stay; userSportNo is still stored.
        if (TextUtils.isEmpty(sportNo) && TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(nickName) && TextUtils.isEmpty(sportBio)) {
            headerInfoLayout.setVisibility(GONE);
            txt.setVisibility(VISIBLE);
            return;
        }
        txt.setVisibility(GONE);
        headerInfoLayout.setVisibility(VISIBLE);
        mIsFollowed = followed;
        setFollowState();
        mTxtName.setText(StringUtils.defaultIfEmpty(nickName,""));
        if (!TextUtils.isEmpty(sportBio)) {
            mTxtWork.setText(StringUtils.defaultIfEmpty(sportBio,""));
            mTxtWork.setVisibility(VISIBLE);
        } else {
            mTxtWork.setVisibility(GONE);
        }
        mCircleHeaderView.setImageURI(Utils.parseNull(imgUrl));
        // Only tagUserIcon is passed as a target for the blogger level badge; the other targets
        // are null.
        SportNoLevelUtil.isSportNoLevel(bloggerLevel, tagUserIcon, null, null, null, null);
        mTxtGz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the follow tap with the video id before any login check, so it is recorded
                // even when the login screen opens instead.
                RSDataPost.shared().addEvent("&page=home&block=finish_interactive&rseat=concern&act=2020&cont="+videoId+"&atype=3&suba=1");
                GoodCollectAttentionNetUtils utils = new GoodCollectAttentionNetUtils();
                // The callback is attached before the request is sent below, so the result always
                // reaches this handler.
                utils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
                    @Override
                    public void onSuccess(GoodCollectAttentionNetUtils.STATE msg) {
                        // The single-argument success call is routed to the two-argument one with
                        // an empty result.
                        onSuccess("", msg);
                    }

                    @Override
                    public void onSuccess(Object result, GoodCollectAttentionNetUtils.STATE state) {
                        // FOLLOW posts {sportNo: "1"} and UNFOLLOW posts {sportNo: "2"}. A null
                        // sportNo becomes the key "null" through the string concatenation. Any
                        // other state changes nothing.
                        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
                            mIsFollowed = true;
                            setFollowState();
                            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component",
                                    buildParamsObject("" + sportNo, "1"));

                        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW) {
                            mIsFollowed = false;
                            setFollowState();
                            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component",
                                    buildParamsObject("" + sportNo, "2"));
                        }
                    }

                    // A failure leaves mIsFollowed and the button as they were.
                    @Override
                    public void onFailure(GoodCollectAttentionNetUtils.STATE msg, String msg2) {
                    }
                });

                // The request follows the current state. Not followed fills the {userId} and
                // {sportNo} placeholders in APP_ATTENTION and sends FOLLOW; followed uses
                // APP_ATTENTION_DEL and sends UNFOLLOW. Logged out, the login screen opens and no
                // request is made.
                if (LoginUtils.isLogin()) {
                    String userID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    if (!mIsFollowed) {
                        String url = AppUrl.APP_ATTENTION.replace("{userId}", userID).replace("{sportNo}", sportNo);
                        utils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                    } else {
                        utils.follow_or_unfollow_api(AppUrl.APP_ATTENTION_DEL(userID, sportNo), sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
                    }
                } else {
                    IntentUtils.startLoginActivity(getContext(), "normal");
                }
            }
        });
        // Runs only on the non-empty header path, after the follow handler is set.
        setShareStatus(shareInfo);
    }

    /**
     * 按分享配置重建分享按钮
     */
    private void setShareStatus(JSONObject shareInfo) {
        try {
            // Rebuilds only when the panel already has children. Each button is kept when its flag
            // is "1", and the two Weixin flags also need isWXAppInstalled. For example,
            // isWeixinFriend "1" and isWeibo "1" with the app installed give tags 10002 then
            // 10001; without the app only 10001 remains. All flags off leaves an empty row.
            if (shareInfo != null && sharePannel != null && sharePannel.getChildCount() > 0) {
                ShareInfoBean shareInfoBean = JSON.parseObject(shareInfo.toString(), ShareInfoBean.class);
                if (shareInfoBean == null) {
                    return;
                }
                String isWeixinFriend = shareInfoBean.getIsWeixinFriend();
                String isWeixinCircle = shareInfoBean.getIsWeixinCircle();
                String isQQFriend = shareInfoBean.getIsQQFriend();
                String isWeibo = shareInfoBean.getIsWeibo();
                JSONArray arr = new JSONArray();
                // Cleared before any button is re-added, so an exception further on leaves the row
                // empty or partly rebuilt.
                sharePannel.removeAllViews();
                if(TextUtils.equals(isWeixinFriend,"1") && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()){
                    JSONObject obj = new JSONObject();
                    obj.put("icon", R.drawable.hfjj_share_wx);
                    obj.put("tag", 10002);
                    arr.put(obj);
                }
                if(TextUtils.equals(isWeixinCircle,"1") && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()){
                    JSONObject obj3 = new JSONObject();
                    obj3.put("icon", R.drawable.hfjj_share_pyq);
                    obj3.put("tag", 10003);
                    arr.put(obj3);
                }
                if(TextUtils.equals(isQQFriend,"1") && Utils.isQQClientAvailable(SSApplication.getInstance().getApplicationContext())){
                    JSONObject obj6 = new JSONObject();
                    obj6.put("icon", R.drawable.hfjj_share_qq);
                    obj6.put("tag", 10004);
                    arr.put(obj6);
                }
                if(TextUtils.equals(isWeibo,"1")){
                    JSONObject obj9 = new JSONObject();
                    obj9.put("icon", R.drawable.hfjj_share_wb);
                    obj9.put("tag", 10001);
                    arr.put(obj9);
                }

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj5 = arr.getJSONObject(i);
                    // Rebuilt buttons are 96 by 96, larger than the 88 by 88 defaults from
                    // addShareUI.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(96), RSScreenUtils.SCREEN_VALUE(96));
                    if (i > 0) {
                        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
                    }
                    FrameLayout f = new FrameLayout(getContext());
                    f.setLayoutParams(lp);
                    f.setTag(RSEngine.getInt(obj5, "tag"));
                    sharePannel.addView(f);
                    f.setClickable(true);
                    f.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onShareClick((int)v.getTag());
                        }
                    });

                    ImageView img = new ImageView(getContext());
                    img.setImageResource(RSEngine.getInt(obj5, "icon"));
                    img.setLayoutParams(RSEngine.getParentSize());
                    f.addView(img);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the button tag (10001 to 10004) and curInd; no video id is passed for shares.
     */
    public void onShareClick(int tag) {
        if (this.mListener != null) {
            this.mListener.onEndViewShareClick(tag, curInd);
        }
    }

    public void onReplayClick() {
        if (this.mListener != null) {
            this.mListener.onEndViewReplayClick(curVid, curInd);
        }
    }

    private void onEndViewClick() {
        if (this.mListener != null) {
            this.mListener.onEndViewClick(curVid, curInd);
        }
    }

    /**
     * Carries the three click kinds out of the overlay; videoInd is -1 and videoId is "" when
     * setShareInfo has not been called since the last removeFromParent.
     */
    public interface OnEndViewEventListener {
        void onEndViewShareClick(int shareTag, int videoInd);

        void onEndViewClick(String videoId, int videoInd);

        void onEndViewReplayClick(String videoId, int videoInd);
    }

    /**
     * Clears the id and index so stale values are not reported. Detaching fires
     * onDetachedFromWindow, which unregisters the observer. Any exception is swallowed.
     */
    public void removeFromParent() {
        try {
            this.curInd = -1;
            this.curVid = "";
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks tags 10001 to 10004 and shows each button whose tag is in data, hiding the rest. A
     * null or empty list changes nothing, and a tag with no matching button, for example one
     * dropped by setShareStatus, is skipped.
     */
    public void setVisiableSharePlatform(ArrayList<Integer> data) {
        if (data != null && data.size() > 0) {
            // 分享按钮的 tag 为 10001 ~ 10004
            for (int i = 1; i <= 4; i++) {
                // findViewWithTag compares tags with equals, so the int sum matches the Integer
                // tag stored on each button after autoboxing.
                FrameLayout item = sharePannel.findViewWithTag(10000 + i);
                if (item != null) {
                    if (data.contains(10000 + i)) {
                        item.setVisibility(VISIBLE);
                    } else {
                        item.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds the one-entry {sportNo: state} payload posted after a follow change; it returns null
     * only if put throws.
     */
    private JSONObject buildParamsObject(String key, String value) {
        try {
            JSONObject params = new JSONObject();
            params.put(key, value);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onReceiveNotification(Object data) {
        if (data != null && data instanceof JSONObject) {
            JSONObject obj = (JSONObject) data;
            Iterator<String> keys = obj.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = obj.getString(key);
                    if (TextUtils.equals(userSportNo, key)) {
                        if (TextUtils.equals(value, "1")) {//关注
                            mIsFollowed = true;
                            setFollowState();
                        } else {
                            mIsFollowed = false;//取消关注
                            setFollowState();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the addObserver in init, so a detached overlay stops reacting to follow
        // changes.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    /**
     * Does nothing when logged out. Otherwise it asks the server for the current relation;
     * FOLLOW_STATE or UNFOLLOW_STATE updates the button, and no notification is posted. The
     * parameter shadows the field, and the field is not changed.
     */
    public void checkFollow(String userSportNo) {
        if (!LoginUtils.isLogin()) {
            return;
        }
        String userID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        GoodCollectAttentionNetUtils utils = new GoodCollectAttentionNetUtils();
        utils.check_follow_api(userID, userSportNo);
        utils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE msg) {
                onSuccess("", msg);
            }

            @Override
            public void onSuccess(Object result, GoodCollectAttentionNetUtils.STATE state) {
                try {
                    if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
                        mIsFollowed = true;
                        setFollowState();

                    } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
                        mIsFollowed = false;
                        setFollowState();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE msg, String msg2) {
            }
        });
    }
}
