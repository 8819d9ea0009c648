/*
 * Shows user messages in several styles, all built on the application context from SSApplication.
 * These are system toasts placed at the bottom, centre or top with short or long duration, toasts
 * with custom layouts, a toast from the app's own widget class, and test-only messages that show
 * only when the APP_TEST preference is on. Each call builds and shows a new toast and cancels
 * none, so rapid calls queue up one after another.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;

public class ToastUtil {

    private static Toast toast;

    public static void showShortToast(String msg) {
        Toast mToast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.setText(msg);
        // Lifted 64dp off the bottom, with the dp value turned into pixels by ScreenUtils.dip2px.
        mToast.setGravity(Gravity.BOTTOM, 0,
                ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), 64));
        mToast.show();
    }

    public static void showShortToastCenter(String msg) {
        // Centred, with zero offsets.
        Toast mToast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.setText(msg);
        mToast.setGravity(Gravity.CENTER, 0,
                0);
        mToast.show();
    }

    public static void showShortToastTop(String msg) {
        // Pinned to the top, with zero offsets.
        Toast mToast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.setText(msg);
        mToast.setGravity(Gravity.TOP, 0,
                0);
        mToast.show();
    }

    public static void showLongToast(String msg) {
        // The long-duration form of showShortToast, with the same 64dp bottom offset.
        Toast mToast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG);
        mToast.setText(msg);
        mToast.setGravity(Gravity.BOTTOM, 0,
                ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), 64));
        mToast.show();
    }

    public static void showLongToastCenter(String msg) {
        Toast mToast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG);
        mToast.setText(msg);
        mToast.setGravity(Gravity.CENTER, 0,
                0);
        mToast.show();
    }

    public static void showLongToastTop(String msg) {
        Toast mToast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG);
        mToast.setText(msg);
        mToast.setGravity(Gravity.TOP, 0,
                0);
        mToast.show();
    }


    /**
     * Delegates with the error icon, giving a centred short toast with that icon.
     */
    public static void showCommonErrorToast(String title) {
        showCommonToast(R.drawable.ic_toast_error, title);
    }

    /**
     * Delegates with the success icon.
     */
    public static void showSuccessToast(String title) {
        showCommonToast(R.drawable.ic_toast_success, title);
    }

    /**
     * Inflates toast_common_hint into a toast of its own, sets the icon and title, and centres it
     * with short duration.
     */
    public static void showCommonToast(int picid, String title) {

        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        View inflate = LayoutInflater.from(SSApplication.mSSAphoneApp).inflate(R.layout.toast_common_hint, null);
        ImageView mIcon = inflate.findViewById(R.id.toast_icon);
        // A picid of 0 leaves the icon that the layout already defines.
        if (picid != 0) mIcon.setImageResource(picid);

        TextView mTitle = inflate.findViewById(R.id.toast_title);
        // The title goes through Utils.parseNull before it is shown.
        mTitle.setText(Utils.parseNull(title));

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        toast.show();
    }

    public static void showCommonToastNew(String title) {

        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Uses a layout with only a title and no icon, and places it 100dp above the bottom
        // instead of centring it.
        View inflate = LayoutInflater.from(SSApplication.mSSAphoneApp).inflate(R.layout.toast_common_hint2, null);

        TextView mTitle = inflate.findViewById(R.id.toast_title);
        mTitle.setText(Utils.parseNull(title));

        toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dip2px(SSApplication.mSSAphoneApp, 100));
        toast.setView(inflate);
        toast.show();
    }


    public static void showToast(String msg) {
        // Uses the app's own widget Toast, not android.widget.Toast, and passes 1500 as its
        // duration argument.
        com.ixsatro.mobile.overseas.widget.Toast.makeText(SSApplication.mSSAphoneApp, msg, 1500).show();
    }

    public static void showOriginToast(String msg) {
        // Unlike the other system toasts here, this one does not call setText again after
        // makeText.
        Toast mToast = Toast.makeText(SSApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0,
                0);
        mToast.show();
    }

    public static void showCommon(String title) {
        Toast toast = new Toast(SSApplication.mSSAphoneApp);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The same pattern as showCommonToast, but with the toast_call_success layout and only a
        // title.
        View inflate = LayoutInflater.from(SSApplication.mSSAphoneApp).inflate(R.layout.toast_call_success, null);
        TextView mTitle = inflate.findViewById(R.id.toast_title);
        mTitle.setText(Utils.parseNull(title));

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(inflate);
        toast.show();
    }
    public static void showTestToast(String msg) {
        // When the APP_TEST preference is false, nothing is shown.
        if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.APP_TEST)) {
            showShortToast(msg);
        }
    }

    public static void showTestToast2(Context mContext, String msg) {
        if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.APP_TEST)) {
        // Opens a dialog through DialogUtil instead of a toast, which is why this variant needs
        // the caller's context.
        DialogUtil.alert(mContext, "提示信息", msg, "確定", null);
        }
    }
}
