/*
 * Adds no members of its own, so it behaves exactly as BaseResponseBean.
 */
package com.share.pro.response;

public class DDBaseResponseBean extends BaseResponseBean {

}
