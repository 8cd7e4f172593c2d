/*
 * The backend stand-in's state, in memory: users with their passwords and coins, and the earnings
 * records the earnings screens add up. Each area's own state lives in its Api class; its seed is
 * the area's section of seed.json.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static class User {
        public String userId;
        public String account;
        public String password;
        public String nickName;
        public String sex = "0";
        public String isShowUserInfo = "1";
        /** The user id of the one who invited this user, or null. */
        public String inviterId;
        public long coins;
    }

    /** One day's earning of a user: from a share, or from an apprentice. */
    public static class Earning {
        public String userId;
        public String day;
        public long coin;
        public int ipCount;
        public String from;
        public String title;
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final List<Earning> earnings = new ArrayList<Earning>();
    public JsonObject seed;
    private int nextUserId = 10001;

    static Store load() {
        Store s = new Store();
        s.seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        Gson gson = new Gson();
        for (User u : gson.fromJson(s.seed.get("users"), User[].class)) {
            s.add(u);
        }
        for (Earning e : gson.fromJson(s.seed.get("earnings"), Earning[].class)) {
            e.day = day(Integer.parseInt(e.day));
            s.earnings.add(e);
        }
        return s;
    }

    public JsonObject section(String area) {
        return seed.has(area) ? seed.getAsJsonObject(area) : new JsonObject();
    }

    public User add(User u) {
        if (u.userId == null) {
            u.userId = String.valueOf(nextUserId);
        }
        nextUserId = Math.max(nextUserId, Integer.parseInt(u.userId) + 1);
        users.put(u.userId, u);
        return u;
    }

    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public User byAccount(String account) {
        for (User u : users.values()) {
            if (u.account != null && u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    /** The date daysAgo days before today, as yyyy-MM-dd. */
    public static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    /** The coins a user earned from the given sources within the last `days` days (0: today only). */
    public long earned(String userId, int days, String... from) {
        long sum = 0;
        String since = day(days);
        for (Earning e : earnings) {
            if (e.userId.equals(userId) && e.day.compareTo(since) >= 0 && (from.length == 0 || Arrays.asList(from).contains(e.from))) {
                sum += e.coin;
            }
        }
        return sum;
    }

    public int ips(String userId, int days) {
        int sum = 0;
        String since = day(days);
        for (Earning e : earnings) {
            if (e.userId.equals(userId) && e.day.compareTo(since) >= 0) {
                sum += e.ipCount;
            }
        }
        return sum;
    }
}
