package com.share.pro.bean;

/**
 * An entry of TaoBaoDetailBean.listImgs. No caller reads its members.
 */
public class ImageB {
}
