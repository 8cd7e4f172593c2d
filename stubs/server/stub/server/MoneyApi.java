/*
 * Backend stand-in: the money area's transaction codes (see StubServer). Earnings figures come from
 * Store.earnings, coins from Store.User.coins, the withdrawable money with its withdrawals, the
 * credit and the real name from Store.wallet; exchange orders, payout accounts and WangWang ids are
 * kept here (seed: section "money"). The state is public for tests and for the red area's account
 * centre (t2072, t2081).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoneyApi {
    /** An exchange or cash-out: state 1 waiting (cancellable), 2 done, 3 cancelled. */
    public static class Order {
        public String orderId, userId, backType, account, state, time;
        public long price, coin;
    }

    /** A bound payout account; field names as the app's account beans hold them. */
    public static class Payout {
        public String alipayAccount, trueName, payKind, payBankKind, payRemark, bankAddress;
    }

    public static List<Order> orders;
    public static Map<String, Payout> accounts;
    public static Map<String, List<String>> wangwangIds;

    static void register(final StubServer server) {
        final Store store = server.store;
        final JsonObject seed = store.section("money");
        final Gson gson = new Gson();
        final long scale = seed.get("coinScale").getAsLong();
        orders = new ArrayList<Order>();
        accounts = new HashMap<String, Payout>();
        wangwangIds = new HashMap<String, List<String>>();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = order(o.get("userId").getAsString(), o.get("backType").getAsString(), o.get("account").getAsString(),
                    o.get("price").getAsLong(), scale);
            order.state = o.get("state").getAsString();
            order.time = Store.time(o.get("daysAgo").getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("accounts").entrySet()) {
            accounts.put(e.getKey(), gson.fromJson(e.getValue(), Payout.class));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("wangwangIds").entrySet()) {
            wangwangIds.put(e.getKey(), new ArrayList<String>(gson.fromJson(e.getValue(), List.class)));
        }

        // t64: today's earnings by source, and the Taobao tasks' coins. The share links carry no
        // channel (sp is always 1), so the day's share coins all count under the other channels.
        server.on("64", req -> {
            String u = req.userId();
            Map<String, Object> a = StubServer.ok();
            a.put("dailyShareEarnCoin", String.valueOf(store.earned(u, 0, "share")));
            a.put("dailySubEarnCoin", String.valueOf(store.earned(u, 0, "apprentice")));
            a.put("dailyLotteryEarnCoin", String.valueOf(store.earned(u, 0, "lottery")));
            a.put("dailyQuickEarnCoin", String.valueOf(store.earned(u, 0, "quick")));
            a.put("dailyAllEarnCoin", String.valueOf(store.earned(u, 0)));
            a.put("todayIpCount", String.valueOf(store.ips(u, 0)));
            a.put("todayBean", String.valueOf(TaobaoApi.earned(u)[0]));
            for (String channel : new String[]{"Weixin", "QQRoom", "Sina", "Tencent", "QQFriend"}) {
                a.put("dailyShare" + channel + "Coin", "0");
            }
            a.put("dailyShareOtherCoin", a.get("dailyShareEarnCoin"));
            return a;
        });

        // t33: the balance, totals and the ways to exchange.
        server.on("33", req -> {
            Store.User user = store.user(req.userId());
            if (user == null) {
                return StubServer.err(1, "用户不存在");
            }
            long spent = 0;
            for (Order o : orders) {
                if (o.userId.equals(user.userId) && !"3".equals(o.state)) {
                    spent += o.coin;
                }
            }
            Map<String, Object> a = StubServer.ok();
            a.put("accountBalance", String.valueOf(user.coins));
            a.put("sumConsumeCoin", String.valueOf(spent));
            a.put("sumUserCoin", String.valueOf(store.earned(user.userId, 36500)));
            a.put("coinscaleTxt", scale + "金=1元");
            a.put("listItem", seed.get("exchangeTypes"));
            return a;
        });

        // t43 phone, t44 Alipay: the amounts on offer and their price in coins.
        server.on("43", req -> prices(seed, scale));
        server.on("44", req -> prices(seed, scale));

        // t53 (ActionMoneyActivity) and t6 (Cash/PhoneActivity): an exchange order paid in coins.
        StubServer.Api exchange = req -> {
            Store.User user = store.user(req.userId());
            if (user == null) {
                return StubServer.err(1, "用户不存在");
            }
            String account = req.s("account") != null ? req.s("account") : req.s("alipayAccount") != null ? req.s("alipayAccount") : req.s("phoneNumber");
            long price = req.i("consumePrice", 0);
            // ActionMoneyActivity (t53) offers the t43 list for every way; t6 pays by the list of its backType.
            String list = "53".equals(req.t) || "1".equals(req.s("backType")) ? "phonePrices" : "alipayPrices";
            Map<String, Object> a = StubServer.ok();
            if (account == null || account.isEmpty() || !seed.getAsJsonArray(list).contains(new com.google.gson.JsonPrimitive(price))) {
                a.put("state", "1");
                a.put("remark", "兑换信息有误");
            } else if (user.coins < price * scale) {
                a.put("state", "1");
                a.put("remark", "金币不足，兑换" + price + "元需要" + price * scale + "金，当前余额" + user.coins + "金");
            } else {
                Order o = order(user.userId, req.s("backType"), account, price, scale);
                o.state = "1";
                o.time = Store.time(0);
                user.coins -= o.coin;
                a.put("state", "0");
                a.put("remark", "兑换成功，订单" + o.orderId);
                a.put("coin", String.valueOf(user.coins));
            }
            return a;
        };
        server.on("53", exchange);
        server.on("6", exchange);

        // t41: the user's exchange records, waiting ones apart from finished ones.
        server.on("41", req -> {
            List<Map<String, Object>> waiting = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> done = new ArrayList<Map<String, Object>>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.userId.equals(req.userId())) {
                    String kind = "1".equals(o.backType) ? "话费" : "3".equals(o.backType) ? "Q币" : "支付宝";
                    String state = "1".equals(o.state) ? "等待处理" : "2".equals(o.state) ? "已完成" : "已取消";
                    ("1".equals(o.state) ? waiting : done).add(m("orderId", o.orderId, "state", o.state, "accountTxt", "账号:" + o.account,
                            "description", kind + o.price + "元 " + o.coin + "金 " + state, "timeTxt", o.time));
                }
            }
            Map<String, Object> a = StubServer.ok();
            a.put("consumeingTxt", "兑换中(" + waiting.size() + ")");
            a.put("consumeedTxt", "已处理(" + done.size() + ")");
            a.put("listUserConsumeing", waiting);
            a.put("listUserConsumed", done);
            return a;
        });

        // t67: cancels a waiting order and gives its coins back.
        server.on("67", req -> {
            for (Order o : orders) {
                if (o.orderId.equals(req.s("orderId")) && o.userId.equals(req.userId())) {
                    if (!"1".equals(o.state)) {
                        return StubServer.err(1, "订单已处理，不能取消");
                    }
                    o.state = "3";
                    store.user(o.userId).coins += o.coin;
                    Map<String, Object> a = StubServer.ok();
                    a.put("msg", "已取消，退回" + o.coin + "金");
                    return a;
                }
            }
            return StubServer.err(1, "订单不存在");
        });

        // t2093: what the user may withdraw, and where it goes.
        server.on("2093", req -> {
            Payout p = accounts.get(req.userId());
            Map<String, Object> data = m("canWithdrawalCash", "￥" + Store.yuan(store.wallet(req.userId()).cash), "fee", "￥0.00",
                    "remark", "提现金额不能超过可提现金额");
            if (p != null) {
                data.put("accountInfo", p.alipayAccount + " (" + p.trueName + ")");
                data.put("payKindTxt", "2".equals(p.payKind) ? "银行卡" : "财付通");
            }
            Map<String, Object> a = StubServer.ok();
            a.put("data", data);
            return a;
        });

        // t2094: a withdrawal within the withdrawable money, to the bound account.
        server.on("2094", req -> {
            Payout p = accounts.get(req.userId());
            Store.Wallet wallet = store.wallet(req.userId());
            long want;
            try {
                want = Store.cents(req.s("money"));
            } catch (Exception e) {
                return StubServer.err(1, "金额有误");
            }
            if (p == null) {
                return StubServer.err(1, "未绑定返款账号");
            }
            if (want <= 0 || want > wallet.cash) {
                return StubServer.err(1, "提现金额超出可提现金额");
            }
            wallet.cash -= want;
            Store.Withdrawal w = new Store.Withdrawal();
            w.account = p.alipayAccount;
            w.state = "1";
            w.cents = want;
            w.time = Store.time(0);
            wallet.withdrawals.add(w);
            Map<String, Object> a = StubServer.ok();
            a.put("msg", "提现申请已提交，等待审核~");
            return a;
        });

        // t2092: the red account: refund money figures and the withdrawal records.
        server.on("2092", req -> {
            Store.Wallet wallet = store.wallet(req.userId());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Store.Withdrawal w : wallet.withdrawals) {
                list.add(m("stateTxt", "1".equals(w.state) ? "审核中" : "已打款", "createTime", w.time,
                        "withdrawalAccount", w.account, "money", Store.yuan(w.cents), "remark", "1".equals(w.state) ? "1-3个工作日内到账" : "已到账"));
            }
            Collections.reverse(list);
            long can = wallet.cash, applied = wallet.withdrawn("1"), paid = wallet.withdrawn("2");
            Map<String, Object> a = StubServer.ok();
            a.put("data", m("totalMoney", Store.yuan(can + applied + paid), "actualEarning", Store.yuan(can + applied + paid),
                    "canWithdrawalCash", Store.yuan(can), "applyWithdrawalCash", Store.yuan(applied), "complateWithdrawalMoney", Store.yuan(paid),
                    "depositMoney", Store.yuan(can), "withdrawalList", list));
            return a;
        });

        // t2077: binds (or changes) the payout account: Tenpay (payKind 1) or a bank card (2).
        server.on("2077", req -> {
            Payout p = new Gson().fromJson(req.body, Payout.class);
            if (p.alipayAccount == null || p.alipayAccount.isEmpty() || p.trueName == null || p.trueName.isEmpty()) {
                return StubServer.err(1, "账号和姓名不能为空");
            }
            if ("2".equals(p.payKind) && (req.i("payBankKind", 0) < 1 || req.i("payBankKind", 0) > seed.getAsJsonArray("banks").size()
                    || p.bankAddress == null || p.bankAddress.isEmpty())) {
                return StubServer.err(1, "请填写银行类别和开户行地址");
            }
            accounts.put(req.userId(), p);
            return StubServer.ok();
        });

        // t2089: the stand-in's own page of a WangWang id, which the device fetches and hands back in t2075.
        server.on("2089", req -> {
            if (req.s("wangwangId") == null || req.s("wangwangId").isEmpty()) {
                return StubServer.err(1, "旺旺账号不能为空");
            }
            Map<String, Object> a = StubServer.ok();
            try {
                a.put("wwUrl", "http://www.shareapp.example/shareplatform/interface.htm?t=wwpage&bodyParam="
                        + URLEncoder.encode(gson.toJson(m("wangwangId", req.s("wangwangId"))), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return a;
        });
        server.on("wwpage", req -> m("wangwangId", req.s("wangwangId"), "page", "旺旺账号 " + req.s("wangwangId")));

        // t2075: adds the WangWang id once the page the device fetched (Base64, "|" and "," apart) names it.
        server.on("2075", req -> {
            String id = req.s("wangwangId");
            boolean seen = false;
            for (String part : (req.s("wlevelStr") == null ? "" : req.s("wlevelStr")).split("[|,]")) {
                try {
                    seen |= !part.trim().isEmpty() && new String(Base64.getMimeDecoder().decode(part.trim()), "UTF-8")
                            .contains("\"wangwangId\":" + gson.toJson(id));
                } catch (Exception ignored) {
                }
            }
            if (id == null || !seen) {
                return StubServer.err(1, "旺旺账号验证失败");
            }
            List<String> ids = wangwangIds.computeIfAbsent(req.userId(), k -> new ArrayList<String>());
            if (ids.contains(id)) {
                return StubServer.err(1, "该旺旺账号已添加");
            }
            ids.add(id);
            return StubServer.ok();
        });

        // t2091: the credit figures (see credit) and the real-name state: 2 passed (the app hides
        // its button), 0 not yet.
        server.on("2091", req -> {
            if (store.user(req.userId()) == null) {
                return StubServer.err(1, "用户不存在");
            }
            long[] c = credit(store, req.userId());
            Map<String, Object> a = StubServer.ok();
            a.put("data", m("startCredit", "￥" + Store.yuan(c[0]), "fansCredit", "￥" + Store.yuan(c[1]), "coinCredit", "￥" + Store.yuan(c[2]),
                    "modelCredit", "￥" + Store.yuan(c[3]), "credituse", "￥" + Store.yuan(c[4]), "creditHold", "￥" + Store.yuan(c[5]),
                    "creditBalance", "￥" + Store.yuan(c[6]), "isAuthenticated", store.wallet(req.userId()).trueName != null ? "2" : "0"));
            return a;
        });

        // t34: the VIP level from the user's valid IPs of the last 30 days, and the level table.
        server.on("34", req -> {
            List<JsonObject> levels = new ArrayList<JsonObject>();
            for (JsonElement e : seed.getAsJsonArray("vipLevels")) {
                levels.add(e.getAsJsonObject());
            }
            int ips = store.ips(req.userId(), 30);
            int cur = 0;
            while (cur + 1 < levels.size() && levels.get(cur + 1).get("min30Count").getAsInt() <= ips) {
                cur++;
            }
            JsonObject level = levels.get(cur);
            Map<String, Object> a = StubServer.ok();
            a.put("vipLevelText", "我的等级: " + level.get("name").getAsString());
            a.put("levelName", level.get("name").getAsString());
            a.put("selfScale", " (提成" + level.get("selfScale").getAsString() + "%)");
            a.put("levelEarn", "30日收益" + store.earned(req.userId(), 30) + "金");
            a.put("day30IpCount", String.valueOf(ips));
            if (cur + 1 < levels.size()) {
                JsonObject next = levels.get(cur + 1);
                int from = level.get("min30Count").getAsInt(), to = next.get("min30Count").getAsInt();
                a.put("nextLevelText", "距" + next.get("name").getAsString() + "还差" + (to - ips) + "IP");
                a.put("nextSelfScale", " (提成" + next.get("selfScale").getAsString() + "%)");
                a.put("progress", (ips - from) * 100 / (to - from));
            } else {
                a.put("nextLevelText", "已是最高等级");
                a.put("nextSelfScale", "");
                a.put("progress", 100);
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JsonObject l : levels) {
                rows.add(m("name", l.get("name").getAsString(), "min30Count", l.get("min30Count").getAsString(),
                        "selfScale", l.get("selfScale").getAsString(), "selfScaleText", "提成" + l.get("selfScale").getAsString() + "%"));
            }
            int start = Math.min(req.i("start", 0), rows.size());
            a.put("listIp30CountObj", rows.subList(start, Math.min(rows.size(), start + req.i("count", 20))));
            return a;
        });
    }

    /**
     * The user's credit in cents: {the wallet's starting credit, for apprentices, for coins, the
     * total, used by open credit-mode red orders, held by applied withdrawals, left}.
     */
    static long[] credit(Store store, String userId) {
        JsonObject c = store.section("money").getAsJsonObject("credit");
        long fans = 0;
        for (Store.User o : store.users.values()) {
            fans += userId.equals(o.inviterId) ? 1 : 0;
        }
        Store.Wallet w = store.wallet(userId);
        long forFans = fans * c.get("perFan").getAsLong() * 100;
        long forCoins = store.user(userId) == null ? 0 : store.user(userId).coins / c.get("coinsPerCredit").getAsLong() * 100;
        long total = w.credit + forFans + forCoins, used = RedApi.creditUsed(userId), held = w.withdrawn("1");
        return new long[]{w.credit, forFans, forCoins, total, used, held, total - used - held};
    }

    private static Order order(String userId, String backType, String account, long price, long scale) {
        Order o = new Order();
        o.orderId = "E" + (orders.size() + 1);
        o.userId = userId;
        o.backType = backType;
        o.account = account;
        o.price = price;
        o.coin = price * scale;
        orders.add(o);
        return o;
    }

    private static Map<String, Object> prices(JsonObject seed, long scale) {
        Map<String, Object> a = StubServer.ok();
        for (String list : new String[]{"phonePrices", "alipayPrices"}) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JsonElement e : seed.getAsJsonArray(list)) {
                long price = e.getAsLong();
                rows.add(m("price", String.valueOf(price), "coin", String.valueOf(price * scale), "text", price + "元 (" + price * scale + "金)"));
            }
            a.put("phonePrices".equals(list) ? "listPhonePriceCoin" : "listAlipayPriceCoin", rows);
        }
        return a;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
