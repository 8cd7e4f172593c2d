/*
 * Single-method callback contract that takes one int index argument.
 */
package com.share.pro.widget;

public interface ImageChangeListener {

	void onChange(int Index);
}
