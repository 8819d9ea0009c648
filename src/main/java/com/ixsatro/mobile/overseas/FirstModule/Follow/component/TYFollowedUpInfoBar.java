/*
 * Draws a header row for a followed account: a round avatar with a level badge, a name, a
 * description line, and a "more" button that opens a two-item bubble menu. setUpInfo stores the
 * model and ids, builds the profile jump URI from sportNo, and starts a saved-state lookup whose
 * reply comes back through the BaseCallBack onSuccess and sets isCollect. The bubble reads
 * isCollect and TYRFactory's follow state to choose its icons and labels. Tapping an item passes
 * login and network checks, then goes to favorite or follow, which change local state and UI at
 * once, send the request and post an analytics event. init must run before setUpInfo, because the
 * binding writes into the views init creates.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.bubble.BubblePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.bubble.CustomBubbleContentView;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own request callback, so saved-state replies land in onSuccess below; the same
 * instance can be rebound many times, so per-item fields are reset on each bind.
 */
public class TYFollowedUpInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {

    private RSImage acHead = null;
    private RSImage acHeadTag = null;
    private TextView acNameLab = null;
    private TextView descLab = null;
    private RSImage fkBtn = null;

    /**
     * Holds the last bubble opened so dismissPop can close it; each bubbleShow replaces it with a
     * new window.
     */
    private BubblePopupWindow bubblePopupWindow = null;
    private TYFollowModel mod;
    private String sportNo;
    private String contentType;
    private String contId;
    /**
     * Stays null until setUpInfo runs; the avatar and name click handlers read it at click time,
     * so rebinding changes their target without re-registering listeners.
     */
    private String jumpUri;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * Local saved flag: cleared on every bind, set from the server's exists reply, and toggled by
     * favorite before its request is sent.
     */
    private boolean isCollect;

    public TYFollowedUpInfoBar(Context context) {
        super(context);
        init(context);
    }

    public TYFollowedUpInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowedUpInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this; children are placed at fixed design-unit rects that
     * RSEngine and RSScreenUtils scale to the screen.
     */
    public void init(Context context) {
        acHead = RSUIFactory.image(context,
                new RSRect(22, 20, 72, 72),
                "",
                R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A radius of 36 is half the 72-unit width, so the avatar draws as a circle; the badge
        // below uses 14 for its 28-unit size in the same way.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(36);
        addView(acHead);
        acHead.setOnClickListener(v -> BaseViewUtils.intentToJumpUri(context, IxsaTroReportParamUtils.addJumpUriParams(jumpUri,"home","")));

        acHeadTag = RSUIFactory.image(context,
                new RSRect(74, 68, 28, 28),
                "",
                R.color.transparent);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(14);
        addView(acHeadTag);

        acNameLab = RSUIFactory.textView(context,
                null, "", TYFont.shared().medium, 24, Color.parseColor("#303030"));
        acNameLab.setLayoutParams(RSEngine.getContentSize(24, 114, true));
        addView(acNameLab);
        acNameLab.setOnClickListener(v -> BaseViewUtils.intentToJumpUri(context, IxsaTroReportParamUtils.addJumpUriParams(jumpUri,"home","")));

        descLab = RSUIFactory.textView(context,
                null, "", TYFont.shared().medium, 24, Color.parseColor("#999999"));
        descLab.setLayoutParams(RSEngine.getContentSize(56, 114, true));
        addView(descLab);

        // Wraps the 36-unit icon so it can sit at x 683 with padding of 20, 10, 36 and 20 around
        // it; the click listener is set on the icon itself, not on this wrapper.
        LinearLayout fkBtnLayout = new LinearLayout( context);
        fkBtnLayout.setLayoutParams(RSEngine.getFrame(new RSRect(683, 36, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)));
        fkBtnLayout.setPadding(20,10,36,20);

        fkBtn = RSUIFactory.image(context,
                new RSRect(0, 0, 36, 36),
                "",
                R.drawable.ic_gz_more);
        fkBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fkBtn.setVisibility(VISIBLE);
        fkBtnLayout.addView(fkBtn);
        addView(fkBtnLayout);

        fkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bubbleShow(v, context);
            }
        });
    }

    /**
     * mod and sportNo must be non-null: mod.sportNoLevel is switched on below, and String.replace
     * throws when its replacement is null.
     */
    public void setUpInfo(TYFollowModel mod, String contId, String contentType, String sportNo, String name, String imageUrl, String description, boolean isMyFollow) {
        this.mod = mod;
        acHead.setImageUrl(imageUrl);
        acNameLab.setText(name);
        descLab.setText(description);
        this.sportNo = sportNo;
        this.contentType = contentType;
        this.contId = contId;
        // The placeholder is replaced by the raw sportNo; for example "123" ends the query with
        // sportNo=123.
        jumpUri = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}".replace("{sportNo}", sportNo);
        // Every bind makes a fresh request helper that reports back to this view; the previous
        // bind's helper is cut off, so its late replies are dropped.
        if (goodCollectAttentionNetUtils != null) goodCollectAttentionNetUtils.setmCallBack(null);
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
        // doCollectState clears isCollect before it asks the server, so a menu opened before the
        // reply arrives shows the item as not saved.
        doCollectState();

        // Levels 1, 2 and 4 show a badge image and 3 hides it; any other value leaves the badge as
        // the previous bind set it, which matters because the view is rebound.
        switch (mod.sportNoLevel) {
            case "1":
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                break;
            case "2":
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;
            case "3":
                acHeadTag.setVisibility(GONE);
                break;
            case "4":
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;
        }
    }

    /**
     * Builds a new menu on each tap, so the icons always match the current isCollect and follow
     * state.
     */
    private void bubbleShow(View view, Context context) {
        // Covers a tap that comes before any bind; a helper created here has no callback attached.
        if(goodCollectAttentionNetUtils == null) {
            goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        }
        // Follow state is read from TYRFactory by sportNo each time the menu opens, not kept in
        // this view.
        boolean isYesFollow = TYRFactory.isGZState(sportNo);
        CustomBubbleContentView customBubbleContentView = new CustomBubbleContentView(context);
        List<CustomBubbleContentView.BubbleContentItem> items = new ArrayList<>();

        int rImage = isCollect ? R.drawable.ty_first_favorite_icon_sel : R.drawable.ty_first_favorite_icon;

        int fImage = isYesFollow ? R.drawable.ty_first_qxgz : R.drawable.ty_first_tjgz;

        // The click handler below dispatches on item.index 0 for this save item and 1 for the
        // follow item, so keep this order aligned with those checks.
        items.add(new CustomBubbleContentView.BubbleContentItem("稍后看", rImage));
        String followTitle = isYesFollow ? "取消关注" : "关注";
        items.add(new CustomBubbleContentView.BubbleContentItem( followTitle, fImage));

        customBubbleContentView.setData(items);

        bubblePopupWindow = new BubblePopupWindow(context);
        bubblePopupWindow.setCustomContentView(customBubbleContentView);
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.TOP, 0);
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.BOTTOM, 0);
        customBubbleContentView.setOnItemClickListener((buttonImage, titleLabel, item) -> {

            // When jumpLogin returns true the tap is dropped, and no state changes.
            if(Utils.jumpLogin(context)){
                return;
            }

            if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                return;
            }

            // Two separate checks: an index other than 0 or 1 does nothing.
            if (item.index == 0){
                favorite(buttonImage);
            }

            if (item.index == 1){
                follow(buttonImage, titleLabel);
            }
        });
        bubblePopupWindow.show(view);
    }

    /**
     * Updates the icon, toast and flag before the request is sent; the reply does not change
     * isCollect back. Both branches pass STATE.COLLECT, and only the endpoint path separates
     * saving from removing.
     */
    private void favorite(RSImage button) {
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (!isCollect) {
            button.setImageResource(R.drawable.ty_first_favorite_icon_sel);
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.favorite_cancel));
            isCollect = true;
            goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/save", userId,contId, GoodCollectAttentionNetUtils.buildCollectType(contentType), GoodCollectAttentionNetUtils.STATE.COLLECT);
            // suba=1 marks a save and suba=2 below marks a removal; cont carries the content id.
            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="+contId+"&atype=2&suba=1");

        } else {
            button.setImageResource(R.drawable.ty_first_favorite_icon);
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.favorite_cancel2));
            isCollect = false;
            goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/del", userId,contId, GoodCollectAttentionNetUtils.buildCollectType(contentType), GoodCollectAttentionNetUtils.STATE.COLLECT);
            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="+contId+"&atype=2&suba=2");
        }
        dismissPop();
    }

    private void dismissPop() {
        if (bubblePopupWindow != null) {
            bubblePopupWindow.dismiss();
        }
    }

    /**
     * The decision comes from TYRFactory's state for sportNo, not from the label shown in the
     * bubble.
     */
    private void follow(RSImage fImageView, TextView fLabel) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        boolean isYesFollow = TYRFactory.isGZState(sportNo);
        if (isYesFollow) {
            // Unfollowing waits for a confirm dialog, while following below takes effect at once.
            followCancel(fImageView, fLabel);
        } else {
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // parseNull is applied to sportNo for the URL, but the raw sportNo is still passed to
            // the request.
            String url = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", Utils.parseNull(sportNo));
            goodCollectAttentionNetUtils.follow_or_unfollow_api(url,sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
            // The fan count is changed first, then descStr is read again, so the description line
            // shows the new text.
            if (mod != null) {
                mod.addFansCount();
                descLab.setText(mod.descStr);
            }
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_success));
            fImageView.setImageResource(R.drawable.ty_first_qxgz);
            dismissPop();
            fLabel.setText("取消关注");
            RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont=" + sportNo + "&atype=3&suba=1");
        }

    }

    /**
     * Only the confirm action sends the unfollow request and updates the count, icon, label and
     * event; the cancel action just closes the bubble, which stays open behind the dialog until
     * one of them runs.
     */
    private void followCancel(RSImage fImageView, TextView fLabel) {
        DialogUtil.confirmNew(getContext(), SSApplication.getInstance().getString(R.string.follow_hint), SSApplication.getInstance().getString(R.string.follow_yes), () -> {
            dismissPop();
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String url = AppUrl.APP_ATTENTION_DEL(userId,sportNo);
            goodCollectAttentionNetUtils.follow_or_unfollow_api(url,sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
            if (mod != null) {
                mod.subtractFansCount();
                descLab.setText(mod.descStr);
            }
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_cancel));
            fImageView.setImageResource(R.drawable.ty_first_tjgz);
            fLabel.setText("关注");
            RSDataPost.shared().addEvent("&page=home&block=hot_user&rseat=feed&act=2020&cont=" + sportNo + "&atype=3&suba=2");

        }, SSApplication.getInstance().getString(R.string.follow_no), () -> dismissPop());
    }

    /*---------------------------------------------收藏接口---------------------------------------------*/

    private void doCollectState() {
        // Clearing first keeps a rebound view from carrying the previous item's flag; a logged-out
        // user sends no request, so the flag stays false.
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + contId);
        if (LoginUtils.isLogin()) {
            // The {userId}, {fid} and {type} placeholders are filled from the stored user id, the
            // content id (made safe by parseNull) and the collect type built from contentType.
            String url = "https://comment.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}"
                    .replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{fid}", Utils.parseNull(contId))
                    .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(contentType));
            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    @Override
    public void onSuccess(Object obj, GoodCollectAttentionNetUtils.STATE state) {
        // Only saved-state replies change isCollect; replies for other states are just logged.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            // A reply of any other type leaves isCollect as it was, while a reply with no retData
            // clears it.
            if (obj != null && obj instanceof CollectStateEntity) {
                CollectStateEntity mEntity = (CollectStateEntity) obj;
                if (mEntity != null && mEntity.getRetData() != null) {
                    // Compares the string form of isExists with "true", so only a true value marks
                    // the item as saved.
                    if ((String.valueOf(mEntity.getRetData().isExists())).equals("true")) {
                        isCollect = true;
                    } else {
                        isCollect = false;
                    }
                } else {
                    isCollect = false;
                }
            }
        }
        Logcat.d("收藏", "收藏接口返回contId=" + contId + "，isCollect=" + isCollect);

    }

    /**
     * Failures are ignored, so isCollect keeps the value set by the last bind or tap.
     */
    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String errorMsg) {

    }

    /**
     * Replies to save, follow and unfollow requests carry no data, and the view has already
     * updated itself when it sent them.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {

    }
}
