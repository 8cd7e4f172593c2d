package com.share.pro.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** 
 * @hide
 */
public interface WheelViewAdapter {
	/** 
	 * @hide
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/** 
	 * @hide
	 */
	int getItemsCount();
	
	/** 
	 * @hide
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/** 
	 * @hide
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/** 
	 * @hide
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
