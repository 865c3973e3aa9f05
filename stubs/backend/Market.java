package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's shared market state: the currencies with their CNY price, fees and limits, and
 * each user's balance per currency (available and frozen), which every area's endpoints move.
 */
class Market {

    /** One currency. */
    static class Currency {
        String id;
        String unit;
        String cn_name;
        /** Price in CNY. */
        double price;
        /** C2C tradable, and a quote currency of the coin market. */
        boolean ctc;
        /** 0: deposits arrive by themselves (automatic), 1: deposits need a proof (manual). */
        String currency_type = "0";
        double buy_fee = 0.002;
        double sell_fee = 0.002;
        /** Withdrawal fee, a fraction of the amount. */
        double forward_fee = 0.01;
        double daily_forward_max = 10000;
        int daily_times_max = 5;
        double once_max = 5000;
        double once_min = 1;
        double change;
    }

    /** One user's holding of one currency. */
    static class Balance {
        double available;
        double frozen;
    }

    final Map<String, Currency> currencies = new LinkedHashMap<>();
    /** user id → currency id → balance */
    private final Map<String, Map<String, Balance>> balances = new HashMap<>();

    static Market register(Backend b) {
        Market m = new Market();
        // C2C currencies, which are also the quote-currency tabs of the home and coin markets.
        b.route("/app/ctc/get/trade/currency", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Currency c : m.currencies.values()) {
                if (c.ctc) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", c.id);
                    row.put("unit", c.unit);
                    row.put("cn_name", c.cn_name);
                    list.add(row);
                }
            }
            return list;
        });
        // One currency's details: fees (fractions) and withdrawal limits.
        b.route("/app/coin/currency", req -> {
            Currency c = m.currency(req.arg(0));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", c.id);
            d.put("unit", c.unit);
            d.put("cn_name", c.cn_name);
            d.put("price", c.price);
            d.put("buy_fee", c.buy_fee);
            d.put("sell_fee", c.sell_fee);
            d.put("forward_fee", c.forward_fee);
            d.put("daily_forward_max", plain(c.daily_forward_max));
            d.put("daily_times_max", c.daily_times_max);
            d.put("once_max", plain(c.once_max));
            d.put("once_min", plain(c.once_min));
            return d;
        });
        return m;
    }

    /** An amount as people write it: 10000, not 10000.0. */
    static String plain(double amount) {
        return new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString();
    }

    Currency add(String id, String unit, String cnName, double price, boolean ctc) {
        Currency c = new Currency();
        c.id = id;
        c.unit = unit;
        c.cn_name = cnName;
        c.price = price;
        c.ctc = ctc;
        currencies.put(id, c);
        return c;
    }

    Currency currency(String id) throws Backend.Refused {
        Currency c = currencies.get(id);
        if (c == null) {
            throw new Backend.Refused("币种不存在");
        }
        return c;
    }

    Currency byUnit(String unit) throws Backend.Refused {
        for (Currency c : currencies.values()) {
            if (c.unit.equals(unit)) {
                return c;
            }
        }
        throw new Backend.Refused("币种不存在");
    }

    /** The user's balance of a currency, created empty on first use. */
    Balance balance(Backend.User u, String currencyId) {
        return balances.computeIfAbsent(u.id, k -> new HashMap<>()).computeIfAbsent(currencyId, k -> new Balance());
    }

    /** Moves an amount from available to frozen, refused when the available balance is short. */
    void freeze(Backend.User u, String currencyId, double amount) throws Backend.Refused {
        Balance bal = balance(u, currencyId);
        if (amount > bal.available + 1e-9) {
            throw new Backend.Refused("余额不足");
        }
        bal.available -= amount;
        bal.frozen += amount;
    }

    /** Moves a frozen amount back to available. */
    void unfreeze(Backend.User u, String currencyId, double amount) {
        Balance bal = balance(u, currencyId);
        bal.frozen -= amount;
        bal.available += amount;
    }

    /** Takes an amount from available, refused when it is short. */
    void debit(Backend.User u, String currencyId, double amount) throws Backend.Refused {
        Balance bal = balance(u, currencyId);
        if (amount > bal.available + 1e-9) {
            throw new Backend.Refused("余额不足");
        }
        bal.available -= amount;
    }

    void credit(Backend.User u, String currencyId, double amount) {
        balance(u, currencyId).available += amount;
    }
}
