// Stand-in for the ShareSDK QZone platform: only its name, which the app reads.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
