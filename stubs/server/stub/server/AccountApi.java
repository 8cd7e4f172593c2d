/*
 * Backend stand-in: the account area's transaction codes. Login (t32), SMS codes (t2085) and
 * register (t31), password reset and change (t50, t2087, t42), the profile (t38, t62) and its
 * edits (t61, t45), the daily sign-in (t60, t59), the real-name check (t2090) and the avatar and
 * ID-photo uploads. Users and their real names (Store.wallet) live in Store; the rest is kept per
 * server in a State.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.share.pro.util.DesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class AccountApi {
    /** The account area's state of one server. */
    static class State {
        /** Phone number -> the SMS code last sent to it. */
        final Map<String, String> smsCodes = new HashMap<String, String>();
        /** User id -> upload index -> ID photo (Base64 JPEG). */
        final Map<String, Map<String, String>> idPhotos = new HashMap<String, Map<String, String>>();
        /** User id -> avatar image (bytes as ISO-8859-1 text). */
        final Map<String, String> avatars = new HashMap<String, String>();
        /** User id -> day of the last sign-in, and the run of days signed in up to it. */
        final Map<String, String> lastSignIn = new HashMap<String, String>();
        final Map<String, Integer> signRun = new HashMap<String, Integer>();
    }

    private static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<StubServer, State>());

    /** The SMS code this server last sent to a phone number (what the person reads on the phone). */
    public static String smsCode(StubServer server, String phone) {
        synchronized (server.store) {
            return STATES.get(server).smsCodes.get(phone);
        }
    }

    /** Whether the user passed the real-name check (t2090) on this server. */
    public static boolean realNamed(StubServer server, String userId) {
        synchronized (server.store) {
            return server.store.wallet(userId).trueName != null;
        }
    }

    /** The ID photos this user uploaded, by upload index. */
    public static Map<String, String> idPhotos(StubServer server, String userId) {
        synchronized (server.store) {
            Map<String, String> photos = STATES.get(server).idPhotos.get(userId);
            return photos == null ? new HashMap<String, String>() : new HashMap<String, String>(photos);
        }
    }

    /** The avatar this user uploaded (bytes as ISO-8859-1 text), or null. */
    public static String avatar(StubServer server, String userId) {
        synchronized (server.store) {
            return STATES.get(server).avatars.get(userId);
        }
    }

    static void register(final StubServer server) {
        final Store store = server.store;
        final State st = new State();
        STATES.put(server, st);
        final JsonArray signInCoins = store.section("account").getAsJsonArray("signInCoins");
        final Random random = new Random();

        server.on("2085", req -> {
            String phone = req.s("phoneNumber");
            if (phone == null || phone.length() != 11) {
                return StubServer.err(10, "请输入正确的11位的手机号");
            }
            st.smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            return StubServer.ok();
        });
        // Register: the SMS register sends validNum, the old register none.
        server.on("31", req -> {
            String account = req.s("account");
            if (account == null || req.s("password") == null) {
                return StubServer.err(10, "手机号和密码不能为空");
            }
            if (req.s("validNum") != null && !req.s("validNum").equals(st.smsCodes.get(account))) {
                return StubServer.err(10, "验证码不正确");
            }
            if (store.byAccount(account) != null) {
                return StubServer.err(10, "该手机号已注册");
            }
            st.smsCodes.remove(account);
            Store.User u = new Store.User();
            u.account = account;
            u.password = req.s("password");
            u.nickName = DesUtil.decrypt(req.s("nickname"));
            if (store.user(req.s("invitationCode")) != null) {
                u.inviterId = req.s("invitationCode");
            }
            return loggedIn(store.add(u));
        });
        server.on("32", req -> {
            Store.User u = store.byAccount(req.s("account"));
            if (u == null || !u.password.equals(req.s("password"))) {
                return StubServer.err(10, "帐号或密码错误");
            }
            return loggedIn(u);
        });
        server.on("50", req -> {
            Store.User u = store.byAccount(req.s("account"));
            if (u == null || req.s("password") == null) {
                return StubServer.err(10, "该手机号尚未注册");
            }
            u.password = req.s("password");
            return loggedIn(u);
        });
        server.on("2087", req -> {
            Store.User u = store.byAccount(req.s("phoneNumber"));
            if (u == null || req.s("passwordNew") == null) {
                return StubServer.err(10, "该手机号尚未注册");
            }
            u.password = req.s("passwordNew");
            return StubServer.ok();
        });
        server.on("42", req -> {
            Store.User u = store.user(req.userId());
            if (u == null || !u.password.equals(req.s("passwordOld"))) {
                return StubServer.err(10, "原密码不正确");
            }
            if (req.s("passwordNew") == null) {
                return StubServer.err(10, "新密码不能为空");
            }
            u.password = req.s("passwordNew");
            return loggedIn(u);
        });
        // Own profile with the earnings sums.
        server.on("38", req -> {
            Store.User u = store.user(req.userId());
            if (u == null) {
                return StubServer.err(10, "用户不存在");
            }
            Map<String, Object> m = profile(u);
            m.put("sex", Integer.parseInt(u.sex));
            m.put("accountBalance", String.valueOf(u.coins));
            m.put("allEarning", String.valueOf(store.earned(u.userId, 36500)));
            m.put("oneselfEarning", String.valueOf(store.earned(u.userId, 36500, "share")));
            m.put("traineeEarning", String.valueOf(store.earned(u.userId, 36500, "apprentice")));
            m.put("lotteryEarnCoin", String.valueOf(store.earned(u.userId, 36500, "lottery")));
            m.put("quickEarnCoin", String.valueOf(store.earned(u.userId, 36500, "quick")));
            m.put("bean", String.valueOf(TaobaoApi.earned(u.userId)[1]));
            m.put("dailyEarnCoin", String.valueOf(store.earned(u.userId, 0)));
            m.put("todayIpCount", String.valueOf(store.ips(u.userId, 0)));
            m.put("day30IpCount", String.valueOf(store.ips(u.userId, 30)));
            int shares = 0;
            for (Store.Earning e : store.earnings) {
                shares += e.userId.equals(u.userId) && "share".equals(e.from) ? 1 : 0;
            }
            m.put("shareCount", String.valueOf(shares));
            return m;
        });
        server.on("62", req -> {
            Store.User u = store.user(req.userId());
            return u == null ? StubServer.err(10, "用户不存在") : profile(u);
        });
        // Sex and visibility; "-1" leaves one as it is.
        server.on("61", req -> {
            Store.User u = store.user(req.userId());
            if (u == null) {
                return StubServer.err(10, "用户不存在");
            }
            if (req.s("sex") != null && !"-1".equals(req.s("sex"))) {
                u.sex = String.valueOf(req.i("sex", 0));
            }
            if (req.s("isShowUserInfo") != null && !"-1".equals(req.s("isShowUserInfo"))) {
                u.isShowUserInfo = "0".equals(req.s("isShowUserInfo")) ? "0" : "1";
            }
            Map<String, Object> m = StubServer.ok();
            m.put("isShowUserInfo", u.isShowUserInfo);
            m.put("sex", Integer.parseInt(u.sex));
            return m;
        });
        server.on("45", req -> {
            Store.User u = store.user(req.userId());
            String nick = req.s("nickName");
            if (u == null || nick == null || nick.trim().isEmpty()) {
                return StubServer.err(10, "昵称修改不能为空~");
            }
            u.nickName = nick.trim();
            return StubServer.ok();
        });
        server.on("60", req -> {
            Store.User u = store.user(req.userId());
            return u == null ? StubServer.err(10, "请先登录") : signState(st, signInCoins, u.userId);
        });
        // Sign in once a day; a run of days earns more, up to the last entry of signInCoins.
        server.on("59", req -> {
            Store.User u = store.user(req.userId());
            if (u == null) {
                return StubServer.err(10, "请先登录");
            }
            if (Store.day(0).equals(st.lastSignIn.get(u.userId))) {
                return StubServer.err(10, "今天已经签到过了");
            }
            int run = Store.day(1).equals(st.lastSignIn.get(u.userId)) ? st.signRun.get(u.userId) + 1 : 1;
            st.lastSignIn.put(u.userId, Store.day(0));
            st.signRun.put(u.userId, run);
            long coins = signInCoins.get(Math.min(run, signInCoins.size()) - 1).getAsLong();
            u.coins += coins;
            Map<String, Object> m = signState(st, signInCoins, u.userId);
            m.put("msg", "签到成功，获得" + coins + "金币");
            return m;
        });
        server.on("2090", req -> {
            String userId = req.userId();
            String idCard = req.s("idCard");
            if (store.user(userId) == null || idCard == null || idCard.trim().length() != 18 || req.s("trueName") == null) {
                return StubServer.err(10, "身份证号或姓名不正确");
            }
            if (!st.idPhotos.containsKey(userId) || st.idPhotos.get(userId).size() < 3) {
                return StubServer.err(10, "请先上传3张身份证照片");
            }
            store.wallet(userId).trueName = req.s("trueName");
            return StubServer.ok();
        });
        server.onUpload("/shareplatform/fileUploadInterface.htm", req -> {
            String userId = req.userId();
            if (store.user(userId) == null || req.parts.get("file") == null || req.parts.get("file").isEmpty()) {
                return StubServer.err(10, "上传失败");
            }
            st.avatars.put(userId, req.parts.get("file"));
            Map<String, Object> m = StubServer.ok();
            m.put("imageUrl", "http://www.shareapp.example/shareplatform/userpic/" + userId);
            return m;
        });
        server.onUpload("/shareplatform/uploadUserAuthenticateImgs.htm", req -> {
            String userId = req.userId();
            if (store.user(userId) == null || req.parts.get("file") == null || req.parts.get("file").isEmpty()) {
                return StubServer.err(10, "上传失败");
            }
            if (!st.idPhotos.containsKey(userId)) {
                st.idPhotos.put(userId, new HashMap<String, String>());
            }
            st.idPhotos.get(userId).put(req.parts.get("index"), req.parts.get("file"));
            return StubServer.ok();
        });
    }

    private static Map<String, Object> loggedIn(Store.User u) {
        Map<String, Object> m = StubServer.ok();
        m.put("userId", u.userId);
        m.put("nickName", u.nickName);
        return m;
    }

    /** What others may see of a user (sex as text). */
    private static Map<String, Object> profile(Store.User u) {
        Map<String, Object> m = StubServer.ok();
        m.put("account", u.account);
        m.put("nickName", u.nickName);
        m.put("sex", u.sex);
        m.put("isShowUserInfo", u.isShowUserInfo);
        return m;
    }

    private static Map<String, Object> signState(State st, JsonArray signInCoins, String userId) {
        String last = st.lastSignIn.get(userId);
        boolean today = Store.day(0).equals(last);
        int run = today || Store.day(1).equals(last) ? st.signRun.get(userId) : 0;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < signInCoins.size(); i++) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("signInTxt", "第" + (i + 1) + "天");
            row.put("beanTxt", "+" + signInCoins.get(i).getAsLong() + "金币");
            row.put("isEnable", i < run ? "1" : "0");
            rows.add(row);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("isTodaySignIned", today ? "1" : "0");
        m.put("remark", "已连续签到" + run + "天");
        m.put("remark2", today ? "今日已签到" : "今日签到可得" + signInCoins.get(Math.min(run + 1, signInCoins.size()) - 1).getAsLong() + "金币");
        m.put("msg2", "今天已经签到过了，明天再来吧");
        m.put("listUserSignIn", rows);
        return m;
    }
}
