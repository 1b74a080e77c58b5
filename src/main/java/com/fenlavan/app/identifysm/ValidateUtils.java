/*
 * Checks a string against the 11-digit mobile pattern and returns false for null.
 */
package com.fenlavan.app.identifysm;

import java.util.regex.Pattern;

public class ValidateUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 手机号码: 11 digits, 1 then 3 to 9.
     */
    public static boolean Mobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
