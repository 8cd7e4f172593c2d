/*
 * md5Hex returns the MD5 of the text's UTF-8 bytes as 32 lowercase hex digits; any failure, a null
 * text included, gives "".
 */
package com.share.pro.util;

import java.security.MessageDigest;

/**
 * Digests of texts.
 */
public class CodeUtil {
    public static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // b & 0xff turns the signed byte into 0..255, so the byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
