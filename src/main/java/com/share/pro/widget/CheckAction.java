/*
 * Contract for holding an int array of drawable ids, plus a separate no-argument method.
 */
package com.share.pro.widget;

public interface CheckAction {

	void invaliChenkNum();
	
	void setCheckNum(int[] drawableIds);
	
	
	int[] getCheckNum();
}
