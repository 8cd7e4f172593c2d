/*
 * Command-line entry point that prints one fixed heading line and returns.
 */
package com.share.pro.util.base64;

public class RSATester {	
 
  static String publicKey;
  static String privateKey;
 
  public static void main(String[] args) throws Exception {


    System.out.println("公钥加密，私钥解密："+"\n");

  }

}
