package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in endpoints of the app's coin-to-coin market: the trading pairs with their last price and
 * 24h change, a user's balances of a pair, the order book, placing and revoking limit orders, and
 * the user's own orders and trades.
 * A pair is a currency (its id is the pair's id) quoted in another currency. An order freezes what
 * it may spend (a buy: price x quantity of the quote currency, a sell: the quantity). An incoming
 * order trades with the resting orders it crosses, best price first and then the oldest, at the
 * resting order's price. The buyer pays the buy fee (buy_fee x quantity, in the base currency) and
 * the seller the sell fee (sell_fee x amount, in the quote currency), both taken from what each
 * receives; the fee rates are the base currency's.
 */
class CoinApi {

    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;

    /** One trading pair: a base currency quoted in a quote currency. */
    static class Pair {
        /** The base currency's id, also the pair's id. */
        String id;
        String quoteId;
        BigDecimal last;
        /** The price a day before the first trade here (the seeded close), reference of the change. */
        BigDecimal open;
        Color colour;
        /** Prices of the trades, in order, with their times. */
        final List<Long> tradeTimes = new ArrayList<>();
        final List<BigDecimal> tradePrices = new ArrayList<>();
    }

    /** One limit order. */
    static class Order {
        String order_no;
        long seq;
        Backend.User user;
        Pair pair;
        /** "1" buy, "2" sell. */
        String type;
        BigDecimal price;
        BigDecimal num;
        BigDecimal traded = BigDecimal.ZERO;
        boolean cancelled;
        String created_at;

        BigDecimal left() {
            return num.subtract(traded);
        }

        boolean open() {
            return !cancelled && left().signum() > 0;
        }
    }

    /** One side of one trade, as its user sees it. */
    static class Trade {
        Backend.User user;
        String type;
        BigDecimal price;
        BigDecimal num;
        String updated_at;
    }

    private final Backend b;
    private final Map<String, Pair> pairs = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Trade> trades = new ArrayList<>();
    private long seq;

    private CoinApi(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        CoinApi c = new CoinApi(b);
        c.seed();
        // The pairs of every quote currency (the home list and the coin tab filter them).
        b.route("/app/trade/indexcoin", req -> c.pairList());
        b.route("/trade/logo", req -> c.logo(c.pair(req.arg(0))));
        // The order book of a pair: price levels, best first.
        b.route("/app/trade/order", req -> c.book(c.pair(req.arg(0))));
        // The user's available and frozen balances of both currencies of a pair.
        b.route("/app/trade/currency/ownasset", req -> c.ownAsset(req.user(), c.pair(req.arg(0))));
        b.route("/app/trade/trade", req -> c.trade(req.user(), req));
        b.route("/app/trade/cancelorder", req -> c.cancel(req.user(), req.param("order_no")));
        // type 1: the open orders; type 2: the filled and the revoked ones.
        b.route("/app/trade/own/order/history", req -> c.ownOrders(req.user(), req.param("type"), req.param("page")));
        b.route("/app/trade/own/trade/history", req -> c.ownTrades(req.user(), req.param("page")));
    }

    /**
     * BTC/USDT, STT/USDT and ETH/BTC, each with a last price and the close a day before; the market
     * maker 13700079999 (password abc123, trade password 123456) has two buy and two sell orders
     * resting in each.
     */
    private void seed() {
        addPair("2", "1", "90000", "87000", new Color(247, 147, 26));
        addPair("4", "1", "0.21", "0.22", new Color(63, 81, 181));
        addPair("3", "2", "0.0385", "0.038", new Color(98, 126, 234));
        Backend.User maker = b.addUser("13700079999", "abc123", null);
        maker.trade_password = "123456";
        maker.panda_verified = "1";
        maker.full_name = "做市商";
        b.market.credit(maker, "1", 1000000);
        b.market.credit(maker, "2", 100);
        b.market.credit(maker, "3", 1000);
        b.market.credit(maker, "4", 1000000);
        try {
            place(maker, pairs.get("2"), "2", "90100", "0.5");
            place(maker, pairs.get("2"), "2", "90200", "1.2");
            place(maker, pairs.get("2"), "1", "89900", "0.8");
            place(maker, pairs.get("2"), "1", "89800", "1.5");
            place(maker, pairs.get("4"), "2", "0.212", "5000");
            place(maker, pairs.get("4"), "2", "0.215", "8000");
            place(maker, pairs.get("4"), "1", "0.208", "3000");
            place(maker, pairs.get("4"), "1", "0.205", "6000");
            place(maker, pairs.get("3"), "2", "0.0386", "10");
            place(maker, pairs.get("3"), "2", "0.0388", "20");
            place(maker, pairs.get("3"), "1", "0.0384", "8");
            place(maker, pairs.get("3"), "1", "0.0382", "15");
        } catch (Backend.Refused e) {
            throw new IllegalStateException(e);
        }
    }

    private void addPair(String id, String quoteId, String last, String open, Color colour) {
        Pair p = new Pair();
        p.id = id;
        p.quoteId = quoteId;
        p.last = new BigDecimal(last);
        p.open = new BigDecimal(open);
        p.colour = colour;
        pairs.put(id, p);
    }

    private Pair pair(String id) throws Backend.Refused {
        Pair p = pairs.get(id);
        if (p == null) {
            throw new Backend.Refused("交易对不存在");
        }
        return p;
    }

    private List<Map<String, Object>> pairList() throws Backend.Refused {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Pair p : pairs.values()) {
            Market.Currency base = b.market.currency(p.id);
            Market.Currency quote = b.market.currency(p.quoteId);
            // The price a day ago: that of the last trade older than a day, else the seeded close.
            BigDecimal ref = p.open;
            for (int i = 0; i < p.tradeTimes.size(); i++) {
                if (p.tradeTimes.get(i) <= now - DAY) {
                    ref = p.tradePrices.get(i);
                }
            }
            Map<String, Object> trade = new LinkedHashMap<>();
            trade.put("newPrice", p.last);
            trade.put("lastPrice", ref);
            trade.put("RmbPrice", p.last.multiply(BigDecimal.valueOf(quote.price)).setScale(6, RoundingMode.HALF_UP));
            // A fraction, e.g. "0.0345" for a rise of 3.45%.
            trade.put("H24Change", p.last.subtract(ref).divide(ref, 4, RoundingMode.HALF_UP).toPlainString());
            Map<String, Object> tc = new LinkedHashMap<>();
            tc.put("id", quote.id);
            tc.put("unit", quote.unit);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", base.id);
            row.put("unit", base.unit);
            row.put("cn_name", base.cn_name);
            row.put("logo_path", b.url() + "/trade/logo/" + base.id);
            row.put("trade_currency_id", quote.id);
            row.put("trade_currency", tc);
            row.put("trade", trade);
            list.add(row);
        }
        return list;
    }

    /** The logo of a pair's base currency: a plain block of its colour. */
    private Backend.Raw logo(Pair p) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(p.colour);
        graphics.fillRect(0, 0, 96, 96);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Backend.Raw("image/png", out.toByteArray());
    }

    private Map<String, Object> book(Pair p) {
        // price → open quantity; buys from the highest price, sells from the lowest
        TreeMap<BigDecimal, BigDecimal> buy = new TreeMap<>((x, y) -> y.compareTo(x));
        TreeMap<BigDecimal, BigDecimal> sell = new TreeMap<>();
        for (Order o : orders) {
            if (o.pair == p && o.open()) {
                (o.type.equals("1") ? buy : sell).merge(o.price.stripTrailingZeros(), o.left(), BigDecimal::add);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("buy", levels(buy));
        d.put("sell", levels(sell));
        return d;
    }

    private static List<Map<String, Object>> levels(TreeMap<BigDecimal, BigDecimal> side) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<BigDecimal, BigDecimal> e : side.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("price", plain(e.getKey()));
            row.put("num", plain(e.getValue()));
            list.add(row);
        }
        return list;
    }

    private Map<String, Object> ownAsset(Backend.User u, Pair p) throws Backend.Refused {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String id : new String[]{p.quoteId, p.id}) {
            Market.Balance bal = b.market.balance(u, id);
            String unit = b.market.currency(id).unit;
            d.put(unit, amount(bal.available));
            d.put("lock_" + unit, amount(bal.frozen));
        }
        return d;
    }

    private String trade(Backend.User u, Backend.Req req) throws Backend.Refused {
        Pair p = pair(req.param("currencyId"));
        String type = req.param("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Backend.Refused("交易类型错误");
        }
        if (!"1".equals(u.panda_verified)) {
            throw new Backend.Refused("请先完成实名认证");
        }
        u.checkTradePassword(req.param("tradePwd"));
        place(u, p, type, req.param("price"), req.param("num"));
        return "success";
    }

    /** Freezes what the order may spend, matches it against the book and leaves the rest resting. */
    private void place(Backend.User u, Pair p, String type, String priceText, String numText) throws Backend.Refused {
        BigDecimal price = positive(priceText, "价格不正确");
        BigDecimal num = positive(numText, "数量不正确");
        if (type.equals("1")) {
            b.market.freeze(u, p.quoteId, price.multiply(num).doubleValue());
        } else {
            b.market.freeze(u, p.id, num.doubleValue());
        }
        Order o = new Order();
        o.order_no = "E" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + b.newId();
        o.seq = seq++;
        o.user = u;
        o.pair = p;
        o.type = type;
        o.price = price;
        o.num = num;
        o.created_at = Backend.now();
        orders.add(o);
        match(o);
    }

    private static BigDecimal positive(String text, String message) throws Backend.Refused {
        BigDecimal v;
        try {
            v = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Refused(message);
        }
        if (v.signum() <= 0) {
            throw new Backend.Refused(message);
        }
        return v;
    }

    /** Trades the order with the resting orders it crosses: best price, then the oldest, first. */
    private void match(Order in) throws Backend.Refused {
        boolean buying = in.type.equals("1");
        while (in.open()) {
            Order best = null;
            for (Order o : orders) {
                if (o.pair != in.pair || o.type.equals(in.type) || !o.open()) {
                    continue;
                }
                int cross = o.price.compareTo(in.price);
                if (buying ? cross > 0 : cross < 0) {
                    continue;
                }
                if (best == null || (buying ? o.price.compareTo(best.price) < 0 : o.price.compareTo(best.price) > 0)) {
                    best = o;
                }
            }
            if (best == null) {
                return;
            }
            BigDecimal q = in.left().min(best.left());
            settle(buying ? in : best, buying ? best : in, best.price, q);
        }
    }

    /** One trade of quantity q at price p: the frozen funds go across, less the fees. */
    private void settle(Order buy, Order sell, BigDecimal p, BigDecimal q) throws Backend.Refused {
        Pair pair = buy.pair;
        Market.Currency base = b.market.currency(pair.id);
        BigDecimal amount = p.multiply(q);
        // The buyer froze at its own price; what it does not pay at the trade price comes back.
        b.market.unfreeze(buy.user, pair.quoteId, buy.price.multiply(q).doubleValue());
        b.market.debit(buy.user, pair.quoteId, amount.doubleValue());
        b.market.credit(buy.user, pair.id, q.subtract(q.multiply(BigDecimal.valueOf(base.buy_fee))).doubleValue());
        b.market.unfreeze(sell.user, pair.id, q.doubleValue());
        b.market.debit(sell.user, pair.id, q.doubleValue());
        b.market.credit(sell.user, pair.quoteId, amount.subtract(amount.multiply(BigDecimal.valueOf(base.sell_fee))).doubleValue());
        buy.traded = buy.traded.add(q);
        sell.traded = sell.traded.add(q);
        pair.last = p;
        pair.tradeTimes.add(System.currentTimeMillis());
        pair.tradePrices.add(p);
        record(buy.user, "1", p, q);
        record(sell.user, "2", p, q);
    }

    private void record(Backend.User u, String type, BigDecimal price, BigDecimal num) {
        Trade t = new Trade();
        t.user = u;
        t.type = type;
        t.price = price;
        t.num = num;
        t.updated_at = Backend.now();
        trades.add(t);
    }

    /** Revokes an open order of the user; what it still has frozen comes back. */
    private String cancel(Backend.User u, String orderNo) throws Backend.Refused {
        Order o = null;
        for (Order each : orders) {
            if (each.user == u && each.order_no.equals(orderNo)) {
                o = each;
            }
        }
        if (o == null) {
            throw new Backend.Refused("订单不存在");
        }
        if (o.cancelled) {
            throw new Backend.Refused("该订单已撤销");
        }
        if (!o.open()) {
            throw new Backend.Refused("该订单已成交");
        }
        if (o.type.equals("1")) {
            b.market.unfreeze(u, o.pair.quoteId, o.price.multiply(o.left()).doubleValue());
        } else {
            b.market.unfreeze(u, o.pair.id, o.left().doubleValue());
        }
        o.cancelled = true;
        return "success";
    }

    private Map<String, Object> ownOrders(Backend.User u, String type, String page) throws Backend.Refused {
        boolean current = !type.equals("2");
        List<Map<String, Object>> data = new ArrayList<>();
        int skip = (page(page) - 1) * PAGE_SIZE;
        for (int i = orders.size() - 1; i >= 0 && data.size() < PAGE_SIZE; i--) {
            Order o = orders.get(i);
            if (o.user != u || o.open() != current || skip-- > 0) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_no", o.order_no);
            row.put("created_at", o.created_at);
            row.put("type", o.type);
            row.put("price", plain(o.price));
            row.put("order_num", plain(o.num));
            row.put("traded_num", plain(o.traded));
            row.put("currency", unit(o.pair.id));
            row.put("trade_currency", unit(o.pair.quoteId));
            data.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", data);
        return d;
    }

    private Map<String, Object> unit(String currencyId) throws Backend.Refused {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("unit", b.market.currency(currencyId).unit);
        return m;
    }

    private Map<String, Object> ownTrades(Backend.User u, String page) {
        List<Map<String, Object>> data = new ArrayList<>();
        int skip = (page(page) - 1) * PAGE_SIZE;
        for (int i = trades.size() - 1; i >= 0 && data.size() < PAGE_SIZE; i--) {
            Trade t = trades.get(i);
            if (t.user != u || skip-- > 0) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("updated_at", t.updated_at);
            row.put("type", t.type);
            row.put("price", plain(t.price));
            row.put("total_num", plain(t.num));
            row.put("total_price", plain(t.price.multiply(t.num)));
            data.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", data);
        return d;
    }

    private static int page(String page) {
        try {
            return Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A balance at most 8 decimals, without an exponent. */
    private static String amount(double v) {
        return plain(BigDecimal.valueOf(v).setScale(8, RoundingMode.HALF_UP));
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }
}
