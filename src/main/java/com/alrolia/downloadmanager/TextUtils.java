/*
 * Returns true when the string is null or equal to the empty string.
 */
package com.alrolia.downloadmanager;

public class TextUtils {
    public static boolean isEmpty(final String str) {
        if (str == null || str.equals("")) {
            return true;
        }
        return false;
    }
}
