// Stand-in for the course shop and order server (part of StubServer): the course list, the order sum, the Alipay
// order and UnionPay tn of an order, the payment service's paid notice, account pay (open course), study-card
// recharge, a tutoring's recruit plan pages and the notice shown before paying. Computed from shop-courses.json
// (prices; course ids of course-courses.json), shop-accounts.json (cash and study-card balances, discount card),
// shop-cards.json and shop-orders.json (one row per order); a paid order's courses go to course-bought.json.
package com.obdera.server;

import com.obdera.lib.crypto.HashUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

class ShopApi implements StubServer.Api {

    private static final BigDecimal TEN = BigDecimal.TEN;

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.handle("/course/list", call -> new JSONObject().put("code", 1).put("courseList", server.readArray("shop-courses.json")));
        server.handle("/course/order/create", call -> order(call.get("uid"), call.get("courseids")));
        server.handle("/course/course/open", call -> {
            JSONObject order = pending(call.get("uid"));
            boolean open = order != null && due(order).signum() == 0;
            if (open) {
                pay(order, BigDecimal.ZERO);
            }
            return new JSONObject().put("code", 1).put("status", open);
        });
        server.handle("/course/pay/sign", call -> {
            JSONObject order = pending(call.get("uid"));
            if (order == null || due(order).compareTo(money(call.get("totalFee"))) != 0) {
                return new JSONObject().put("code", 0).put("msg", "订单金额不符");
            }
            String text = trade(order, call.get("notifyUrl")) + "&subject=" + call.get("subject");
            return text + "&sign=" + HashUtil.hash(text + "shop-sign-key");
        });
        server.handle("/course/pay/union", call -> { // the app sends the user name as sid
            JSONObject user = call.get("sid").isEmpty() ? null : server.first("users.json", "userName", call.get("sid"));
            JSONObject order = user == null ? null : pending(user.getString("uid"));
            return order == null ? "" : trade(order, server.base + "/course/pay/return");
        });
        server.handle("/course/pay/return", call -> {
            JSONObject order = server.first("shop-orders.json", "id", call.get("out_trade_no"));
            if (order == null || order.optBoolean("paid") || money(call.get("total_fee")).compareTo(due(order)) < 0) {
                return "fail";
            }
            pay(order, money(call.get("total_fee")));
            return "success";
        });
        server.handle("/course/pay/union/notify", call -> {
            JSONObject order = server.first("shop-orders.json", "id", param(call.get("exterNalId"), "out_trade_no"));
            return new JSONObject().put("code", order != null && order.optBoolean("paid") ? 1 : 0);
        });
        server.handle("/course/card/recharge", call -> recharge(call.get("uid"), call.get("cardNum")));
        server.handle("/course/course/recruitPlan", call -> {
            JSONObject course = server.first("shop-courses.json", "courseid", call.get("courseEduID"));
            JSONArray plan = course == null ? null : course.optJSONArray("plan");
            if (plan == null) {
                return new JSONObject().put("code", "0").put("msg", "暂无招生简章");
            }
            JSONArray urls = new JSONArray();
            for (int i = 0; i < plan.length(); i++) {
                urls.put(new JSONObject().put("url", server.base + "/course/plan?courseid=" + course.getString("courseid") + "&page=" + i));
            }
            return new JSONObject().put("code", "1").put("classURL", urls);
        });
        server.handle("/course/plan", call -> {
            JSONObject course = server.first("shop-courses.json", "courseid", call.get("courseid"));
            String title = course.getJSONArray("plan").getString(Integer.parseInt(call.get("page")));
            return "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + title + "</title></head><body><h2>"
                    + course.getString("mobileTitle") + "</h2><p>" + title + "</p></body></html>";
        });
        server.handle("/course/course/promotion", call -> {
            StringBuilder notes = new StringBuilder();
            for (String id : call.get("courseIDs").split(",")) {
                JSONObject course = server.first("shop-courses.json", "courseid", id);
                if (course != null && course.has("notice")) {
                    notes.append(notes.length() == 0 ? "" : "<br />").append(course.getString("mobileTitle"))
                            .append("：").append(course.getString("notice"));
                }
            }
            return notes.length() == 0 ? new JSONObject().put("code", "0").put("msg", "无交费须知")
                    : new JSONObject().put("code", "1").put("content", notes);
        });
    }

    /** The order sum as XML; a new unpaid order for the user. Code 0 for an unknown user or course, or one bought already. */
    private String order(String uid, String courseIds) throws Exception {
        JSONObject account = server.first("shop-accounts.json", "uid", uid);
        BigDecimal sum = money(0);
        for (String id : courseIds.split(",")) {
            JSONObject course = server.first("shop-courses.json", "courseid", id);
            if (account == null || course == null || CourseApi.bought(server, uid, id)) {
                return "<res><code>0</code></res>";
            }
            sum = sum.add(money(course.get("price")));
        }
        BigDecimal agio = new BigDecimal(account.get("agio").toString());
        BigDecimal discount = sum.multiply(TEN.subtract(agio)).divide(TEN, 2, RoundingMode.HALF_UP);
        JSONArray orders = server.readArray("shop-orders.json");
        JSONObject order = new JSONObject().put("id", "O" + (orders.length() + 1)).put("uid", uid)
                .put("courseIds", courseIds).put("sum", sum).put("discount", discount).put("paid", false);
        server.writeArray("shop-orders.json", orders.put(order));
        return "<res><code>1</code><cousesMoney>" + sum + "</cousesMoney><discountMoney>" + discount
                + "</discountMoney><account>" + money(account.get("account")) + "</account><cardbalance>"
                + money(account.get("cardbalance")) + "</cardbalance><payMoney>" + due(order) + "</payMoney><zk>"
                + (agio.compareTo(TEN) < 0 ? 1 : 0) + "</zk><agio>" + agio + "</agio><cardName>"
                + account.getString("cardName") + "</cardName></res>";
    }

    /** Adds an unused card's value to the user's study-card balance, then opens the user's order if the balances cover it. */
    private JSONObject recharge(String uid, String cardNum) throws Exception {
        JSONArray cards = server.readArray("shop-cards.json");
        JSONObject card = find(cards, "cardNum", cardNum);
        JSONArray accounts = server.readArray("shop-accounts.json");
        JSONObject account = find(accounts, "uid", uid);
        if (card == null || card.optBoolean("used") || account == null) {
            return new JSONObject().put("code", 0).put("msg", "学习卡卡号无效");
        }
        card.put("used", true);
        server.writeArray("shop-cards.json", cards);
        account.put("cardbalance", money(account.get("cardbalance")).add(money(card.get("value"))));
        server.writeArray("shop-accounts.json", accounts);
        JSONObject order = pending(uid);
        if (order == null || due(order).signum() > 0) {
            return new JSONObject().put("code", 0).put("msg", "学习卡余额不足");
        }
        pay(order, BigDecimal.ZERO);
        return new JSONObject().put("code", 1).put("msg", "课程已开通");
    }

    /**
     * Marks the order paid and its courses bought; what the fee paid from outside does not cover comes from the cash,
     * then the study-card balance.
     */
    private void pay(JSONObject order, BigDecimal fee) throws Exception {
        JSONArray accounts = server.readArray("shop-accounts.json");
        JSONObject account = find(accounts, "uid", order.getString("uid"));
        BigDecimal need = money(order.get("sum")).subtract(money(order.get("discount"))).subtract(fee);
        for (String key : new String[] {"account", "cardbalance"}) {
            BigDecimal have = money(account.get(key));
            BigDecimal used = have.min(need.max(money(0)));
            account.put(key, have.subtract(used));
            need = need.subtract(used);
        }
        server.writeArray("shop-accounts.json", accounts);
        JSONArray orders = server.readArray("shop-orders.json");
        find(orders, "id", order.getString("id")).put("paid", true);
        server.writeArray("shop-orders.json", orders);
        JSONArray bought = server.readArray("course-bought.json");
        for (String id : order.getString("courseIds").split(",")) {
            bought.put(new JSONObject().put("uid", order.getString("uid")).put("courseID", id)
                    .put("dateEnd", server.first("shop-courses.json", "courseid", id).getString("closeDate")));
        }
        server.writeArray("course-bought.json", bought);
    }

    /** What is left to pay after the discount and both balances, never below 0. */
    private BigDecimal due(JSONObject order) throws Exception {
        JSONObject account = server.first("shop-accounts.json", "uid", order.getString("uid"));
        BigDecimal due = money(order.get("sum")).subtract(money(order.get("discount")))
                .subtract(money(account.get("account"))).subtract(money(account.get("cardbalance")));
        return due.max(money(0));
    }

    private String trade(JSONObject order, String notifyUrl) throws Exception {
        return "out_trade_no=" + order.getString("id") + "&total_fee=" + due(order)
                + "&notify_url=" + URLEncoder.encode(notifyUrl, StandardCharsets.UTF_8);
    }

    /** The user's latest unpaid order. */
    private JSONObject pending(String uid) throws Exception {
        JSONArray orders = server.select("shop-orders.json", "uid", uid);
        for (int i = orders.length() - 1; i >= 0; i--) {
            if (!orders.getJSONObject(i).optBoolean("paid")) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    private static BigDecimal money(Object value) {
        return new BigDecimal(String.valueOf(value).isEmpty() ? "0" : String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
    }

    private static String param(String query, String key) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    private static JSONObject find(JSONArray rows, String field, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.getJSONObject(i).optString(field))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }
}
