/*
 * Masks the middle of a string with one asterisk per hidden character, keeping a given count of
 * leading and trailing characters.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

/**
 * 字符串脱敏
 */
public class SubStrUtils {

    private SubStrUtils() {
    }

    /**
     * 保留前frontNum位和后endNum位, 中间用*代替, 例: ("张三丰", 1, 0) -> "张**"
     * 长度不够时原样返回
     */
    public static String getStarString2(String content, int frontNum, int endNum) {
        // Example ("13812345678", 3, 4): 11 - 3 - 4 = 4 stars gives "138****5678"; if front plus
        // end reaches the length, nothing would be hidden, so content returns unchanged.
        if (content == null || frontNum < 0 || endNum < 0 || frontNum + endNum >= content.length()) {
            return content;
        }
        StringBuilder starStr = new StringBuilder();
        for (int i = 0; i < content.length() - frontNum - endNum; i++) {
            starStr.append("*");
        }
        return content.substring(0, frontNum) + starStr + content.substring(content.length() - endNum);
    }
}
