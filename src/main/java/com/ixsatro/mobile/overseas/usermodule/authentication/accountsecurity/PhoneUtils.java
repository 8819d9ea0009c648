/*
 * Formats phone numbers for display and checks them against the region chosen by a dialing code.
 * codeConvertAddress maps a code to one of the shared RetData constants, and checkPhone matches
 * the number against that constant's digit pattern.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.text.TextUtils;

import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.IPAddressEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * Each constant holds a dialing code, two labels, a regex for an exact digit count, and that
     * count. codeConvertAddress returns these same shared instances.
     */
    public static IPAddressEntity.RetData MAINLAND = new IPAddressEntity.RetData("+86","Mainland","中國大陸","\\d{11}",11);
    public static IPAddressEntity.RetData MACAU = new IPAddressEntity.RetData("+853","Macau","中國澳門","\\d{8}",8);
    public static IPAddressEntity.RetData HONGKONG = new IPAddressEntity.RetData("+852","HongKong","中國香港","\\d{8}",8);
    public static IPAddressEntity.RetData TAIWAN = new IPAddressEntity.RetData("+886","TaiWan","中國台灣","\\d{10}",10);
    public static IPAddressEntity.RetData OTHER = new IPAddressEntity.RetData("+000","Other","其他","\\d{8}",8);
    public static IPAddressEntity.RetData NOCACHE = new IPAddressEntity.RetData("-1","nocache","没缓存","\\d{8}",8);

    /**
     * 获取不全的手机号
     */
    public static String getLocalPhone(String phoneCode,String phone,boolean isHide) {

        if (TextUtils.isEmpty(phone)){
            return "";
        }

        String targetPhone = "";

        int length = phone.length();

        // Builds one star per digit beyond the first two and last two: "12345678" gives four
        // stars.
        for (int i = 0; i  < length - 4;i ++){
            targetPhone+="*";
        }

        // With isHide the result looks like "+853 12****78"; without it, the full number follows
        // the code and a space.
        return phoneCode+" "+ (isHide ? phone.substring(0,2) + targetPhone + phone.substring(length - 2) : phone);

    }

    /**
     * 手机号校验
     */
    public static boolean checkPhone(String phoneCode,String phone){
        boolean isCheckedSuccess = false;
        // Codes not in the list resolve to NOCACHE, whose pattern also needs exactly eight digits.
        // So "+1" with "12345678" passes.
        IPAddressEntity.RetData retData = codeConvertAddress(phoneCode);
        if (retData!= null && !TextUtils.isEmpty(phone)){
            String pattern = retData.getPattern();
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(phone);
            // matches() requires the whole string to fit, so "+853" with "123456789" fails on its
            // ninth digit.
            if (m.matches()){
                isCheckedSuccess = true;
            }
        }

        return isCheckedSuccess;


    }


    public static IPAddressEntity.RetData codeConvertAddress(String phoneCode) {
        return codeConvertAddress(phoneCode,false);
    }

    public static IPAddressEntity.RetData codeConvertAddress(String phoneCode,boolean isNeedDefault) {
        // An empty code is treated as Macau before the comparisons, so it yields MACAU even when
        // isNeedDefault is false.
        if (TextUtils.isEmpty(phoneCode)){
            phoneCode = "+853";
        }

        if ("+86".equals(phoneCode)) {

            return MAINLAND;

        } else if ("+853".equals(phoneCode)) {

            return MACAU;

        }else if ("+852".equals(phoneCode)) {

            return HONGKONG;

        }else if ("+886".equals(phoneCode)) {

            return TAIWAN;

        }else {

            // isNeedDefault chooses the fallback for codes not in the list: MACAU when true,
            // NOCACHE with code "-1" when false.
            if(isNeedDefault){
                return MACAU;
            }else {
                return PhoneUtils.NOCACHE;
            }


        }
    }
}
