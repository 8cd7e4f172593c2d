package com.share.pro.util;

import java.util.HashMap;

/**
 * Holder read by AlertCommonDialog. The click names are method names resolved by reflection on
 * eventClickobj, so renaming such a method breaks its button without a compile error.
 */
public class AlertCommonDialogConfig {

	// title
	private String title;
	// icon
	private int icon = 0;
	// message
	private String message;
	// yes button text
	private String yesButton;
	// click event handler of yes button click
	private String yesButtonClickName;
	// no button text
	private String noButton;
	// click event handler of no button click
	private String noButtonClickName;
	// object of the event click
	private Object eventClickobj;
	// parameter of event click for yes button click
	private HashMap yesButtonClickMethodParam;
	// parameter of event click for no button click
	private HashMap noButtonClickMethodParam;

	public String getTitle() {
		return this.title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public int getIcon() {
		return this.icon;
	}

	/**
	 * Only values above zero are applied, and zero leaves the dialog without an icon.
	 */
	public void setIcon(final int icon) {
		this.icon = icon;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public String getYesButton() {
		return this.yesButton;
	}

	public void setYesButton(final String yesButton) {
		this.yesButton = yesButton;
	}

	public String getYesButtonClickName() {
		return this.yesButtonClickName;
	}

	public void setYesButtonClickName(final String yesButtonClickName) {
		this.yesButtonClickName = yesButtonClickName;
	}

	public String getNoButton() {
		return this.noButton;
	}

	public void setNoButton(final String noButton) {
		this.noButton = noButton;
	}

	public String getNoButtonClickName() {
		return this.noButtonClickName;
	}

	public void setNoButtonClickName(final String noButtonClickName) {
		this.noButtonClickName = noButtonClickName;
	}

	public Object getEventClickobj() {
		return this.eventClickobj;
	}

	/**
	 * This object must declare public methods named by the click names, each taking
	 * (DialogInterface, HashMap).
	 */
	public void setEventClickobj(final Object eventClickobj) {
		this.eventClickobj = eventClickobj;
	}

	public HashMap getYesButtonClickMethodParam() {
		return this.yesButtonClickMethodParam;
	}

	/**
	 * This map is passed unchanged to the yes handler as its second argument and may be null.
	 */
	public void setYesButtonClickMethodParam(final HashMap yesButtonClickMethodParam) {
		this.yesButtonClickMethodParam = yesButtonClickMethodParam;
	}

	public HashMap getNoButtonClickMethodParam() {
		return this.noButtonClickMethodParam;
	}

	public void setNoButtonClickMethodParam(final HashMap noButtonClickMethodParam) {
		this.noButtonClickMethodParam = noButtonClickMethodParam;
	}

}
