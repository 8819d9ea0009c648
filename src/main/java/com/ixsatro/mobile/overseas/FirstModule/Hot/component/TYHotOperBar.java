/*
 * Builds a horizontal action bar for one feed item with a like button, a comment button and a
 * feedback icon that stays hidden until data is bound. setOperInfo stores the model that all three
 * click paths read, so binding comes before any tap. A like is applied locally first: the model is
 * marked liked, its count is raised, the icon switches, and then the like request, an animation
 * and a stats event follow. The comment button opens the item's page, and the feedback icon opens
 * a reason popup whose choices post a refresh notification on the "…FirstModule.hot" channel.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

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
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYHotOperBar extends LinearLayout {

    /**
     * Like button. Its text is the formatted dzCount of the bound model, and its icon switches to
     * the selected variant whenever the model's isZan is true.
     */
    public TYIconButton dzBtn = null;
    private TYIconButton plBtn = null;
    /**
     * Set by the owning cell and appended to the like and comment stats events. The feedback event
     * reads the model's own contId instead.
     */
    public String contId = "";
    /**
     * Bound model, which this bar mutates. doGoodAPi sets isZan and raises dzCount on this same
     * object, so binding it again shows the liked state and the new count.
     */
    private TYHotModel mTyHotModole;
    /**
     * List index from setOperInfo. It is sent as the notification payload when the popup's bottom
     * button is tapped.
     */
    private int mInd;
    private ReasonPopupWindow reasonPopupWindow;

    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * Holds the feedback icon. It is hidden by default and shown by setOperInfo only for non-YYW
     * models.
     */
    private LinearLayout ffkLayout;
    public TYHotOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYHotOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor, so each way of creating the bar gets the same children in the
     * same order: like, comment, then feedback.
     */
    public void init(Context context) {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        setOrientation(LinearLayout.HORIZONTAL);
        dzBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Separates the like button from the comment button.
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        dzBtn.setLayoutParams(lp);
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        dzBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              doGoodAPi();
            }
        });
        this.addView(dzBtn);

        plBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        plBtn.setIconResource(R.drawable.ty_first_pl_icon);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        plBtn.setLayoutParams(lp1);
        plBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTyHotModole != null)
                {
                    // Adds the home/feed source params to the item's jumpUri, which has
                    // "&comment_focus=1" appended first.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mTyHotModole.jumpUri+"&comment_focus=1", "home", "feed"));
                }
                RSDataPost.shared().addEvent("&page=home"+ mTyHotModole.blockStr +"&rseat=c_button&act=3030&cont="+contId);
            }
        });
        this.addView(plBtn);

        //反馈键
        ffkLayout = new LinearLayout(context);
        // MATCH_PARENT width after the two wrap-content buttons takes the leftover width. With END
        // gravity the icon lands at the bar's right edge, inset by the 22-unit margin.
        LayoutParams ffkLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        ffkLp.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        ffkLayout.setLayoutParams(ffkLp);
        ffkLayout.setOrientation(LinearLayout.HORIZONTAL);
        ffkLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        this.addView(ffkLayout);

        RSImage fbkBtn = RSUIFactory.image(context, new RSRect(0,0,34,24), "", R.drawable.ic_main_ffk);
        fbkBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ffkLayout.addView(fbkBtn);
        fbkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithNegativeAction(v);
            }
        });
        // Stays hidden until setOperInfo sees a model whose isYYW is false.
        ffkLayout.setVisibility(GONE);

    }

    //请求点赞接口
    private void doGoodAPi() {
        //不允许重复点赞
        if (mTyHotModole.isZan) {
            // An item already liked is ignored, so repeated taps cannot raise the count or send
            // the request twice.
            return;
        }
        // The flag is set before the request is sent, so a second tap that arrives while the
        // request is still running is rejected at once.
        mTyHotModole.isZan = true;
        String user_id=SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId=SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        String cont_id = "";
        String cont_type = "";
        if(mTyHotModole != null)
        {
            cont_id = mTyHotModole.contId;
            cont_type = mTyHotModole.contentType;
        }
        // Shows count plus one and then stores it. For example, with dzCount 41 the button shows
        // the formatted 42 and the model keeps 42, so a later setOperInfo shows the same value.
        dzBtn.setText(TYFMCountStrUtil.getCountString(mTyHotModole.dzCount+1));//更新点赞个数
        mTyHotModole.dzCount++;

        dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        goodCollectAttentionNetUtils.good_api(user_id,cont_id ,"app",cont_type,GoodCollectAttentionNetUtils.STATE.UNKHONE);

        GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(dzBtn), GDSAnimUtil.getViewGroup(getContext()));

        // Any exception while building or adding the stats event is swallowed, so the like that is
        // already shown stays in place.
        try{
            RSDataPost.shared().addEvent("&page=home" + mTyHotModole.blockStr + "&rseat=likes&act=2020&cont=" + contId + "&atype=1&suba=1");
        }catch (Exception e)
        {

        }

    }

    /**
     * The like text comes from the model's dzCount and the comment text is pls as passed. The icon
     * follows isZan, and the feedback area shows only when isYYW is false.
     */
    public void setOperInfo(TYHotModel tyHotModel,String dzs,String pls,int ind) {
        mTyHotModole = tyHotModel;
        mInd = ind;
        Logcat.d("点赞","内容="+mTyHotModole.isZan);
        dzBtn.setText(TYFMCountStrUtil.getCountString(mTyHotModole.dzCount));
        plBtn.setText(pls);
        if(mTyHotModole.isZan)
        {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        }else{
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }
        if(!tyHotModel.isYYW)
        {
            ffkLayout.setVisibility(VISIBLE);
        }else{
            ffkLayout.setVisibility(GONE);
        }

    }

    /**
     * Builds a new popup on every call. The anchor supplies only the Context, because the popup is
     * shown against this bar.
     */
    private void dealWithNegativeAction(View anchor){
        //弹出反馈弹框
        reasonPopupWindow = new ReasonPopupWindow(anchor.getContext(), ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {
            @Override
            public void onReasonListItemClick(int pos) {
                reasonPopupWindow.dismiss();
                //发送通知，通知刷新
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.hot",getParent());

                String contId =  mTyHotModole.contId;
                // pos is zero-based, while resid and reason are sent one-based, so the first
                // reason gives resid=1&reason=1.
                RSDataPost.shared().addEvent("&page=home&block="+mTyHotModole.blockStr+"&rseat=negative&act=3031&bty=4&cont="+contId+"&resid="+(pos+1)+"&reason="+(pos+1));

            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
                // The bottom button posts on the same channel with mInd as the payload, and it
                // records no stats event.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.hot",mInd);
            }
        });
        reasonPopupWindow.showWindow(this);

    }

}
