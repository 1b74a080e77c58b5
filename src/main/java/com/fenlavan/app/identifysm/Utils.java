package com.fenlavan.app.identifysm;

public class Utils {

    /**
     * 判断字符串为空 (null or "")
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when every value is present.
     */
    public static boolean checkNull(String[] values) {
        for (String value : values) {
            if (isNull(value)) {
                return false;
            }
        }
        return true;
    }
}
