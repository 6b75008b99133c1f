/*
 * String helpers for display values and phone input checks.
 */
package com.dev.unicornialab.tipspesa.utilities;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class UniversalMethods {


    /**
     * Null, empty, "NULL" or "null" give "0". Other spellings such as "Null" pass through
     * unchanged.
     */
    public static String treated_string_Zero(String value_received) {
        String value_to_display = "0";
        if (TextUtils.isEmpty(value_received) || value_received.contentEquals("NULL") || value_received.contentEquals("null")) {
            return value_to_display;
        } else {
            return value_received;
        }
    }


    /**
     * phone2 must be non-null. A string of letters only fails. Otherwise a length of 10 to 12
     * passes, so "0700000000" is true and "" is false.
     */
    public static boolean isValidMobile(String phone2) {

        boolean check;
        if (!Pattern.matches("[a-zA-Z]+", phone2)) {
            if (phone2.length() < 10 || phone2.length() > 12) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }
}
