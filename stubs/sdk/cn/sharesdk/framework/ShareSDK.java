// Stand-in for ShareSDK: nothing to set up, since the stand-in shares send nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
