// Stand-in for the ShareSDK Yixin platform: only its name, which the app reads.
package cn.sharesdk.yixin.friends;

public class Yixin {
    public static final String NAME = "Yixin";
}
