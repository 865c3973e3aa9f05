package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the app's Wallet area: the user's assets, deposit addresses (deposits to
 * them arrive as the chain brings them, see {@link #arrive}), manual deposits with a proof image,
 * withdrawal addresses, withdrawals with their fee and limits, transfers between users, and the
 * records of each. The currencies' fees and limits are Market's (/app/coin/currency).
 */
public class WalletApi {

    /** The wallet state of each running stand-in, for the test-side {@link #arrive}. */
    private static final Map<Backend, WalletApi> INSTANCES = new IdentityHashMap<>();

    private final Backend b;
    /** user id → currency id → the user's deposit address */
    private final Map<String, Map<String, String>> depositAddresses = new LinkedHashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Tibi> withdrawals = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    /** proof id → uploaded image */
    private final Map<String, Proof> proofs = new LinkedHashMap<>();

    /** One withdrawal address of a user. */
    private static class Address {
        String id;
        String userId;
        String currencyId;
        String remark;
        String vcaddress;
    }

    /** One deposit: arrived by itself (status 1), or made by hand with a proof and waiting for review (status 0). */
    private static class Fill {
        String id;
        String userId;
        String currencyId;
        String recharge_no;
        String pay_account;
        double currency_money;
        double grant_currency_money;
        int status;
        String recharge_reason = "";
        String recharge_card_id;
        String created_at;
        String updated_at;
        /** Whether the deposit-address screen has been told of this arrival. */
        boolean reported;
    }

    /** One withdrawal, frozen until it is reviewed (status 0). */
    private static class Tibi {
        String id;
        String userId;
        String currencyId;
        String address;
        String remark;
        double amount;
        double arrive_amount;
        int status;
        String tibi_reason = "";
        String created_at;
        String updated_at;
    }

    /** One transfer between two users. */
    private static class Transfer {
        String id;
        Backend.User from;
        Backend.User to;
        String currencyId;
        double amount;
        String created_at;
    }

    /** An uploaded deposit proof. */
    private static class Proof {
        String userId;
        byte[] image;
    }

    private WalletApi(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        WalletApi w = new WalletApi(b);
        INSTANCES.put(b, w);
        // The user's assets: the CNY totals and each currency's total, available and frozen.
        b.route("/app/user/getasset", req -> w.asset(req.user()));
        // The user's deposit address of a currency: /app/coin/address/{currencyId}.
        b.route("/app/coin/address", req -> w.depositAddress(req.user(), b.market.currency(req.arg(0))));
        // GET /app/coin/fill/{currencyId}: whether a deposit has arrived since last asked;
        // POST: a manual deposit with its proof, waiting for review.
        b.route("/app/coin/fill", req -> "POST".equals(req.method) ? w.fill(req) : w.arrived(req));
        b.route("/image/coin/upload", w::upload);
        // Withdrawal addresses: /app/coin/tibiaddress/{currencyId}?page&pageSize, add, delete.
        b.route("/app/coin/tibiaddress", w::addressList);
        b.route("/app/coin/addaddress", w::addAddress);
        b.route("/app/coin/deladdress", w::delAddress);
        b.route("/app/coin/tibi", w::tibi);
        b.route("/app/coin/transfer/fullname", req -> {
            req.user();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("full_name", w.payee(req.param("mobile")).full_name);
            return d;
        });
        b.route("/app/coin/transfer/accounts", w::transfer);
        // Records, newest first, ?page&currencyId.
        b.route("/app/coin/own/fill", w::fillLog);
        b.route("/app/coin/own/tibi", w::tibiLog);
        b.route("/app/coin/transfer/log", w::transferLog);
    }

    /**
     * A deposit reaching the user's deposit address of the currency, as the chain would bring it:
     * it is credited at once, and the deposit screen's next poll reports it.
     */
    public static void arrive(Backend b, String mobile, String unit, double amount) {
        synchronized (b) {
            WalletApi w = INSTANCES.get(b);
            try {
                Backend.User u = b.users.get(mobile);
                Market.Currency c = b.market.byUnit(unit);
                Fill f = w.newFill(u, c.id, amount);
                f.pay_account = w.depositAddress(u, c);
                f.grant_currency_money = amount;
                f.status = 1;
                b.market.credit(u, c.id, amount);
            } catch (Backend.Refused e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /**
     * The platform's review refusing the user's newest withdrawal of the currency, with its reason:
     * the record is rejected (status 2) and the frozen amount is available again.
     */
    public static void reject(Backend b, String mobile, String unit, String reason) {
        synchronized (b) {
            WalletApi w = INSTANCES.get(b);
            try {
                Backend.User u = b.users.get(mobile);
                String currencyId = b.market.byUnit(unit).id;
                for (int i = w.withdrawals.size() - 1; i >= 0; i--) {
                    Tibi t = w.withdrawals.get(i);
                    if (t.userId.equals(u.id) && t.currencyId.equals(currencyId)) {
                        t.status = 2;
                        t.tibi_reason = reason;
                        t.updated_at = Backend.now();
                        b.market.unfreeze(u, currencyId, t.amount);
                        return;
                    }
                }
            } catch (Backend.Refused e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    private Map<String, Object> asset(Backend.User u) {
        double money = 0;
        double lock = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Market.Currency c : b.market.currencies.values()) {
            Market.Balance bal = b.market.balance(u, c.id);
            double total = bal.available + bal.frozen;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("currencyId", c.id);
            row.put("currency_index", c.id);
            row.put("unit", c.unit);
            row.put("cn_name", c.cn_name);
            row.put("money", bal.available);
            row.put("lock_money", bal.frozen);
            row.put("total", Market.plain(total));
            row.put("totalRmb", total * c.price);
            row.put("currency_type", c.currency_type);
            row.put("toin_wallet_address", "1".equals(c.currency_type) ? platformAddress(c) : "");
            row.put("is_verify_recharge", c.currency_type);
            row.put("is_charge_mention", "1");
            row.put("is_charge_transfer", "1");
            rows.add(row);
            money += bal.available * c.price;
            lock += bal.frozen * c.price;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("totalRmb", money + lock);
        d.put("moneyRmb", money);
        d.put("LockRmb", lock);
        d.put("Currency", rows);
        return d;
    }

    /** The user's deposit address of a currency, made on first use. */
    private String depositAddress(Backend.User u, Market.Currency c) {
        Map<String, String> own = depositAddresses.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        String address = own.get(c.id);
        if (address == null) {
            StringBuilder s = new StringBuilder("0x");
            for (int i = 0; i < 40; i++) {
                s.append("0123456789abcdef".charAt(b.random.nextInt(16)));
            }
            address = s.toString();
            own.put(c.id, address);
        }
        return address;
    }

    /** The platform's own receiving address of a currency whose deposits are made by hand. */
    private static String platformAddress(Market.Currency c) {
        return "PT" + c.unit + "0000000000000000000000000000" + c.id;
    }

    private Object arrived(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        String currencyId = b.market.currency(req.arg(0)).id;
        boolean any = false;
        for (Fill f : fills) {
            if (f.userId.equals(u.id) && f.currencyId.equals(currencyId) && f.status == 1 && !f.reported) {
                f.reported = true;
                any = true;
            }
        }
        return any ? "success" : "暂无新的充值到账";
    }

    private Object fill(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        Market.Currency c = b.market.currency(req.param("currencyId"));
        if (!"1".equals(c.currency_type)) {
            throw new Backend.Refused("该币种充值自动到账,无需提交");
        }
        double num = amount(req.param("num"), "充值数量不正确");
        u.checkTradePassword(req.param("trade_pwd"));
        Proof proof = proofs.get(req.param("recharge_card_id"));
        if (proof == null || !proof.userId.equals(u.id)) {
            throw new Backend.Refused("请上传您的转账凭证图片");
        }
        Fill f = newFill(u, c.id, num);
        f.pay_account = req.param("address").trim();
        f.recharge_card_id = req.param("recharge_card_id");
        f.status = 0;
        return "success";
    }

    private Fill newFill(Backend.User u, String currencyId, double num) {
        Fill f = new Fill();
        f.id = b.newId();
        f.userId = u.id;
        f.currencyId = currencyId;
        f.currency_money = num;
        f.created_at = Backend.now();
        f.updated_at = f.created_at;
        f.recharge_no = "CZ" + f.created_at.replaceAll("\\D", "") + f.id;
        fills.add(f);
        return f;
    }

    /** A deposit proof image: answers the proof's id as plain text. */
    private Object upload(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        if (req.files.isEmpty()) {
            throw new Backend.Refused("请选择图片");
        }
        Proof p = new Proof();
        p.userId = u.id;
        p.image = req.files.values().iterator().next();
        String id = b.newId();
        proofs.put(id, p);
        return new Backend.Raw("text/plain; charset=utf-8", id.getBytes(StandardCharsets.UTF_8));
    }

    private Object addressList(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        String currencyId = b.market.currency(req.arg(0)).id;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId.equals(u.id) && a.currencyId.equals(currencyId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", a.id);
                row.put("currency_id", a.currencyId);
                row.put("remark", a.remark);
                row.put("vcaddress", a.vcaddress);
                // The earliest address is the default one.
                row.put("isdefault", rows.isEmpty() ? "1" : "0");
                rows.add(row);
            }
        }
        return page(rows, req, false);
    }

    private Object addAddress(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        Market.Currency c = b.market.currency(req.param("currencyId"));
        String remark = req.need("remark", "请输入地址标签");
        String address = req.need("address", "请输入提币地址");
        for (Address a : addresses) {
            if (a.userId.equals(u.id) && a.currencyId.equals(c.id) && a.vcaddress.equals(address)) {
                throw new Backend.Refused("该提币地址已存在");
            }
        }
        Address a = new Address();
        a.id = b.newId();
        a.userId = u.id;
        a.currencyId = c.id;
        a.remark = remark;
        a.vcaddress = address;
        addresses.add(a);
        return "success";
    }

    private Object delAddress(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        for (Address a : addresses) {
            if (a.id.equals(req.param("id")) && a.userId.equals(u.id)) {
                addresses.remove(a);
                return "success";
            }
        }
        throw new Backend.Refused("地址不存在");
    }

    /** A withdrawal: the amount is frozen until reviewed; the fee is the currency's forward_fee of it. */
    private Object tibi(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        Market.Currency c = b.market.currency(req.param("currencyId"));
        double num = amount(req.param("num"), "提币数量不正确");
        u.checkTradePassword(req.param("trade_pwd"));
        String address = req.need("address", "您还没有提币地址!");
        if (num < c.once_min) {
            throw new Backend.Refused("单次提币数量不能少于" + Market.plain(c.once_min) + "个");
        }
        if (num > c.once_max) {
            throw new Backend.Refused("单次提币数量不能超过" + Market.plain(c.once_max) + "个");
        }
        String today = Backend.now().substring(0, 10);
        int times = 0;
        double sum = 0;
        for (Tibi t : withdrawals) {
            if (t.userId.equals(u.id) && t.currencyId.equals(c.id) && t.created_at.startsWith(today) && t.status != 2) {
                times++;
                sum += t.amount;
            }
        }
        if (times >= c.daily_times_max) {
            throw new Backend.Refused("今日提币次数已达上限");
        }
        if (sum + num > c.daily_forward_max + 1e-9) {
            throw new Backend.Refused("超出今日提币限额");
        }
        if (num > b.market.balance(u, c.id).available + 1e-9) {
            throw new Backend.Refused("余额不足");
        }
        b.checkSms(u.mobile, req.param("phone_code").trim());
        b.market.freeze(u, c.id, num);
        Tibi t = new Tibi();
        t.id = b.newId();
        t.userId = u.id;
        t.currencyId = c.id;
        t.address = address;
        t.remark = req.param("remark");
        t.amount = num;
        BigDecimal n = new BigDecimal(Market.plain(num));
        t.arrive_amount = n.subtract(n.multiply(BigDecimal.valueOf(c.forward_fee))).doubleValue();
        t.created_at = Backend.now();
        t.updated_at = t.created_at;
        withdrawals.add(t);
        return "success";
    }

    /** The user a transfer goes to. */
    private Backend.User payee(String mobile) throws Backend.Refused {
        Backend.User to = b.users.get(mobile.trim());
        if (to == null) {
            throw new Backend.Refused("该用户不存在");
        }
        return to;
    }

    private Object transfer(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        Backend.User to = payee(req.param("mobile"));
        if (to == u) {
            throw new Backend.Refused("不能给自己转账");
        }
        Market.Currency c = b.market.currency(req.param("currencyId"));
        double num = amount(req.param("num"), "转账数量不正确");
        u.checkTradePassword(req.param("trade_pwd"));
        b.market.debit(u, c.id, num);
        b.market.credit(to, c.id, num);
        Transfer t = new Transfer();
        t.id = b.newId();
        t.from = u;
        t.to = to;
        t.currencyId = c.id;
        t.amount = num;
        t.created_at = Backend.now();
        transfers.add(t);
        return "success";
    }

    private Object fillLog(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Fill f : fills) {
            if (f.userId.equals(u.id) && f.currencyId.equals(req.param("currencyId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", f.id);
                row.put("recharge_no", f.recharge_no);
                row.put("pay_account", f.pay_account);
                row.put("currency_money", Market.plain(f.currency_money));
                row.put("grant_currency_money", Market.plain(f.grant_currency_money));
                row.put("status", f.status);
                row.put("recharge_reason", f.recharge_reason);
                row.put("created_at", f.created_at);
                row.put("updated_at", f.updated_at);
                rows.add(row);
            }
        }
        return page(rows, req, true);
    }

    private Object tibiLog(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Tibi t : withdrawals) {
            if (t.userId.equals(u.id) && t.currencyId.equals(req.param("currencyId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", t.id);
                row.put("address", t.address);
                row.put("amount", Market.plain(t.amount));
                row.put("arrive_amount", Market.plain(t.arrive_amount));
                row.put("status", t.status);
                row.put("tibi_reason", t.tibi_reason);
                row.put("created_at", t.created_at);
                row.put("updated_at", t.updated_at);
                rows.add(row);
            }
        }
        return page(rows, req, true);
    }

    private Object transferLog(Backend.Req req) throws Backend.Refused {
        Backend.User u = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Transfer t : transfers) {
            if ((t.from == u || t.to == u) && t.currencyId.equals(req.param("currencyId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", t.id);
                row.put("type", t.from == u ? "转出" : "转入");
                row.put("from_user", party(t.from));
                row.put("to_user", party(t.to));
                row.put("amount", Market.plain(t.amount));
                row.put("arrive_amount", Market.plain(t.amount));
                row.put("created_at", t.created_at);
                rows.add(row);
            }
        }
        return page(rows, req, true);
    }

    private static Map<String, Object> party(Backend.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("full_name", u.full_name);
        m.put("mobile", u.mobile);
        return m;
    }

    /** One page ({"data": rows}) of a list, ?page (from 1) and pageSize (10); newest first if asked. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Backend.Req req, boolean newestFirst) {
        List<Map<String, Object>> all = new ArrayList<>(rows);
        if (newestFirst) {
            Collections.reverse(all);
        }
        int page = number(req.param("page"), 1);
        int size = number(req.param("pageSize"), 10);
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", all.subList(from, Math.min(all.size(), from + size)));
        d.put("total", all.size());
        return d;
    }

    private static int number(String s, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A positive amount, else refused with the message. */
    private static double amount(String s, String message) throws Backend.Refused {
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
}
