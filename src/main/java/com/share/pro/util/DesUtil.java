package com.share.pro.util;

import com.share.pro.util.base64.BASE64Decoder;
import com.share.pro.util.base64.BASE64Encoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES text shared with the server (nickname at register, share links, offer-wall keys): DES/ECB
 * with PKCS5 padding, as Base64. A text that can't be handled gives "".
 */
public class DesUtil {
    private static final String KEY = "ShArE217";

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
        return cipher;
    }

    public static String encrypt(String text) {
        try {
            return new BASE64Encoder().encode(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(new BASE64Decoder().decodeBuffer(text)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
