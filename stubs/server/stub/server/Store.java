/*
 * The backend stand-in's state, in memory: users with their passwords and coins, the earnings
 * records the earnings screens add up, and each user's wallet (the money, credit and real name the
 * account, money and red areas share). Each area's own state lives in its Api class; its seed is
 * the area's section of seed.json.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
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

    /** A withdrawal of a wallet's money: state 1 applied, 2 paid. */
    public static class Withdrawal {
        public String account, state, time;
        public long cents;
    }

    /** A user's money with the red tasks and real name: one record, which all areas read and write. */
    public static class Wallet {
        /** Withdrawable money, in cents. */
        public long cash;
        /** The starting credit, in cents (MoneyApi.credit adds the rest). */
        public long credit;
        /** The name the real-name check (t2090) passed with, or null. */
        public String trueName;
        public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();

        /** The cents of the withdrawals in this state. */
        public long withdrawn(String state) {
            long sum = 0;
            for (Withdrawal w : withdrawals) {
                sum += w.state.equals(state) ? w.cents : 0;
            }
            return sum;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final List<Earning> earnings = new ArrayList<Earning>();
    private final Map<String, Wallet> wallets = new HashMap<String, Wallet>();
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
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("wallets").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            Wallet w = s.wallet(e.getKey());
            w.cash = o.has("cash") ? cents(o.get("cash").getAsString()) : 0;
            w.credit = o.has("credit") ? cents(o.get("credit").getAsString()) : w.credit;
            w.trueName = o.has("trueName") ? o.get("trueName").getAsString() : null;
            for (JsonElement x : o.has("withdrawals") ? o.getAsJsonArray("withdrawals") : new JsonArray()) {
                Withdrawal d = gson.fromJson(x, Withdrawal.class);
                d.cents = cents(x.getAsJsonObject().get("money").getAsString());
                d.time = time(x.getAsJsonObject().get("daysAgo").getAsInt());
                w.withdrawals.add(d);
            }
        }
        return s;
    }

    /** The user's wallet; a new one holds the starting credit of the money seed's credit. */
    public Wallet wallet(String userId) {
        Wallet w = wallets.get(userId);
        if (w == null) {
            w = new Wallet();
            w.credit = cents(section("money").getAsJsonObject("credit").get("start").getAsString());
            wallets.put(userId, w);
        }
        return w;
    }

    /** Credits the user coins earned from a source today, on today's record of that source and title. */
    public void earn(String userId, String from, String title, long coin) {
        if (coin <= 0) {
            return;
        }
        user(userId).coins += coin;
        today(userId, from, title).coin += coin;
    }

    /** The user's earning of today from this source under this title, added if there is none. */
    public Earning today(String userId, String from, String title) {
        for (Earning e : earnings) {
            if (e.userId.equals(userId) && e.day.equals(day(0)) && e.from.equals(from) && e.title.equals(title)) {
                return e;
            }
        }
        Earning e = new Earning();
        e.userId = userId;
        e.day = day(0);
        e.from = from;
        e.title = title;
        earnings.add(e);
        return e;
    }

    public static long cents(String yuan) {
        return new java.math.BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
    }

    public static String yuan(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** The time daysAgo days before now, as yyyy-MM-dd HH:mm. */
    public static String time(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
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
