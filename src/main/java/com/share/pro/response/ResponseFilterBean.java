package com.share.pro.response;

/**
 * The fallback parse of an answer whose body does not fit the expected bean: only code and msg.
 */
public class ResponseFilterBean extends BaseResponseBean {
}
