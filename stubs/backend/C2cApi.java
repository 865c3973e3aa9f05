package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the app's C2C area: adverts that users publish to buy or sell a C2C
 * currency for CNY, and the orders other users place on them. The seller's coins are held (frozen)
 * while an order is open; the buyer pays outside the app, marks the order paid, and the seller
 * releases the coins with the trade password; then both rate each other.
 * Advert status: "0" on sale, "3" off sale. Order status: "0" unpaid, "1" paid (awaiting release),
 * "2" released (awaiting ratings), "3" cancelled, "7" completed (both rated).
 */
class C2cApi {

    private static final int PAGE_SIZE = 10;

    /** One advert; type "1" the publisher buys, "2" the publisher sells. */
    static class Advert {
        String id;
        Backend.User user;
        String currency_id;
        String type;
        String price;
        String min_pay;
        String max_pay;
        String remark;
        String country;
        String prompt;
        String status = "0";
        String created_at;
    }

    /** One order on an advert; the seller is from_user, the buyer to_user. */
    static class Order {
        String order_no;
        Advert advert;
        Backend.User seller;
        Backend.User buyer;
        double num;
        double price;
        String message;
        String status = "0";
        int buy_assess;
        int sell_assess;
        String created_at;
    }

    private final Backend b;
    private final List<Advert> adverts = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    private C2cApi(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        C2cApi c = new C2cApi(b);
        // The market's adverts of one currency and type, on sale, newest first.
        b.route("/app/ctc/get/advert", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = c.adverts.size() - 1; i >= 0; i--) {
                Advert a = c.adverts.get(i);
                if (a.status.equals("0") && a.type.equals(req.param("type"))
                        && a.currency_id.equals(req.param("currencyId"))) {
                    rows.add(c.marketRow(a));
                }
            }
            return page(rows, req);
        });
        // The currencies adverts can be published in.
        b.route("/app/ctc/get/currency", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Market.Currency cur : b.market.currencies.values()) {
                if (cur.ctc) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("unit", cur.unit);
                    list.add(row);
                }
            }
            return list;
        });
        b.route("/app/ctc/currency/select", req -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", b.market.byUnit(req.param("unit")).id);
            return d;
        });
        // Reference price: the currency's market price in CNY.
        b.route("/app/ctc/get/price", req -> money(b.market.currency(req.param("currencyId")).price));
        b.route("/app/ctc/get/asset", req ->
                Market.plain(b.market.balance(req.user(), b.market.currency(req.param("currencyId")).id).available));
        b.route("/app/ctc/advert", req -> c.publish(req));
        // The user's own adverts with one status, newest first.
        b.route("/app/ctc/won/advert", req -> {
            Backend.User u = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = c.adverts.size() - 1; i >= 0; i--) {
                Advert a = c.adverts.get(i);
                if (a.user == u && a.status.equals(req.param("status"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", a.id);
                    row.put("type", a.type);
                    row.put("status", a.status);
                    row.put("country", a.country);
                    row.put("price", a.price);
                    row.put("min_pay", a.min_pay);
                    row.put("max_pay", a.max_pay);
                    row.put("created_at", a.created_at);
                    rows.add(row);
                }
            }
            return page(rows, req);
        });
        // Takes an advert off sale, or puts it back on sale.
        b.route("/app/ctc/under/advert", req -> {
            Advert a = c.advert(req.param("advertId"));
            if (a.user != req.user()) {
                throw new Backend.Refused("广告不存在");
            }
            a.status = a.status.equals("0") ? "3" : "0";
            return "success";
        });
        b.route("/app/ctc/order", req -> c.placeOrder(req));
        // The user's orders, newest first: current ones (unpaid, paid, released) or the others.
        b.route("/app/ctc/won/order", req -> {
            Backend.User u = req.user();
            boolean current = req.param("type").equals("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Order> all = new ArrayList<>(c.orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Order o = all.get(i);
                boolean open = o.status.equals("0") || o.status.equals("1") || o.status.equals("2");
                if ((o.seller == u || o.buyer == u) && open == current) {
                    rows.add(c.orderRow(o, u));
                }
            }
            return page(rows, req);
        });
        b.route("/app/ctc/order/get", req -> c.orderInfo(c.order(req)));
        b.route("/app/ctc/get/status", req -> c.order(req).status);
        b.route("/app/ctc/order/cancel", req -> {
            Order o = c.order(req);
            if (o.buyer != req.user()) {
                throw new Backend.Refused("只有买家可以取消订单");
            }
            if (!o.status.equals("0")) {
                throw new Backend.Refused("订单当前状态不可取消");
            }
            o.status = "3";
            b.market.unfreeze(o.seller, o.advert.currency_id, o.num);
            return "success";
        });
        b.route("/app/ctc/order/pay", req -> {
            Order o = c.order(req);
            if (o.buyer != req.user()) {
                throw new Backend.Refused("只有买家可以确认付款");
            }
            if (!o.status.equals("0")) {
                throw new Backend.Refused("订单当前状态不可确认付款");
            }
            o.status = "1";
            return "success";
        });
        b.route("/app/ctc/order/release", req -> {
            Order o = c.order(req);
            if (o.seller != req.user()) {
                throw new Backend.Refused("只有卖家可以释放");
            }
            if (!o.status.equals("1")) {
                throw new Backend.Refused("买家还未付款,不可释放");
            }
            o.seller.checkTradePassword(req.param("password"));
            b.market.unfreeze(o.seller, o.advert.currency_id, o.num);
            b.market.debit(o.seller, o.advert.currency_id, o.num);
            b.market.credit(o.buyer, o.advert.currency_id, o.num);
            o.status = "2";
            return "success";
        });
        // A party rates the other: "3" good, "2" neutral, "1" bad; both rated completes the order.
        b.route("/app/ctc/order/assess", req -> {
            Order o = c.order(req);
            Backend.User u = req.user();
            String assess = req.param("assess");
            if (!assess.equals("1") && !assess.equals("2") && !assess.equals("3")) {
                throw new Backend.Refused("请选择评价");
            }
            if (!o.status.equals("2")) {
                throw new Backend.Refused("订单当前状态不可评价");
            }
            if ((u == o.buyer ? o.buy_assess : o.sell_assess) != 0) {
                throw new Backend.Refused("您已评价过该订单");
            }
            if (u == o.buyer) {
                o.buy_assess = Integer.parseInt(assess);
            } else {
                o.sell_assess = Integer.parseInt(assess);
            }
            if (o.buy_assess != 0 && o.sell_assess != 0) {
                o.status = "7";
            }
            return "success";
        });
        c.seed();
    }

    /** Two traders with adverts on both sides of the USDT market, so the C2C tab is not empty. */
    private void seed() {
        Backend.User seller = trader("13700000001", "张三", "zhangsan@pay.example", "zs_wechat");
        Backend.User buyer = trader("13700000002", "李四", "lisi@pay.example", "");
        b.market.credit(seller, "1", 5000);
        advert(seller, "1", "2", "7.25", "100", "5000", "付款后请备注订单号");
        advert(buyer, "1", "1", "7.10", "100", "3000", "诚信收币，秒付款");
    }

    private Backend.User trader(String mobile, String name, String alipay, String wechat) {
        Backend.User u = b.addUser(mobile, "abc123", null);
        u.full_name = name;
        u.panda_verified = "1";
        u.trade_password = "123456";
        u.alipay = alipay;
        u.wechat = wechat;
        return u;
    }

    private Advert advert(Backend.User u, String currencyId, String type, String price, String min, String max, String remark) {
        Advert a = new Advert();
        a.id = b.newId();
        a.user = u;
        a.currency_id = currencyId;
        a.type = type;
        a.price = price;
        a.min_pay = min;
        a.max_pay = max;
        a.remark = remark;
        a.country = "中国";
        a.prompt = "30";
        a.created_at = Backend.now();
        adverts.add(a);
        return a;
    }

    private Object publish(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        Market.Currency cur = b.market.currency(req.param("currencyId"));
        if (!cur.ctc) {
            throw new Backend.Refused("该币种不支持C2C交易");
        }
        String type = req.param("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Backend.Refused("广告类型错误");
        }
        checkTrader(u, type.equals("2"));
        double price = number(req.param("price"), "请输入正确的价格");
        double min = number(req.param("min_pay"), "请输入正确的最小交易额");
        double max = number(req.param("max_pay"), "请输入正确的最大交易额");
        if (min > max) {
            throw new Backend.Refused("最小交易额不能大于最大交易额");
        }
        u.checkTradePassword(req.param("password"));
        String prompt = req.param("prompt").isEmpty() ? "30" : req.param("prompt");
        advert(u, cur.id, type, money(price), Market.plain(min), Market.plain(max), req.param("remark")).prompt = prompt;
        return "发布成功";
    }

    private Object placeOrder(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        Advert a = advert(req.param("advert_id"));
        if (!a.status.equals("0")) {
            throw new Backend.Refused("该广告已下架");
        }
        if (a.user == u) {
            throw new Backend.Refused("不能与自己交易");
        }
        // The taker of a buy advert is the seller.
        boolean takerSells = a.type.equals("1");
        checkTrader(u, takerSells);
        double num = number(req.param("num"), "请输入正确的数量");
        double price = Double.parseDouble(a.price);
        double amount = num * price;
        double slack = price * 0.000001;
        if (amount < Double.parseDouble(a.min_pay) - slack || amount > Double.parseDouble(a.max_pay) + slack) {
            throw new Backend.Refused("请注意交易限额!");
        }
        Backend.User seller = takerSells ? u : a.user;
        if (b.market.balance(seller, a.currency_id).available + 1e-9 < num) {
            throw new Backend.Refused(takerSells ? "余额不足" : "卖家余额不足");
        }
        b.market.freeze(seller, a.currency_id, num);
        Order o = new Order();
        o.order_no = "C" + System.currentTimeMillis() + b.newId();
        o.advert = a;
        o.seller = seller;
        o.buyer = takerSells ? a.user : u;
        o.num = num;
        o.price = price;
        o.message = req.param("message");
        o.created_at = Backend.now();
        orders.put(o.order_no, o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_no", o.order_no);
        return d;
    }

    /** Verified, with a trade password, and, to sell, with a way to be paid. */
    private static void checkTrader(Backend.User u, boolean sells) throws Backend.Refused {
        if (!"1".equals(u.panda_verified)) {
            throw new Backend.Refused("请先实名认证");
        }
        if (u.trade_password == null) {
            throw new Backend.Refused("请先设置交易密码");
        }
        if (sells && u.wechat.isEmpty() && u.alipay.isEmpty() && u.bank_card.isEmpty()) {
            throw new Backend.Refused("请先设置收款方式");
        }
    }

    private Advert advert(String id) throws Backend.Refused {
        for (Advert a : adverts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Backend.Refused("广告不存在");
    }

    /** The order named by orderNo, seen by one of its two parties. */
    private Order order(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        Order o = orders.get(req.param("orderNo"));
        if (o == null || (o.seller != u && o.buyer != u)) {
            throw new Backend.Refused("订单不存在");
        }
        return o;
    }

    private Map<String, Object> marketRow(Advert a) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", a.id);
        row.put("currency_id", a.currency_id);
        row.put("type", a.type);
        row.put("price", a.price);
        row.put("min_pay", a.min_pay);
        row.put("max_pay", a.max_pay);
        row.put("remark", a.remark);
        List<String> methods = new ArrayList<>();
        if (!a.user.bank_card.isEmpty()) {
            methods.add("bank");
        }
        if (!a.user.alipay.isEmpty()) {
            methods.add("alipay");
        }
        if (!a.user.wechat.isEmpty()) {
            methods.add("wechat");
        }
        row.put("pay_method", String.join(",", methods));
        // Share of good ratings the user has received, and the user's released orders.
        int rated = 0;
        int good = 0;
        int done = 0;
        for (Order o : orders.values()) {
            int got = o.seller == a.user ? o.buy_assess : o.buyer == a.user ? o.sell_assess : 0;
            if (got != 0) {
                rated++;
                good += got == 3 ? 1 : 0;
            }
            if ((o.seller == a.user || o.buyer == a.user) && (o.status.equals("2") || o.status.equals("7"))) {
                done++;
            }
        }
        row.put("feedback", String.valueOf(rated == 0 ? 0 : Math.round(good * 100.0 / rated)));
        row.put("ordercount", String.valueOf(done));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("nickname", a.user.nickname);
        user.put("full_name", a.user.full_name);
        user.put("wechat", a.user.wechat);
        user.put("alipay", a.user.alipay);
        user.put("bank_card", a.user.bank_card);
        row.put("user", user);
        return row;
    }

    /** An order as a list row for one of its parties: type is that party's side. */
    private Map<String, Object> orderRow(Order o, Backend.User viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_no", o.order_no);
        row.put("type", o.seller == viewer ? "卖出" : "购买");
        row.put("status", o.status);
        row.put("created_at", o.created_at);
        row.put("num", o.num);
        row.put("price", o.price);
        row.put("sell_assess", o.sell_assess);
        row.put("buy_assess", o.buy_assess);
        row.put("from_user", name(o.seller));
        row.put("to_user", name(o.buyer));
        Map<String, Object> currency = new LinkedHashMap<>();
        currency.put("unit", b.market.currencies.get(o.advert.currency_id).unit);
        row.put("currency", currency);
        return row;
    }

    private Map<String, Object> orderInfo(Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> from = new LinkedHashMap<>();
        // "0" stands for no payee QR image.
        from.put("wechat_id", o.seller.wechat_id.isEmpty() ? "0" : o.seller.wechat_id);
        from.put("alipay_id", o.seller.alipay_id.isEmpty() ? "0" : o.seller.alipay_id);
        from.put("wechat", o.seller.wechat);
        from.put("alipay", o.seller.alipay);
        from.put("bank_card", o.seller.bank_card);
        from.put("bank_name", o.seller.bank_name);
        from.put("full_name", o.seller.full_name);
        d.put("from_user", from);
        d.put("status", o.status);
        d.put("buy_assess", o.buy_assess);
        d.put("sell_assess", o.sell_assess);
        d.put("price", o.price);
        d.put("num", o.num);
        Map<String, Object> advert = new LinkedHashMap<>();
        advert.put("type", o.advert.type);
        advert.put("remark", o.advert.remark);
        advert.put("prompt", o.advert.prompt);
        d.put("advert", advert);
        d.put("message", o.message);
        d.put("order_no", o.order_no);
        d.put("created_at", o.created_at);
        return d;
    }

    private static Map<String, Object> name(Backend.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", u.nickname);
        m.put("full_name", u.full_name);
        return m;
    }

    /** One page (numbered from 1) of rows, as {"data": [...]}. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Backend.Req req) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException e) {
            // no page: the first
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        return d;
    }

    private static double number(String s, String message) throws Backend.Refused {
        try {
            double v = Double.parseDouble(s.trim());
            if (v > 0 && !Double.isInfinite(v)) {
                return v;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Backend.Refused(message);
    }

    private static String money(double v) {
        return new BigDecimal(String.valueOf(v)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
