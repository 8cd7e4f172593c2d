package com.share.pro.phototask.util;

/**
 * How many photos the pickers take.
 */
public class CustomConstants {
	/** Photos of a real-name check: the ID card's two sides and the card in hand. */
	public static final int MAX_SHENFEN_IMAGE_SIZE = 3;
	/** Proof photos of a red-envelope order; each order sets its own upload max, 3 until then. */
	public static int MAX_RED_IMAGE_SIZE = 3;
	/** Photos the red upload screen lets the albums offer at once. */
	public static final int MAX_IMAGE_SIZE = 9;
}
