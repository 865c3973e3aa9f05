/*
 * Converts a decimal integer string to Chinese numerals by splitting it into four-digit sections
 * from the lowest up. Each non-zero section is spelled by sectionToChinese, given its section unit
 * from SECTIONS, and prepended to the result; the needZero flag inserts a single 零 between
 * sections when a lower section has fewer than four digits.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

/**
 * 阿拉伯数字转中文数字, 例: "1" -> "一", "10" -> "十", "12" -> "十二", "105" -> "一百零五"
 */
public class ChangeNumUtil {
    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    private ChangeNumUtil() {
    }

    public static String toChinese(String string) {
        // Long.parseLong throws NumberFormatException on non-numeric text; a negative value skips
        // the loop below and yields an empty string.
        long number = Long.parseLong(string.trim());
        if (number == 0) {
            return NUMS[0];
        }
        StringBuilder result = new StringBuilder();
        int section = 0;
        // 上一节(低位)是否需要补"零"
        boolean needZero = false;
        // Trace for 10010: part 10 gives 一十 and sets needZero; next part 1 gives 一万 plus 零,
        // prepended to make 一万零一十.
        while (number > 0) {
            int part = (int) (number % 10000);
            if (part != 0) {
                String partStr = sectionToChinese(part) + SECTIONS[section];
                if (needZero) {
                    partStr = partStr + NUMS[0];
                }
                result.insert(0, partStr);
            }
            // 本节不足千位, 高位节与它之间要补"零"
            needZero = part < 1000 && (part > 0 || result.length() > 0);
            number = number / 10000;
            section++;
        }
        String chinese = result.toString();
        // 10-19 读作"十X"而不是"一十X"
        if (chinese.startsWith("一十")) {
            chinese = chinese.substring(1);
        }
        return chinese;
    }

    /**
     * 0-9999 的一节
     */
    private static String sectionToChinese(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int unit = 0; part > 0; unit++) {
            int digit = part % 10;
            // Zeros below the lowest non-zero digit add nothing, and the zero flag lets a run of
            // zeros add only one 零: 1001 becomes 一千零一.
            if (digit == 0) {
                if (sb.length() > 0 && !zero) {
                    sb.insert(0, NUMS[0]);
                    zero = true;
                }
            } else {
                sb.insert(0, NUMS[digit] + UNITS[unit]);
                zero = false;
            }
            part = part / 10;
        }
        return sb.toString();
    }
}
