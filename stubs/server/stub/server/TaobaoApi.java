/*
 * Backend stand-in: the Taobao micro tasks. Users claim tasks for the phone or the PC (t85), do
 * them, upload screenshots (imgsUploadInterface.htm) and submit (t87); their task orders are
 * 1 进行中, 2 审核中, 3 已完成, 4 已失效, the tabs of t84. Tasks and past orders come from the
 * "taobao" section of seed.json.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaobaoApi {
    static final String[] STATES = {"", "进行中", "审核中", "已完成", "已失效"};
    /** TaoBaoTaskCommonAdapter's badge for each order state. */
    static final String[] BADGES = {"", "1", "3", "4", "2"};
    static final String[] KINDS = {"", "普通任务", "手机任务", "电脑任务"};

    public static class Order {
        public String id;
        public String userId;
        public JsonObject task;
        public int state = 1;
        public long created = System.currentTimeMillis();
        public String taskInput;
        public List<String> images = new ArrayList<String>();
    }

    public static Map<String, Order> orders;
    static List<JsonObject> tasks;
    static int nextId;

    static void register(final StubServer server) {
        JsonObject seed = server.store.section("taobao");
        tasks = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            tasks.add(e.getAsJsonObject().deepCopy());
        }
        orders = new LinkedHashMap<String, Order>();
        nextId = 7001;
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = newOrder(o.get("userId").getAsString(), tasks.get(o.get("task").getAsInt()));
            order.state = o.get("state").getAsInt();
            order.created -= o.get("daysAgo").getAsInt() * 86400000L;
        }

        // t2095: the task index: running count, coins earned, the orders of one state, the marquee.
        server.on("2095", req -> {
            Map<String, Object> data = summary(req.userId());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Order o : page(req, req.i("taskOrderState", 1))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", o.id);
                m.put("title", o.task.get("title").getAsString());
                m.put("goldCoin", o.task.get("goldCoin").getAsString());
                m.put("state", BADGES[o.state]);
                m.put("taskKind", KINDS[o.task.get("kind").getAsInt()]);
                m.put("logoUrl", o.task.get("logoUrl").getAsString());
                m.put("createTime", time(o.created));
                m.put("applyCnt", String.valueOf(applied(o.task)));
                list.add(m);
            }
            data.put("normalTaskTitle", "普通任务");
            data.put("quickTaskTitle", "快速任务");
            data.put("normalTaskList", list);
            Map<String, Object> m = StubServer.ok();
            m.put("data", data);
            return m;
        });

        // t85: claims a task for the phone (ctrlType 2), the PC (3) or either (1).
        server.on("85", req -> {
            String kind = req.s("ctrlType");
            for (JsonObject t : tasks) {
                if (t.get("stock").getAsInt() > 0 && ("1".equals(kind) || t.get("kind").getAsString().equals(kind))) {
                    t.addProperty("stock", t.get("stock").getAsInt() - 1);
                    Order o = newOrder(req.userId(), t);
                    Map<String, Object> m = StubServer.ok();
                    m.put("taskOrderId", o.id);
                    m.put("alertStr", "已为您领取「" + t.get("title").getAsString() + "」，完成后可得" + t.get("goldCoin").getAsString() + "金币，是否现在去完成？");
                    return m;
                }
            }
            return StubServer.err(1, "暂无可领取的任务，请稍后再来~");
        });

        // t84: the user's task orders of one tab (state), with the count of each tab.
        server.on("84", req -> {
            int state = req.i("taskOrderState", 1);
            Map<String, Object> m = summary(req.userId());
            int[] n = counts(req.userId());
            m.put("runningCount", String.valueOf(n[1]));
            m.put("chekingCount", String.valueOf(n[2]));
            m.put("overCount", String.valueOf(n[3]));
            m.put("unableCount", String.valueOf(n[4]));
            m.put("remark", "您还没有进行中的任务，领取一个试试吧~");
            m.put("btnTxt", "领取新任务");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Order o : page(req, state)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("orderId", o.id);
                row.put("taskId", o.task.get("id").getAsString());
                row.put("taskKindTxt", KINDS[o.task.get("kind").getAsInt()]);
                row.put("title", o.task.get("title").getAsString());
                row.put("price", o.task.get("goldCoin").getAsString() + "金币");
                row.put("stateTitle", STATES[o.state]);
                row.put("timeTxt", "领取时间: " + time(o.created));
                row.put("stateBtnTxt", o.state == 1 ? "去完成" : "查看详情");
                list.add(row);
            }
            m.put("listTaskOrderTaskUser", list);
            return m;
        });

        // t86: one task order.
        server.on("86", req -> {
            Order o = orders.get(req.s("taskOrderId"));
            if (o == null || !o.userId.equals(req.userId())) {
                return StubServer.err(1, "任务订单不存在~");
            }
            Map<String, Object> m = StubServer.ok();
            m.put("taskOrderId", o.id);
            m.put("title", o.task.get("title").getAsString());
            m.put("state", String.valueOf(o.state));
            m.put("stateTxt", STATES[o.state]);
            m.put("priceTxt", "奖励" + o.task.get("goldCoin").getAsString() + "金币");
            m.put("timeTxt", "领取时间: " + time(o.created));
            m.put("demandHtml", o.task.get("demand").getAsString());
            m.put("clientImgCount", o.task.get("clientImgCount").getAsInt());
            m.put("isHasTaskTip", o.task.has("taskTip") ? "1" : "0");
            m.put("taskTip", o.task.has("taskTip") ? o.task.get("taskTip").getAsString() : null);
            m.put("taskInput", o.taskInput);
            return m;
        });

        // A screenshot of a running order (base64 text in the "file" part).
        server.onUpload("imgsUploadInterface.htm", req -> {
            Order o = orders.get(req.parts.get("orderId"));
            if (o == null || !o.userId.equals(req.userId()) || o.state != 1 || req.parts.get("file") == null || req.parts.get("file").isEmpty()) {
                return StubServer.err(1, "上传失败~");
            }
            o.images.add(req.parts.get("file"));
            Map<String, Object> m = StubServer.ok();
            m.put("imageUrl", "http://www.shareapp.example/shareplatform/taskimg/" + o.id + "_" + o.images.size() + ".jpg");
            return m;
        });

        // t87: submits a running order with its screenshots; it goes to review.
        server.on("87", req -> {
            Order o = orders.get(req.s("taskOrderId"));
            if (o == null || !o.userId.equals(req.userId()) || o.state != 1) {
                return StubServer.err(1, "该任务不能提交~");
            }
            if (o.images.size() < o.task.get("clientImgCount").getAsInt()) {
                return StubServer.err(1, "请先上传" + o.task.get("clientImgCount").getAsInt() + "张任务截图~");
            }
            if (o.task.has("taskTip") && (req.s("taskInput") == null || req.s("taskInput").isEmpty())) {
                return StubServer.err(1, o.task.get("taskTip").getAsString());
            }
            o.taskInput = req.s("taskInput");
            o.state = 2;
            Map<String, Object> m = StubServer.ok();
            m.put("msg", "提交成功，请等待审核~");
            return m;
        });
    }

    static Order newOrder(String uid, JsonObject task) {
        Order o = new Order();
        o.id = String.valueOf(nextId++);
        o.userId = uid;
        o.task = task;
        orders.put(o.id, o);
        return o;
    }

    /** The user's orders of a state, newest first, the page start..start+count of the request. */
    static List<Order> page(StubServer.Req req, int state) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.userId.equals(req.userId()) && o.state == state) {
                list.add(0, o);
            }
        }
        int start = Math.min(req.i("start", 0), list.size());
        return list.subList(start, Math.min(list.size(), start + Math.max(req.i("count", 20), 1)));
    }

    static int[] counts(String uid) {
        int[] n = new int[5];
        for (Order o : orders.values()) {
            if (o.userId.equals(uid)) {
                n[o.state]++;
            }
        }
        return n;
    }

    static int applied(JsonObject task) {
        int n = 0;
        for (Order o : orders.values()) {
            n += o.task == task ? 1 : 0;
        }
        return n;
    }

    /** Coins of the user's completed orders: {today, in all}. */
    static long[] earned(String uid) {
        long[] sum = new long[2];
        for (Order o : orders.values()) {
            if (o.userId.equals(uid) && o.state == 3) {
                long coin = o.task.get("goldCoin").getAsLong();
                sum[1] += coin;
                sum[0] += new SimpleDateFormat("yyyy-MM-dd").format(new Date(o.created)).equals(Store.day(0)) ? coin : 0;
            }
        }
        return sum;
    }

    /** Coins of the user's completed orders today and in all, running orders, and the latest orders of everyone. */
    static Map<String, Object> summary(String uid) {
        long[] earned = earned(uid);
        StringBuilder marquee = new StringBuilder();
        List<Order> latest = new ArrayList<Order>(orders.values());
        for (int i = latest.size() - 1; i >= Math.max(0, latest.size() - 3); i--) {
            marquee.append(uid.equals(latest.get(i).userId) ? "您" : "用户" + latest.get(i).userId.substring(latest.get(i).userId.length() - 2) + "*")
                    .append("领取了「").append(latest.get(i).task.get("title").getAsString()).append("」  ");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("dailyTaskEarnCoin", earned[0] + "金币");
        m.put("allTaskEarnCoin", earned[1] + "金币");
        m.put("marqueeTaskOrder", marquee.toString().trim());
        m.put("runningCount", String.valueOf(counts(uid)[1]));
        return m;
    }

    static String time(long ms) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(ms));
    }
}
