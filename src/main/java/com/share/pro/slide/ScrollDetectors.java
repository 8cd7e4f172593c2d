package com.share.pro.slide;

/**
 * Holder of the ScrollDetector type that a ScrollDetectorFactory makes for a view.
 */
public final class ScrollDetectors {

	/** Tells whether its view can scroll further sideways. */
	public interface ScrollDetector {
		/** direction: 1 to the right, -1 to the left. */
		boolean canScrollHorizontal(int direction);
	}
}
