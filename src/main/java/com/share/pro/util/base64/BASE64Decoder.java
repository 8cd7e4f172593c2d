package com.share.pro.util.base64;

import java.io.IOException;

/**
 * The bytes of a Base64 text; line breaks are passed over.
 */
public class BASE64Decoder {
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}
