/*
 * Backend stand-in: the share area's transaction codes and the visits to share links. Share types
 * and contents, and who shared what at first, come from the "share" section of seed.json; who
 * shared what since, the visitors counted, the offer-wall points each user had credited and the
 * share tracking posts are kept here. Visits earn into Store.earnings.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareApi {
    /** The share tracking posts received (their t and body), oldest first. */
    public static List<StubServer.Req> tracked;
    /** userId -> offer-wall type (jfqType) -> the highest wall total credited so far. */
    public static Map<String, Map<String, Integer>> credited;

    static void register(final StubServer server) {
        tracked = new CopyOnWriteArrayList<StubServer.Req>();
        credited = new HashMap<String, Map<String, Integer>>();
        final Store store = server.store;
        final JsonObject seed = store.section("share");
        // Who shared what (userId, shareContentId, day: days ago), the seed's first.
        final JsonArray shares = seed.getAsJsonArray("shared").deepCopy();
        // "uid|scid|visitor" of each visit counted.
        final Set<String> visited = new HashSet<String>();
        final JsonArray scales = store.section("downline").getAsJsonArray("scales");

        // A visit to a share link: the first one of a visitor (StubServer.Req.visitor) to a user's
        // link of a content counts one IP. It records the share if new, credits the sharer the
        // content's coin, and the sharer's master and the master's master their scale (downline
        // "scales") of what the sharer earned from shares today.
        server.on("share.htm", req -> {
            Store.User u = store.user(req.s("uid"));
            JsonObject c = find(seed, req.s("scid"));
            if (u == null || c == null || !visited.add(u.userId + "|" + req.s("scid") + "|" + req.visitor)) {
                return null;
            }
            if (!shared(shares, u.userId).stream().anyMatch(s -> s.get("shareContentId").equals(c.get("shareContentId")))) {
                JsonObject r = new JsonObject();
                r.addProperty("userId", u.userId);
                r.add("shareContentId", c.get("shareContentId"));
                r.addProperty("day", 0);
                shares.add(r);
            }
            store.earn(u.userId, "share", c.get("name").getAsString(), c.get("coin").getAsLong());
            store.today(u.userId, "share", c.get("name").getAsString()).ipCount++;
            Store.User up = store.user(u.inviterId);
            for (int n = 0; up != null && n < scales.size(); n++, up = store.user(up.inviterId)) {
                long cut = store.earned(u.userId, 0, "share") * Long.parseLong(scales.get(n).getAsString().replace("%", "")) / 100;
                store.earn(up.userId, "apprentice", u.nickName, cut - store.today(up.userId, "apprentice", u.nickName).coin);
            }
            return null;
        });

        // t23: the contents of a type ("-1": of all types), hottest (sortType 2) or latest first,
        // a page of them, and the ids this user has shared when asked (isQuerySharedIds "1").
        server.on("23", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (JsonElement e : seed.getAsJsonArray("contents")) {
                JsonObject c = e.getAsJsonObject();
                String typeId = req.s("typeId");
                if (typeId == null || "-1".equals(typeId) || typeId.equals(c.get("typeId").getAsString())) {
                    list.add(content(shares, seed, c));
                }
            }
            final String key = "1".equals(req.s("sortType")) ? "date" : "shareCount";
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return key.equals("date") ? ((String) b.get(key)).compareTo((String) a.get(key))
                            : Integer.parseInt((String) b.get(key)) - Integer.parseInt((String) a.get(key));
                }
            });
            Map<String, Object> m = flags(seed);
            m.put("listShareContent", req.page(list));
            if ("1".equals(req.s("isQuerySharedIds"))) {
                List<String> ids = new ArrayList<String>();
                for (JsonObject s : shared(shares, req.userId())) {
                    ids.add(s.get("shareContentId").getAsString());
                }
                m.put("sharedIds", String.join(",", ids));
            }
            return m;
        });

        // t16: one content, by id.
        server.on("16", req -> {
            JsonObject c = find(seed, req.s("shareContentId"));
            if (c == null) {
                return StubServer.err(1, "内容不存在");
            }
            Map<String, Object> m = StubServer.ok();
            m.put("shareContent", content(shares, seed, c));
            return m;
        });

        // The share tracking posts: recorded as they come.
        for (String t : Arrays.asList("1502", "10013", "10014", "10015", "10016", "10017", "2052", "2053", "2059", "2060")) {
            server.on(t, req -> {
                tracked.add(req);
                return StubServer.ok();
            });
        }

        // t37: the user's share records, latest first, each with what it earned (the share
        // earnings under its title).
        server.on("37", req -> {
            Store.User u = store.user(req.userId());
            if (u == null) {
                return StubServer.err(10, "请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            long total = 0;
            for (JsonObject s : shared(shares, u.userId)) {
                JsonObject c = find(seed, s.get("shareContentId").getAsString());
                Map<String, Object> r = content(shares, seed, c);
                long coin = 0;
                int ips = 0;
                for (Store.Earning e : store.earnings) {
                    if (e.userId.equals(u.userId) && "share".equals(e.from) && e.title.equals(r.get("name"))) {
                        coin += e.coin;
                        ips += e.ipCount;
                    }
                }
                total += coin;
                r.put("lastShareDate", Store.day(s.get("day").getAsInt()));
                r.put("sumUserCoin", String.valueOf(coin));
                r.put("ipCount", String.valueOf(ips));
                list.add(r);
            }
            Collections.sort(list, (a, b) -> ((String) b.get("lastShareDate")).compareTo((String) a.get("lastShareDate")));
            Map<String, Object> m = StubServer.ok();
            m.put("shareCountTxt", "已转发" + list.size() + "篇，共赚" + total + "金");
            m.put("listEarningInfo", req.page(list));
            return m;
        });

        // t46: the offer walls' labels, and the coins each wall has brought this user.
        server.on("46", req -> {
            Map<String, Object> m = StubServer.ok();
            Map<String, Integer> mine = credited.containsKey(req.userId()) ? credited.get(req.userId()) : new HashMap<String, Integer>();
            String[] walls = {"tapjoy", "duomeng", "youmi"};
            int all = 0;
            for (int i = 0; i < walls.length; i++) {
                Integer n = mine.get(String.valueOf(i + 1));
                all += n == null ? 0 : n;
                m.put(walls[i] + "EarnCoin", (n == null ? 0 : n) + "金");
                m.put(walls[i] + "Text", seed.getAsJsonObject("walls").get(walls[i]).getAsString());
            }
            m.put("quickEarnCoin", all + "金");
            return m;
        });

        // t25: an offer wall's points total for this user (jfqType 1 Tapjoy, 2 DianMe, 3 Youmi);
        // only what lies above the highest total credited before becomes coins.
        server.on("25", req -> {
            Store.User u = store.user(req.userId());
            int points = req.i("userJfqEarnCoin", -1);
            String wall = req.s("jfqType");
            if (u == null || points < 0 || !Arrays.asList("1", "2", "3").contains(wall)) {
                return StubServer.err(1, "参数错误");
            }
            Map<String, Integer> mine = credited.computeIfAbsent(u.userId, k -> new HashMap<String, Integer>());
            int before = mine.containsKey(wall) ? mine.get(wall) : 0;
            int gold = Math.max(0, points - before);
            store.earn(u.userId, "quick", "积分墙", gold);
            mine.put(wall, Math.max(before, points));
            Map<String, Object> m = StubServer.ok();
            m.put("gold", String.valueOf(gold));
            return m;
        });
    }

    /** A content as the app's ShareTypeListBean, with its type's name and how many shared it. */
    private static Map<String, Object> content(JsonArray shares, JsonObject seed, JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"shareContentId", "name", "img", "wapUrl", "clickType", "smallType"}) {
            m.put(k, c.get(k).getAsString());
        }
        m.put("earnRemark", "每次阅读+" + c.get("coin").getAsString() + "金");
        for (JsonElement t : seed.getAsJsonArray("types")) {
            if (t.getAsJsonObject().get("id").equals(c.get("typeId"))) {
                m.put("typeName", t.getAsJsonObject().get("name").getAsString());
            }
        }
        int count = 0;
        for (JsonElement s : shares) {
            count += s.getAsJsonObject().get("shareContentId").equals(c.get("shareContentId")) ? 1 : 0;
        }
        m.put("shareCount", String.valueOf(count));
        m.put("date", Store.day(c.get("day").getAsInt()));
        return m;
    }

    private static JsonObject find(JsonObject seed, String id) {
        for (JsonElement e : seed.getAsJsonArray("contents")) {
            if (e.getAsJsonObject().get("shareContentId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> shared(JsonArray shares, String userId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : shares) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static Map<String, Object> flags(JsonObject seed) {
        Map<String, Object> m = StubServer.ok();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("flags").entrySet()) {
            m.put(e.getKey(), e.getValue().getAsString());
        }
        return m;
    }

}
