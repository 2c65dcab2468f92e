package com.mellevel.develop.mellevel.utils;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the string's bytes in the given charset, as 32 lower-case hex digits.
     */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetname));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
