// Stand-in for Mob's SMSSDK: nothing to report the registered user to.
package cn.smssdk;

public class SMSSDK {
    public static void submitUserInfo(String uid, String nickname, String avatar, String country, String phone) {
    }
}
