// Stand-in for the ShareSDK QQ platform: only its name, which the app reads.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
