package com.mellevel.develop.mellevel.utils;

public class MobileUtil {

    /**
     * True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine more digits.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1[3-9]\\d{9}");
    }
}
