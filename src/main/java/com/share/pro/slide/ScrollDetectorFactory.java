/*
 * Lets callers decide how a ScrollDetector is created for a given view.
 */
package com.share.pro.slide;

import android.view.View;

public interface ScrollDetectorFactory {
	public ScrollDetectors.ScrollDetector newScrollDetector(View view);
}
