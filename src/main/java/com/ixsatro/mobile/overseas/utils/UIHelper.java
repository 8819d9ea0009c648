/*
 * Gathers view and window helpers used across the app: tinted drawables, soft-keyboard control,
 * full-screen flags, 16:9 player sizing, sport-level tag icons, ad sizing by resolution, window
 * alpha, text measuring, EditText enabling, gradient text, screen-orientation detection and a
 * main-thread check. The VIP helpers work as a set. getVipLive and setVipLive build a comma string
 * with "VIP" in the first slot and "VIPPLUS" in the second, and setUserVipUI parses those slots by
 * position to show the icons. Most helpers read resources and system services through the
 * SSApplication singleton rather than through a passed-in context.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;

public class UIHelper {
    /**
     * Height-to-width factors for getADScreenParams: the ad height is the width times one of
     * these.
     */
    private final static float ratio_720_1080 = 1.5f;
    private final static float ratio_1080_1920 = 1.5f;
    private final static float ratio_1080_2160 = 1.66f;
    private final static float ratio_1080 = 1.7f;

    public static Drawable getTintedDrawable(int DrawableResID, int ColorResID) {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable d = SSApplication.getInstance().getResources().getDrawable(DrawableResID).mutate();
        // SRC_IN keeps the drawable's alpha shape and fills it with the tint colour.
        d.setColorFilter(SSApplication.getInstance().getResources().getColor(ColorResID), PorterDuff.Mode.SRC_IN);
        return d;
    }

    public static Drawable getTintedDrawableWithBounds(int DrawableResID, int ColorResID) {
        Resources resources = SSApplication.getInstance().getResources();
        Drawable d = resources.getDrawable(DrawableResID).mutate();
        d.setColorFilter(resources.getColor(ColorResID), PorterDuff.Mode.SRC_IN);
        // Bounds are set to the drawable's minimum size so it can go straight into
        // setCompoundDrawables, which draws with whatever bounds are already set.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    // 隐藏输入法
    public static void hideInputMethod(Activity context) {
        if (context == null) {
            return;
        }
        // Only the view that has focus is used; when nothing has focus, the keyboard is left as it
        // is.
        View v = context.getCurrentFocus();
        if (v != null) {
            hideInputMethod(v);
        }
    }

    public static void hideInputMethod(View v) {
        InputMethodManager mImm = (InputMethodManager) SSApplication.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showInputMethod(View v) {
        // Focus is requested first so the keyboard targets v. toggleSoftInput switches state, so a
        // keyboard that is already open will be hidden.
        v.requestFocus();
        InputMethodManager mImm = (InputMethodManager) SSApplication.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
        mImm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                0);

    }

    public static void setFullScreen(Activity context, boolean isFullScreen) {

        if (context == null)
            return;

        WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        // Both the FULLSCREEN attribute and LAYOUT_NO_LIMITS are set together, and the else branch
        // removes both. setAttributes is needed to push the changed attrs back to the window.
        if (isFullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(attrs);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(attrs);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void setPlayerLayoutParams(Context context, View playerLayout) {
        ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Landscape fills the parent. Portrait uses screen width with a 16:9 height, and the
        // integer division comes first: a width of 1080 gives 1080/16 = 67, then 67*9 = 603, not
        // 607.5.
        if (screenWidth > screenHeight) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = screenWidth;
            params.height = (screenWidth / 16) * 9;
        }
        playerLayout.setLayoutParams(params);
    }

    //赛事标签UI设置
    public static void setSportTagUi(TextView titleTv, SportNumberInfoBean sportNumberInfoBean, int dp) {
        // A null bean or an empty level removes the right-hand drawable.
        if (sportNumberInfoBean != null && !TextUtils.isEmpty(sportNumberInfoBean.getSportNoLevel())) {
            int imageInt = -1;
            // Levels 1, 2 and 4 pick an icon, and 3 or any other non-empty level clears it.
            switch (sportNumberInfoBean.getSportNoLevel()) {
                case "1":
                    imageInt = 0;
                    break;
                case "2":
                    imageInt = 1;
                    break;
                case "3":
                    imageInt = 2;
                    break;
                case "4":
                    imageInt = 3;
                    break;
            }
            int rid = 0;
            // The unmapped value of -1 falls through to default, the same as level 3.
            switch (imageInt) {
                case 0:
                    rid = R.drawable.is_sports_number_icon;
                    break;
                case 1:
                    rid = R.drawable.is_sports_numbersecond_icon;
                    break;
                case 2:
                default:
                    titleTv.setCompoundDrawables(null, null, null, null);
                    return;
                case 3:
                    rid = R.drawable.is_sports_numberthree_icon;
                    break;
            }
            Drawable drawable = SSApplication.getInstance().getResources().getDrawable(rid);

            // A square icon dp by dp in size, turned into pixels; bounds must be set because
            // setCompoundDrawables does not measure the drawable.
            drawable.setBounds(0, 0, ScreenUtils.dip2px(SSApplication.getInstance(), dp), ScreenUtils.dip2px(SSApplication.getInstance(), dp));
            titleTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            titleTv.setCompoundDrawables(null, null, null, null);
        }


    }

    /**
     * The width is always kept, and height only helps pick the ratio; the result is cut down to an
     * int. For example, 720x1080 gives 1080, 1080x2160 gives 1792 from 1792.8, another 1080-wide
     * screen gives 1836, and any other width uses 1.5. The params object passed in is changed and
     * then returned.
     */
    public static ViewGroup.LayoutParams getADScreenParams(ViewGroup.LayoutParams params, int width, int height) {
        if ((width == 720 && height == 1080) || (width == 1080 && height == 1920)) {
            params.width = width;
            params.height = (int) (width * ratio_720_1080);
        } else if (width == 1080 && height == 2160) {
            params.width = width;
            params.height = (int) (width * ratio_1080_2160);
        } else if (width == 1080) {
            params.width = width;
            params.height = (int) (width * ratio_1080);
        } else {
            params.width = width;
            params.height = (int) (width * ratio_720_1080);
        }

        return params;
    }

    public static void backgroundAlpha(Context context, float bgAlpha) {
        // Contexts that are not an Activity are ignored without any effect.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // alpha is the transparency of the whole window, and DIM_BEHIND is added each time the
            // method is called.
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * A null context or a context that is not an Activity counts as finishing, so callers that
     * guard on this skip UI work for them.
     */
    public static boolean isFinishing(Context mContext) {
        if (mContext == null) {
            return true;
        }
        if (mContext instanceof Activity) {
            return ((Activity) mContext).isFinishing();
        }
        return true;
    }

    public static boolean isAllScreen() {
        return false;
    }

    public static String getBlock(String urlStr) {
        String tempUrl = urlStr;
        // Every literal "&block=" is removed, joining its neighbours: "a?x=1&block=2" becomes
        // "a?x=12". A null or empty string is returned unchanged.
        if (!TextUtils.isEmpty(tempUrl)) {
            tempUrl = tempUrl.replace("&block=", "");
        }
        return tempUrl;
    }

    public static String getVipLive() {
        // Gives "VIP", ",VIPPLUS", "VIP,VIPPLUS" or "". The leading comma for a VIP-plus user
        // without VIP keeps "VIPPLUS" in the second slot that setUserVipUI checks.
        boolean isVip = SSPreference.getInstance().isVip();
        String VipLive = "";
        if (isVip) {
            VipLive = "VIP";
        }
        boolean isVipPlus = SSPreference.getInstance().isVipPlus();
        if (isVipPlus) {
            VipLive = VipLive + ",VIPPLUS";
        }
        return VipLive;
    }

    /**
     * Builds the same string format from explicit values; a value counts only on an exact,
     * case-sensitive match.
     */
    public static String setVipLive(String V, String VP) {
        String VipLive = "";
        if ("VIP".equals(V)) {
            VipLive = "VIP";
        }
        if ("VIPPLUS".equals(VP)) {
            VipLive = VipLive + ",VIPPLUS";
        }
        return VipLive;
    }

    public static int setUserVipUI(String vipLive, ImageView vip, ImageView vipPlus) {
        int vipWidth = 0;
        // Both icons are hidden first, so the result depends only on this string. The returned
        // width adds 18 for each icon shown, giving 0, 18 or 36.
        vip.setVisibility(View.GONE);
        vipPlus.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(vipLive)) {
            String[] temp = vipLive.split(",");
            // The check depends on position: ",VIPPLUS" splits into "" and "VIPPLUS", which shows
            // only the plus icon, while a bare "VIPPLUS" sits in slot 0 and shows neither icon.
            if (temp != null && temp.length >= 1 && "VIP".equals(temp[0])) {
                vip.setVisibility(View.VISIBLE);
                vipWidth = vipWidth + 18;
            }
            if (temp != null && temp.length >= 2 && "VIPPLUS".equals(temp[1])) {
                vipPlus.setVisibility(View.VISIBLE);
                vipWidth = vipWidth + 18;
            }
        }
        return vipWidth;
    }

    public static int getTextWidth(TextView view) {
        int textWidth = 0;
        // A null view or a GONE view measures 0. Only the text is measured with the view's paint,
        // not padding or drawables, and the result is cut down to an int.
        if (view != null && view.getVisibility() != View.GONE) {
            Paint paint = view.getPaint();
            String str = view.getText().toString();
            if (str != null) {
                textWidth = (int) paint.measureText(str);//得到总体长度
            }
        }
        return textWidth;
    }

    /**
     * Measures the given string with the view's paint instead of the view's current text, so a
     * width can be found before the text is set.
     */
    public static int getTextWidth(TextView view, String str) {
        int textWidth = 0;
        if (view == null || view.getVisibility() == View.GONE) {
            return textWidth;
        }
        Paint paint = view.getPaint();
        if (str != null) {
            textWidth = (int) paint.measureText(str);//得到总体长度
        }
        return textWidth;
    }

    public static void editTextable(EditText editText, boolean enabled) {
        // All four properties change together; clickable and enabled are set along with both focus
        // flags.
        if (!enabled) {//不可点击
            editText.setFocusable(false);//不可聚焦
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
            editText.setEnabled(false);
        } else {//可点击
            editText.setFocusable(true);//可聚焦
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
            editText.setEnabled(true);
        }
    }

    /**
     * 设置字体渐变色
     *
     * @param textView
     * @param start
     * @param end
     */
    public static void setTextViewGradient(TextView textView, int start, int end) {
        if (textView == null) {
            return;
        }
        // The vertical gradient runs from y = 0 over a distance equal to the text size, and CLAMP
        // holds the end colours outside that band. The shader stays on the paint until it is
        // replaced.
        LinearGradient mLinearGradient =new LinearGradient(0,0, 0, textView.getPaint().getTextSize(),start,end, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }




    /**
     * @param activity
     * @return ActivityInfo 屏幕方向常量
     */
    public static int getScreenOrientation(Activity activity) {
        // A null activity falls back to portrait.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (activity == null || activity == null) {
            return orientation;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // 自然方向为竖屏的设备
        if (((rotation == 0 || rotation == 2) && height > width) ||
                ((rotation == 1 || rotation == 3) && width > height)) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                // Any rotation value outside the four Surface constants counts as landscape.
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    public static boolean isMainThread() {
        // True only when the calling thread is the one that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
