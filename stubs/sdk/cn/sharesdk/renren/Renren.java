// Stand-in for the ShareSDK Renren platform: only its name, which the app reads.
package cn.sharesdk.renren;

public class Renren {
    public static final String NAME = "Renren";
}
