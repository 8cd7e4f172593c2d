package com.share.pro.util.base64;

/**
 * Base64 text of a byte array.
 */
public class BASE64Encoder {
    public String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
