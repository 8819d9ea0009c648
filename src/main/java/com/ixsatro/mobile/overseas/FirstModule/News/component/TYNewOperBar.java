/*
 * Builds a horizontal action row for one news item: a like button, a comment button and a
 * right-aligned negative-feedback icon that starts hidden. Cells call setOperInfo with a
 * TYNewsModel before the row is used, and every click handler then reads that shared model. Liking
 * updates the model's count and flag in place and sends a request, commenting routes to the item's
 * page with comment focus, and the feedback icon opens a reason popup. Popup choices are broadcast
 * through RSNotificationCenter under one name, with either the parent view or the stored index as
 * payload.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYNewOperBar extends LinearLayout {

    /**
     * Like button; both setOperInfo and a first tap handled in doGoodAPi rewrite its label and
     * icon.
     */
    public TYIconButton dzBtn = null;

    private LinearLayout ffkLayout;

    private ReasonPopupWindow reasonPopupWindow;

    private TYIconButton plBtn = null;

    /**
     * Row index from setOperInfo, sent as the payload when the popup's bottom button is pressed.
     */
    private int mInd;

    private TYNewsModel mTyNewsModel;

    /**
     * Content id set directly by the owning cell after setOperInfo; only the analytics event
     * strings use it, while the like request takes its id from the model.
     */
    public String contId = "";

    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public TYNewOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYNewOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added in the order like, comment, feedback container; the container is
     * MATCH_PARENT with end gravity, so it fills the remaining width and pushes its icon to the
     * right edge.
     */
    public void init(Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        setOrientation(LinearLayout.HORIZONTAL);
        dzBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        LayoutParams dzLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        dzLayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        dzBtn.setLayoutParams(dzLayoutParams);
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        dzBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoodAPi();
            }
        });
        addView(dzBtn);

        plBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        plBtn.setIconResource(R.drawable.ty_first_pl_icon);
        LayoutParams plLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        plBtn.setLayoutParams(plLayoutParams);
        plBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTyNewsModel) {
                    String block = UIHelper.getBlock(mTyNewsModel.blockStr);
                    // Appends comment_focus=1 to the model's jump URI, then adds the war_report
                    // page and the block derived from blockStr before routing from the hosting
                    // activity.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mTyNewsModel.jumpUri + "&comment_focus=1", "war_report", block));
                }
                RSDataPost.shared().addEvent("&page=war_report" + mTyNewsModel.blockStr + "&rseat=c_button&act=3030&cont=" + contId);
            }
        });
        addView(plBtn);

        ffkLayout = new LinearLayout(context);
        LayoutParams ffkLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ffkLayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(ffkLayoutParams);
        ffkLayout.setOrientation(HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(ffkLayout);

        RSImage ffkImg = RSUIFactory.image(context, new RSRect(0, 0, 34, 24), "", R.drawable.ic_main_ffk);
        ffkImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(ffkImg);
        ffkImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithNegativeAction(v);
            }
        });
        // Starts GONE, so the row shows only like and comment until something makes the container
        // visible.
        ffkLayout.setVisibility(View.GONE);
    }

    //点赞
    private void doGoodAPi() {
        // Liking is one-way: once isZan is true, further taps do nothing, and no path here clears
        // the flag or lowers dzCount.
        if (!mTyNewsModel.isZan) {
            mTyNewsModel.isZan = true;
            String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            String contId = "";
            String blockId = "";
            if (null != mTyNewsModel) {
                contId = mTyNewsModel.contId;
                blockId = mTyNewsModel.contentType;
            }
            // The label is computed from dzCount + 1 before the increment so label and model
            // agree; with dzCount 9 the label is built from 10 and the model then holds 10.
            dzBtn.setText(TYFMCountStrUtil.getCountString(mTyNewsModel.dzCount + 1));
            mTyNewsModel.dzCount++;
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);

            // The request carries the user id, the model's contId and its contentType as the block
            // id; the local contId shadows the field of the same name.
            goodCollectAttentionNetUtils.good_api(uid, contId, "app", blockId, GoodCollectAttentionNetUtils.STATE.UNKHONE);

            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(dzBtn), GDSAnimUtil.getViewGroup(getContext()));
            // The event uses the contId field, not the local one; any exception while posting is
            // swallowed, so the like already shown on screen stays.
            try {
                RSDataPost.shared().addEvent("&page=war_report" + mTyNewsModel.blockStr + "&rseat=likes&act=2020&cont=" + this.contId + "&atype=1&suba=1");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rebinds the row for a reused view: the like label comes from the model's dzCount through
     * TYFMCountStrUtil, the comment label is plString as given, and the icon is reset from isZan
     * so a recycled row does not keep the previous item's liked state.
     */
    public void setOperInfo(TYNewsModel newsModel, String dzString, String plString, int ind) {
        mTyNewsModel = newsModel;
        mInd = ind;
        Logcat.d("点赞", "内容=" + mTyNewsModel.isZan);
        dzBtn.setText(TYFMCountStrUtil.getCountString(mTyNewsModel.dzCount));
        plBtn.setText(plString);
        if (mTyNewsModel.isZan) {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        } else {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }
    }

    private void dealWithNegativeAction(View v) {
        // A new popup is built on every tap from ShareUtils.buildNegativeDatas, replacing the
        // field's previous instance.
        reasonPopupWindow = new ReasonPopupWindow(v.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int position) {
                reasonPopupWindow.dismiss();
                // Selecting a reason broadcasts the notification with the parent view as payload,
                // then logs the choice with resid and reason both one-based: position 0 is sent as
                // 1.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.hot", getParent());
                String contId = mTyNewsModel.contId;
                RSDataPost.shared().addEvent("&page=war_report" + mTyNewsModel.blockStr + "&rseat=negative&act=3031&bty=4&cont=" + contId + "&resid=" + (position + 1) + "&reason=" + (position + 1));
            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
                // The bottom button broadcasts the same notification name but with the row index
                // instead of a view, and logs nothing.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.hot", mInd);
            }
        });
        reasonPopupWindow.showWindow(this);
    }
}
