package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import java.math.BigDecimal;

/**
 * double转成字符串时避免科学计数法
 */
public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /**
     * 例: "1.0E-5" -> "0.000010", "12.5" -> "12.5"
     *
     * @param number 数字的字符串(一般是 double + "")
     * @return 不带指数的字符串
     */
    public static String BigDecimalUtils(String number) {
        // Throws NumberFormatException for non-numeric input such as "NaN" or "Infinity".
        return new BigDecimal(number).toPlainString();
    }
}
