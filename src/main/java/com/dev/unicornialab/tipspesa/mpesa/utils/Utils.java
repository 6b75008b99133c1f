/*
 * Builds the STK push request fields: a timestamp, a normalised phone number and a Base64
 * password.
 */
package com.dev.unicornialab.tipspesa.mpesa.utils;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {


    /**
     * Gives fourteen digits of device local time. A fresh SimpleDateFormat is made on each call
     * because that class is not thread-safe.
     */
    public static String getTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return df.format(new Date());
    }


    /**
     * phone must be non-null. "0700000000" (10 chars, leading 0) becomes "254700000000",
     * "+254700000000" (13 chars) loses the plus, and anything else is returned unchanged.
     */
    public static String sanitizePhoneNumber(String phone) {
        if(phone.equals("")){
            return "";
        }
        if (phone.length() < 11 & phone.startsWith("0")) {
            phone = phone.replaceFirst("^0", "254");
        }
        else if (phone.length() == 13 && phone.startsWith("+")) {
            phone = phone.replaceFirst("^\\+", "");
        }
        return phone;
    }

    /**
     * NO_WRAP keeps the encoded password free of line breaks.
     */
    public static String getPassword(String shortCode, String passKey, String timeStamp){
        String str = shortCode + passKey + timeStamp;
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }
}
