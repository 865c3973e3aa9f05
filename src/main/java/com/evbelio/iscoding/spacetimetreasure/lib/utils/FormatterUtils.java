/*
 * Parses the string as a BigDecimal and prints it with one integer digit minimum and 2 to 10
 * fraction digits, rounding half up; the decimal separator follows the default locale.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额显示格式: 不用科学计数法, 至少两位小数, 多余的0去掉(最多10位小数)
 * 例: "12" -> "12.00", "0.10000000" -> "0.10", "0.00000123" -> "0.00000123", "1.0E-5" -> "0.00001"
 */
public class FormatterUtils {

    private FormatterUtils() {
    }

    public static String Format(String number) {
        DecimalFormat format = new DecimalFormat("0.00########");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(number));
    }
}
