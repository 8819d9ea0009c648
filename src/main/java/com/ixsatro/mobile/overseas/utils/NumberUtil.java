/*
 * Checks whether a whole string is the digit 1 followed by exactly ten digits; null gives false.
 */
package com.ixsatro.mobile.overseas.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil {
    public static boolean patternPhoneNumber(String inputtext) {
        if (inputtext != null) {
            Pattern p = Pattern.compile("1[0-9]{10}");
            Matcher m = p.matcher(inputtext);
            return m.matches();
        }
        return false;
    }

}
