/*
 * Does arithmetic on doubles through BigDecimal built from Double.toString, so operands carry
 * their short decimal form instead of their full binary expansion. Division rounds half up at a
 * chosen scale, and the formatting helpers return plain strings. Results of the numeric methods
 * are converted back to double at the end.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.views;

import java.math.BigDecimal;

/**
 * 精确的加减乘除(BigDecimal), 避免double直接运算的误差
 * 数值先转成字符串再建BigDecimal, 例: mul(0.1, 3) = 0.3
 */
public class GetInt {
    /**
     * 除法默认精度
     */
    private static final int DEF_DIV_SCALE = 10;

    private GetInt() {
    }

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        // Double.toString(0.1) is "0.1", whereas new BigDecimal(0.1) would hold the exact binary
        // value with many more digits.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double sub(BigDecimal v1, BigDecimal v2) {
        return v1.subtract(v2).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example 0.1 * 3: "0.1" times "3.0" is exactly 0.30, which becomes 0.3.
        return b1.multiply(b2).doubleValue();
    }

    public static double mul(double v1, BigDecimal v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        return b1.multiply(v2).doubleValue();
    }

    /**
     * @param v2 数字的字符串(如BigDecimalUtils的结果)
     */
    public static double mul(double v1, String v2) {
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        return mul(v1, new BigDecimal(v2));
    }

    /**
     * 除法, 结果保留scale位小数(四舍五入)
     *
     * @throws IllegalAccessException scale小于0
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        return div(v1, new BigDecimal(Double.toString(v2)), scale);
    }

    public static double div(double v1, BigDecimal v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        // Division by zero throws ArithmeticException; e.g. div(1, 3, 2) rounds 0.333... to 0.33.
        return b1.divide(v2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留scale位小数
     *
     * @param v 数字的字符串
     */
    public static double round(String v, int scale) {
        BigDecimal b = new BigDecimal(v);
        // Example round("2.345", 2) gives 2.35, since half up rounds the 5 away from zero.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 金额保留两位小数(四舍五入), 例: 12.345 -> "12.35", 3 -> "3.00"
     */
    public static String totalMoney(double money) {
        BigDecimal b = new BigDecimal(Double.toString(money));
        // toPlainString keeps trailing zeros and never uses exponent notation, so 3 prints as
        // "3.00".
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 小数部分, 返回0说明是整数, 例: 12.0 -> 0, 62.5 -> 0.5
     */
    public static double fractionalPart(double number) {
        BigDecimal b = new BigDecimal(Double.toString(number));
        // longValue truncates toward zero, so a negative number keeps a negative fraction: -2.5
        // gives -0.5.
        return b.subtract(new BigDecimal(b.longValue())).doubleValue();
    }
}
