/*
 * Maps a product type code to the period unit shown with a ticket: 1 or 2 give season, 3 gives
 * year, 4 gives quarter, 5 or 7 give month, and 6 gives per match.
 */
package com.ixsatro.mobile.overseas.utils;

public class TicketTypeUtil {

    public static String getTicketType(String productTypeCode) {
        // Any other code, including null, returns an empty string; because the literals are the
        // receivers of equals, null does not throw.
        String productDays = "";
        if ("1".equals(productTypeCode) || "2".equals(productTypeCode)) {
            productDays = "赛季";
        } else if ("3".equals(productTypeCode)) {
            productDays = "年";
        } else if ("4".equals(productTypeCode)) {
            productDays = "季";
        } else if ("5".equals(productTypeCode) || "7".equals(productTypeCode)) {
            productDays = "月";
        } else if ("6".equals(productTypeCode)) {
            productDays = "场";
        }
        return productDays;
    }
}
