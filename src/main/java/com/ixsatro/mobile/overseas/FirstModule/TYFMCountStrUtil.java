/*
 * Static, stateless formatters: two count abbreviations from 1000 upward, relative Chinese time
 * labels in the default time zone, and image URLs with a size suffix before the extension.
 */
package com.ixsatro.mobile.overseas.FirstModule;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TYFMCountStrUtil {

    /**
     * Truncates to one decimal: 1550 gives multi 1, mod 550, mod2 5, so "1.5K" plus suff. 2050
     * gives mod2 0 and "2K" plus suff. Zero or less returns "" with no suffix.
     */
    public static String getCountString(int count,String suff) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return count + suff;
        }
        else {
            int multi = count / 1000;
            int mod = count % 1000;
            int mod2 = mod / 100;
            if (mod2 > 0) {
                return multi + "." + mod2 + "K"+suff;
            }
            else {
                return multi + "K"+suff;
            }
        }
    }

    /**
     * Hour, minute and second are zeroed but the current milliseconds remain; getMathTimeDesc
     * drops them by dividing by 1000.
     */
    public static long getTodayZeroTS() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * ts is in seconds. Measured from local midnight, [0, 86400) is today, [86400, 172800) is
     * tomorrow and (-86400, 0) is yesterday, and the prefix is joined to the second
     * space-separated token of desc. For example, ts 3600 s past midnight with desc "d 19:30"
     * gives "今天19:30". Any other gap, or a desc with no space, returns desc unchanged.
     */
    public static String getMathTimeDesc(long ts, String desc) {
        String _desc = desc;
        long secondTS = (long)Math.floor(getTodayZeroTS() / 1000);
        long diffSeconds = ts - secondTS;
        if (diffSeconds >= 0 && diffSeconds < (24 * 3600)) {
            String[] arr = desc.split(" ");
            if (arr.length >= 2) {
                String time = arr[1];
                _desc = "今天" + time;
            }
        } else if (diffSeconds >= (24 * 3600) && diffSeconds < (2 * 24 * 3600)) {
            String[] arr = desc.split(" ");
            if (arr.length >= 2) {
                String time = arr[1];
                _desc = "明天" + time;
            }
        }else if(diffSeconds < 0 && diffSeconds > -(24 * 3600)){
            String[] arr = desc.split(" ");
            if (arr.length >= 2) {
                String time = arr[1];
                _desc = "昨天" + time;
            }
        }
        return _desc;
    }

    /**
     * Rounds half up to one decimal with a lower-case k: 1550 → 1.55 → "1.6k", and 2000 → "2.0k" →
     * "2k" once ".0" is stripped; 1999 also ends as "2k". Zero or less gives "".
     */
    public static String getCountString(int count) {
        String baseString = "";
        if (count > 0) {
            if (count < 1000) {
                baseString = baseString + count;
            }
            else {
                double num = ((double)count / 1000);
                BigDecimal b = BigDecimal.valueOf(num);
                System.out.println(b);
                double _num = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                baseString = _num + "k";
                if (baseString.contains(".0")) {
                    baseString = baseString.replace(".0", "");
                }
            }
        }
        return baseString;
    }

    /**
     * Parses local time in yyyy-MM-dd HH:mm:ss, and empty or unparsable input gives "". Gaps of
     * 150 s, 7200 s, 90000 s and 400 days give "2分鐘前", "2小時前", "1天前" and "1年前". A future time
     * makes the gap negative, so it lands in the minutes branch.
     */
    public static String getGTimeStr(String time) {
        if (time == null || time.length()==0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            if (date == null) {
                return "";
            }
            long second = date.getTime() / 1000;
            long curSecond = System.currentTimeMillis() / 1000;
            long gapSecond = curSecond - second;
            if (gapSecond < 3600) {
                return (gapSecond / 60) + "分鐘前";
            }
            long gapHour = gapSecond / 3600;
            if (gapHour < 24) {
                return gapHour + "小時前";
            }
            long gapDay = gapHour / 24;
            if (gapDay < 365) {
                return gapDay + "天前";
            }
            if (gapDay >= 365) {
                gapDay = (int)gapDay / 365;
                return gapDay + "年前";
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Every occurrence of the extension gets the suffix: "x/y.png" becomes "x/y_710_400.png" when
     * isTop, else "x/y_3_2_240_160.png". An empty path gives "", and an unknown extension is
     * returned as is.
     */
    public static String getIconUrl(String path, boolean isTop){
        if(TextUtils.isEmpty(path)){
            return "";
        }
        if(path.toLowerCase().contains(".png")){
            if (isTop){
                return path.replace(".png","_710_400.png");
            }else {
                return path.replace(".png","_3_2_240_160.png");
            }
        }else if(path.toLowerCase().contains(".jpg")){
            if (isTop){
                return path.replace(".jpg","_710_400.jpg");
            }else {
                return path.replace(".jpg","_3_2_240_160.jpg");
            }
        }else if(path.toLowerCase().contains(".jpeg")){
            if (isTop){
                return path.replace(".jpeg","_710_400.jpeg");
            }else {
                return path.replace(".jpeg","_3_2_240_160.jpeg");
            }
        }else {
            return path;
        }
    }

    /**
     * Same extension handling with a "_16_8" suffix, e.g. "y.jpg" → "y_16_8.jpg". There is no
     * empty check, so path must not be null.
     */
    public static String getIconUrl2(String path){
        if(path.toLowerCase().contains(".png")){
            return path.replace(".png","_16_8.png");
        }else if(path.toLowerCase().contains(".jpg")){
            return path.replace(".jpg","_16_8.jpg");
        }else if(path.toLowerCase().contains(".jpeg")){
            return path.replace(".jpeg","_16_8.jpeg");
        }else {
            return path;
        }
    }

    /**
     * Tries the full name first when isMax is true, then recursively drops two characters and
     * appends "..." until RSEngine.getTextWidth fits screenWidth. A zero width or an empty name
     * returns "".
     */
    public static String getMaxAccName(String accName, int screenWidth,int fontSize, boolean isMax) {
        if (screenWidth == 0) {
            return "";
        }
        if (accName.length() == 0) {
            return "";
        }

        String str = accName;
        if (!isMax) {
            str += "...";
        }
        int strWidth = RSEngine.getTextWidth(str, fontSize, false);
        if (strWidth > screenWidth) {
            // Cutting from the unsuffixed name means the ellipsis is added fresh on each pass
            // rather than piling up.
            str = accName.substring(0, accName.length()-2);
            return getMaxAccName(str, screenWidth,fontSize, false);
        }
        else {
            return str;
        }
    }
}
