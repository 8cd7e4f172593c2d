/*
 * Static helpers that convert between strings or byte arrays and Base64 text using BASE64Encoder
 * and BASE64Decoder. The string methods encode and decode with UTF-8. Every method returns null
 * for null input, and the decoding methods also return null when decoding throws.
 */
package com.share.pro.util.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {
	/**
	 * BASE64编码
	 * @param str
	 * @return
	 */
	public static String encode(String str){
		// Stays as the empty string only if the UTF-8 conversion throws. A null input yields null
		// instead.
		String result = "";
		try {
			result = str==null?null:new BASE64Encoder().encode(str.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e1) {

		}
        return result;
	}
	
	/**
	 * BASE64解码
	 * @param str
	 * @return
	 */
	public static String decode(String str){  
		// Null is returned both for null input and when decodeBuffer or the UTF-8 conversion
		// throws, because the catch leaves it unset.
		String result = null;
        if(str == null)  
            return result;
        BASE64Decoder decoder = new BASE64Decoder();  
        try {  
            byte[] b = decoder.decodeBuffer(str);
            result = new String(b,"utf-8");
        } catch (Exception e) {
        	
        }  
        return result;  
    }
	
	public static byte[] decodeToByte(String str){  
        byte[] b = null;  
        if(str == null)  
            return b;  
        BASE64Decoder decoder = new BASE64Decoder();  
        try {  
            // Any exception from decodeBuffer leaves b as null, so callers cannot tell bad input
            // from null input.
            b = decoder.decodeBuffer(str);
        } catch (Exception e) {
        	
        }  
        return b;  
    }
	
	public static String encodeBytes(byte[] data) {
		return data==null?null:new BASE64Encoder().encode(data);
	}
}
