/*
 * Each method parses both strings as BigDecimal, applies one operation and returns toString, so
 * "0.1" plus "0.2" gives exactly "0.3".
 */
package com.mellevel.develop.mellevel.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on decimal strings, used for the cart totals.
 */
public class DecimalUtil {

    public static String add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).toString();
    }

    public static String subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toString();
    }

    /**
     * The result's scale is the sum of the inputs' scales: "2" times "9.90" gives "19.80".
     */
    public static String multiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toString();
    }
}
