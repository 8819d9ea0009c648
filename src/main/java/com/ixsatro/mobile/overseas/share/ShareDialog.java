/*
 * Shows a bottom sheet of share targets for a ShareEntity passed in the fragment arguments, then
 * routes the tapped target to SNSManager and logs an analytics tag. showDialog initialises
 * SNSManager, stores the entity under "shareInfo" and shows the fragment. onViewCreated reads the
 * entity back, sets the WeChat entries' visibility and attaches one shared click listener to all
 * five buttons. The two WeChat targets also add task score and call ShareResultApi, while Facebook
 * and Twitter only contribute to the tag. When the dialog is dismissed in landscape, the host
 * window is put back into immersive full screen.
 */
package com.ixsatro.mobile.overseas.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.VBVideoActivity;

import org.apache.commons.lang3.StringUtils;

public class ShareDialog extends DialogFragment {

    private View view;
    private ShareEntity shareInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is adjusted here because the dialog exists by now but has not been shown yet.
        // The transparent background lets the inflated layout supply its own shape, and BOTTOM
        // gravity pins the sheet to the screen edge.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        this.getDialog().getWindow().setAttributes(layoutParams);

        view = inflater.inflate(R.layout.dialog_new_share, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart, once the dialog window is showing. MATCH_PARENT stretches
        // the sheet across the screen, and WRAP_CONTENT keeps its height to its content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // showDialog stores the entity under this key. If the entry is missing, a toast is shown
        // and the dialog closes before any listener is attached.
        ShareEntity shareInfo = (ShareEntity) getArguments().getSerializable("shareInfo");
        this.shareInfo = shareInfo;
        if (shareInfo == null) {
            Toast.makeText(getContext(), "参数错误", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        // This must run after onCreateView, because checkShowShareStatus looks up buttons through
        // the view field assigned there.
        checkShowShareStatus(shareInfo);

        View.OnClickListener listener = v -> {

            // The tag starts from the entity's upload prefix, or an empty string when that is null
            // or empty. The branches below append a channel digit: 1 for WeChat friend, 2 for
            // WeChat timeline, 5 for Facebook and 6 for Twitter.
            String shareUpload = StringUtils.defaultIfEmpty(shareInfo.getShareUpload(), "");

            // The dialog is dismissed before dispatching, so the sheet closes whichever button was
            // tapped.
            dismiss();

            //根据不同的id判断分享渠道
            if (v.getId() == R.id.share_weixin) {
                //微信
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weixin(shareInfo,false);
                shareUpload = shareUpload + "1";

                ShareResultApi.shareResult(shareInfo);
            } else if (v.getId() == R.id.share_weixin_timeline) {
                //微信朋友圈
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weixin(shareInfo,true);
                shareUpload = shareUpload + "2";

                ShareResultApi.shareResult(shareInfo);
            } else if (v.getId() == R.id.share_facebook) {
                //facebook
                shareUpload = shareUpload + "5";
                SNSManager.getInstance().shareFacebook(getActivity(), shareInfo);
            } else if (v.getId() == R.id.share_twitter) {
                //twitter
                shareUpload = shareUpload + "6";
                SNSManager.getInstance().shareTwitter(getContext(), shareInfo);
            } else if (v.getId() == R.id.txt_cancel) {
                //取消
                dismiss();
            }
            // An event is posted only when the tag has at least two characters, the length of
            // "21". With an empty prefix, a WeChat tap gives "1", which has length 1, so nothing
            // is posted. With prefix "A" it gives "A1" and is posted. Cancel appends nothing, so
            // it posts only if the prefix alone has two or more characters.
            if (shareUpload.length() < "21".length()) {
                return;
            }
            RSDataPost.shared().addEvent(shareUpload);
        };

        view.findViewById(R.id.share_weixin).setOnClickListener(listener);
        view.findViewById(R.id.share_weixin_timeline).setOnClickListener(listener);
        view.findViewById(R.id.share_facebook).setOnClickListener(listener);
        view.findViewById(R.id.share_twitter).setOnClickListener(listener);
        view.findViewById(R.id.txt_cancel).setOnClickListener(listener);

        setDialogStyle();
    }

    private void setDialogStyle() {
        // This applies only when the activity found for this context is VBVideoActivity and the
        // dialog exists. It writes a dim amount of 0.1 into the window attributes object.
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity && getDialog() != null) {
            //自定义设置窗口背景透明度
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.dimAmount = 0.1f;
        }
    }

    /**
     * 隐藏微信分享入口
     */
    private void checkShowShareStatus(ShareEntity shareInfo) {
        String canShareWX = shareInfo.getIsWeixinFriend();
        String canShareWXCircle = shareInfo.getIsWeixinCircle();
        String canShareQQ = shareInfo.getIsQQFriend();
        String canShareWB = shareInfo.getIsWeibo();

        // The condition needs the flag to be exactly "1", a non-null WeChat API and an installed
        // WeChat app. The null check comes first so isWXAppInstalled is never called on null.
        if (TextUtils.equals(canShareWX, "1") && SNSManager.getInstance().getIwxapi() != null && SNSManager.getInstance().getIwxapi().isWXAppInstalled()) {
            view.findViewById(R.id.share_weixin).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.share_weixin).setVisibility(View.GONE);
        }

        if (TextUtils.equals(canShareWXCircle, "1") && SNSManager.getInstance().getIwxapi() != null && SNSManager.getInstance().getIwxapi().isWXAppInstalled()) {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.share_weixin_timeline).setVisibility(View.GONE);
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
        // These flags lay content out behind the status and navigation bars and hide both bars.
        // IMMERSIVE_STICKY keeps them hidden again after a swipe briefly reveals them.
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
        // Returns null without showing anything when the activity behind the context is destroyed,
        // so callers must check for null.
        if (Utils.isDestroy(Utils.scanForActivity(context))) {
            return null;
        }

        // SNSManager is initialised before the dialog is built, so its WeChat API is ready when
        // visibility is checked in onViewCreated.
        SNSManager.getInstance().init(context);

        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareEntity);
        dialog.setArguments(bundle);
        // The context itself must be an AppCompatActivity for this cast to succeed. The fragment
        // tag is the class name.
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
