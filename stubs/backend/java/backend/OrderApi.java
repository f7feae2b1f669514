/*
 * Part of the backend stand-in (see Backend): a project's tickets and the user's purchase limit,
 * placing an order (the stock goes down), the pay data for WeChat and Alipay and their pay
 * notices, the pay status, and the user's orders.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class OrderApi {

    /** order states: 1 unpaid, 2 paid */
    static final int UNPAID = 1;
    static final int PAID = 2;
    /** the points that make a yuan */
    static final int RATE = 100;

    static void register(Backend backend) {
        // the sessions of the project not over yet, each with its ticket kinds (skus); the product is the session's tickets
        backend.register("app/shop/product/project/ticket/list", call -> {
            long projectId = call.intParam("projectId");
            backend.find("projects", projectId);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> session : backend.table("sessions")) {
                if (HomeApi.id(session, "projectId") != projectId || HomeApi.id(session, "liveStatus") == 2) {
                    continue;
                }
                List<Map<String, Object>> products = new ArrayList<>();
                double minPrice = 0;
                for (Map<String, Object> sku : backend.table("ticketSkus")) {
                    if (HomeApi.id(sku, "sessionId") == HomeApi.id(session, "id")) {
                        Map<String, Object> product = new LinkedHashMap<>(sku);
                        product.put("skuId", sku.get("id"));
                        product.put("productId", session.get("id"));
                        product.put("count", 0);
                        products.add(product);
                        double price = ((Number) sku.get("priceCur")).doubleValue();
                        minPrice = minPrice == 0 ? price : Math.min(minPrice, price);
                    }
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("stadiumName", session.get("stadiumName"));
                group.put("startTime", session.get("liveTime"));
                group.put("minPrice", minPrice);
                group.put("limitNum", session.get("limitNum"));
                group.put("productList", products);
                groups.add(group);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("buyNoteUrl", backend.baseUrl() + "h5/buy/note.do");
            data.put("list", groups);
            return data;
        });

        // productsJson: [{skuId, num, productId}]; refused when the user would hold more than the limit
        backend.register("shop/order/user/valid/limitnum", call -> {
            checkLimit(backend, HomeApi.id(call.user(), "id"), chosen(call, "productsJson"));
            return new LinkedHashMap<>();
        });

        // what the order page offers for the product: delivery, points, wallet, the default address
        backend.register("shop/order/pre", call -> {
            Map<String, Object> session = backend.find("sessions", call.intParam("productId"));
            long userId = HomeApi.id(call.user(), "id");
            Map<String, Object> pre = new LinkedHashMap<>();
            pre.put("limitNum", session.get("limitNum"));
            pre.put("takeTip", session.get("stadiumName") + "售票处，开演前一小时凭订单编号取票");
            pre.put("takeAdvice", "快递约三天送达");
            pre.put("transType", 3);
            pre.put("rate", RATE);
            pre.put("pointNum", (int) balance(backend, userId, "pointLogs", "price", 1));
            pre.put("packetNum", balance(backend, userId, "cashLogs", "balance", 4));
            for (Map<String, Object> address : backend.table("addresses")) {
                if (HomeApi.id(address, "userId") == userId && HomeApi.id(address, "isDefault") == 1) {
                    pre.put("userAddress", address);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderPreInfo", pre);
            return data;
        });

        // an unpaid order of the chosen tickets: refused beyond the stock or the limit, else the stock goes down
        backend.register("shop/order/create", call -> {
            long userId = HomeApi.id(call.user(), "id");
            List<Map<String, Object>> chosen = chosen(call, "chooseSkuJson");
            int dispatchType = call.intParam("dispatchType");
            Map<String, Object> address = null;
            if (dispatchType == 1) {
                address = backend.find("addresses", call.intParam("addressId"));
                if (HomeApi.id(address, "userId") != userId) {
                    throw new ApiError(432, "参数不匹配: addressId");
                }
            }
            double total = 0;
            int count = 0;
            Map<String, Object> session = null;
            for (Map<String, Object> item : chosen) {
                Map<String, Object> sku = backend.find("ticketSkus", HomeApi.id(item, "skuId"));
                int num = ((Number) item.get("num")).intValue();
                if (num > ((Number) sku.get("inventory")).intValue()) {
                    throw new ApiError(500, sku.get("productName") + "库存不足");
                }
                total += num * ((Number) sku.get("priceCur")).doubleValue();
                count += num;
                session = backend.find("sessions", HomeApi.id(sku, "sessionId"));
            }
            if (session == null || count != call.intParam("productNum")) {
                throw new ApiError(432, "参数不匹配: productNum");
            }
            checkLimit(backend, userId, chosen);
            for (Map<String, Object> item : chosen) {
                Map<String, Object> sku = backend.find("ticketSkus", HomeApi.id(item, "skuId"));
                sku.put("inventory", ((Number) sku.get("inventory")).intValue() - ((Number) item.get("num")).intValue());
            }
            // the points (RATE of them a yuan) and then the wallet pay what they can of the total
            if ("1".equals(call.params.get("isUsePoint"))) {
                double points = Math.min(balance(backend, userId, "pointLogs", "price", 1), Math.floor(total * RATE));
                total -= points / RATE;
                log(backend, userId, "pointLogs", "price", points, 2);
            }
            if ("1".equals(call.params.get("isUsePacket"))) {
                double wallet = Math.min(balance(backend, userId, "cashLogs", "balance", 4), total);
                total -= wallet;
                log(backend, userId, "cashLogs", "balance", wallet, 5);
            }
            Map<String, Object> project = backend.find("projects", HomeApi.id(session, "projectId"));
            Map<String, Object> order = new LinkedHashMap<>();
            long id = backend.nextId("orders");
            order.put("id", id);
            order.put("orderId", id);
            order.put("orderNo", String.format("KO%08d", id));
            order.put("userId", userId);
            order.put("projectName", project.get("projectName") + "|" + session.get("stadiumName"));
            order.put("totalPrice", Math.round(total * 100) / 100.0);
            order.put("payType", call.intParam("payType"));
            order.put("status", total > 0 ? UNPAID : PAID);
            order.put("createTime", Backend.now());
            order.put("coverPath", project.get("coverPath"));
            order.put("sessionId", session.get("id"));
            order.put("items", chosen);
            order.put("dispatchType", dispatchType);
            order.put("address", address);
            order.put("invoiceTitle", "1".equals(call.params.get("isInvoice")) ? call.param("invoiceTitle") : null);
            order.put("alipayNotifyUrl", backend.baseUrl() + "alipay/notify");
            // This Alipay sign is an MD5 of the order number, total and secret, whereas Alipay's
            // app payment signs its order string with RSA keys.
            order.put("alipaySign", sign(order.get("orderNo"), order.get("totalPrice"), backend.settings.get("apiSecret")));
            backend.table("orders").add(order);
            return full(backend, order);
        });

        // WeChat's prepay data for the order (what the WeChat SDK is handed)
        backend.register("weixin/pay/pre", call -> {
            Map<String, Object> order = own(backend, call, "orderNo", call.param("orderNo"));
            // The prepay id is made here from the order number and the current time, whereas in
            // WeChat Pay a prepay id is issued by WeChat's unified order API.
            order.put("prepayid", "wx" + order.get("orderNo") + Backend.now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wxresult", wechat(backend, order));
            return data;
        });

        backend.register("alipay/pay/pre", call -> {
            Map<String, Object> order = own(backend, call, "id", (long) call.intParam("orderId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("alipayNotifyUrl", order.get("alipayNotifyUrl"));
            data.put("alipaySign", order.get("alipaySign"));
            return data;
        });

        // the pay services' notices that an order was paid: WeChat names the prepay id, Alipay the order number
        backend.register("weixin/notify", call -> paid(backend, "prepayid", call.param("prepayid")));
        // Alipay's notices also carry a trade_status and an RSA signature, which this stub does
        // not read, so any notice naming an out_trade_no that matches an order's orderNo marks
        // that order paid.
        backend.register("alipay/notify", call -> paid(backend, "orderNo", call.param("out_trade_no")));

        // refused while the order is not paid
        backend.register("payment/is/weixin/payment/success", call -> {
            if (HomeApi.id(own(backend, call, "orderNo", call.param("orderNo")), "status") != PAID) {
                throw new ApiError(500, "订单未支付");
            }
            return new LinkedHashMap<>();
        });

        // the user's orders, newest first (of one status when status is given)
        backend.register("shop/order/user/list", call -> {
            long userId = HomeApi.id(call.user(), "id");
            String status = call.params.get("status");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> order : backend.table("orders")) {
                if (HomeApi.id(order, "userId") == userId && (status == null || status.equals(String.valueOf(order.get("status"))))) {
                    orders.add(order);
                }
            }
            Collections.reverse(orders);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", orders);
            return data;
        });

        backend.register("shop/order/user/detail", call -> full(backend, own(backend, call, "id", (long) call.intParam("orderId"))));
    }

    /** the {skuId, num, productId} list of the JSON parameter */
    private static List<Map<String, Object>> chosen(Call call, String name) throws ApiError {
        List<Map<String, Object>> chosen;
        try {
            chosen = Backend.gson.fromJson(call.param(name), new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (RuntimeException e) {
            throw new ApiError(432, "参数不匹配: " + name);
        }
        if (chosen == null || chosen.isEmpty()) {
            throw new ApiError(431, "参数不能为空: " + name);
        }
        return chosen;
    }

    /** refused when the user's tickets of a product, in orders not cancelled, and the chosen ones pass its limit */
    private static void checkLimit(Backend backend, long userId, List<Map<String, Object>> chosen) throws ApiError {
        Map<Long, Integer> wanted = new LinkedHashMap<>();
        for (Map<String, Object> item : chosen) {
            wanted.merge(HomeApi.id(item, "productId"), ((Number) item.get("num")).intValue(), Integer::sum);
        }
        for (Map.Entry<Long, Integer> product : wanted.entrySet()) {
            int held = 0;
            for (Map<String, Object> order : backend.table("orders")) {
                if (HomeApi.id(order, "userId") == userId && HomeApi.id(order, "sessionId") == product.getKey()
                        && HomeApi.id(order, "status") != 100) {
                    for (Map<String, Object> item : Backend.list(order.get("items"))) {
                        held += ((Number) item.get("num")).intValue();
                    }
                }
            }
            int limit = ((Number) backend.find("sessions", product.getKey()).get("limitNum")).intValue();
            if (held + product.getValue() > limit) {
                throw new ApiError(500, "每人限购" + limit + "张，已购" + held + "张");
            }
        }
    }

    /** the sum of the user's rows in a log (WalletApi's points or cash): rows of type in count in, the others out */
    private static double balance(Backend backend, long userId, String table, String field, int in) {
        double balance = 0;
        for (Map<String, Object> row : backend.table(table)) {
            if (HomeApi.id(row, "userId") == userId) {
                balance += (HomeApi.id(row, "type") == in ? 1 : -1) * ((Number) row.get(field)).doubleValue();
            }
        }
        return balance;
    }

    /** a row of the user's points (type 2) or cash (type 5) spent on an order */
    private static void log(Backend backend, long userId, String table, String field, double amount, int type) {
        if (amount <= 0) {
            return;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", backend.nextId(table));
        row.put("userId", userId);
        row.put("createTime", Backend.now());
        row.put("note", "购票抵扣");
        row.put("type", type);
        row.put(field, "pointLogs".equals(table) ? (Object) Math.round(amount) : amount);
        row.put("status", 1);
        backend.table(table).add(row);
    }

    /** the caller's order whose key holds value */
    private static Map<String, Object> own(Backend backend, Call call, String key, Object value) throws ApiError {
        long userId = HomeApi.id(call.user(), "id");
        for (Map<String, Object> order : backend.table("orders")) {
            if (HomeApi.id(order, "userId") == userId && String.valueOf(order.get(key)).equals(String.valueOf(value))) {
                return order;
            }
        }
        throw new ApiError(432, "参数不匹配: no order " + value);
    }

    private static Map<String, Object> paid(Backend backend, String key, String value) throws ApiError {
        for (Map<String, Object> order : backend.table("orders")) {
            if (value.equals(order.get(key))) {
                if (HomeApi.id(order, "status") == UNPAID) {
                    order.put("status", PAID);
                }
                return new LinkedHashMap<>();
            }
        }
        throw new ApiError(432, "参数不匹配: no order " + value);
    }

    /** an order as the app reads it (FullOrderEntity): the order, its session's show and its WeChat pay data */
    private static Map<String, Object> full(Backend backend, Map<String, Object> order) throws ApiError {
        Map<String, Object> session = backend.find("sessions", HomeApi.id(order, "sessionId"));
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("startTime", session.get("liveTime"));
        show.put("stadiumName", session.get("stadiumName"));
        show.put("cityName", session.get("city"));
        show.put("coverPath", order.get("coverPath"));
        Map<String, Object> full = new LinkedHashMap<>();
        full.put("order", order);
        full.put("show", show);
        if (order.containsKey("prepayid")) {
            full.put("wxresult", wechat(backend, order));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fullOrder", full);
        return data;
    }

    private static Map<String, Object> wechat(Backend backend, Map<String, Object> order) throws ApiError {
        Map<String, Object> wx = new LinkedHashMap<>();
        // This is a fixed partner id, whereas WeChat pay data carries the merchant id that WeChat
        // assigned.
        wx.put("partnerid", "1900000109");
        wx.put("prepayid", order.get("prepayid"));
        wx.put("noncestr", sign(order.get("prepayid")).substring(0, 16));
        wx.put("timestamp", String.valueOf(Backend.now()));
        wx.put("packageValue", "Sign=WXPay");
        // This sign is a lowercase-hex MD5 of prepay id, total and secret joined, whereas WeChat's
        // app pay sign is an MD5 over the sorted request parameters and the merchant key,
        // upper-cased.
        wx.put("sign", sign(order.get("prepayid"), order.get("totalPrice"), backend.settings.get("apiSecret")));
        return wx;
    }

    /** md5 of the values joined, in hex */
    private static String sign(Object... values) throws ApiError {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            joined.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new ApiError(500, e.getMessage());
        }
    }
}
