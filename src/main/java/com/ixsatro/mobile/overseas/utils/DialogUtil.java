/*
 * Builds and shows the app's modal dialogs from inflated layouts: confirm/cancel prompts,
 * single-button alerts, coupon prompts, a red-packet card, an upgrade prompt, a once-per-day
 * promotional image, an agreement viewer and a bottom feedback sheet. Most builders follow the
 * same sequence. They return on a null context and check or replace the dialog held in a static
 * slot. They then create a non-cancelable Dialog in the App_AlertDialog style, centred in its
 * window, and inflate a layout. One click listener dismisses the dialog and runs the ok or cancel
 * Runnable, chosen by view id. Finally they fill the texts, using fallbacks for empty labels, and
 * show the dialog. The public dialog slot is shared by confirm, startAgreementDialog, confirmNew
 * and confirmExitAnswerArRedRain, and pushShow also checks it, so these compete for one on-screen
 * instance. pushShow works with getEnableShowPushMsg, which reads the last show time stored in
 * SSPreference for each page type.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.config.SSPreference.PrefID;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.view.UnSupportDialog;

/**
 * All state is static. Each tracked kind of dialog has its own field, and the methods using that
 * field either skip or replace while it is still showing. alert, orderFailAlert,
 * alertScrollContent, create, createLoadingPage, liveRedDialog, upgrade and showUnSupportDialog
 * build untracked local dialogs, so repeated calls to them can stack several on screen.
 */
public class DialogUtil {

    /**
     * Shared slot written by confirm, startAgreementDialog, confirmNew and
     * confirmExitAnswerArRedRain. pushShow refuses to open while the dialog held here is showing.
     * It is public, so other classes can read or dismiss it directly.
     */
    public static Dialog dialog;
    /**
     * Holds the promotional image dialog from pushShow, so a second call does nothing while the
     * first is still on screen.
     */
    private static Dialog pushMsgDialog;
    /**
     * Holds the couponPromptDialog instance. hideCouponDialog clears it only when it is showing.
     */
    private static Dialog couponDialog;
    /**
     * Holds the couponLivePromptDialog instance. It is cleared by hideLiveCouponDialog on the same
     * terms as the coupon slot.
     */
    private static Dialog couponLiveDialog;
    /**
     * Holds the closeSureDialog instance, so a repeat call is ignored while it is visible.
     */
    private static Dialog closeDialog;
    /**
     * Holds the confirm_tick instance, so a repeat call is ignored while it is visible.
     */
    private static Dialog tick_dialog;
    /**
     * Holds the bottom sheet built by negativeShowDialog, so it opens at most once at a time.
     */
    private static Dialog NegativeDialog;

    /**
     * 带确定、取消按钮的对话框
     */
    public static Dialog confirm(Context context, String title, String message,
                                 String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction) {
        // A null context yields null, so callers that use the return value must check it before
        // using it.
        if (context == null) return null;

        // Unlike the other users of the shared slot, confirm replaces a dialog that is showing
        // instead of skipping. Any exception from dismissing the old one is printed and swallowed,
        // so the new dialog is still built.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        window.setContentView(rootView);

        // The listener dismisses through the static field at click time, so it closes whatever
        // dialog the field holds when the button is pressed. Dismissal comes before the callback,
        // so an action that opens another dialog is not blocked by this one.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);

        // Empty or null labels fall back to fixed default button texts. A null or empty title
        // hides the title view entirely instead of leaving a blank line.
        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        dialog.show();

        return dialog;
    }

    public static void couponPromptDialog(Context context, String title, Object message,
                                          String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction) {
        if (context == null) return;
        // While a coupon prompt is already visible, a new request is dropped silently and its
        // callbacks never run.
        if (couponDialog != null && couponDialog.isShowing()) return;

        couponDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = couponDialog.getWindow();
        couponDialog.setCancelable(false);
        couponDialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }

        // message must be a Spanned, a String or null. A Spanned keeps its styling, and any other
        // type fails the String cast with a ClassCastException.
        if (message instanceof Spanned) {
            messageTv.setText((Spanned) message);
        } else {
            messageTv.setText((String) message);
        }
        couponDialog.show();


    }

    /**
     * Dismisses and forgets the coupon prompt. If it is not showing, the field is left as is,
     * which is harmless because couponPromptDialog only checks isShowing.
     */
    public static void hideCouponDialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
            couponDialog = null;
        }
    }

    /**
     * Same flow as couponPromptDialog, but with the live-room layout and no title. A message that
     * is neither Spanned nor String leaves the layout's own text in place.
     */
    public static void couponLivePromptDialog(Context context, Object message,
                                              String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction) {
        if (context == null) return;
        if (couponLiveDialog != null && couponLiveDialog.isShowing()) return;

        couponLiveDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = couponLiveDialog.getWindow();
        couponLiveDialog.setCancelable(false);
        couponLiveDialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_live_dialog_confirm, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponLiveDialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };

        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);
        TextView txtDesc = rootView.findViewById(R.id.txtDesc);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelBtn.setOnClickListener(clickListener);

        if (message instanceof Spanned) {
            messageTv.setText((Spanned) message);
        } else if (message instanceof String) {
            messageTv.setText((String) message);
        }


        couponLiveDialog.show();
    }

    /**
     * Counterpart of hideCouponDialog for the live-room coupon slot.
     */
    public static void hideLiveCouponDialog() {
        if (couponLiveDialog != null && couponLiveDialog.isShowing()) {
            couponLiveDialog.dismiss();
            couponLiveDialog = null;
        }
    }

    /**
     * Offers only an ok action. The close image in the corner dismisses without running any
     * callback.
     */
    public static void closeSureDialog(Context context, String title, String message,
                                       String okText, final Runnable okAction) {
        if (context == null) return;
        if (closeDialog != null && closeDialog.isShowing()) return;

        closeDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = closeDialog.getWindow();
        closeDialog.setCancelable(false);
        closeDialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm_match_buy, null, false);
        window.setContentView(rootView);

        // Only the sure button reaches okAction. The close image has its own listener that just
        // dismisses.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        ImageView cancelBtn = rootView.findViewById(R.id.dialog_close_img);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
            }
        });
        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        closeDialog.show();

    }

    /**
     * 只带确定按钮的对话框
     */
    public static void alert(Context context, String title, String message, String okText, final Runnable okAction) {
        // Builds a fresh untracked dialog on every call, so several alerts can be on screen at
        // once. The single button always dismisses and then runs okAction if it is non-null.
        if (context == null) return;
        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_alert, null);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okAction != null) {
                    okAction.run();
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_ok_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        dialog.show();
    }


    /**
     * 只带确定按钮的订单支付失败对话框
     */
    public static void orderFailAlert(Context context, String title, String message, String okText, final Runnable okAction) {
        // Behaves exactly like alert, but inflates the order-payment-failure layout, which uses
        // the same view ids.
        if (context == null) return;
        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_order_fail_alert, null);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okAction != null) {
                    okAction.run();
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_ok_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        dialog.show();
    }

    /**
     * 创建一个新的对话框
     *
     * @param context  上下文
     * @param rootView 需要加载在对话框的布局
     * @param isOutCancel 点击外部是否取消
     * @return 弹窗实体
     */
    public static Dialog create(Context context, View rootView, boolean isOutCancel) {
        // rootView must contain a view with id tv_ok, which is wired to dismiss. Without it,
        // findViewById returns null and setting the listener throws. The dialog is returned
        // unshown.
        if (context == null) return null;
        Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        // One flag controls both the back key and outside touches. With isOutCancel false, only
        // tv_ok or code can close the dialog.
        dialog.setCanceledOnTouchOutside(isOutCancel);
        dialog.setCancelable(isOutCancel);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.setContentView(rootView);

        TextView ok_tv = rootView.findViewById(R.id.tv_ok);
        ok_tv.setOnClickListener(v -> {if (dialog != null) dialog.dismiss();});

        return dialog;
    }



    /**
     * The title parameter does not affect the result. The dialog uses the plain dialog style with
     * a transparent window background so only the loading layout is visible, blocks back and
     * outside touches, and is returned unshown for the caller to show and dismiss.
     */
    public static Dialog createLoadingPage(Context context, String title) {
        if (context == null) return null;
        Dialog dialog = new Dialog(context, R.style.dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getAttributes().gravity = Gravity.CENTER;
        final View view = LayoutInflater.from(context).inflate(R.layout.loading_new_layout, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        return dialog;
    }

    /**
     * 点击红包弹出红包对话框
     */
    public static Dialog liveRedDialog(Context context, String title, String content, String imgUrl, String btnStr,
                                       final Runnable okAction, final Runnable cancelAction) {
        // The caller must call show() on the returned dialog. The close image runs cancelAction
        // and the sure button runs okAction, and both dismiss first.
        if (context == null) return null;
        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.red_dialog_layout, null);
        final SimpleDraweeView adImg = rootView.findViewById(R.id.red_ad_img);
        ImageView closeTv = rootView.findViewById(R.id.close_img);
        TextView titleTv = rootView.findViewById(R.id.red_dialog_title_tv);
        TextView contentTv = rootView.findViewById(R.id.red_dialog_content_tv);
        Button sureBtn = rootView.findViewById(R.id.red_sure_btn);

        sureBtn.setText(btnStr);
        titleTv.setText(title);
        contentTv.setText(content);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.red_sure_btn) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else if (v.getId() == R.id.close_img) {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };
        closeTv.setOnClickListener(clickListener);
        sureBtn.setOnClickListener(clickListener);
        // An empty imgUrl hides the advert image. Otherwise Fresco loads it from the parsed URI.
        if (TextUtils.isEmpty(imgUrl)) {
            adImg.setVisibility(View.GONE);
        } else {
            adImg.setImageURI(Uri.parse(imgUrl));
            adImg.setVisibility(View.VISIBLE);
        }

        // The content is given a fixed width computed by ScreenUtils.dip2px from 200 and a
        // wrap-content height, passed as the layout params to setContentView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtils.dip2px(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT
        );


        dialog.setContentView(rootView, params);

        return dialog;
    }


    /**
     * Any view other than the sure button, which here is only the cancel image, runs cancelAction
     * after dismissing.
     */
    public static void upgrade(Context context, String msg, String url, String okText, final Runnable okAction
            , final Runnable cancelAction) {
        if (context == null) return;
        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_upgrade_dialog, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };

        SimpleDraweeView backImageView = rootView.findViewById(R.id.upgrade_bg_ic);
        EditText content = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        ImageView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);

        // With an empty url the background keeps the layout's default. Otherwise the image is
        // loaded with auto-play so animated images start on their own.
        if (!TextUtils.isEmpty(url)) {
            DraweeController controller = Fresco.newDraweeControllerBuilder().
                    setUri(Uri.parse(url))
                    .setAutoPlayAnimations(true).build();  //设置uri
            backImageView.setController(controller);
        }

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setOnClickListener(clickListener);

        // The message is shown in an EditText from the upgrade layout.
        content.setText(msg);
        dialog.show();

    }

    /**
     * 带滚动条内容的对话框
     */
    public static void alertScrollContent(Context context, String title, String message, String okText, final Runnable okAction) {
        // Same flow as alert, but the layout gives a long message room to scroll.
        if (context == null) return;
        final Dialog dialog = new Dialog(context, R.style.App_AlertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_scroll_content_dialog_alert, null);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okAction != null) {
                    okAction.run();
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_ok_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        dialog.show();
    }

    /**
     * id must be non-null, since id.equals would throw otherwise. "1" maps to the home-page key
     * and "2" to the member-tab key. Any other value, including an empty string, maps to the third
     * key. The result is true when nothing has been stored yet (0) or when the stored time falls
     * on a different day from now, as judged by TimeUtils.isSameDay.
     */
    public static boolean getEnableShowPushMsg(String id) {
        PrefID showTimeID;
        if (id.equals("1")){
            showTimeID = PrefID.PUSHINFO_SHOWTIME_HOMEPAGE;
        }else if (id.equals("2")){
            showTimeID = PrefID.PUSHINFO_SHOWTIME_MEMBERTAB;
        }else {
            showTimeID = PrefID.PUSHINFO_SHOWTIME_MAINEUROCUP;
        }
        Long showTime = SSPreference.getInstance().getLong(showTimeID);
        boolean notSameDay = false;
        // A stored value of 0 means the dialog was never shown, so it is allowed without a date
        // check. For example, if the last show was earlier on the current day, isSameDay returns
        // true and this method returns false.
        if (0 != showTime) {
            notSameDay = !TimeUtils.isSameDay(showTime, System.currentTimeMillis());
        } else {
            notSameDay = true;
        }
        return notSameDay;
    }

    //弹窗 type 1:首页|2:会员页|其他:欧洲杯
    public static void pushShow(Context context, String type, String msg, String url, String jumpUrl, Runnable okAction
            , final Runnable closeAction) {
        // The guards run in order: null context, empty image url, the shared dialog slot showing,
        // the daily limit from getEnableShowPushMsg, then this dialog's own slot. Any failing
        // guard returns without showing anything or touching the stored time.
        if (context == null) return;
        if (TextUtils.isEmpty(url)) return;
        if (null != DialogUtil.dialog && dialog.isShowing()) return;

        // type picks the same preference key as in getEnableShowPushMsg. The key is needed again
        // here to record the show time after the dialog appears.
        PrefID showTimeID;
        if (type.equals("1")){
            showTimeID = SSPreference.PrefID.PUSHINFO_SHOWTIME_HOMEPAGE;
        }else if (type.equals("2")){
            showTimeID = SSPreference.PrefID.PUSHINFO_SHOWTIME_MEMBERTAB;
        }else {
            showTimeID = SSPreference.PrefID.PUSHINFO_SHOWTIME_MAINEUROCUP;
        }

        if (!getEnableShowPushMsg(type))return;

        if (pushMsgDialog != null && pushMsgDialog.isShowing()) return;

        pushMsgDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = pushMsgDialog.getWindow();
        pushMsgDialog.setCancelable(false);
        pushMsgDialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_push_dialog, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto-dismissal depends on jumpUrl. If page_key is not com_shop and need_login is
                // not 1, the dialog closes. Otherwise it stays open until the user is logged in,
                // so a click while logged out leaves it up after okAction runs. If parsing or
                // reading the query throws, the exception is printed and the dialog stays open at
                // this point.
                try {
                    Uri uri = Uri.parse(jumpUrl);
                    String pageKey = uri.getQueryParameter("page_key");
                    String needLogin = uri.getQueryParameter("need_login");
                    if (!TextUtils.equals(pageKey, "com_shop") && !TextUtils.equals(needLogin, "1")) {
                        pushMsgDialog.dismiss();
                    }else { //处理商超跳转一次, 登录一次
                        if (LoginUtils.isLogin()){
                            pushMsgDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The image runs okAction. The close button only dismisses and runs closeAction
                // when closeAction is non-null, so with a null closeAction the close button relies
                // on the jumpUrl branch above to close the dialog.
                if (v.getId() == R.id.push_ic) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (closeAction != null) {
                        pushMsgDialog.dismiss();
                        closeAction.run();
                    }
                }
            }
        };

        SimpleDraweeView adIcon = rootView.findViewById(R.id.push_ic);
        ImageView closeButton = rootView.findViewById(R.id.ic_close);
        final TextView txtLoading = rootView.findViewById(R.id.txtLoading);

        if (!TextUtils.isEmpty(url)) {
            // The loading label is hidden once Fresco sets the final image. On failure it is
            // replaced by a fixed failure text and stays visible over the empty image.
            ControllerListener controllerListener = new BaseControllerListener() {

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    txtLoading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    txtLoading.setText("加载失败");
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                }
            };

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setControllerListener(controllerListener)
                    .setAutoPlayAnimations(true)
                    .build();  //设置uri
            adIcon.setController(controller);
        }

        closeButton.setOnClickListener(clickListener);
        adIcon.setOnClickListener(clickListener);

        pushMsgDialog.show();


        // The show time is written right after show(), before any click. Once shown, the dialog
        // counts toward the daily limit for this type even if the image fails to load.
        SSPreference.getInstance().putLong(showTimeID, System.currentTimeMillis());

    }

    /**
     * 带确定、取消按钮的对话框
     */
    public static void confirm_tick(Context context, String title, String message,
                                    String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction) {
        // Same pattern as confirm but with its own slot and the tick layout, and while its slot is
        // showing a new call is ignored. Default labels come from string resources instead of
        // fixed text.
        if (context == null) return;
        if (tick_dialog != null && tick_dialog.isShowing()) return;

        tick_dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = tick_dialog.getWindow();
        tick_dialog.setCancelable(false);
        tick_dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_tick, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tick_dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? context.getString(R.string.sure) : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setText(TextUtils.isEmpty(okText) ? context.getString(R.string.cancel) : cancelText);
        cancelBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);

        tick_dialog.show();
    }

    /**
     * 不支持弹窗
     */
    public static void showUnSupportDialog(Context context, UnSupportDialog.ClickCallBack callBack) {
        // There is no null check on context here, unlike the other builders.
        UnSupportDialog unSupportDialog = new UnSupportDialog(context);
        unSupportDialog.setCallBack(callBack);
        // Size and background are applied after show(), using the window of the dialog that is now
        // displayed.
        unSupportDialog.show();
        Window window = unSupportDialog.getWindow();
        if (window != null) {
            // The transparent window background lets only the layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 75% of the screen width truncated to int, for example 810 px when
            // ScreenUtils.getScreenWidth returns 1080.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public static void startAgreementDialog(Context context, String agreementTitle, String webHtmlStr, String agreementHtmlStr, String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction){
        if (context == null) return;
        // Shares the public slot with confirm but skips instead of replacing, so a showing confirm
        // or agreement dialog blocks this call.
        if (dialog != null && dialog.isShowing()) return;

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.agreement_dialog_confirm, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        final WebView webView = rootView.findViewById(R.id.dialog_message_webview);
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(agreementTitle)){
            titleTv.setVisibility(View.GONE);
        }else {
            titleTv.setText(agreementTitle);
            titleTv.setVisibility(View.VISIBLE);
        }

        // The HTML part and the plain-text part are independent. Each is hidden when its string is
        // empty, so either, both or neither can appear.
        if (TextUtils.isEmpty(webHtmlStr)){
            webView.setVisibility(View.GONE);
        }else {
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Loads the HTML string with an empty base URL and UTF-8 encoding. JavaScript and
            // script-opened windows are enabled for that content.
            webView.loadDataWithBaseURL("", webHtmlStr, "text/html", "utf-8", "");


            // 协议内的链接交给 WebViewActivity 打开
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from navigating itself. The page title is
                    // one of two fixed strings, and a case-sensitive match on "Privacy" in the URL
                    // picks the second.
                    String webTitle = "示範平台服務協議";
                    if (!TextUtils.isEmpty(url) && (url.contains("Privacy"))) {
                        webTitle = "示範平台隱私政策";
                    }
                    WebViewActivity.startActivity(context, url, false, webTitle, false, "content_manage");
                    return true;
                }
            });
        }

        if (TextUtils.isEmpty(agreementHtmlStr)){
            messageTv.setVisibility(View.GONE);
        }else {

            // The scrolling movement method lets a long agreement scroll inside the TextView
            // itself. Html.fromHtml turns the markup into styled text.
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageTv.setText(Html.fromHtml(agreementHtmlStr));
            messageTv.setVisibility(View.VISIBLE);
        }

        dialog.show();
    }

    public static void negativeShowDialog(Context context) {
        if (context == null) return;
        if (null != NegativeDialog && NegativeDialog.isShowing()) return;


        NegativeDialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = NegativeDialog.getWindow();
        NegativeDialog.setCancelable(false);
        NegativeDialog.setCanceledOnTouchOutside(false);
        // Unlike the other builders, this sheet sits at the bottom of the screen. It cannot be
        // cancelled by the back key or outside touches.
        window.getAttributes().gravity = Gravity.BOTTOM;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_negative, null, false);
        window.setContentView(rootView);

        TextView txtNever = rootView.findViewById(R.id.txt_no_like);
        TextView txtNoLike = rootView.findViewById(R.id.txt_no_good);
        TextView txtNoInterest = rootView.findViewById(R.id.txt_no_interst);
        TextView txtSelect = rootView.findViewById(R.id.txt_select);

        // All four option views share this listener, distinguished by view id. None of the
        // branches dismisses the sheet.
        View.OnClickListener clickListener = view1 -> {
            switch (view1.getId()) {
                case R.id.txt_no_like:
                    // Not Like

                    break;
                case R.id.txt_no_good:
                    // No Good

                    break;
                case R.id.txt_no_interst:
                    // Not Interested

                    break;
                case R.id.txt_select:
                    break;
            }
        };


        txtNoLike.setOnClickListener(clickListener);
        txtNoInterest.setOnClickListener(clickListener);
        txtNever.setOnClickListener(clickListener);
        txtSelect.setOnClickListener(clickListener);

        NegativeDialog.show();
    }

    public static void confirmNew(Context context, String title,
                                  String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction) {
        if (context == null) return;
        // Shares the public slot and skips while it is showing. This layout has no message view,
        // and the title is set as given, without hiding it when empty.
        if (dialog != null && dialog.isShowing()) return;

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm2, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = v -> {

            dialog.dismiss();
            if (v.getId() == R.id.dialog_sure_but) {
                if (okAction != null) {
                    okAction.run();
                }
            } else {
                if (cancelAction != null) {
                    cancelAction.run();
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelBtn.setOnClickListener(clickListener);

        titleTv.setText(title);
        dialog.show();
    }


    /**
     * Defaults isBold to true.
     */
    public static Dialog confirmExitAnswerArRedRain(Context context, String title, String message,
                                                    String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction) {
        return confirmExitAnswerArRedRain(context, title, message, okText, okAction, cancelText, cancelAction, true);
    }

    public static Dialog confirmExitAnswerArRedRain(Context context, String title, String message,
                                                    String okText, final Runnable okAction
            , String cancelText, final Runnable cancelAction, boolean isBold) {
        if (context == null) return null;
        // While the shared slot is showing, the existing dialog is returned as is, with the
        // content and callbacks it was built with, and the arguments of this call are ignored.
        if (dialog != null && dialog.isShowing()) return dialog;

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm_answer_or_red_rain, null, false);
        window.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (okAction != null) {
                        okAction.run();
                    }
                } else {
                    if (cancelAction != null) {
                        cancelAction.run();
                    }
                }
            }
        };

        TextView titleTv = rootView.findViewById(R.id.dialog_title_tv);
        // isBold only switches the title typeface between the default bold and normal styles. The
        // message and buttons keep the layout's style.
        if (isBold) {
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        TextView messageTv = rootView.findViewById(R.id.dialog_message_tv);
        TextView okBtn = rootView.findViewById(R.id.dialog_sure_but);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_but);

        okBtn.setText(TextUtils.isEmpty(okText) ? "確定" : okText);
        okBtn.setOnClickListener(clickListener);

        cancelBtn.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        dialog.show();

        return dialog;
    }
}
