/*
 * Backend stand-in: the try area's transaction codes (see StubServer). Free goods, each with a
 * stock and a claim window, and the users' claims (orders), which move through the states the app
 * shows: 1 等待领取 (buy and send the shop order number), 2 等待商家确认, 3 等待完成任务 (refund
 * account, finish), 4 等待商家验收, 5 等待平台返款, 6 平台返款完成, 7 任务取消. Also the avatar upload
 * of the chat package's TestUploadFile.
 */
package stub.server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TryApi {
    static class Goods {
        String goodsId, title, price, linkUrl, demand;
        int stock;
        long startIn, lasts, start, end;
    }

    public static class Claim {
        public String orderId, userId, goodsId, outsideOrderNo, alipayAccount;
        public int state;
        long hoursAgo, time;
        public List<Map<String, String>> log = new ArrayList<Map<String, String>>();
    }

    static final String[] STATES = {"", "等待领取", "等待商家确认", "等待完成任务", "等待商家验收", "等待平台返款", "平台返款完成", "任务取消"};
    static final String PIC = "http://img.shop.example/try/";
    static final String USER_PIC = "http://www.shareapp.example/shareplatform/userpic/";

    static Map<String, Goods> goods;
    public static List<Claim> claims;
    /** The avatars uploaded through TestUploadFile, by user id. */
    public static Map<String, byte[]> avatars;
    static long orderMillis;

    static void register(final StubServer server) {
        Gson gson = new Gson();
        long now = System.currentTimeMillis();
        goods = new LinkedHashMap<String, Goods>();
        claims = new ArrayList<Claim>();
        avatars = new HashMap<String, byte[]>();
        orderMillis = server.store.section("try").get("orderMinutes").getAsLong() * 60000L;
        for (Goods g : gson.fromJson(server.store.section("try").get("goods"), Goods[].class)) {
            g.start = now + g.startIn * 1000;
            g.end = g.start + g.lasts * 1000;
            goods.put(g.goodsId, g);
        }
        for (Claim c : gson.fromJson(server.store.section("try").get("claims"), Claim[].class)) {
            c.time = now - c.hoursAgo * 3600000L;
            c.log = new ArrayList<Map<String, String>>();
            log(c, "领取", "领取了“" + goods.get(c.goodsId).title + "”");
            log(c, "状态", STATES[c.state]);
            claims.add(c);
        }

        // t71: the goods list with the countdown to the next round.
        on(server, "71", req -> {
            Long next = null;
            boolean open = false;
            for (Goods g : goods.values()) {
                if (g.start > now() && (next == null || g.start < next)) {
                    next = g.start;
                }
                open |= state(g) == 2;
            }
            Map<String, Object> m = StubServer.ok();
            m.put("remainTime", String.valueOf(next == null ? 0 : (next - now()) / 1000));
            m.put("startTime", next == null ? "" : new SimpleDateFormat("HH:mm").format(new Date(next)) + " 开始");
            m.put("isFreeGeting", open ? "1" : "0");
            m.put("remark1", next == null ? "今日场次已全部开始" : "距下一场开始");
            m.put("remark2", open ? "本场疯抢进行中" : "本场尚未开始");
            m.put("listGoods", req.page(items(new ArrayList<Goods>(goods.values()))));
            return m;
        });
        // t72: one goods for the user.
        on(server, "72", req -> {
            Goods g = goods.get(req.s("goodsId"));
            if (g == null) {
                return StubServer.err(1, "商品不存在");
            }
            int st = state(g);
            boolean geted = claimOf(req.userId(), g.goodsId) != null;
            Map<String, Object> m = StubServer.ok();
            m.put("title", g.title);
            m.put("pic", "<img src='" + PIC + g.goodsId + ".png' width='100%'/>");
            m.put("priceTxt", "免费领取");
            m.put("allPriceTxt", "¥" + g.price);
            m.put("beanTxt", "全额返款 ¥" + g.price);
            m.put("state", String.valueOf(st));
            m.put("isGeted", geted ? "1" : "0");
            m.put("stateRemark", new String[]{"", "活动将于 " + new SimpleDateFormat("HH:mm").format(new Date(g.start)) + " 开始",
                    "限时领取中，每人限领一份", "已被抢光", "活动已结束"}[st]);
            m.put("stateBtnTxt", geted ? "已领取，查看进度" : new String[]{"", "即将开始", "立即领取", "已抢光", "已结束"}[st]);
            m.put("linkUrl", g.linkUrl);
            m.put("tryProcessTxt", "领取 → 下单 → 提交订单编号 → 确认完成 → 返款");
            m.put("tryProcessImg", PIC + "process.png");
            m.put("ruleBtnTxt", "已领取(" + receivers(g.goodsId).size() + ")");
            m.put("allCountTxt", "共" + g.stock + "份");
            m.put("dailyRemainCountTxt", "剩余 <font color='#ff5000'>" + left(g) + "</font> 份");
            m.put("subTime", String.valueOf(st == 1 ? (g.start - now()) / 1000 : st == 2 ? (g.end - now()) / 1000 : 0));
            return m;
        });
        // t76: who received the goods, newest first.
        on(server, "76", req -> {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (Claim c : receivers(req.s("goodsId"))) {
                Map<String, String> item = new LinkedHashMap<String, String>();
                item.put("userid", c.userId);
                Store.User u = server.store.user(c.userId);
                item.put("nick", u == null ? c.userId : u.nickName);
                item.put("createTimeTxt", time(c.time));
                list.add(0, item);
            }
            Map<String, Object> m = StubServer.ok();
            m.put("listUserNick", req.page(list));
            return m;
        });
        // t74: claims one goods, once per user, while the window is open and stock lasts.
        on(server, "74", req -> {
            Goods g = goods.get(req.s("goodsId"));
            if (server.store.user(req.userId()) == null) {
                return StubServer.err(1, "请先登录");
            }
            if (g == null) {
                return StubServer.err(1, "商品不存在");
            }
            if (claimOf(req.userId(), g.goodsId) != null) {
                return StubServer.err(1, "您已领取过该商品，每人限领一份");
            }
            int st = state(g);
            if (st != 2) {
                return StubServer.err(1, new String[]{"", "活动还未开始", "", "商品已被抢光", "活动已结束"}[st]);
            }
            Claim c = new Claim();
            c.orderId = String.valueOf(9001 + claims.size());
            c.userId = req.userId();
            c.goodsId = g.goodsId;
            c.state = 1;
            c.time = now();
            log(c, "领取", "领取了“" + g.title + "”");
            claims.add(c);
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "领取成功，请在" + orderMillis / 60000 + "分钟内下单并提交订单编号");
            return m;
        });
        // t73: the user's claims by state (1 under way, 2 done, 3 void) with the three counts.
        on(server, "73", req -> {
            int[] counts = new int[4];
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (Claim c : claims) {
                if (!c.userId.equals(req.userId())) {
                    continue;
                }
                int group = c.state == 6 ? 2 : c.state == 7 ? 3 : 1;
                counts[group]++;
                if (String.valueOf(group).equals(req.s("orderState"))) {
                    Goods g = goods.get(c.goodsId);
                    Map<String, String> item = new LinkedHashMap<String, String>();
                    item.put("orderId", c.orderId);
                    item.put("pic", PIC + g.goodsId + ".png");
                    item.put("title", g.title);
                    item.put("price", "¥" + g.price);
                    item.put("stateRemark", remark(c));
                    item.put("stateTxt", STATES[c.state]);
                    item.put("stateBtnTxt", c.state == 1 ? "提交订单编号" : "查看详情");
                    item.put("remainTimeTxt", c.state == 1 ? "剩余" + (c.time + orderMillis - now()) / 60000 + "分钟" : "");
                    item.put("state", String.valueOf(c.state));
                    list.add(0, item);
                }
            }
            Map<String, Object> m = StubServer.ok();
            m.put("runningCount", String.valueOf(counts[1]));
            m.put("overCount", String.valueOf(counts[2]));
            m.put("unableCount", String.valueOf(counts[3]));
            m.put("listOrderGoods", req.page(list));
            return m;
        });
        // t75: the favourites, given by their ids.
        on(server, "75", req -> {
            List<Goods> list = new ArrayList<Goods>();
            for (String id : String.valueOf(req.s("goodsIds")).split(",")) {
                if (goods.containsKey(id)) {
                    list.add(goods.get(id));
                }
            }
            Map<String, Object> m = StubServer.ok();
            m.put("listGoods", req.page(items(list)));
            return m;
        });
        // t79: one claim's progress.
        on(server, "79", req -> {
            Claim c = claim(req);
            if (c == null) {
                return StubServer.err(1, "订单不存在");
            }
            Goods g = goods.get(c.goodsId);
            Map<String, Object> m = StubServer.ok();
            m.put("state", String.valueOf(c.state));
            m.put("title", g.title);
            m.put("priceTxt", "返款 ¥" + g.price);
            m.put("allPriceTxt", "¥" + g.price);
            m.put("picOrder", PIC + g.goodsId + ".png");
            m.put("remainTime", String.valueOf(c.state == 1 ? (c.time + orderMillis - now()) / 1000 : 0));
            m.put("demandHtml", "<p>" + g.demand + "</p>");
            m.put("stateTitle", STATES[c.state]);
            m.put("stateRemark", remark(c));
            m.put("alertRemark", "提交后商家将核对订单编号。");
            m.put("outsideOrderNo", c.outsideOrderNo);
            m.put("alipayAccount", c.alipayAccount);
            m.put("alipayAccountTxt", c.alipayAccount == null ? "" : "返款账号：" + c.alipayAccount);
            m.put("controlCount", c.log.size());
            return m;
        });
        // t78: records (or changes) the shop order number; t77 confirms it, which moves the claim on.
        on(server, "78", req -> orderNo(req, false));
        on(server, "77", req -> orderNo(req, true));
        // t82: the refund (Alipay) account of a claim waiting to be finished.
        on(server, "82", req -> {
            Claim c = claim(req);
            if (c == null || c.state != 3) {
                return StubServer.err(1, c == null ? "订单不存在" : "当前状态不能设置返款账号");
            }
            if (req.s("alipayAccount") == null || req.s("alipayAccount").trim().isEmpty()) {
                return StubServer.err(1, "支付宝不能为空~");
            }
            c.alipayAccount = req.s("alipayAccount").trim();
            log(c, "返款账号", "设置返款账号 " + c.alipayAccount);
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "支付宝账号已保存");
            return m;
        });
        // t81: the user finishes the task; the merchant checks it next.
        on(server, "81", req -> {
            Claim c = claim(req);
            if (c == null || c.state != 3) {
                return StubServer.err(1, c == null ? "订单不存在" : "当前状态不能完成任务");
            }
            if (c.alipayAccount == null) {
                return StubServer.err(1, "请先保存支付宝账号~");
            }
            c.state = 4;
            log(c, "完成任务", "确认完成任务，" + STATES[4]);
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "已提交，" + STATES[4]);
            return m;
        });
        // t80: a claim's log.
        on(server, "80", req -> {
            for (Claim c : claims) {
                if (c.orderId.equals(req.s("orderId"))) {
                    Map<String, Object> m = StubServer.ok();
                    m.put("listOrderlog", c.log);
                    return m;
                }
            }
            return StubServer.err(1, "订单不存在");
        });
        // TestUploadFile's avatar upload.
        server.onUpload("/platform/fileUploadInterface.htm", req -> {
            String file = req.parts.get("file");
            if (server.store.user(req.userId()) == null || file == null || file.isEmpty()) {
                return StubServer.err(1, "上传失败");
            }
            avatars.put(req.userId(), file.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            Map<String, Object> m = StubServer.ok();
            m.put("imageUrl", USER_PIC + req.userId() + "?v=" + now());
            return m;
        });
    }

    /** Registers t; a claim not sent on within its time is cancelled first. */
    private static void on(StubServer server, String t, StubServer.Api api) {
        server.on(t, req -> {
            for (Claim c : claims) {
                if (c.state == 1 && now() > c.time + orderMillis) {
                    c.state = 7;
                    log(c, "取消", "超时未提交订单编号，" + STATES[7]);
                }
            }
            return api.answer(req);
        });
    }

    private static Object orderNo(StubServer.Req req, boolean confirm) {
        Claim c = claim(req);
        String no = req.s("outsideOrderNo") == null ? "" : req.s("outsideOrderNo").trim();
        if (c == null || c.state != 1 && (confirm || c.state != 2)) {
            return StubServer.err(1, c == null ? "订单不存在" : "当前状态不能修改订单编号");
        }
        if (no.isEmpty()) {
            return StubServer.err(1, "请输入订单编号");
        }
        c.outsideOrderNo = no;
        if (confirm) {
            c.state = 2;
        }
        log(c, confirm ? "提交订单" : "订单编号", (confirm ? "提交订单编号 " : "填写订单编号 ") + no);
        Map<String, Object> m = StubServer.ok();
        m.put("msg", confirm ? "已提交，" + STATES[2] : "订单编号已保存");
        return m;
    }

    /** 1 not yet open, 2 open, 3 none left, 4 over. */
    static int state(Goods g) {
        return now() < g.start ? 1 : now() >= g.end ? 4 : left(g) <= 0 ? 3 : 2;
    }

    static int left(Goods g) {
        return g.stock - receivers(g.goodsId).size();
    }

    /** The claims on a goods that were not cancelled, oldest first. */
    static List<Claim> receivers(String goodsId) {
        List<Claim> list = new ArrayList<Claim>();
        for (Claim c : claims) {
            if (c.goodsId.equals(goodsId) && c.state != 7) {
                list.add(c);
            }
        }
        return list;
    }

    static Claim claimOf(String userId, String goodsId) {
        for (Claim c : claims) {
            if (c.userId.equals(userId) && c.goodsId.equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    /** The request's claim (orderId) if it is the request user's. */
    static Claim claim(StubServer.Req req) {
        for (Claim c : claims) {
            if (c.orderId.equals(req.s("orderId")) && c.userId.equals(req.userId())) {
                return c;
            }
        }
        return null;
    }

    static String remark(Claim c) {
        return new String[]{"", "请在店铺下单后提交订单编号", "订单编号 " + c.outsideOrderNo + " 等待商家确认",
                "请填写支付宝账号并确认完成任务", "商家验收后平台返款", "商家已验收，等待平台返款", "返款已完成", "任务已取消"}[c.state];
    }

    static List<Map<String, String>> items(List<Goods> list) {
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        for (Goods g : list) {
            int st = state(g);
            Map<String, String> item = new LinkedHashMap<String, String>();
            item.put("goodsId", g.goodsId);
            item.put("title", g.title);
            item.put("pic", PIC + g.goodsId + ".png");
            item.put("price", "¥" + g.price);
            item.put("allCount", String.valueOf(g.stock));
            item.put("allCountTxt", "共<font color='#ff5000'>" + g.stock + "</font>份");
            item.put("remainCount", String.valueOf(left(g)));
            item.put("currentCountTxt", "已领<font color='#ff5000'>" + receivers(g.goodsId).size() + "</font>份");
            item.put("beanTxt", "全额返款");
            item.put("goodsState", String.valueOf(st));
            item.put("btnTxt", new String[]{"", "即将开始", "马上抢", "已抢光", "已结束"}[st]);
            items.add(item);
        }
        return items;
    }


    static void log(Claim c, String type, String text) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("typeTxt", type);
        m.put("timeTxt", time(now()));
        m.put("controlLog", text);
        c.log.add(m);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static long now() {
        return System.currentTimeMillis();
    }
}
