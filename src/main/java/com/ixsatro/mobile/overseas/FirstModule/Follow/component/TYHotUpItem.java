/*
 * Builds a fixed-size card for one recommended account: a shadowed rounded panel with the avatar,
 * name, two description lines and a follow button on the left, and two cover images with titles on
 * the right. setData binds a TYFollowHotItemModel into these views and keeps its accountId in
 * sportNo, which follow() later uses to build the attention request. The card registers itself as
 * the GoodCollectAttentionNetUtils callback. A successful follow therefore returns through
 * onSuccess, which raises the fan count of the model that was followed and refreshes the labels
 * and button only if that model is still bound.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYShadowBgView;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowHotItemModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYHotUpItem extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {
    private RSImage headBg = null;
    private RSImage headIcon = null;
    private RSImage headTag = null;
    private TextView nameLab = null;
    private TextView desLab = null;
    private TextView fansDesLab = null;

    private RSImage btnFollow ;

    private RSImage topImag = null;
    private RSImage bottomImag = null;
    private TextView topLab = null;
    private TextView bottomLab = null;

    /**
     * mModel is the model currently bound by setData. followModel is the model captured when a
     * follow request is sent, so a response that arrives after the card is rebound still updates
     * the model that was actually followed.
     */
    private TYFollowHotItemModel mModel = null;
    private TYFollowHotItemModel followModel = null;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Account id from the last setData; follow() uses it for the state check, the request URL and
     * the reported event.
     */
    private String sportNo;

    public TYHotUpItem(Context context) {
        super(context);
        init(context);
    }

    public TYHotUpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotUpItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int mleft = 0;

    public void init(Context context) {
        TYShadowBgView bgview = new TYShadowBgView(context, RSScreenUtils.SCREEN_VALUE(8) , Color.parseColor("#7fB0B0B0"));
        bgview.setLayoutParams(RSEngine.getFrame(0,0,602,398,true));
        addView(bgview);

        //设置radio
        float radio = RSScreenUtils.SCREEN_VALUE(8);
        final float[] roundRadius = {radio, radio, radio, radio, radio, radio, radio, radio};
        // 设置图形，这里的绘制的是圆角矩形，各个参数的意义请查阅相关文档
        Path roundRectPath = new Path();
        // The path runs from 6 to 596 across the 602-wide frame and from 6 to 380 down the
        // 398-high frame. That leaves 6 units on three sides and 18 below, and all four corners
        // use the same 8-unit radius.
        roundRectPath.addRoundRect(new RectF(RSScreenUtils.SCREEN_VALUE(6),RSScreenUtils.SCREEN_VALUE(6),RSScreenUtils.SCREEN_VALUE(596),RSScreenUtils.SCREEN_VALUE(380)), roundRadius, Path.Direction.CW);
        bgview.setShapPath(roundRectPath);

        headBg = RSUIFactory.image(context,new RSRect(23,23,256,340),"",R.drawable.hot_up_bg);
        addView(headBg);
        headIcon = RSUIFactory.image(context,new RSRect(101,47,100,100),"",R.drawable.my_default_header);
        headIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // radio is half of the 100-unit side, the same ratio headTag uses with 14 for 28.
        headIcon.radio = RSScreenUtils.SCREEN_VALUE(50);
        addView(headIcon);
        // Starts transparent; only the sportNoLevel switch in setData gives it an image.
        headTag = RSUIFactory.image(context,new RSRect(175,125,28,28),"",R.color.transparent);
        headTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headTag.radio = RSScreenUtils.SCREEN_VALUE(14);
        addView(headTag);
        nameLab = RSUIFactory.textView(context,new RSRect(49,159,204,40),"",TYFont.shared().medium,28, Color.parseColor("#ffffff"));
        nameLab.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        nameLab.setMaxLines(1);
        nameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameLab);
        desLab = RSUIFactory.textView(context,new RSRect(49,201,204, 62),"",TYFont.shared().regular,20, Color.parseColor("#E6ffffff"));
        desLab.setGravity(Gravity.START);
        desLab.setSingleLine();
        desLab.setMaxLines(1);
        desLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(desLab);
        // Sits 28 units below desLab. setData fills it only when the account has a description;
        // otherwise the fans text moves up into desLab.
        fansDesLab = RSUIFactory.textView(context,new RSRect(49,229, 204, 62),"",TYFont.shared().regular,20, Color.parseColor("#E6ffffff"));
        fansDesLab.setGravity(Gravity.START);
        fansDesLab.setSingleLine();
        addView(fansDesLab);

        btnFollow = RSUIFactory.image(context,new RSRect(49,283, 204, 64),"",R.drawable.btn_guanzhu_selector);
        btnFollow.setClickable(true);
        addView(btnFollow);
        btnFollow.setOnClickListener(v -> {
            follow();
        });

        topImag = RSUIFactory.image(context,new RSRect(291,23,288,164),"",R.drawable.def_icon_16_9_small);
        topImag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(topImag);


        FrameLayout topMaskView = new FrameLayout(context);
        // The mask covers the lower 100 units of the 164-high cover (87 = 23 + 164 - 100). It
        // fades from transparent to dark, so topLab, which starts inside it at 113, stays
        // readable.
        topMaskView.setLayoutParams(RSEngine.getFrame(291,87,288,100,true));
        topMaskView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,Color.parseColor("#00000000"),Color.parseColor("#e5000000")));
        addView(topMaskView);

        topLab = RSUIFactory.textView(context,new RSRect(303,113,250,66),"", TYFont.shared().regular, 24,  Color.parseColor("#ffffff"));
        topLab.setGravity(Gravity.START|Gravity.TOP);
        topLab.setMaxLines(2);
        topLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(topLab);

        bottomImag = RSUIFactory.image(context,new RSRect(291,199,288,164),"",R.drawable.def_icon_16_9_small);
        bottomImag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bottomImag);

        FrameLayout bottomMaskView = new FrameLayout(context);
        // Same arrangement for the lower cover: the image spans 199 to 363 and the mask spans 263
        // to 363.
        bottomMaskView.setLayoutParams(RSEngine.getFrame(291,263,288,100,true));
        bottomMaskView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,Color.parseColor("#00000000"),Color.parseColor("#e5000000")));
        addView(bottomMaskView);

        bottomLab = RSUIFactory.textView(context,new RSRect(303,287,250,66),"", TYFont.shared().regular, 24,  Color.parseColor("#ffffff"));
        bottomLab.setGravity(Gravity.START|Gravity.TOP);
        bottomLab.setMaxLines(2);
        bottomLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(bottomLab);
    }

    /**
     * Returns without a request when Utils.jumpLogin returns true, when there is no network (after
     * a toast), or when TYRFactory.isGZState already reports sportNo. Otherwise it fills the
     * userId and sportNo placeholders of AppUrl.APP_ATTENTION, records mModel as followModel,
     * sends a FOLLOW request and posts a click event.
     */
    private void follow(){
        if(Utils.jumpLogin(getContext())){
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        // The helper is created on first use and wired to this card, so its responses come back to
        // this card's onSuccess and onFailure.
        if(goodCollectAttentionNetUtils==null){
            goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
            goodCollectAttentionNetUtils.setmCallBack(this);
        }
        boolean isgzState = TYRFactory.isGZState(sportNo);
        if(isgzState){
            return;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String url = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", Utils.parseNull(sportNo));
        // Captured before sending, so onSuccess can tell whether the card still shows this model
        // when the response arrives.
        followModel = mModel;
        goodCollectAttentionNetUtils.follow_or_unfollow_api(url, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);

        // The event carries sportNo as cont. It is posted right after the request starts, without
        // waiting for the result.
        String sylist =  "&page=home&block=hot_user&rseat=concern&act=2020&cont="+ sportNo +"&atype=3&suba=1";
        RSDataPost.shared().addEvent(sylist);
    }

    /**
     * A null model is ignored, leaving the previous binding on screen. The head, avatar and both
     * covers get click handlers, and the follow button drawable is chosen from
     * TYRFactory.isGZState for the new sportNo.
     */
    public void setData(TYFollowHotItemModel model){
        if(model == null){
            return;
        }
        mModel = model;
        headIcon.setImageUrl(model.accountHead);
        addClick(headBg,model.accountId);
        addClick(headIcon,model.accountId);
        sportNo = model.accountId;

        nameLab.setText(model.accountName);
        // With a description, desLab shows it in full white and fansDesLab shows the fans text.
        // Without one, fansDesc moves up into desLab in a slightly translucent white and
        // fansDesLab is cleared. onSuccess relies on this same split.
        if(model.accountDesc.length()>0){
            desLab.setTextColor(Color.parseColor("#ffffff"));
            desLab.setText(model.accountDesc);
            fansDesLab.setText(model.fansDesc);
        }else{
            desLab.setTextColor(Color.parseColor("#e5ffffff"));
            desLab.setText(model.fansDesc);
            fansDesLab.setText("");
        }
        topImag.setImageUrl(model.item1Url);
        addClick(topImag,model.accountId);
        topLab.setText(model.item1Title);
        bottomImag.setImageUrl(model.item2Url);
        addClick(bottomImag,model.accountId);
        bottomLab.setText(model.item2Title);

        if(TYRFactory.isGZState(sportNo)){
            btnFollow.setDefResource(R.drawable.ty_f_rec_follow_btn2);
        }else{
            btnFollow.setDefResource(R.drawable.btn_guanzhu_selector);
        }

        // Levels 1, 2 and 4 show a badge and 3 hides the tag; any other value leaves headTag as
        // the previous binding set it.
        switch (model.sportNoLevel) {
            case "1":
                headTag.setVisibility(View.VISIBLE);
                headTag.setImageResource(R.drawable.is_sports_number_icon);
                break;
            case "2":
                headTag.setVisibility(View.VISIBLE);
                headTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;
            case "3":
                headTag.setVisibility(View.GONE);
                break;
            case "4":
                headTag.setVisibility(View.VISIBLE);
                headTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;
        }
    }

    /**
     * The listener reads mModel when tapped, not when attached. It therefore posts repStrClick and
     * opens jumpUri of whichever model is bound at that moment.
     */
    private void addClick(RSImage rView,String sportNo){
        rView.setOnClickListener(view -> {
            RSDataPost.shared().addEvent(mModel.repStrClick);
            BaseViewUtils.intentToJumpUri(getContext(),mModel.jumpUri);
        });
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Delegates with an empty string as data, so both callback forms share one path.
        onSuccess("",state);
    }

    @Override
    public void onSuccess(Object mData, GoodCollectAttentionNetUtils.STATE state) {
        // Only FOLLOW responses are handled here; other states fall through with no effect.
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            //关注成功，更新粉丝数和按钮状态
            if(followModel != null){
                followModel.addFansCount();
            }
            // This check passes only if no other model was bound since the request was sent. For
            // example, if setData binds model B while model A's request is in flight, A's fan
            // count still rises but B's labels and button are left alone.
            if(followModel == mModel){
                if(mModel != null){
                    // Chooses the label the same way setData did, so the re-read fansDesc lands in
                    // the label where it was first shown.
                    if(mModel.accountDesc.length()>0){
                        fansDesLab.setText(mModel.fansDesc);
                    }else{
                        desLab.setText(mModel.fansDesc);
                    }
                }
                btnFollow.setDefResource(R.drawable.ty_f_rec_follow_btn2);
            }
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_success));
        }
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {

    }
}
