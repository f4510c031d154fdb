// Stand-in for the outside payment service, not a real one: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pay pages, the one place where an order of the older API is paid. The owner of an order (the affairs,
 * the enrolment fees, the mall's orders, the group buys) registers it here when it makes it, with what it is,
 * the amount and what to do once it is paid. The pay screens (pay/PayWebActivity) fetch the order's pay page
 * (GetPayDataParams, GetPayTypeParams, GetWaitPayCenterParams, GroupBuyingGetPayTypeParams: the page's HTML in
 * "data"); only submitting that page's own form (POST pay/submit with the page's one-time token) marks the
 * order paid and runs the owner's onPaid; the page then goes to "zc_pay:", which the pay screen takes as paid
 * (a page that a web page shows, the older campus-network fee's gateway, goes on to that web page's own sign).
 * Orders stay unpaid otherwise. The pay centre counts and lists the user's unpaid orders and the refunded ones
 * their owners name. Runs under StubServer's lock.
 */
final class OldPay {
    private final StubServer s;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // orderNum (or dealNumber) -> {name, money, paid, token[, orderId][, userId]}
    private final Map<String, Runnable> owners = new HashMap<>(); // orderNum -> what its owner does once it is paid

    OldPay(StubServer s) {
        this.s = s;
    }

    /**
     * An order to be paid (again registering the same number replaces it while it is unpaid). The record
     * returned may be given an "orderId", which the pay page's reply hands on (the group buys' success page),
     * and a "userId", whose pay centre (PayHomePage, PayWaitPayCenterList) then lists it while it is unpaid.
     */
    JsonObject register(String orderNum, String name, double money, Runnable onPaid) {
        JsonObject o = orders.get(orderNum);
        if (o != null && o.get("paid").getAsBoolean()) throw new StubServer.Fail("ORDER_PAID", "订单已支付");
        o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("money", money);
        o.addProperty("paid", false);
        orders.put(orderNum, o);
        owners.put(orderNum, onPaid);
        return o;
    }

    boolean paid(String orderNum) {
        JsonObject o = orders.get(orderNum);
        return o != null && o.get("paid").getAsBoolean();
    }

    /** The pay page of the order named by orderNum (or dealNumber): a form that pays it, with a fresh token. */
    JsonObject page(JsonObject p) {
        String num = StubServer.str(p, "orderNum");
        if (num == null || num.isEmpty()) num = StubServer.str(p, "dealNumber");
        JsonObject d = new JsonObject();
        d.add("data", new JsonPrimitive(form(num, String.valueOf(StubServer.str(p, "payType")), null)));
        if (orders.get(num).has("orderId")) d.add("orderId", orders.get(num).get("orderId"));
        return StubServer.ok(d);
    }

    /**
     * The order's pay page (its HTML): a form that pays it, with a fresh token. Paid, the page goes on to
     * next (a web page's own sign of a payment), or to "zc_pay:success" (the pay screen's) when next is null.
     */
    String form(String num, String payType, String next) {
        JsonObject o = num == null ? null : orders.get(num);
        if (o == null) throw new StubServer.Fail("ORDER_NOT_FOUND", "订单不存在");
        if (o.get("paid").getAsBoolean()) throw new StubServer.Fail("ORDER_PAID", "订单已支付");
        String token = StubServer.randomToken();
        o.addProperty("token", token);
        if (next == null) o.remove("next");
        else o.addProperty("next", next);
        return "<html><head><meta charset=\"utf-8\"><title>在线支付</title></head><body>"
                + "<p>" + escape(StubServer.str(o, "name")) + "</p><p>订单号 " + escape(num) + "</p><p>￥"
                + String.format("%.2f", o.get("money").getAsDouble()) + "</p>"
                + "<form action=\"" + s.url("pay/submit") + "\" method=\"post\">"
                + "<input type=\"hidden\" name=\"orderNum\" value=\"" + escape(num) + "\"/>"
                + "<input type=\"hidden\" name=\"token\" value=\"" + token + "\"/>"
                + "<input type=\"hidden\" name=\"payType\" value=\"" + escape(payType) + "\"/>"
                + "<button type=\"submit\">确认支付</button></form></body></html>";
    }

    /** PayHomePage: the user's pay centre, with the number of orders waiting to be paid and of the refunded ones (their owners'). */
    JsonObject home(JsonObject user, java.util.List<JsonObject> refunded) {
        JsonObject it = new JsonObject();
        it.addProperty("image", s.url("img/pay/home.png"));
        it.addProperty("pay_count", waiting(user).size());
        it.addProperty("refund_count", refunded.size());
        it.addProperty("url", s.url("h5/pay/bill"));
        JsonObject d = new JsonObject();
        d.add("item", it);
        return StubServer.ok(d);
    }

    /** PayWaitPayCenterList{isRefund}: the user's orders waiting to be paid, or (isRefund) the refunded ones {orderNum, name, money, type}. */
    JsonObject centre(JsonObject user, JsonObject p, java.util.List<JsonObject> refunded) {
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        if ("true".equals(StubServer.str(p, "isRefund"))) refunded.forEach(items::add);
        else for (String num : waiting(user)) {
            JsonObject o = orders.get(num), it = new JsonObject();
            it.addProperty("orderNum", num);
            it.add("name", o.get("name"));
            it.add("money", o.get("money"));
            it.addProperty("type", "");
            items.add(it);
        }
        JsonObject d = new JsonObject();
        d.add("items", items);
        return StubServer.ok(d);
    }

    private java.util.List<String> waiting(JsonObject user) {
        String uid = StubServer.str(StubServer.need(user), "userId");
        java.util.List<String> nums = new java.util.ArrayList<>();
        for (Map.Entry<String, JsonObject> e : orders.entrySet()) {
            if (uid.equals(StubServer.str(e.getValue(), "userId")) && !e.getValue().get("paid").getAsBoolean()) nums.add(e.getKey());
        }
        return nums;
    }

    /** The pay page's form, submitted: pays the order once and tells its owner; the address the page goes to next. */
    String submit(Map<String, String> form) {
        String num = form.get("orderNum");
        JsonObject o = num == null ? null : orders.get(num);
        if (o == null || !o.has("token") || !StubServer.str(o, "token").equals(form.get("token"))) {
            throw new StubServer.Fail("PAY_FAILED", "支付失败：支付页已失效");
        }
        o.remove("token");
        o.addProperty("paid", true);
        Runnable owner = owners.get(num);
        if (owner != null) owner.run();
        return (o.has("next") ? StubServer.str(o, "next") : "zc_pay:success") + "?orderNum=" + num;
    }

    private static String escape(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
