package com.share.pro.phototask.model;

import java.io.Serializable;

/**
 * One picture picked from the phone's gallery; lists of these travel in Intents as "image_list".
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String sourcePath;
	public boolean isSelected;
}
