/*
 * Backend stand-in: the downline area's transaction codes: the user's apprentices and their
 * levels, the downline's log, one level's people, the QQ groups and the fan rankings, all computed
 * from Store.users (inviterId) and Store.earnings; texts and groups from the "downline" seed.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

class DownlineApi {
    /** The app's level names; the app shows 11 levels. */
    static final String[] LEVELS = {"一级粉丝", "二级粉丝", "三级粉丝", "四级粉丝", "五级粉丝", "六级粉丝", "七级粉丝", "八级粉丝",
            "九级粉丝", "十级粉丝", "十一级粉丝"};

    static void register(final StubServer server) {
        final Store store = server.store;
        final JsonObject seed = store.section("downline");

        // t39: the downline by level, and its log: what its people earned, newest first.
        server.on("39", req -> {
            List<List<Store.User>> levels = levels(store, req.userId());
            List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
            Map<String, String> levelOf = new LinkedHashMap<String, String>();
            int total = 0;
            for (int n = 0; n < levels.size(); n++) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("subLevelValue", String.valueOf(n + 1));
                row.put("subLevelValueTxt", LEVELS[n]);
                row.put("peopleNum", levels.get(n).size() + "人");
                JsonElement scales = seed.get("scales");
                if (scales != null && n < scales.getAsJsonArray().size()) {
                    row.put("scaleTxt", "分成" + scales.getAsJsonArray().get(n).getAsString());
                }
                people.add(row);
                total += levels.get(n).size();
                for (Store.User u : levels.get(n)) {
                    levelOf.put(u.userId, LEVELS[n]);
                }
            }
            List<Map<String, Object>> log = new ArrayList<Map<String, Object>>();
            for (Store.Earning e : store.earnings) {
                if (levelOf.containsKey(e.userId)) {
                    Map<String, Object> row = person(store.user(e.userId));
                    row.put("remark", levelOf.get(e.userId) + " " + e.title + " +" + e.coin);
                    row.put("timeTxt", e.day);
                    log.add(row);
                }
            }
            Collections.sort(log, new Comparator<Map<String, Object>>() {
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return ((String) b.get("timeTxt")).compareTo((String) a.get("timeTxt"));
                }
            });
            Map<String, Object> m = StubServer.ok();
            m.put("prenticeCount", String.valueOf(total));
            m.put("listFactionPeople", people);
            m.put("listFactionLog", req.page(log));
            return m;
        });

        // t69: the people of one level, by the pinyin of their names, paged.
        server.on("69", req -> {
            List<List<Store.User>> levels = levels(store, req.userId());
            int level = req.i("levelType", 1);
            List<Store.User> people = new ArrayList<Store.User>(level >= 1 && level <= levels.size() ? levels.get(level - 1) : new ArrayList<Store.User>());
            Collections.sort(people, new Comparator<Store.User>() {
                public int compare(Store.User a, Store.User b) {
                    return pinyin(a.nickName).compareTo(pinyin(b.nickName));
                }
            });
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Store.User u : people) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("userId", u.userId);
                row.put("nickname", u.nickName);
                rows.add(row);
            }
            Map<String, Object> m = StubServer.ok();
            m.put("listUserLevel", req.page(rows));
            return m;
        });

        // t56: the QQ groups of the seed, paged, with the remark under them.
        server.on("56", req -> {
            List<Object> groups = new ArrayList<Object>();
            if (seed.has("qqGroups")) {
                for (JsonElement g : seed.getAsJsonArray("qqGroups")) {
                    groups.add(g);
                }
            }
            Map<String, Object> m = StubServer.ok();
            m.put("list", req.page(groups));
            m.put("remark", seed.has("qqRemark") ? seed.get("qqRemark").getAsString() : null);
            return m;
        });

        // t48, t54, t55: the fan rankings, in total, today and this week.
        server.on("48", req -> rank(store, req.userId(), -1, "oneLowerPreNum", "rankingOneLowerPre", "listOneLowerPreSort"));
        server.on("54", req -> rank(store, req.userId(), 0, "dayOneLowerPreNum", "rankingDayOneLowerPre", "listDayOneLowerPreSort"));
        server.on("55", req -> rank(store, req.userId(), 6, "dayOneLowerPreNum", "rankingWeekOneLowerPre", "listWeekOneLowerPreSort"));
    }

    /** The user's downline: level 1 his apprentices, level n+1 theirs, up to 11 levels. */
    static List<List<Store.User>> levels(Store store, String userId) {
        List<List<Store.User>> levels = new ArrayList<List<Store.User>>();
        Set<String> seen = new HashSet<String>();
        Set<String> above = new HashSet<String>();
        above.add(userId);
        seen.add(userId);
        while (levels.size() < LEVELS.length) {
            List<Store.User> next = new ArrayList<Store.User>();
            for (Store.User u : store.users.values()) {
                if (above.contains(u.inviterId) && seen.add(u.userId)) {
                    next.add(u);
                }
            }
            if (next.isEmpty()) {
                break;
            }
            levels.add(next);
            above.clear();
            for (Store.User u : next) {
                above.add(u.userId);
            }
        }
        return levels;
    }

    static boolean inDownline(Store store, String userId, String otherId) {
        for (List<Store.User> level : levels(store, userId)) {
            for (Store.User u : level) {
                if (u.userId.equals(otherId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A ranking of the users by their first-level fans, then all their fans; over `days` days only
     * the fans who earned in them count (-1: all). Users without such fans are not ranked.
     */
    static Map<String, Object> rank(Store store, String userId, int days, String numKey, String rankKey, String listKey) {
        final Map<String, int[]> fans = new LinkedHashMap<String, int[]>();
        for (Store.User u : store.users.values()) {
            int[] count = new int[2];
            List<List<Store.User>> levels = levels(store, u.userId);
            for (int n = 0; n < levels.size(); n++) {
                for (Store.User f : levels.get(n)) {
                    if (days < 0 || store.earned(f.userId, days) > 0) {
                        count[n == 0 ? 0 : 1]++;
                    }
                }
            }
            count[1] += count[0];
            fans.put(u.userId, count);
        }
        List<String> ranked = new ArrayList<String>();
        for (Map.Entry<String, int[]> e : fans.entrySet()) {
            if (e.getValue()[0] > 0) {
                ranked.add(e.getKey());
            }
        }
        Collections.sort(ranked, new Comparator<String>() {
            public int compare(String a, String b) {
                int[] x = fans.get(a);
                int[] y = fans.get(b);
                return x[0] != y[0] ? y[0] - x[0] : y[1] - x[1];
            }
        });
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < ranked.size() && i < 20; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("index", String.valueOf(i + 1));
            row.put("nickName", store.user(ranked.get(i)).nickName);
            row.put("oneLowerPreCountMem", String.valueOf(fans.get(ranked.get(i))[0]));
            row.put("prenticeCountMem", String.valueOf(fans.get(ranked.get(i))[1]));
            rows.add(row);
        }
        Map<String, Object> m = StubServer.ok();
        int mine = ranked.indexOf(userId);
        m.put(rankKey, mine < 0 ? "未上榜" : String.valueOf(mine + 1));
        m.put(numKey, String.valueOf(fans.containsKey(userId) ? fans.get(userId)[0] : 0));
        m.put(listKey, rows);
        return m;
    }

    static Map<String, Object> person(Store.User u) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("userId", u.userId);
        row.put("nickName", u.nickName);
        return row;
    }


    /**
     * The upper-case spelling of each character: its whole pinyin for a Chinese one, where the tone
     * digit ends each syllable, so 张珊 (ZHANG1SHAN1) comes before 赵敏 (ZHAO4MIN3).
     */
    static String pinyin(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : (name == null ? "" : name).toCharArray()) {
            String[] pinyin = c > 128 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].toUpperCase() : String.valueOf(Character.toUpperCase(c)));
        }
        return sb.toString();
    }
}
