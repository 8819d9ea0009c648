/*
 * Masks phone numbers for display and splits strings; these are instance methods that keep no
 * state.
 */
package com.ixsatro.mobile.overseas.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Replaces a run of three, four and four digits, for example "13812345678" becomes
     * "138****5678". The pattern is not anchored, so characters around a match are kept, and text
     * with no such run comes back unchanged. Null or empty input gives "".
     */
    public String getPhoneHideMiddle(String phoneNo) {
        if (!TextUtils.isEmpty(phoneNo)) {
            phoneNo = phoneNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            phoneNo = "";
        }

        return phoneNo;
    }

    /**
     * 非大陆手机号需要隐藏中间的号码（长度6到11位，手机号的前2位和后2位正常显示，中间位数用*替换）
     */
    public String getOverseasPhoneHideMiddle(String phoneNo) {
        // Returns "" unless the length is 6 to 11. For example, "12345678" keeps "12" and "78" and
        // masks the four digits between them, giving "12****78".
        String hindNumber = "";

        if (!TextUtils.isEmpty(phoneNo) && (phoneNo.length() >= 6) && (phoneNo.length() <= 11)) {

            StringBuilder result = new StringBuilder();

            String flag1 = phoneNo.substring(0, 2);  //  前2位
            String flag3 = phoneNo.substring(2, phoneNo.length() - 2);  //  非前2和后2中间位
            String flag4 = phoneNo.substring(phoneNo.length() - 2, phoneNo.length());  //   后2位

            result.append(flag1);
            for (int i = 0; i < flag3.length(); i++) {
                result.append("*");
            }
            result.append(flag4);

            hindNumber = result.toString();
        }

        return hindNumber;
    }

    /**
     * 通过指定字符串拆分字符串
     * @param source
     * @param splitString
     * @return String[]
     */
    public String[] splitString(String source, String splitString){
        if(!TextUtils.isEmpty(source) && !TextUtils.isEmpty(splitString)){
            // String.split treats splitString as a regular expression, so characters such as . or
            // | must be escaped. Null is returned when either argument is null or empty.
            String[] datas = source.split(splitString);
            return datas;
        }
        return null;
    }
}
