/*
 * Backend stand-in: the game area's transaction codes. The daily draw (t68, t65, t66): users sign
 * up until shortly before the draw time; at that time winners are picked among them and credited.
 * The dice lottery "快3" (t2200-t2204): bets on the selling issue are paid from the user's coins;
 * at the issue's end three dice are thrown, every bet of it is settled by the eight bet types and
 * the wins credited. Prizes and wins are lottery earnings (Store.earn). Times, prizes and prices
 * come from the "games" seed.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GameApi {
    static final String[] TYPES = {"", "和值", "三同号单选", "三同号通选", "二同号单选", "三不同号", "三连号通选", "二不同号", "二同号复选"};
    static final Random RANDOM = new Random();

    /** The daily draw: sign-ups close subSeconds before drawAt; the draw picks and credits winners. */
    public static class Daily {
        /** The next draw's time (ms); tests may move it. */
        public long drawAt;
        long subSeconds;
        int winnerCount;
        long prize;
        final Set<String> applicants = new LinkedHashSet<String>();
        final List<Map<String, Object>> winners = new ArrayList<Map<String, Object>>();
        String drawnDay;

        /** Runs the draw when its time has come, then sets the next one a day later. */
        void settle(Store store) {
            long now = System.currentTimeMillis();
            if (now < drawAt) {
                return;
            }
            List<String> pool = new ArrayList<String>(applicants);
            Collections.shuffle(pool, RANDOM);
            winners.clear();
            for (String id : pool.subList(0, Math.min(winnerCount, pool.size()))) {
                Store.User u = store.user(id);
                store.earn(id, "lottery", "每日抽奖", prize);
                Map<String, Object> w = new LinkedHashMap<String, Object>();
                w.put("userId", u.userId);
                w.put("nickName", u.nickName);
                w.put("userEarnTxt", "获得" + prize + "金币");
                w.put("timeTxt", new SimpleDateFormat("MM-dd HH:mm").format(new Date(drawAt)));
                winners.add(w);
            }
            applicants.clear();
            drawnDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(drawAt));
            while (drawAt <= now) {
                drawAt += 86400000L;
            }
        }

        boolean drawnToday() {
            return Store.day(0).equals(drawnDay);
        }
    }

    /** One bet: its picks {type, no} times the multiple, and once its issue is drawn, the win. */
    static class Bet {
        String id;
        String userId;
        String issue;
        String time;
        int multiple;
        long cost;
        List<JsonObject> picks = new ArrayList<JsonObject>();
        int[] dice;
        long win;
    }

    /** The dice lottery: the selling issue, the draws so far and the bets. */
    public static class Dice {
        int seconds;
        long price;
        JsonObject prizes;
        int seq;
        String issue;
        long endAt;
        final List<Map<String, Object>> draws = new ArrayList<Map<String, Object>>();
        final List<Bet> bets = new ArrayList<Bet>();
        Store store;

        void open(long start) {
            seq++;
            issue = new SimpleDateFormat("yyyyMMdd").format(new Date(start)) + String.format("%03d", seq);
            endAt = start + seconds * 1000L;
        }

        /** Draws every issue whose end has come. */
        void settle() {
            while (System.currentTimeMillis() >= endAt) {
                draw(new int[]{RANDOM.nextInt(6) + 1, RANDOM.nextInt(6) + 1, RANDOM.nextInt(6) + 1});
            }
        }

        /** Ends the selling issue now, with these dice (for tests) or thrown ones. */
        public void endIssue(int... dice) {
            draw(dice.length == 3 ? dice : new int[]{RANDOM.nextInt(6) + 1, RANDOM.nextInt(6) + 1, RANDOM.nextInt(6) + 1});
        }

        void draw(int[] dice) {
            int[] d = dice.clone();
            Arrays.sort(d);
            Map<String, Object> draw = new LinkedHashMap<String, Object>();
            draw.put("issue", issue);
            draw.put("no", d[0] + "," + d[1] + "," + d[2]);
            draw.put("sum", String.valueOf(d[0] + d[1] + d[2]));
            draw.put("date", Store.day(0));
            draw.put("type", "2");
            draws.add(0, draw);
            for (Bet bet : bets) {
                if (bet.issue.equals(issue)) {
                    bet.dice = d;
                    for (JsonObject pick : bet.picks) {
                        bet.win += prize(pick, d) * bet.multiple;
                    }
                    store.earn(bet.userId, "lottery", "快3第" + issue + "期", bet.win);
                }
            }
            open(Math.min(endAt, System.currentTimeMillis()));
        }

        /** What one note of this pick wins with these (sorted) dice: the seed's prize, or 0. */
        long prize(JsonObject pick, int[] d) {
            int type = pick.get("type").getAsInt();
            String no = pick.get("no").getAsString();
            int sum = d[0] + d[1] + d[2];
            boolean won;
            switch (type) {
                case 1:
                    won = no.equals(String.valueOf(sum));
                    break;
                case 3:
                    won = d[0] == d[2];
                    break;
                case 6:
                    won = d[1] == d[0] + 1 && d[2] == d[1] + 1;
                    break;
                case 7:
                    won = count(d, no.charAt(0)) > 0 && count(d, no.charAt(1)) > 0;
                    break;
                case 8:
                    won = count(d, no.charAt(0)) >= 2;
                    break;
                default: // 2, 4, 5: the three numbers picked, in any order
                    char[] c = no.toCharArray();
                    Arrays.sort(c);
                    won = new String(c).equals("" + d[0] + d[1] + d[2]);
            }
            JsonArray table = prizes.getAsJsonArray(String.valueOf(type));
            return won ? table.get(type == 1 ? sum - 4 : 0).getAsLong() : 0;
        }

        static int count(int[] d, char n) {
            int c = 0;
            for (int x : d) {
                c += x == n - '0' ? 1 : 0;
            }
            return c;
        }
    }

    public static Daily daily;
    public static Dice dice;

    static void register(final StubServer server) {
        final Store store = server.store;
        JsonObject seed = store.section("games");
        daily = new Daily();
        String[] at = seed.get("drawTime").getAsString().split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(at[1]));
        c.set(Calendar.SECOND, 0);
        daily.drawAt = c.getTimeInMillis() + (c.getTimeInMillis() <= System.currentTimeMillis() ? 86400000L : 0);
        daily.subSeconds = seed.get("signUpCloseSeconds").getAsLong();
        daily.winnerCount = seed.get("winners").getAsInt();
        daily.prize = seed.get("prize").getAsLong();
        dice = new Dice();
        dice.store = store;
        dice.seconds = seed.get("issueSeconds").getAsInt();
        dice.price = seed.get("notePrice").getAsLong();
        dice.prizes = seed.getAsJsonObject("prizes");
        dice.open(System.currentTimeMillis());

        // t68: whether today's draw is still open (the home tile's gate).
        server.on("68", req -> {
            daily.settle(store);
            Map<String, Object> m = StubServer.ok();
            m.put("showState", daily.drawnToday() ? "1" : "2");
            m.put("remark1", daily.drawnToday() ? "今日抽奖已开奖，明天再来吧" : null);
            return m;
        });

        // t65: the draw's state, its countdowns and the last draw's winners.
        server.on("65", req -> {
            daily.settle(store);
            long left = (daily.drawAt - System.currentTimeMillis()) / 1000;
            boolean applied = daily.applicants.contains(req.userId());
            Map<String, Object> m = StubServer.ok();
            if (daily.drawnToday()) {
                m.put("showState", "3");
                m.put("remark1", "今日已开奖，明天再来吧");
                m.put("lotteryapplyBtnState", "0");
                m.put("lotteryapplyBtnTxt", "今日已开奖");
            } else {
                m.put("showState", "2");
                m.put("remainingTime", String.valueOf(left));
                m.put("lotterySubTime", String.valueOf(daily.subSeconds));
                m.put("remark1", "距报名截止还有");
                m.put("remark2", "");
                m.put("remark3", "距开奖还有");
                m.put("lotteryapplyBtnState", !applied && left > daily.subSeconds ? "1" : "0");
                m.put("lotteryapplyBtnTxt", applied ? "已报名" : left > daily.subSeconds ? "我要报名" : "报名已截止");
            }
            m.put("marqueelotteryapply", "已有" + daily.applicants.size() + "人报名，每天抽出" + daily.winnerCount + "人各得" + daily.prize + "金币");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> w : daily.winners) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(w);
                row.put("isSelf", w.get("userId").equals(req.userId()) ? "1" : "0");
                rows.add(row);
            }
            m.put("listDailyLotterywin", rows);
            return m;
        });

        // t66: signs the user up for the next draw, once.
        server.on("66", req -> {
            daily.settle(store);
            if (store.user(req.userId()) == null) {
                return StubServer.err(1, "请先登录");
            }
            if (daily.drawnToday() || (daily.drawAt - System.currentTimeMillis()) / 1000 <= daily.subSeconds) {
                return StubServer.err(1, "报名已截止");
            }
            if (!daily.applicants.add(req.userId())) {
                return StubServer.err(1, "您已报名，请勿重复报名");
            }
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "报名成功，" + new SimpleDateFormat("HH:mm").format(new Date(daily.drawAt)) + "开奖");
            return m;
        });

        // t2200: the selling issue, the seconds to its end, the price and the last draw.
        server.on("2200", req -> {
            dice.settle();
            Map<String, Object> m = StubServer.ok();
            m.put("sellingIssue", dice.issue);
            m.put("endTime", String.valueOf((dice.endAt - System.currentTimeMillis()) / 1000));
            m.put("state", "2");
            m.put("oneConsumePrice", String.valueOf(dice.price));
            if (!dice.draws.isEmpty()) {
                Map<String, Object> last = dice.draws.get(0);
                m.put("newNo", last.get("no"));
                m.put("remark1", last.get("issue") + "期开奖");
                m.put("remark2", "和值" + last.get("sum"));
            }
            return m;
        });

        // t2201: a bet on the selling issue: each pick times the multiple, priced per note.
        server.on("2201", req -> {
            dice.settle();
            Store.User u = store.user(req.userId());
            int multiple = req.i("multiple", 0);
            JsonElement list = req.body.get("userKsList");
            if (u == null) {
                return StubServer.err(1, "请先登录");
            }
            if (multiple < 1 || multiple > 99 || list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return StubServer.err(1, "投注内容有误");
            }
            Bet bet = new Bet();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject pick = e.getAsJsonObject();
                if (!valid(pick)) {
                    return StubServer.err(1, "投注号码有误");
                }
                bet.picks.add(pick);
            }
            bet.cost = bet.picks.size() * dice.price * multiple;
            if (bet.cost > u.coins) {
                return StubServer.err(1, "金币不足，本次投注需" + bet.cost + "金币，您有" + u.coins + "金币");
            }
            u.coins -= bet.cost;
            bet.id = String.valueOf(dice.bets.size() + 1);
            bet.userId = u.userId;
            bet.issue = dice.issue;
            bet.multiple = multiple;
            bet.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            dice.bets.add(bet);
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "购买成功，第" + bet.issue + "期");
            return m;
        });

        // t2202: the draws of today and yesterday, the selling issue first.
        server.on("2202", req -> {
            dice.settle();
            List<Map<String, Object>> today = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> yesterday = new ArrayList<Map<String, Object>>();
            Map<String, Object> selling = new LinkedHashMap<String, Object>();
            selling.put("issue", dice.issue);
            selling.put("type", "1");
            selling.put("remark", "销售中，" + new SimpleDateFormat("HH:mm:ss").format(new Date(dice.endAt)) + "开奖");
            today.add(selling);
            for (Map<String, Object> d : dice.draws) {
                if (Store.day(0).equals(d.get("date"))) {
                    today.add(d);
                } else if (Store.day(1).equals(d.get("date"))) {
                    yesterday.add(d);
                }
            }
            Map<String, Object> m = StubServer.ok();
            m.put("today", "今天");
            m.put("todaylist", today);
            m.put("yesterday", "昨天");
            m.put("yesterdaylist", yesterday);
            return m;
        });

        // t2203: the user's bets, newest first, paged.
        server.on("2203", req -> {
            dice.settle();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Bet bet : dice.bets) {
                if (bet.userId.equals(req.userId())) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("id", bet.id);
                    row.put("time", bet.time);
                    row.put("issueTxt", bet.issue);
                    row.put("consumeCoin", String.valueOf(bet.cost));
                    row.put("stateTxt", stateTxt(bet));
                    row.put("isWin", bet.win > 0 ? "1" : "0");
                    row.put("winUserCoin", String.valueOf(bet.win));
                    rows.add(0, row);
                }
            }
            Map<String, Object> m = StubServer.ok();
            m.put("list", req.page(rows));
            return m;
        });

        // t2204: one bet of the user: its picks, and once drawn, the dice and what each pick won.
        server.on("2204", req -> {
            dice.settle();
            Bet bet = null;
            for (Bet b : dice.bets) {
                if (b.id.equals(req.s("orderId")) && b.userId.equals(req.userId())) {
                    bet = b;
                }
            }
            if (bet == null) {
                return StubServer.err(1, "没有这笔投注");
            }
            Map<String, Object> m = StubServer.ok();
            m.put("orderId", bet.id);
            m.put("payTime", bet.time);
            m.put("consumeCoinSum", String.valueOf(bet.cost));
            m.put("userSelfCoinSum", String.valueOf(store.user(bet.userId).coins));
            m.put("state", stateTxt(bet));
            List<Map<String, Object>> picks = new ArrayList<Map<String, Object>>();
            for (JsonObject pick : bet.picks) {
                int type = pick.get("type").getAsInt();
                long won = bet.dice == null ? 0 : dice.prize(pick, bet.dice) * bet.multiple;
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("noAndroid", TYPES[type] + (type == 3 || type == 6 ? "" : " " + pick.get("no").getAsString()));
                row.put("remark", bet.dice == null ? "待开奖" : won > 0 ? "中奖" + won + "金币" : "未中奖");
                row.put("multiple", bet.multiple + "倍");
                picks.add(row);
            }
            m.put("list", picks);
            if (bet.dice == null) {
                m.put("remark", "第" + bet.issue + "期等待开奖");
            } else {
                int[] d = bet.dice;
                m.put("no", d[0] + "," + d[1] + "," + d[2]);
                m.put("sum", String.valueOf(d[0] + d[1] + d[2]));
                m.put("form", d[0] == d[2] ? "三同号" : d[0] == d[1] || d[1] == d[2] ? "二同号"
                        : d[1] == d[0] + 1 && d[2] == d[1] + 1 ? "三连号" : "三不同号");
                m.put("tip", bet.win > 0 ? bet.win + "金币已存入您的账户" : "");
            }
            return m;
        });
    }

    static String stateTxt(Bet bet) {
        return bet.dice == null ? "待开奖" : bet.win > 0 ? "已中奖" : "未中奖";
    }

    /** The shape of a pick's number, by type: a sum 4-17, or dice 1-6 as the type asks. */
    static final String[] SHAPES = {"", "[4-9]|1[0-7]", "([1-6])\\1\\1", "0", "([1-6])\\1(?!\\1)[1-6]",
            "([1-6])(?!\\1)([1-6])(?!\\1|\\2)[1-6]", "0", "([1-6])(?!\\1)[1-6]", "([1-6])\\1"};

    static boolean valid(JsonObject pick) {
        int type = pick.has("type") ? pick.get("type").getAsInt() : 0;
        return type >= 1 && type <= 8 && pick.has("no") && pick.get("no").getAsString().matches(SHAPES[type]);
    }
}
