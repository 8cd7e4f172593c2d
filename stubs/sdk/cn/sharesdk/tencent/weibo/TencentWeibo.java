// Stand-in for the ShareSDK TencentWeibo platform: only its name, which the app reads.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";
}
