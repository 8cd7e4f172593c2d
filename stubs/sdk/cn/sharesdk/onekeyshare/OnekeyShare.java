// Stand-in for ShareSDK's OnekeyShare: keeps what it is asked to share and, on show(...),
// records the share in SHOWN; it sends nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import com.share.pro.bean.ShareTypeListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnekeyShare {
    /** The last shares shown, oldest first. */
    public static final List<OnekeyShare> SHOWN = new CopyOnWriteArrayList<OnekeyShare>();

    public String title, titleUrl, text, url, comment, siteUrl, imageUrl, adId;
    public ShareTypeListBean bean;
    public boolean shaikeShare;
    public final List<String> hiddenPlatforms = new ArrayList<String>();

    public void disableSSOWhenAuthorize() {
    }

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setShaikeShare(boolean shaikeShare) {
        this.shaikeShare = shaikeShare;
    }

    public void show(Context context, String adId, OnekeyShare share, ShareTypeListBean bean) {
        share.adId = adId;
        share.bean = bean;
        SHOWN.add(share);
        if (SHOWN.size() > 20) {
            SHOWN.remove(0);
        }
    }
}
