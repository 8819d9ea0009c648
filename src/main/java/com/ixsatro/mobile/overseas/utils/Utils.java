/*
 * Static helpers for the app's Android UI and data handling: lenient string-to-number parsing that
 * falls back to zero or empty strings, text trimming and shortening, Fresco image setup on
 * SimpleDraweeView, WebView teardown, and checks that walk a Context's wrapper chain to find
 * whether its Activity is finishing or destroyed. Several helpers read or clear state held
 * elsewhere, such as the stored user photo URL and login data in SSPreference and the login status
 * in LoginUtils. A few build on one another, for example isPageDestroyed on scanForActivity,
 * isDestroyContext on isDestroy and subMatchId on subString.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Compared by isUnSupport; null or any other code gives false.
     */
    private static final String UN_SUPPORT_CODE = "399";

    /**
     * Shows the photo URL stored in preferences; when none is stored, the view keeps whatever it
     * already shows.
     */
    public static void loadHeader(SimpleDraweeView simpleDraweeView) {
        String imgUrl = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL);
        if (!TextUtils.isEmpty(imgUrl)) {
            Uri uri = Uri.parse(imgUrl);
            simpleDraweeView.setImageURI(uri);
        }
    }

    /**
     * Divides through BigDecimal values built from decimal strings, so rounding happens once, half
     * up, at the given scale: divide(2, 3, 2) gives 0.67 and divide(1, 3, 2) gives 0.33. An other
     * of 0 makes BigDecimal.divide throw ArithmeticException.
     */
    public static double divide(int source, int other, int digits) {

        // A negative scale is refused up front; zero rounds to a whole number, e.g. divide(7, 2,
        // 0) gives 4.0.
        if (digits < 0) {

            throw new RuntimeException("The scale must be a positive integer or zero");
        }

        // 准备值
        BigDecimal bigDecimalOne = new BigDecimal(Integer.toString(source));
        BigDecimal bigDecimalOther = new BigDecimal(Integer.toString(other));

        // 直接进所有的四舍五入
        return bigDecimalOne.divide(bigDecimalOther, digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Matches the names of four content types case-insensitively; a null type matches none of them
     * and gives false.
     */
    public static boolean isVideo(String type) {
        if (MainContentEntity.Type.NEW_VIDEO.getName().equalsIgnoreCase(type)
                || MainContentEntity.Type.VIDEO.getName().equalsIgnoreCase(type)
                || MainContentEntity.Type.LIVED.getName().equalsIgnoreCase(type)
                || MainContentEntity.Type.LIVING.getName().equalsIgnoreCase(type)) {

            return true;
        }
        return false;
    }

    /**
     * The tint goes on the wrapped drawable returned here, so callers must use the return value
     * rather than the drawable they passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Returns the text before the first comma: "a,b,c" gives "a", ",a" gives an empty string, text
     * without a comma comes back whole, and null or empty gives null.
     */
    public static String getFirstKeyword(String keywords) {

        if (TextUtils.isEmpty(keywords)) {
            return null;
        }

        if (keywords.contains(",")) {
            return keywords.substring(0, keywords.indexOf(","));
        }

        return keywords;
    }

    public static boolean isUnSupport(String code) {
        return UN_SUPPORT_CODE.equals(code);
    }

    /**
     * Scans every installed package and returns true on the first whose name matches either of the
     * two listed package names, ignoring case; a null list gives false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite")
                        || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps null and empty to an empty string, so callers can concatenate or display the result
     * without null checks.
     */
    public static String parseNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        return str;
    }

    /**
     * Unparsable input, including "12.5" or a value outside the int range, prints the stack trace
     * and yields 0, the same as null or empty, so a 0 result can't tell a real zero from bad
     * input.
     */
    public static int parseInt(String intString) {
        if (TextUtils.isEmpty(intString)) {
            return 0;
        }

        try {
            return Integer.parseInt(intString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same fallback as parseInt: null, empty or unparsable text gives 0.0.
     */
    public static double parseDouble(String doubleString) {
        if (TextUtils.isEmpty(doubleString)) {
            return 0.0d;
        }

        try {
            return Double.parseDouble(doubleString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0.0d;
    }

    /**
     * Parses as a double and then casts, which truncates toward zero: "3.9" gives 3, "-3.9" gives
     * -3, and values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int parseDoubleToInt(String doubleString) {
        if (TextUtils.isEmpty(doubleString)) {
            return 0;
        }
        try {
            double aDouble = Double.parseDouble(doubleString);
            return (int) aDouble;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Long counterpart of parseInt; null, empty or unparsable input gives 0.
     */
    public static long parseLong(String longString) {
        if (TextUtils.isEmpty(longString)) {
            return 0l;
        }

        try {
            return Long.parseLong(longString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0l;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" or "1" give
     * false; null or empty also give false.
     */
    public static boolean parseBoolean(String booleanString) {
        if (TextUtils.isEmpty(booleanString)) {
            return false;
        }

        try {
            return Boolean.parseBoolean(booleanString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 初始化下拉刷新布局
     */
    public static void initSwipeRefreshLayout(SuperSwipeRefreshLayout refreshLayout) {
        refreshLayout.setHeaderViewBackgroundColor(-7829368);
        refreshLayout.setHeaderView(null);
        refreshLayout.setFooterView(null);
        refreshLayout.setTargetScrollWithLayout(true);
    }

    /**
     * 为文本添加删除线
     */
    public static void addStrikethrough(TextView tv, String str) {

        // Null or empty text clears the view instead of leaving its earlier text in place.
        if (TextUtils.isEmpty(str)) {
            tv.setText("");
            return;
        }
        SpannableString sp = new SpannableString(str);
        // The span covers the whole string, from index 0 to its length.
        sp.setSpan(new StrikethroughSpan(), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(sp);

    }

    /**
     * RecycleView获取滑动的距离
     *
     * @param recyclerView
     * @return
     */
    public static int getScollYDistance(RecyclerView recyclerView) {
        // Estimates the scroll offset by assuming every row is as tall as the first visible one:
        // first visible position 3, row height 100 and top -40 give 3 * 100 + 40 = 340. It needs a
        // LinearLayoutManager and at least one laid-out visible row.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Returns false when the user is already logged in; otherwise it starts login and returns
     * true, so the caller can stop its own action.
     */
    public static boolean jumpLogin(Context context) {
        if (LoginUtils.isLogin()) {
            return false;
        }
        LoginUtils.login(context);
        return true;
    }

    /**
     * Loads the URL into the view, reusing its old controller, and once the final image arrives
     * resizes the view to match the image's aspect ratio.
     */
    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String imgUrl) {
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                int imageHeight = imageInfo.getHeight();
                int imageWidth = imageInfo.getWidth();
                int width = simpleDraweeView.getWidth();

                Logcat.d("测试", "imageWidth=" + width);
                // When the view has a width, the height follows it: width 1080 with an 800x600
                // image gives height 1080 * 600 / 800 = 810. With width 0, the view's current
                // height is kept and the width is derived the same way.
                if (width != 0) {
                    layoutParams.width = width;
                    layoutParams.height = (int) ((float) (width * imageHeight) / (float) imageWidth);
                    Logcat.d("测试", "imageHeight=" + layoutParams.height);
                } else {
                    int height = simpleDraweeView.getHeight();
                    layoutParams.height = height;
                    layoutParams.width = (int) ((float) (height * imageWidth) / (float) imageHeight);
                }
                // Setting the layout params again requests a new layout at the computed size.
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        // setOldController lets Fresco reuse the view's existing controller, and
        // setAutoPlayAnimations starts animated images on their own.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(imgUrl)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(draweeController);
    }

    /**
     * Prefers an "ixsatro" folder under external storage and falls back to the app cache directory
     * when that path is null.
     */
    public static String getCacheFilePath(Context context) {
        String sdcardDir = SSDevice.FileSystem.getExternalStorageDir();
        if (sdcardDir != null) {
            return sdcardDir + "/ixsatro";
        } else {
            return SSFile.getCacheDirPath(context);
        }
    }

    /**
     * 用户名规则
     *
     * @param name
     * @return
     */
    public static boolean checkUserName(String name) {
        //匹配所有中文、英文、数字、下划线
        Pattern p = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5][a-zA-Z0-9_\\u4E00-\\u9FA5]{2,14}$");
        // The pattern allows one letter, digit or CJK character followed by 2 to 14 of those or
        // underscores, so valid names are 3 to 15 characters long and can't start with an
        // underscore; the anchors make find() test the whole string.
        Matcher m = p.matcher(name);

        if (!m.find()) {
            return false;
        }

        return true;
    }

    /**
     * Masks characters 3 through 8: "abcdefghijk" gives "abc******jk". Strings of 9 characters or
     * fewer, and null, come back unchanged.
     */
    public static String parsePhone(String phoneNum) {
        if (phoneNum == null || phoneNum.length() <= 9) {
            return phoneNum;
        }

        return phoneNum.substring(0, 3) + "******" + phoneNum.substring(9);
    }

    /**
     * 销毁webView
     *
     * @param webView
     */
    public static void webViewDestroy(WebView webView) {
        // A null view is ignored.
        if (webView != null) {
            // 先从父布局移除，再销毁
            ViewParent parent = webView.getParent();
            // The cast assumes the parent is a ViewGroup.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Loading is stopped and JavaScript switched off before destroy(), so no page work
            // continues on a view that is being torn down.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 播放数(全民分析)
     *
     * @param count
     * @return
     */
    public static String getWhichCount(String count) {
        // Non-numeric text makes Integer.valueOf throw NumberFormatException; only null or empty
        // input is caught early and gives "".
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        return TYFMCountStrUtil.getCountString(Integer.valueOf(count));
    }

    /**
     * 播放数(全民分析)+单位
     *
     * @param count
     * @return
     */
    public static String getWhitchCount(String count, String unit) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        // Same as getWhichCount, with the unit appended directly and no space.
        return TYFMCountStrUtil.getCountString(Integer.valueOf(count)) +unit;
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found; any other
     * context, or null, gives null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return context instanceof ContextWrapper ? scanForActivity(((ContextWrapper) context).getBaseContext()) : null;
        }
    }

    /**
     * Like scanForActivity, but it follows only ContextThemeWrapper layers and stops at an
     * AppCompatActivity.
     */
    private static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else {
            return context instanceof ContextThemeWrapper ? getAppCompActivity(((ContextThemeWrapper) context).getBaseContext()) : null;
        }
    }

    /**
     * 字符串截取,str-原字符串，maxLength-需要截取的长度
     *
     * @param str
     * @param maxLength
     * @return
     */
    public static String subStr(String str, int maxLength) {
        // subStr("abcdef", 3) gives "abc..."; a string no longer than maxLength is returned as it
        // is. A negative maxLength throws inside the try, is caught, and the string comes back
        // unchanged.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            if (str.length() > maxLength) {
                return str.substring(0, maxLength) + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 过滤空格
     *
     * @param str
     * @return
     */
    public static String trimStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String specialSpace = "　";
        try {
            str = str.trim();
            while (str.startsWith(specialSpace)) {
                str = str.substring(1, str.length()).trim();
            }
            while (str.endsWith(specialSpace)) {
                str = str.substring(0, str.length() - 1).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    // 判断activity是否Destroy
    public static boolean isDestroy(Activity activity) {
        // Null counts as destroyed. isDestroyed() exists only from API 17, so older versions rely
        // on isFinishing alone.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断activity是否Destroy
     *
     * @param context
     * @return
     */
    public static boolean isDestroyContext(Context context) {
        // Unlike isDestroy, a null context gives false here, and a context that is not itself an
        // Activity, including a wrapper around one, is never reported as destroyed;
        // isPageDestroyed unwraps instead.
        if (context == null) return false;
        if (context instanceof Activity) {
            if (isDestroy((Activity) context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears, in this order, the stored user preferences, the reporting user id and the login
     * state.
     */
    public static void clearUserInfo(Context context) {
        //清除登录用户信息
        SSPreference.getInstance().deleteUserInfo();
        //清除上报用户ID
        IxsaTroReportUtils.clearUid();
        LoginUtils.logout();
    }

    public static boolean isEmptyInteger(Integer viewType) {
        if (viewType == null || "".equals(viewType)) {
            return true;
        }

        return false;
    }

    /**
     * Signs the match id by hashing it with a fixed suffix appended, through SSDevice.Dev.md5.
     */
    public static String getSign(String matchId) {
        String sign = SSDevice.Dev.md5(matchId + "SIGN_SALT_PLACEHOLDER");
        return sign;
    }

    /**
     * Strips trailing zeros and then a dangling point, but only when a '.' appears after the first
     * character: "1.500" gives "1.5" and "2.000" gives "2", while "100" and ".50" are unchanged.
     */
    public static String rvZeroAndDot(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        } else if (s.indexOf(".") > 0) {
            //正则表达
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Unlike isDestroyContext, null counts as destroyed, and wrapped contexts are unwrapped
     * through scanForActivity first; finding no Activity also counts as destroyed.
     */
    public static boolean isPageDestroyed(Context context) {
        if (context == null) {
            return true;
        }

        Activity activity = scanForActivity(context);
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Builds a fresh default hierarchy, so any hierarchy the view had before, with its
     * placeholders and scale types, is replaced; the image is then drawn as a circle with a 2-unit
     * colored border.
     */
    public static void setRoundParams(Context context, SimpleDraweeView simpleDraweeView) {
        RoundingParams roundingParams = new RoundingParams();
        //图片是否设置为圆形
        roundingParams.setRoundAsCircle(true);
        //设置边框的颜色
        roundingParams.setBorderColor(Color.parseColor("#E8C247"));
        //设置边框宽度
        roundingParams.setBorderWidth(2);

        GenericDraweeHierarchy hierarchy =
                new GenericDraweeHierarchyBuilder(context.getResources())
                        .build();
        hierarchy.setRoundingParams(roundingParams);
        simpleDraweeView.setHierarchy(hierarchy);
    }
    /*
    获取数字的万单位
     */
    public static String getTenThousandOfANumber(long number){
        // Values strictly between -10000 and 10000 are shown as they are. Larger magnitudes are
        // divided by 10000 and shown with two decimals: 123456 gives "12.35" and 10000 gives
        // "1.00".
        try{

            if(number < 10000L && number > -10000L){
                return String.valueOf(number);
            }else {
                DecimalFormat f = new DecimalFormat("#.00");
                return f.format((double)number/10000);
            }
        }catch (Exception e){

        }
        return String.valueOf(number);
    }

    /**
     * Keeps the part before the first underscore, so "123_abc" gives "123".
     */
    public static String subMatchId(String oldVersionType){
      return subString(oldVersionType,"_");
    }


    /**
     * Cuts at the first occurrence of key: "abc_def" with "_" gives "abc". Without the key the
     * input comes back unchanged, null or empty gives "", and the value is logged before and
     * after.
     */
    public static String subString(String targetStr, String key) {
        try{
            Logcat.d("直播间id","处理之前"+targetStr);
            if (TextUtils.isEmpty(targetStr))
                return "";

            int index;
            index=targetStr.indexOf(key);
            if(index>=0){
                targetStr=targetStr.substring(0,index);
            }
            Logcat.d("直播间id","处理之后"+targetStr);

        }catch (Exception e){
            e.printStackTrace();
        }

        return targetStr;
    }

    /**
     * Case-sensitive exact match: "avc" maps to 0 and "hevc" to 1, and any other value, including
     * null, also gives 0.
     */
    public static int convertIQYEncoder(String code) {
        if (TextUtils.equals("avc", code)) {
            return 0;
        } else if (TextUtils.equals("hevc", code)) {
            return 1;
        }
        return 0;
    }

    /**
     * Only null is replaced by an empty string; empty and all other values pass through.
     */
    public static String getImgUrl(String url) {
        if (url == null) {
            return "";
        }
        return url;
    }
}
