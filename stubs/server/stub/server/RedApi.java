/*
 * Backend stand-in: the red-envelope order tasks. Each user's orders move through the states the
 * app names: 1 待提交, 2 待一审, 3 待好评, 4 待二审, 5 待返款, 6 已完成, 7 已失效, 8 不可接
 * (list t2065..t2071 = state 1..7). Tasks and seeded orders come from the "red" section of
 * seed.json; the money, credit and real name from Store.wallet, the refund accounts from MoneyApi.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedApi {
    static final String[] STATES = {"", "待提交", "待一审", "待好评", "待二审", "待返款", "已完成", "已失效", "不可接"};
    /** Minutes an order in state 1 may wait for its order number before it lapses. */
    static final int EXPIRE_MINUTES = 30;

    public static class Order {
        public String id;
        public String userId;
        public JsonObject task;
        public int state;
        public String applyKind;
        public String orderNum;
        public String orderRemark;
        public String wangwangId;
        /** Whether taking it (t2063) took one of its task's stock; seeded orders took none. */
        boolean tookStock;
        public long created = System.currentTimeMillis();
        public List<String> images = new ArrayList<String>();
        public List<Map<String, String>> log = new ArrayList<Map<String, String>>();

        double price() {
            return Double.parseDouble(task.get("price").getAsString());
        }

        void log(String what, String money) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            m.put("title", task.get("title").getAsString());
            m.put("price", task.get("price").getAsString());
            m.put("userPrice", task.get("userPrice").getAsString());
            m.put("money", money);
            m.put("stateShow", what);
            m.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            log.add(0, m);
        }
    }

    public static Map<String, Order> orders;
    public static Map<String, List<String>> wangwang;
    /** Proof pictures by their URL: the base64 text the app uploaded. */
    public static Map<String, String> images;
    static List<JsonObject> tasks;
    static int nextId;
    static int maxUpload;

    static void register(final StubServer server) {
        JsonObject seed = server.store.section("red");
        Gson gson = new Gson();
        orders = new LinkedHashMap<String, Order>();
        // The payout accounts and WangWang ids are the ones the money screens bind (MoneyApi).
        wangwang = MoneyApi.wangwangIds;
        tasks = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            tasks.add(e.getAsJsonObject().deepCopy());
        }
        images = new HashMap<String, String>();
        maxUpload = seed.get("maxUploadCount").getAsInt();
        nextId = 5001;
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = newOrder(o.get("userId").getAsString(), tasks.get(o.get("task").getAsInt()), o.get("applyKind").getAsString());
            order.state = o.get("state").getAsInt();
            order.orderNum = o.has("orderNum") ? o.get("orderNum").getAsString() : null;
            for (JsonElement l : o.getAsJsonArray("log")) {
                order.log(l.getAsJsonArray().get(0).getAsString(), l.getAsJsonArray().get(1).getAsString());
            }
        }

        // t2088: the gate of the red tile (CoreApi answers it too for the home screen; the lead keeps one).
        server.on("2088", req -> server.store.user(req.userId()) != null ? StubServer.ok() : StubServer.err(1, "请先登录~"));

        // t2062: the hub's figures and the count of orders in each state.
        server.on("2062", req -> {
            String uid = req.userId();
            Map<String, Object> m = figures(server.store, uid);
            int[] n = counts(uid);
            m.put("waitSubmitOrder", n[1]);
            m.put("waitComfirmOrder", n[2]);
            m.put("waitComplateOrder", n[3]);
            m.put("waitCheckOrder", n[4]);
            m.put("waitReturnMoneyOrder", n[5]);
            m.put("doneOrder", String.valueOf(n[6]));
            m.put("disabledOrder", String.valueOf(n[7]));
            int left = 0;
            for (JsonObject t : tasks) {
                left += t.get("stock").getAsInt();
            }
            m.put("newRedWelfare", "领取新红包(剩余" + left + "个)");
            m.put("maxUploadCount", maxUpload);
            m.put("isNeedCheckWWID", "0");
            m.put("listWUrl", new ArrayList<String>());
            m.put("isBindPayAccount", MoneyApi.accounts.containsKey(uid) ? "1" : "0");
            if (!MoneyApi.accounts.containsKey(uid)) {
                m.put("bindPayAccountMsg", "很抱歉，您的资料尚未完善，请先绑定返款账号和淘宝旺旺ID~");
            }
            return m;
        });

        // t2063: takes a task, in credit mode (applyKind 1) or normal mode (0).
        server.on("2063", req -> {
            String uid = req.userId();
            boolean creditMode = "1".equals(req.s("applyKind"));
            orders(); // lapsed orders give their stock back first
            JsonObject task = null;
            for (JsonObject t : tasks) {
                if (task == null && t.get("stock").getAsInt() > 0) {
                    task = t;
                }
            }
            if (!AccountApi.realNamed(server, uid)) {
                return refuse("4", "很抱歉，您还没有实名认证(认证后可增加30元信用额度)~");
            }
            if (!MoneyApi.accounts.containsKey(uid) || wangwang.get(uid) == null || wangwang.get(uid).isEmpty()) {
                return refuse("3", "很抱歉，您的资料尚未完善，请先绑定返款账号和淘宝旺旺ID~");
            }
            if (task == null) {
                return StubServer.err(1, "任务已抢光了哦~");
            }
            if (creditMode && MoneyApi.credit(server.store, uid)[6] < Store.cents(task.get("price").getAsString())) {
                return refuse("5", "很抱歉，您当前可用信用额度不足，暂时不能领取新红包~");
            }
            task.addProperty("stock", task.get("stock").getAsInt() - 1);
            Order order = newOrder(uid, task, creditMode ? "1" : "0");
            order.tookStock = true;
            order.log(creditMode ? "领取任务，占用信用额度" : "领取任务，存入担保金", creditMode ? "0.00" : "-" + task.get("price").getAsString());
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "成功领取红包任务，请在" + EXPIRE_MINUTES + "分钟内完成下单~");
            m.put("orderId", order.id);
            return m;
        });

        // t2064: the orders in progress; t2065..t2071: the orders of state 1..7.
        for (int t = 2064; t <= 2071; t++) {
            final int state = t - 2064;
            server.on(String.valueOf(t), req -> {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Order o : orders()) {
                    if (o.userId.equals(req.userId()) && (state == 0 ? o.state >= 1 && o.state <= 5 : o.state == state)) {
                        list.add(row(o));
                    }
                }
                int start = Math.min(req.i("start", 0), list.size());
                int count = req.i("count", 0) > 0 ? req.i("count", 0) : 20;
                Map<String, Object> m = StubServer.ok();
                m.put("brushOrderList", list.subList(start, Math.min(list.size(), start + count)));
                return m;
            });
        }

        // t2076: one order.
        server.on("2076", req -> {
            Order o = order(req.userId(), req.s("brushOrderId"));
            if (o == null) {
                return StubServer.err(1, "订单不存在~");
            }
            Map<String, Object> data = row(o);
            data.put("applyKind", o.applyKind);
            data.put("timeTxt", "领取时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.created)));
            data.put("totalPrice", "￥" + o.task.get("price").getAsString());
            data.put("demand", o.task.get("demand").getAsString());
            data.put("taskTips", o.task.get("taskTips").getAsString());
            if (o.state == 1) {
                data.put("taskExpire", String.valueOf((o.created + EXPIRE_MINUTES * 60000L - System.currentTimeMillis()) / 1000));
            }
            if (o.state == 6) {
                data.put("totoalBackMoney", "返款金额: <font color='#cf3034'>￥" + money(o.price() + Double.parseDouble(o.task.get("userPrice").getAsString())) + "</font>");
            }
            Map<String, Object> m = StubServer.ok();
            m.put("data", data);
            return m;
        });

        // t2078: cancels an order not yet past the first review.
        server.on("2078", req -> {
            Order o = order(req.userId(), req.s("brushOrderId"));
            if (o == null || o.state > 3) {
                return StubServer.err(1, "该订单不能取消~");
            }
            lapse(o, "取消订单");
            return StubServer.ok();
        });

        // A proof picture of an order (base64 text in the "file" part).
        server.onUpload("uploadBrushImgs.htm", req -> {
            Order o = order(req.userId(), req.parts.get("orderId"));
            if (o == null || req.parts.get("file") == null || req.parts.get("file").isEmpty()) {
                return StubServer.err(1, "上传失败~");
            }
            String url = "http://upload.example/shareplatform/brushimg/" + o.id + "_" + (o.images.size() + 1) + ".jpg";
            images.put(url, req.parts.get("file"));
            o.images.add(url);
            Map<String, Object> m = StubServer.ok();
            m.put("imageUrl", url);
            return m;
        });

        // t2080: records the order number; a new order with its proofs moves on to the first review.
        server.on("2080", req -> {
            Order o = order(req.userId(), req.s("orderId"));
            if (o == null || o.state > 3 || req.s("orderNum") == null || req.s("orderNum").isEmpty()) {
                return StubServer.err(1, "订单编号提交失败~");
            }
            if (o.state == 1 && o.images.isEmpty()) {
                return StubServer.err(1, "请先上传凭证~");
            }
            o.orderNum = req.s("orderNum");
            o.orderRemark = req.s("orderRemark");
            o.log("提交订单编号" + o.orderNum, "0.00");
            if (o.state == 1) {
                o.state = 2;
            }
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "提交成功，请等待审核~");
            return m;
        });

        // t2079: the good-review proofs are in; the order goes to the second review.
        server.on("2079", req -> {
            Order o = order(req.userId(), req.s("brushOrderId"));
            if (o == null || o.state != 4 || o.images.isEmpty()) {
                return StubServer.err(1, "提交审核失败~");
            }
            o.state = 5;
            o.log("提交好评凭证", "0.00");
            return StubServer.ok();
        });

        // t2083: deletes the proofs of an order before new ones are uploaded.
        server.on("2083", req -> {
            Order o = order(req.userId(), req.s("orderId"));
            if (o == null || (o.state != 2 && o.state != 3)) {
                return StubServer.err(1, "删除失败~");
            }
            for (String url : o.images) {
                images.remove(url);
            }
            o.images.clear();
            return StubServer.ok();
        });

        // t2072: the user's red account: figures, real-name state, refund account and the banks a
        // card may be of (payBankKind: 1-based), WangWang ids.
        server.on("2072", req -> {
            String uid = req.userId();
            Store.Wallet wallet = server.store.wallet(uid);
            Map<String, Object> m = figures(server.store, uid);
            m.put("canUseMoney", m.get("canWithdrawalCash"));
            m.put("canUseLimit", m.get("creditBalance"));
            m.put("creditLevel", "￥" + Store.yuan(MoneyApi.credit(server.store, uid)[3]));
            m.put("complateWithdrawalMoney", "￥" + Store.yuan(wallet.withdrawn("2")));
            m.put("authStatus", wallet.trueName != null ? "2" : "0");
            m.put("authTrueName", wallet.trueName != null ? wallet.trueName : "");
            m.put("authMsg", wallet.trueName != null ? "(已实名认证)" : "未认证(实名认证之后才能使用提现功能)");
            m.put("accountMsg", MoneyApi.accounts.containsKey(uid) ? "已绑定" : "未绑定");
            if (MoneyApi.accounts.containsKey(uid)) {
                m.putAll(gson.fromJson(gson.toJson(MoneyApi.accounts.get(uid)), Map.class));
            }
            List<Map<String, String>> banks = new ArrayList<Map<String, String>>();
            for (JsonElement b : server.store.section("money").getAsJsonArray("banks")) {
                Map<String, String> bank = new HashMap<String, String>();
                bank.put("id", String.valueOf(banks.size() + 1));
                bank.put("name", b.getAsString());
                banks.add(bank);
            }
            m.put("bankList", banks);
            List<Map<String, String>> ids = new ArrayList<Map<String, String>>();
            for (String id : wangwang.containsKey(uid) ? wangwang.get(uid) : new ArrayList<String>()) {
                Map<String, String> w = new HashMap<String, String>();
                w.put("wangwangId", id);
                ids.add(w);
            }
            m.put("wangwangIds", ids);
            return m;
        });

        // t2081: deletes a WangWang id of the user.
        server.on("2081", req -> {
            List<String> ids = wangwang.get(req.userId());
            return ids != null && ids.remove(req.s("wangwangId")) ? StubServer.ok() : StubServer.err(1, "旺旺账号不存在~");
        });

        // t2073: the money log of an order, or of all the user's orders when no order is given.
        server.on("2073", req -> {
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (Order o : orders()) {
                if (req.s("orderId") != null ? o.id.equals(req.s("orderId")) : o.userId.equals(req.userId())) {
                    data.addAll(o.log);
                }
            }
            Map<String, Object> m = StubServer.ok();
            m.put("data", data);
            return m;
        });
    }

    static Order newOrder(String uid, JsonObject task, String applyKind) {
        Order o = new Order();
        o.id = String.valueOf(nextId++);
        o.userId = uid;
        o.task = task;
        o.state = 1;
        o.applyKind = applyKind;
        List<String> ids = wangwang.get(uid);
        o.wangwangId = ids == null || ids.isEmpty() ? null : ids.get(0);
        orders.put(o.id, o);
        return o;
    }

    /** The user's order with this id. */
    static Order order(String uid, String id) {
        orders();
        Order o = id == null ? null : orders.get(id);
        return o == null || !o.userId.equals(uid) ? null : o;
    }

    /** All orders, once every order left in state 1 too long has lapsed. */
    static Collection<Order> orders() {
        for (Order o : orders.values()) {
            if (o.state == 1 && System.currentTimeMillis() > o.created + EXPIRE_MINUTES * 60000L) {
                lapse(o, "超时未提交订单，任务失效");
            }
        }
        return orders.values();
    }

    /** The order lapses: the stock it took goes back to its task, a normal-mode deposit is refunded. */
    static void lapse(Order o, String why) {
        o.state = 7;
        o.task.addProperty("stock", o.task.get("stock").getAsInt() + (o.tookStock ? 1 : 0));
        o.log(why, "0".equals(o.applyKind) ? "+" + o.task.get("price").getAsString() : "0.00");
    }

    static Map<String, Object> row(Order o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("orderId", o.id);
        m.put("state", String.valueOf(o.state));
        m.put("stateTxt", STATES[o.state]);
        m.put("title", o.task.get("title").getAsString());
        m.put("price", "￥" + o.task.get("price").getAsString());
        m.put("userPrice", "佣金￥" + o.task.get("userPrice").getAsString());
        m.put("remark", o.task.get("remark").getAsString());
        m.put("picUrl", o.task.get("picUrl").getAsString());
        m.put("modelTxt", "1".equals(o.applyKind) ? "信用模式" : "普通模式");
        m.put("wangwangId", o.wangwangId);
        m.put("orderNum", o.orderNum);
        m.put("orderRemark", o.orderRemark);
        m.put("listImgUrl", o.images);
        m.put("uploadMax", maxUpload);
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.created)));
        return m;
    }

    static int[] counts(String uid) {
        int[] n = new int[9];
        for (Order o : orders()) {
            if (o.userId.equals(uid)) {
                n[o.state]++;
            }
        }
        return n;
    }

    /** The cents of credit the user's open credit-mode orders use. */
    static long creditUsed(String uid) {
        long used = 0;
        for (Order o : orders()) {
            if (o.userId.equals(uid) && o.state <= 5 && "1".equals(o.applyKind)) {
                used += Store.cents(o.task.get("price").getAsString());
            }
        }
        return used;
    }

    /** Credit left, income to come and earned, the withdrawable money, and the deposit held by open normal-mode orders. */
    static Map<String, Object> figures(Store store, String uid) {
        double expect = 0, actual = 0, deposit = 0;
        for (Order o : orders()) {
            if (o.userId.equals(uid)) {
                double userPrice = Double.parseDouble(o.task.get("userPrice").getAsString());
                if (o.state <= 5) {
                    expect += userPrice;
                    deposit += "0".equals(o.applyKind) ? o.price() : 0;
                } else if (o.state == 6) {
                    actual += userPrice;
                }
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("creditBalance", "￥" + Store.yuan(MoneyApi.credit(store, uid)[6]));
        m.put("expectIncome", "￥" + money(expect));
        m.put("actualIncome", "￥" + money(actual));
        m.put("canWithdrawalCash", "￥" + Store.yuan(store.wallet(uid).cash));
        m.put("canReturnMoney", "￥" + money(deposit));
        return m;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static Map<String, Object> refuse(String type, String msg) {
        Map<String, Object> m = StubServer.err(1, msg);
        m.put("type", type);
        return m;
    }
}
