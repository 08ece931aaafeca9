package com.welravia.e_water.utils;

/**
 * 输入校验
 */
public class Validate {

    /**
     * 密码：6-12位，只含字母与数字，且两者都有
     */
    public static boolean isPassword(String password) {
        // The lookaheads require both a digit and a letter: "abc123" passes, while "abcdef" and
        // "abc12" fail.
        return password != null && password.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,12}");
    }
}
