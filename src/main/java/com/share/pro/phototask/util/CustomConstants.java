package com.share.pro.phototask.util;

/**
 * Limits shared by the photo pickers: how many pictures each upload screen takes.
 */
public class CustomConstants {
	/** Proofs of a red task order; the server's maxUploadCount/uploadMax overwrite it. */
	public static int MAX_RED_IMAGE_SIZE = 3;
	/** Pictures one album pick may add. */
	public static int MAX_IMAGE_SIZE = 9;
	/** ID card photos of the real-name check (it asks for at least three). */
	public static int MAX_SHENFEN_IMAGE_SIZE = 3;
}
