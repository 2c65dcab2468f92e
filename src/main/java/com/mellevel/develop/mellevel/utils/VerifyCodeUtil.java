/*
 * Draws a six-digit code, 100000 to 999999, from SecureRandom.
 */
package com.mellevel.develop.mellevel.utils;

import java.security.SecureRandom;

public class VerifyCodeUtil {
    /**
     * 生成六位随机验证码
     */
    public static int getVerifyCode() {
        return 100000 + new SecureRandom().nextInt(900000);

    }
}
