/*
 * Turns a string into plain decimal int form, falling back to "1".
 */
package ppkk.hnxd.pksuper.protocol.utils;

/**
 * @Description: 字符串工具类
 */

public class StringUtils {

    /**
     * 将字符串转化为int类型字符串，如果出现异常则返回"1"
     *
     * @param text
     * @return
     */
    public static String parseIntString(String text) {
        // E.g. "007" becomes "7", while "abc", " 7", null or a value beyond int range all give
        // "1".
        try {
            int num = Integer.parseInt(text);
            return num + "";
        } catch (NumberFormatException e) {
            return 1 + "";
        }
    }
}
