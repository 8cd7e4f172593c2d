// Stand-in for the ShareSDK Email platform: only its name, which the app reads.
package cn.sharesdk.system.email;

public class Email {
    public static final String NAME = "Email";
}
