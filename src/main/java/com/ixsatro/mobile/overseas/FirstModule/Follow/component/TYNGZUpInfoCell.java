/*
 * A row for one account, showing its avatar, level badge, name, description and a follow button.
 * setData binds a TYNGZUpInfoModel, keeps its accountId as sportNo and sets the button from
 * TYRFactory.isGZState. A button tap checks login, network and followed state in turn, then builds
 * the attention URL and sends a FOLLOW request with the bound model recorded as pending. It also
 * posts a concern event. On success the pending model's fan count goes up, and the views change
 * only if that model is still the one bound; failures leave everything as it was.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.button.RSButton;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYNGZUpInfoModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYNGZUpInfoCell extends RefTableBaseItem implements GoodCollectAttentionNetUtils.BaseCallBack {
    public static final int viewType = 99963;

    private RSButton gzBtn = null;
    private RSImage acHead = null;
    private RSImage acHeadTag = null;
    private TextView acNameLab = null;
    private TextView descLab = null;
    private TYNGZUpInfoModel mod;
    /**
     * Holds the model that was bound when the last follow request was sent. onSuccess compares it
     * with mod to detect a rebind, and a second tap overwrites it.
     */
    private TYNGZUpInfoModel pendingMod;
    private String jumpUri = "";
    /**
     * Equals the bound model's accountId; it fills the follow URL and the event's cont value.
     */
    private String sportNo = "";
    /**
     * Created on the first follow tap, with this cell registered as its callback.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public TYNGZUpInfoCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZUpInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZUpInfoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 100)));
        this.setBackgroundColor(Color.parseColor("#ffffff"));

        acHead = RSUIFactory.image(context, new RSRect(22, 20, 72, 72), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Set to half of the 72-unit avatar side.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(36);
        this.addView(acHead);
        acHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setData, jumpUri is still the empty string.
                BaseViewUtils.intentToJumpUri(context, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", ""));
            }
        });

        acHeadTag = RSUIFactory.image(context, new RSRect(74, 68, 28, 28), "", R.color.transparent);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(14);
        this.addView(acHeadTag);

        acNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 24, Color.parseColor("#303030"));
        acNameLab.setLayoutParams(RSEngine.getContentSize(24, 114, true));
        this.addView(acNameLab);

        descLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 24, Color.parseColor("#999999"));
        descLab.setLayoutParams(RSEngine.getContentSize(56, 114, true));
        this.addView(descLab);

        gzBtn = new RSButton(context);
        // The colour is ARGB, with alpha 0x21 over green for the normal state. The grey focus
        // drawable is what setGZState switches to for the followed look.
        gzBtn.setNorDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#2100B90F"), 20.0F));
        gzBtn.setFocusDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#E7E7E7"), 20.0F));
        gzBtn.setLayoutParams(RSEngine.getFrame(new RSRect(628, 36, 100, 40)));
        this.addView(gzBtn);

        gzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Utils.jumpLogin returns true, the tap ends here and no request is sent.
                if(Utils.jumpLogin(context)){
                    return;
                }
                if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                    ToastUtil.showToast(SSApplication.getInstance()
                            .getString(R.string.common_no_net));
                    return;
                }
                // When the account already counts as followed, no second request is sent.
                if (TYRFactory.isGZState(sportNo)) {
                    return;
                }
                String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                // Both placeholders in the template are replaced; for example, user id "u1" and
                // sportNo "42" fill {userId} and {sportNo} in AppUrl.APP_ATTENTION.
                String url = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", Utils.parseNull(sportNo));
                if (goodCollectAttentionNetUtils == null) {
                    goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
                    goodCollectAttentionNetUtils.setmCallBack(TYNGZUpInfoCell.this);
                }
                // Must be set before the request so that the callback can tell whether the cell
                // was rebound while the request was running.
                pendingMod = mod;
                goodCollectAttentionNetUtils.follow_or_unfollow_api(url,sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);
                // The event is posted as soon as the request is sent, whatever its result.
                try {
                    RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont=" + sportNo +
                            "&atype=3&suba=1");
                }
                catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // Forwards to the two-argument form with an empty type.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object type, GoodCollectAttentionNetUtils.STATE state) {
        // Only FOLLOW results are handled; any other state is ignored.
        if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW) {
            TYNGZUpInfoModel target = pendingMod;
            if (target != null) {
                // The fan count goes up on the pending model even if the cell now shows another
                // account.
                target.addFansCount();
            }
            // Views change only when the pending model is still bound. If both are null, the
            // button still turns to followed.
            if (target == mod) {
                if (mod != null) {
                    // Reloads the description from the model after the fan count has changed.
                    descLab.setText(mod.accountDes);
                }
                setGZState(true);
            }
            ToastUtil.showSuccessToast(SSApplication.getInstance().getString(R.string.follow_success));
        }
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String responseString) {
    }

    public void setGZState(boolean isGZed) {
        // The focus style switches the button to its grey drawable; the title and colour follow.
        gzBtn.setFocusStyle(isGZed);
        if (isGZed) {
            gzBtn.setButtonTitle("已关注", 22, TYFont.shared().regular, Color.parseColor("#969696"), true);
        } else {
            gzBtn.setButtonTitle("关注", 22, TYFont.shared().regular, Color.parseColor("#00B90F"), true);
        }
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object data, boolean selected, int pos) {
        super.setData(data, selected, pos);

        if (data != null && data instanceof TYNGZUpInfoModel) {
            mod = (TYNGZUpInfoModel) data;
            acHead.setImageUrl(mod.accountHead);
            acNameLab.setText(mod.accountName);
            descLab.setText(mod.accountDes);

            jumpUri = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}".replace("{sportNo}", mod.accountId);

            // The follow check and any later request both use this accountId.
            sportNo = mod.accountId;
            if (TYRFactory.isGZState(sportNo)) {
                setGZState(true);
            } else {
                setGZState(false);
            }

            // Level tag shown on the avatar
            switch (mod.sportNoLevel) {
                case "1":
                    acHeadTag.setVisibility(View.VISIBLE);

                    acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                    break;
                case "2":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    break;
                case "3":
                    acHeadTag.setVisibility(View.GONE);
                    break;
                case "4":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                    break;
            }
        }
    }
}
