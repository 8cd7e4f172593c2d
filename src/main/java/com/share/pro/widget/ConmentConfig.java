/*
 * Shared int constants; as static final primitives they are inlined into callers.
 */
package com.share.pro.widget;

public class ConmentConfig {
	public final static int POINT_NUM = 100;
	
	public final static int PTEDE_TIME = 1200;
	
	
	/** 线条数 **/
	public final static int LINE_NUM = 2;
}
