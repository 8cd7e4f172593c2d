// Stand-in for ShareSDK's OnekeyShare: keeps the title and link it is asked to share and, on
// show(...), records the share with its ad id in SHOWN; it sends nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import com.share.pro.bean.ShareTypeListBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnekeyShare {
    /** The last shares shown, oldest first. */
    public static final List<OnekeyShare> SHOWN = new CopyOnWriteArrayList<OnekeyShare>();

    public String title, url, adId;

    public void disableSSOWhenAuthorize() {
    }

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void addHiddenPlatform(String platform) {
    }

    public void setShaikeShare(boolean shaikeShare) {
    }

    public void show(Context context, String adId, OnekeyShare share, ShareTypeListBean bean) {
        share.adId = adId;
        SHOWN.add(share);
        if (SHOWN.size() > 20) {
            SHOWN.remove(0);
        }
    }
}
