/*
 * Checks account and password text against fixed length and character rules. It also flags
 * passwords made of one repeated character or a run stepping by exactly one.
 */
package ppkk.punk.sdkjar.util;

/**
 * 账号、密码格式校验
 */
public class RegExpUtil {

    /**
     * 账号：6-16 位字母或数字
     */
    public static boolean isMatchAccount(String account) {
        return account != null && account.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 密码：6-16 位，字母、数字或符号（不含空格）
     */
    public static boolean isMatchPassword(String password) {
        // \x21 to \x7e is printable ASCII without the space, so "abc 123" fails.
        return password != null && password.matches("[\\x21-\\x7e]{6,16}");
    }

    /**
     * 过于简单的密码：同一个字符重复（如 111111），或连续递增/递减的字符（如 123456、654321、abcdef）
     */
    public static boolean isSimplePassword(String password) {
        // Null, empty or one-character input is never called simple.
        if (password == null || password.length() < 2) {
            return false;
        }
        // Only a step of -1, 0 or 1 between the first two characters can make a simple password.
        // E.g. "135" has step 2 and returns false at once.
        int step = password.charAt(1) - password.charAt(0);
        if (step < -1 || step > 1) {
            return false;
        }
        for (int i = 2; i < password.length(); i++) {
            if (password.charAt(i) - password.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }
}
