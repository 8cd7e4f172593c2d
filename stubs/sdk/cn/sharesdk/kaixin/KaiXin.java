// Stand-in for the ShareSDK KaiXin platform: only its name, which the app reads.
package cn.sharesdk.kaixin;

public class KaiXin {
    public static final String NAME = "KaiXin";
}
