/*
 * Backend stand-in: the start path's transaction codes (start config, update check, home data,
 * apprentices, earnings, gates), and the feedback service that settings' Umeng stand-in sends to.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.share.pro.util.DesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CoreApi {
    /** Days back that cover every record: "all time". */
    static final int ALL = 36500;

    static void register(final StubServer server) {
        final Store store = server.store;
        final JsonObject seed = store.section("start");
        // t24: start config, with this run's RSA public key and the SDK keys DES-encrypted.
        server.on("24", new StubServer.Api() {
            public Object answer(StubServer.Req req) {
                Map<String, Object> m = StubServer.ok();
                m.put("rsaPublicKey", server.publicKey());
                for (String key : new String[]{"tapjoyDes", "tapjoySecertDes", "youMiDes", "youMiSecertDes", "duoMengDes",
                        "wanPuDes", "wanPuSecertDes", "moPanDes", "moPanSecertDes", "zhiMengDes", "yinggaoDes", "yegguoDes", "mangGuoKeyDes"}) {
                    m.put(key, DesUtil.encrypt(key + "-local"));
                }
                m.put("userPicPath", "http://www.shareapp.example/shareplatform/userpic/");
                m.put("isShareSdkMessage", "1");
                m.put("mangGuoCount", "3");
                m.put("isAlertCanTask", "1");
                m.put("isTaskCancel", "1");
                m.put("isSelectApplyTask", "1");
                m.put("phoneMessageAvailable", "1");
                return m;
            }
        });
        // t1 (home) and t63 (settings): the app's version, read from the vid of its client info,
        // against the newest version held here; below minVersion the update is a must.
        StubServer.Api update = req -> {
            Map<String, Object> m = StubServer.ok();
            String vid = req.header.has("vid") ? req.header.get("vid").getAsString() : "";
            String[] parts = vid.split("_");
            String version = parts.length > 3 ? parts[3] : "0";
            if (older(version, seed.get("version").getAsString())) {
                m.put("isUpdate", 1);
                m.put("isMust", older(version, seed.get("minVersion").getAsString()) ? 1 : 0);
                m.put("updateUrl", seed.get("updateUrl").getAsString());
                m.put("message", seed.get("updateMessage").getAsString());
            }
            return m;
        };
        server.on("1", update);
        server.on("63", update);
        // The Umeng feedback stand-in's own path: keeps each text sent from settings' feedback dialog.
        final List<String> feedback = new ArrayList<String>();
        server.on("/feedback", req -> {
            String content = req.s("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.err(1, "请输入反馈内容");
            }
            feedback.add(content);
            return StubServer.ok();
        });
        // t51: home data; the user's figures only when one is logged in.
        final JsonObject share = store.section("share");
        server.on("51", req -> {
            Map<String, Object> m = StubServer.ok();
            for (Map.Entry<String, JsonElement> e : share.getAsJsonObject("flags").entrySet()) {
                m.put(e.getKey(), e.getValue().getAsString());
            }
            for (String key : new String[]{"fengchuanName", "fengchuanImg"}) {
                m.put(key, seed.get(key).getAsString());
            }
            m.put("serverHost", share.get("serverHost").getAsString());
            m.put("listAbout", seed.get("listAbout"));
            m.put("listIndexPic", seed.get("banners"));
            m.put("listShareType", share.get("types"));
            StringBuilder marquee = new StringBuilder();
            for (Store.User u : store.users.values()) {
                long today = store.earned(u.userId, 0);
                if (today > 0) {
                    marquee.append(u.nickName).append(" 今日赚了 ").append(today).append(" 金币    ");
                }
            }
            m.put("consumeMarquee", marquee.toString().trim());
            Store.User u = store.user(req.userId());
            if (u != null) {
                m.put("accountBalance", String.valueOf(u.coins));
                m.put("dailyEarnCoin", String.valueOf(store.earned(u.userId, 0)));
                m.put("todayIpCount", String.valueOf(store.ips(u.userId, 0)));
                m.put("day30IpCount", String.valueOf(store.ips(u.userId, 30)));
                m.put("indexWeiTaskCnt", String.valueOf(sharesLeft(store, seed, u.userId)));
            }
            return m;
        });
        // t2084: the shares left of today's quota.
        server.on("2084", req -> {
            Store.User u = store.user(req.userId());
            if (u == null) {
                return StubServer.err(10, "请先登录");
            }
            Map<String, Object> m = StubServer.ok();
            m.put("indexWeiTaskCnt", String.valueOf(sharesLeft(store, seed, u.userId)));
            return m;
        });
        // t35: the user's apprentices (users they invited), paged, with what each earned, and what
        // the user earned from them.
        server.on("35", req -> {
            Store.User u = store.user(req.userId());
            if (u == null) {
                return StubServer.err(10, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Store.User a : store.users.values()) {
                if (u.userId.equals(a.inviterId)) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("userId", a.userId);
                    row.put("nickName", a.nickName);
                    row.put("earnCoin", String.valueOf(store.earned(a.userId, ALL)));
                    rows.add(row);
                }
            }
            Map<String, Object> m = StubServer.ok();
            m.put("prenticeCount", String.valueOf(rows.size()));
            m.put("listSubEarnings", req.page(rows));
            long today = store.earned(u.userId, 0, "apprentice");
            m.put("dailyEarnCoin", String.valueOf(today));
            m.put("yesterdayEarnCoin", String.valueOf(store.earned(u.userId, 1, "apprentice") - today));
            m.put("day30EarnCoin", String.valueOf(store.earned(u.userId, 30, "apprentice")));
            m.put("traineeEarning", String.valueOf(store.earned(u.userId, ALL, "apprentice")));
            m.put("invitationCode", u.userId);
            m.put("isShowRecom", u.inviterId == null ? "1" : "0");
            m.put("recommUserId", u.inviterId);
            if (u.inviterId != null) {
                m.put("superNickName", store.user(u.inviterId).nickName);
            }
            for (String key : new String[]{"subordinateText", "devRuleText", "fengchuanName", "fengchuanImg"}) {
                m.put(key, seed.get(key).getAsString());
            }
            return m;
        });
        // t47: sets the user's inviter by invitation code (the inviter's user id), once.
        server.on("47", req -> {
            Store.User u = store.user(req.userId());
            Store.User inviter = store.user(req.s("invitationCode"));
            if (u == null) {
                return StubServer.err(10, "请先登录");
            }
            if (u.inviterId != null) {
                return StubServer.err(10, "您已经设置过推荐人");
            }
            if (inviter == null || inviter == u) {
                return StubServer.err(10, "邀请码不存在");
            }
            u.inviterId = inviter.userId;
            Map<String, Object> m = StubServer.ok();
            m.put("recommNickName", inviter.nickName);
            return m;
        });
        // t36: the user's earnings figures and share earnings, newest first, paged.
        server.on("36", req -> {
            Store.User u = store.user(req.userId());
            if (u == null) {
                return StubServer.err(10, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Store.Earning e : store.earnings) {
                if (e.userId.equals(u.userId) && "share".equals(e.from)) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("name", e.title);
                    row.put("earnDate", e.day);
                    row.put("earnCoin", String.valueOf(e.coin));
                    row.put("ipCount", String.valueOf(e.ipCount));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> ((String) b.get("earnDate")).compareTo((String) a.get("earnDate")));
            String id = u.userId;
            long today = store.earned(id, 0);
            int todayIps = store.ips(id, 0);
            Map<String, Object> m = StubServer.ok();
            m.put("todayIpCount", String.valueOf(todayIps));
            m.put("oneSelfEarning", String.valueOf(store.earned(id, 0, "share")));
            m.put("yesterdayEarnCoin", String.valueOf(store.earned(id, 1) - today));
            m.put("yesterdayIpCount", String.valueOf(store.ips(id, 1) - todayIps));
            m.put("accountBalance", String.valueOf(u.coins));
            m.put("allIpCount", String.valueOf(store.ips(id, ALL)));
            m.put("dailyEarnCoin", String.valueOf(today));
            m.put("day30EarnCoin", String.valueOf(store.earned(id, 30)));
            m.put("day30IpCount", String.valueOf(store.ips(id, 30)));
            m.put("traineeEarning", String.valueOf(store.earned(id, ALL, "apprentice")));
            m.put("listShareEarnings", req.page(rows));
            return m;
        });
    }

    /** True when version a is below version b ("2.1.7" style). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** Today's share quota less the shares that earned today. */
    static int sharesLeft(Store store, JsonObject seed, String userId) {
        int done = 0;
        for (Store.Earning e : store.earnings) {
            if (e.userId.equals(userId) && "share".equals(e.from) && e.day.equals(Store.day(0))) {
                done++;
            }
        }
        return Math.max(0, seed.get("dailyShares").getAsInt() - done);
    }

}
