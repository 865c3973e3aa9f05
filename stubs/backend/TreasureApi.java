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

import javax.imageio.ImageIO;

/**
 * Stand-in endpoints of the app's Treasure area: the game's currencies (the home banner), the
 * rooms (区块) of a currency's current round, staking an amount in a room, the user's own orders
 * with their detail and cancelling, and the staking of the users one has referred.
 * A room holds up to its capacity; a stake is taken from the user's available balance. A room that
 * is full closes and its orders are sold; when every room of the currency is full, a new round
 * opens with all rooms empty.
 */
class TreasureApi {

    private static final int PAGE_SIZE = 10;

    /** One currency of the game and the round it is in. */
    static class Game {
        String currencyId;
        /** Colour of its banner picture. */
        Color colour;
        int round = 1;
        final List<Room> rooms = new ArrayList<>();
    }

    /** One room of a game; its fill belongs to the game's current round. */
    static class Room {
        int id;
        Game game;
        String room_no;
        BigDecimal capacity;
        BigDecimal filled = BigDecimal.ZERO;

        BigDecimal left() {
            return capacity.subtract(filled);
        }

        /** The filled share in percent, at most two decimals. */
        BigDecimal ratio() {
            return filled.multiply(BigDecimal.valueOf(100)).divide(capacity, 2, RoundingMode.DOWN);
        }
    }

    /** One stake of a user in a room. */
    static class Order {
        String order_no;
        Backend.User user;
        Room room;
        int round;
        BigDecimal amount;
        /** "0" not sold yet, "1" sold (its room filled), "2" cancelled. */
        String status = "0";
        String created_at;
    }

    private final Backend b;
    private final Map<String, Game> games = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();

    private TreasureApi(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        TreasureApi t = new TreasureApi(b);
        t.seed();
        // The game's currencies, one banner page each.
        b.route("/app/treasure/currencyList", req -> t.currencies());
        b.route("/treasure/logo", req -> t.logo(req.arg(0)));
        b.route("/app/treasure/getRoomList", req -> t.roomList(t.game(req.param("currency_id"))));
        b.route("/app/treasure/createOrder", req -> t.createOrder(req.user(), req.param("room_id"), req.param("amount")));
        b.route("/app/treasure/orderList", req -> t.orderList(req.user(), req.param("page")));
        b.route("/app/treasure/orderDetail", req -> t.orderDetail(t.order(req.user(), req.arg(0))));
        b.route("/app/treasure/cancelOrder", req -> t.cancel(t.order(req.user(), req.param("order_no"))));
        // 推荐业绩: the users registered with my invite code and what they have staked, in CNY.
        b.route("/app/treasure/getUserAllPrice", req -> t.referrals(req.user()));
    }

    /** USDT with four rooms partly filled by earlier players, STT with three empty rooms. */
    private void seed() {
        Game usdt = addGame("1", new Color(38, 161, 123));
        addRoom(usdt, "1", "1000", "0");
        addRoom(usdt, "2", "500", "200");
        addRoom(usdt, "3", "200", "130");
        addRoom(usdt, "4", "100", "90");
        Game stt = addGame("4", new Color(63, 81, 181));
        addRoom(stt, "1", "10000", "0");
        addRoom(stt, "2", "10000", "0");
        addRoom(stt, "3", "10000", "0");
    }

    private Game addGame(String currencyId, Color colour) {
        Game g = new Game();
        g.currencyId = currencyId;
        g.colour = colour;
        games.put(currencyId, g);
        return g;
    }

    private void addRoom(Game g, String roomNo, String capacity, String filled) {
        Room r = new Room();
        r.id = rooms.size() + 1;
        r.game = g;
        r.room_no = roomNo;
        r.capacity = new BigDecimal(capacity);
        r.filled = new BigDecimal(filled);
        g.rooms.add(r);
        rooms.put(r.id, r);
    }

    private Map<String, Object> currencies() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Game g : games.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("currency_id", Integer.parseInt(g.currencyId));
            row.put("do_logo", b.url() + "/treasure/logo/" + g.currencyId);
            data.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", data);
        return d;
    }

    /** The banner picture of a game: a plain block of its colour. */
    private Backend.Raw logo(String currencyId) throws Backend.Refused {
        Game g = game(currencyId);
        BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(g.colour);
        graphics.fillRect(0, 0, 600, 300);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Backend.Raw("image/png", out.toByteArray());
    }

    private Game game(String currencyId) throws Backend.Refused {
        Game g = games.get(currencyId);
        if (g == null) {
            throw new Backend.Refused("该币种暂未开放夺宝");
        }
        return g;
    }

    private Map<String, Object> roomList(Game g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room r : g.rooms) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.id);
            row.put("room_no", r.room_no);
            row.put("ratio", plain(r.ratio()));
            row.put("max", plain(r.left()));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("round", String.valueOf(g.round));
        data.put("room_list", list);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", data);
        return d;
    }

    private Map<String, Object> createOrder(Backend.User u, String roomId, String amountText) throws Backend.Refused {
        Room r;
        try {
            r = rooms.get(Integer.valueOf(roomId.trim()));
        } catch (NumberFormatException e) {
            r = null;
        }
        if (r == null) {
            throw new Backend.Refused("区块不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Refused("请输入正确的购买数量");
        }
        if (amount.signum() <= 0 || amount.scale() > 6) {
            throw new Backend.Refused("请输入正确的购买数量");
        }
        if (r.left().signum() <= 0) {
            throw new Backend.Refused("该区块已满，请选择其他区块");
        }
        if (amount.compareTo(r.left()) > 0) {
            throw new Backend.Refused("该区块剩余可购数量为" + plain(r.left()));
        }
        b.market.debit(u, r.game.currencyId, amount.doubleValue());
        Order o = new Order();
        o.order_no = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + b.newId();
        o.user = u;
        o.room = r;
        o.round = r.game.round;
        o.amount = amount;
        o.created_at = Backend.now();
        orders.add(o);
        r.filled = r.filled.add(amount);
        if (r.left().signum() == 0) {
            close(r);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", 0);
        d.put("msg", "购买成功");
        return d;
    }

    /** A full room: its orders of this round are sold; the last room to fill opens a new round. */
    private void close(Room r) {
        for (Order o : orders) {
            if (o.room == r && o.round == r.game.round && o.status.equals("0")) {
                o.status = "1";
            }
        }
        for (Room other : r.game.rooms) {
            if (other.left().signum() > 0) {
                return;
            }
        }
        r.game.round++;
        for (Room other : r.game.rooms) {
            other.filled = BigDecimal.ZERO;
        }
    }

    private Map<String, Object> orderList(Backend.User u, String page) throws Backend.Refused {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).user == u) {
                mine.add(orders.get(i));
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (p - 1) * PAGE_SIZE; i < mine.size() && i < p * PAGE_SIZE; i++) {
            Order o = mine.get(i);
            Map<String, Object> row = fields(o);
            row.put("status", o.status);
            data.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", data);
        return d;
    }

    private Order order(Backend.User u, String orderNo) throws Backend.Refused {
        for (Order o : orders) {
            if (o.user == u && o.order_no.equals(orderNo)) {
                return o;
            }
        }
        throw new Backend.Refused("订单不存在");
    }

    /** Only an unsold order has a detail (and can be cancelled). */
    private void unsold(Order o) throws Backend.Refused {
        if (o.status.equals("1")) {
            throw new Backend.Refused("该订单已卖出");
        }
        if (o.status.equals("2")) {
            throw new Backend.Refused("该订单已撤销");
        }
    }

    private Map<String, Object> orderDetail(Order o) throws Backend.Refused {
        unsold(o);
        Map<String, Object> d = fields(o);
        d.put("ratio", plain(o.room.ratio()));
        return d;
    }

    private String cancel(Order o) throws Backend.Refused {
        unsold(o);
        o.status = "2";
        o.room.filled = o.room.filled.subtract(o.amount);
        b.market.credit(o.user, o.room.game.currencyId, o.amount.doubleValue());
        return "success";
    }

    private Map<String, Object> fields(Order o) throws Backend.Refused {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_no", o.order_no);
        m.put("room_no", o.room.room_no);
        m.put("round", String.valueOf(o.round));
        m.put("amount", plain(o.amount));
        m.put("created_at", o.created_at);
        Map<String, Object> currency = new LinkedHashMap<>();
        currency.put("unit", b.market.currency(o.room.game.currencyId).unit);
        m.put("currency", currency);
        return m;
    }

    private Map<String, Object> referrals(Backend.User me) throws Backend.Refused {
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal all = BigDecimal.ZERO;
        for (Backend.User u : b.users.values()) {
            if (!me.id.equals(u.parent_user_id)) {
                continue;
            }
            BigDecimal price = BigDecimal.ZERO;
            for (Order o : orders) {
                if (o.user == u && !o.status.equals("2")) {
                    BigDecimal cny = BigDecimal.valueOf(b.market.currency(o.room.game.currencyId).price);
                    price = price.add(o.amount.multiply(cny));
                }
            }
            all = all.add(price);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("price", money(price));
            row.put("mobile", u.mobile);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", list.size());
        data.put("allPrice", money(all));
        data.put("list", list);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", data);
        return d;
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
