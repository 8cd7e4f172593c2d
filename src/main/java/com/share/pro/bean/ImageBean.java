package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Answer to an image upload.
 */
public class ImageBean extends BaseResponseBean {
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
