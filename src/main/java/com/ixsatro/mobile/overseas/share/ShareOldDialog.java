/*
 * Shows a bottom share sheet offering WeChat friend, WeChat timeline, QQ and Weibo for a
 * ShareEntity read from the "shareInfo" argument. It picks a video-specific layout when the host
 * activity is VBVideoActivity. Each entry's visibility combines the entity's flag with a client
 * check. A tap dismisses the sheet, shares through SNSManager, adds task score, reports to
 * ShareResultApi and may post an analytics tag built from the entity's prefix plus a channel
 * digit. checkResetBack applies a dark restyle inside VBVideoActivity, and onDismiss restores
 * immersive full screen in landscape.
 */
package com.ixsatro.mobile.overseas.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.VBVideoActivity;

import org.apache.commons.lang3.StringUtils;

public class ShareOldDialog extends DialogFragment {

    private View view;
    private ShareEntity shareInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window tweaks happen before the content is shown: there is no title, the background is
        // transparent so the layout supplies its own shape, and gravity pins the sheet to the
        // bottom.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        this.getDialog().getWindow().setAttributes(layoutParams);

        // Both layouts must contain every id looked up later, including share_weixin,
        // share_weixin_timeline, share_qq, share_wb and txt_cancel. A missing id makes
        // findViewById return null, and the listener setup then throws.
        if (getActivity() instanceof VBVideoActivity) {
            view = inflater.inflate(R.layout.dialog_vbvideo_share, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_share, container, false);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied in onStart, once the window is showing: full width, with height
        // wrapped to the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The key must match the one used by showDialog. A missing entity shows a toast and
        // dismisses the dialog before any buttons are wired.
        ShareEntity shareInfo = (ShareEntity) getArguments().getSerializable("shareInfo");
        this.shareInfo = shareInfo;
        if (shareInfo == null) {
            Toast.makeText(getContext(), "参数错误", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        // This must follow onCreateView, because visibility is set through the view field assigned
        // there.
        checkShowShareStatus(shareInfo);

        View.OnClickListener listener = v -> {

            // The channel digits appended below are 1 for WeChat friend, 2 for WeChat timeline, 3
            // for QQ and 4 for Weibo. A null or empty prefix starts the tag as an empty string.
            String shareUpload = StringUtils.defaultIfEmpty(shareInfo.getShareUpload(), "");

            // The dialog is dismissed first, so the sheet closes for every button, including when
            // the QQ client is missing.
            dismiss();

            //根据不同的id判断分享渠道
            if (v.getId() == R.id.share_weixin) {
                //微信
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weixin(shareInfo, false);
                shareUpload = shareUpload + "1";

                ShareResultApi.shareResult(shareInfo);
            } else if (v.getId() == R.id.share_weixin_timeline) {
                //微信朋友圈
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weixin(shareInfo, true);
                shareUpload = shareUpload + "2";

                ShareResultApi.shareResult(shareInfo);
            } else if (v.getId() == R.id.share_qq) {
                //qq
                if (Utils.isQQClientAvailable(getContext())) {
                    TaskScoreUtils.addTaskScore(4);
                    SNSManager.getInstance().share2QQ(shareInfo);
                    shareUpload = shareUpload + "3";
                } else {
                    Toast.makeText(getContext(), "请先安装qq客户端", Toast.LENGTH_SHORT).show();
                }

                ShareResultApi.shareResult(shareInfo);

            } else if (v.getId() == R.id.share_wb) {
                //微博
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weibo(shareInfo);
                shareUpload = shareUpload + "4";

                ShareResultApi.shareResult(shareInfo);
            } else if (v.getId() == R.id.txt_cancel) {
                //取消
                dismiss();
            }
            // The tag must reach two characters, the length of "21", to be posted. For example,
            // prefix "B" with QQ installed gives "B3" and is posted. Prefix "B" without QQ stays
            // "B", which has length 1, so nothing is posted.
            if (shareUpload.length() < "21".length()) {
                return;
            }
            RSDataPost.shared().addEvent(shareUpload);
        };

        view.findViewById(R.id.share_weixin).setOnClickListener(listener);
        view.findViewById(R.id.share_weixin_timeline).setOnClickListener(listener);
        view.findViewById(R.id.share_qq).setOnClickListener(listener);
        view.findViewById(R.id.share_wb).setOnClickListener(listener);
        view.findViewById(R.id.txt_cancel).setOnClickListener(listener);

        setDialogStyle();
    }

    private void setDialogStyle() {
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity && getDialog() != null) {
            //自定义设置窗口背景透明度
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.dimAmount = 0.1f;
        }
    }

    /**
     * 显示已安装的分享渠道
     */
    private void checkShowShareStatus(ShareEntity shareInfo) {
        String canShareWX = shareInfo.getIsWeixinFriend();
        String canShareWXCircle = shareInfo.getIsWeixinCircle();
        String canShareQQ = shareInfo.getIsQQFriend();
        String canShareWB = shareInfo.getIsWeibo();
        // Each entry is visible only when its flag equals "1"; TextUtils.equals treats null as not
        // equal. The WeChat entries also need a non-null API and an installed app.
        if (TextUtils.equals(canShareWX, "1") && SNSManager.getInstance().getIwxapi()!=null && SNSManager.getInstance().getIwxapi().isWXAppInstalled()) {
            view.findViewById(R.id.share_weixin).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_weixin).setVisibility(View.GONE);
        }
        if (TextUtils.equals(canShareWXCircle, "1") && SNSManager.getInstance().getIwxapi()!=null && SNSManager.getInstance().getIwxapi().isWXAppInstalled()) {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.GONE);
        }
        // The QQ check uses the application context, so it does not depend on the fragment's own
        // context.
        if (TextUtils.equals(canShareQQ, "1") && Utils.isQQClientAvailable(SSApplication.getInstance().getApplicationContext())) {
            view.findViewById(R.id.share_qq).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_qq).setVisibility(View.GONE);
        }
        // Weibo is shown from the flag alone, with no client check.
        if (TextUtils.equals(canShareWB, "1")) {
            view.findViewById(R.id.share_wb).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.share_wb).setVisibility(View.GONE);
        }
    }

    /**
     * A public restyle that reads the view field, so it must be called after onCreateView. It
     * changes nothing unless the activity found for this context is VBVideoActivity. Backgrounds
     * become dark grey, the entries get 0.98 alpha, and the cancel text turns light grey.
     */
    public void checkResetBack() {
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity) {
            view.findViewById(R.id.share_weixin).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.share_weixin_timeline).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.share_qq).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.share_wb).setBackgroundColor(Color.parseColor("#252525"));
            view.findViewById(R.id.txt_cancel).setBackgroundColor(Color.parseColor("#404040"));
            view.findViewById(R.id.txt_share_to).setBackgroundColor(Color.parseColor("#252525"));

            view.findViewById(R.id.share_weixin).setAlpha(0.98f);
            view.findViewById(R.id.share_weixin_timeline).setAlpha(0.98f);
            view.findViewById(R.id.share_qq).setAlpha(0.98f);
            view.findViewById(R.id.share_wb).setAlpha(0.98f);
            view.findViewById(R.id.txt_share_to).setAlpha(0.98f);

            // The layout must also contain root_layout and all of the img_share_* and txt_share_*
            // ids, or the lookups below return null and throw. Icon sizes are written straight
            // into each ImageView's existing layout params as 50dp, converted to pixels by
            // ScreenUtils.dip2px.
            view.findViewById(R.id.root_layout).setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_share_vbvideo_dialog));
            ((ImageView) view.findViewById(R.id.img_share_wx)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wx)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wx_circle)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wx_circle)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_qq)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_qq)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wb)).getLayoutParams().width = ScreenUtils.dip2px(getContext(), 50);
            ((ImageView) view.findViewById(R.id.img_share_wb)).getLayoutParams().height = ScreenUtils.dip2px(getContext(), 50);

            ((TextView) view.findViewById(R.id.txt_share_to)).setText("分享到");
            ((TextView) view.findViewById(R.id.txt_share_to)).setTextColor(Color.WHITE);
            ((TextView) view.findViewById(R.id.txt_cancel)).setTextColor(Color.parseColor("#D1D1D1"));
            ((ImageView) view.findViewById(R.id.img_share_wx)).setImageResource(R.mipmap.icon_wx_share);
            ((ImageView) view.findViewById(R.id.img_share_wx_circle)).setImageResource(R.mipmap.icon_wx_circle_share);
            ((ImageView) view.findViewById(R.id.img_share_qq)).setImageResource(R.mipmap.icon_qq_share);
            ((ImageView) view.findViewById(R.id.img_share_wb)).setImageResource(R.mipmap.icon_weibo_share);
            ((TextView) view.findViewById(R.id.txt_share_wx)).setTextColor(Color.parseColor("#A1A1A1"));
            ((TextView) view.findViewById(R.id.txt_share_qq)).setTextColor(Color.parseColor("#A1A1A1"));
            ((TextView) view.findViewById(R.id.txt_share_wx_circle)).setTextColor(Color.parseColor("#A1A1A1"));
            ((TextView) view.findViewById(R.id.txt_share_wb)).setTextColor(Color.parseColor("#A1A1A1"));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() is dereferenced here, so the fragment must still be attached when it is
        // dismissed.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            hideFullScreenNavigation();//使landscape layout 全屏模式包住navigation
        }
    }

    public void hideFullScreenNavigation() {
        // These flags hide the status and navigation bars and lay content out behind them.
        // IMMERSIVE_STICKY hides them again after a swipe reveals them.
        getActivity().getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static ShareDialog showDialog(Context context, ShareEntity shareEntity) {
        // Returns null when the activity behind the context is destroyed. Otherwise it initialises
        // SNSManager, stores the entity under "shareInfo" and shows the dialog it builds through
        // the activity's fragment manager, which requires the context to be an AppCompatActivity.
        if (Utils.isDestroy(Utils.scanForActivity(context))) {
            return null;
        }

        SNSManager.getInstance().init(context);

        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareEntity);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), dialog.getClass().getName());

        return dialog;
    }

    /**
     * Returns false both before the dialog is created and after it is released.
     */
    public boolean isShow() {
        if (getDialog() != null)
            return getDialog().isShowing();
        return false;
    }

}
