// Stand-in for the ShareSDK Wechat platform: only its name, which the app reads.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
