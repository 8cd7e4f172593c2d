/*
 * Callback that HomeButton invokes when a touch ends with ACTION_UP.
 */
package com.share.pro.widget;

public interface HomeClickListener {

	void onclick();
}
