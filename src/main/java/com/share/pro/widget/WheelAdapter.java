package com.share.pro.widget;

/**
 * Text-based counterpart of WheelViewAdapter: getItem returns a String rather than a View.
 */
public interface WheelAdapter {
	/** 
	 * 索引
	 * @hide
	 */
	String getItem(int index);
	
	/** 
	 * 长度
	 * @hide
	 */
	int getItemsCount();
	
	/**
	 * @hide
	 */
	int getMaximumLength();
}
