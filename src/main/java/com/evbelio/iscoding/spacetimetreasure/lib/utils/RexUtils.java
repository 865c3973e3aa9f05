/*
 * Validates mainland mobile numbers against a fixed regex, treating null or empty input as
 * invalid.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RexUtils {
    /**
     * 手机号: 1开头, 第二位3-9, 共11位
     */
    private static final String MOBILE = "^1[3-9]\\d{9}$";

    private RexUtils() {
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // Returns before matching so a null string never reaches Pattern.matches.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Pattern.matches compiles MOBILE again on each call and needs the whole string to match.
        return Pattern.matches(MOBILE, mobiles);
    }
}
