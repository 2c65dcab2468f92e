/*
 * Backend stand-in for the app's server, which cannot be had: a small working server written for
 * this project, not the original backend. It answers every HttpService call on 127.0.0.1 with
 * real rules over an in-memory copy of seed.json (nothing is written to disk).
 *
 * Value meanings, as the screens read them:
 * - role_id: "1" user, "2" house manager (楼长), "3" proxy (代理), "5" business (商家).
 * - order type: "2" laundry (洗衣), "3" shoe care (洗护), "4" shoe repair (修复). Cart type is the type
 *   the cart screen sends: "2" Cart_SnackFragment, "3" Cart_CareFragment (any goods may be in it).
 * - order status: "5" not finished, "8" finished. paid: "1" paid, "0" waiting for payment.
 * - refund (UserFinishAdapter): "0" none (退单 button), "1" refunded (已退单), "2" refused.
 * - orderList row status (CareAdapter): "1" grabbable; only ungrabbed orders are listed.
 * - grabOrder code: "0" grabbed, "1" already taken (已被抢), "2" any other refusal (msg shown).
 * - batch status (MainShoesAdapter): "1" not packed (打包 button), "2" packed (已打包).
 * - school isopen (ProxyMainFragment): "1" grabbing on, "0" off; houses can grab only while on.
 * - time: "1" orders paid today, anything else all.
 * - account type: business "3" shoe business, "2" laundry business (BusinessMainActivity); "" else.
 * - balance payment (shopping pay_type "3"): outer code "0", data.code "0" paid, "7" balance too low.
 * - empty type or status in a list request means all.
 * - register, forgetPwd and changePhone take the phone's last code sent by verifyCode, else 验证码错误.
 */
package mellevel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int PAGE_SIZE = 10;
    /** The account fields login and relogin send (LoginModel.DataBean). */
    private static final String[] PROFILE = {"id", "nickname", "user_token", "role_id", "avatar", "introduce",
            "sex", "age", "phone", "home_address", "car", "add_time", "region_id", "school_id", "type", "my_code"};
    /** The address fields addAddress and editAddress take. */
    private static final String[] ADDRESS = {"school_id", "school_name", "address", "nickname", "phone"};
    private static final String WX_APPID = "WX_APP_ID_PLACEHOLDER", WX_MCH_ID = "1900000001",
            WX_KEY = "backendstandinwechatpaykey000000", ALI_APP_ID = "2021000000000001";
    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparing((JsonObject o) -> s(o, "pay_time")).thenComparing(o -> s(o, "order_number")).reversed();

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonObject>> handlers = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final String servicePhone;
    private final List<JsonObject> users, regions, schools, goods, recharges, addresses, carts, orders;
    private final List<JsonObject> batches = new ArrayList<>();

    /** Starts a server with a fresh copy of the seed on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer backend = start(Integer.getInteger("mellevel.port", 8080));
        System.out.println("Backend stand-in running at http://127.0.0.1:" + backend.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code verifyCode was asked to send to this phone (what the SMS would carry), or null. */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        servicePhone = s(seed, "service_phone");
        users = list(seed, "users");
        regions = list(seed, "regions");
        schools = list(seed, "schools");
        goods = list(seed, "goods");
        recharges = list(seed, "recharges");
        addresses = list(seed, "addresses");
        carts = list(seed, "carts");
        orders = list(seed, "orders");
        int batchSize = seed.get("batch_size").getAsInt();
        for (JsonObject set : list(seed, "order_sets")) {
            generateOrders(set, batchSize);
        }

        handlers.put("login", this::login);
        handlers.put("relogin", this::relogin);
        handlers.put("register", this::register);
        handlers.put("verifyCode", this::verifyCode);
        handlers.put("forgetPwd", this::forgetPwd);
        handlers.put("changePhone", this::changePhone);
        handlers.put("getPhone", this::getPhone);
        handlers.put("updateUserInfo", this::updateUserInfo);
        handlers.put("myOrders", this::myOrders);
        handlers.put("myAddress", this::myAddress);
        handlers.put("addAddress", this::addAddress);
        handlers.put("editAddress", this::editAddress);
        handlers.put("delAddress", this::delAddress);
        handlers.put("defaultAddress", this::defaultAddress);
        handlers.put("schoolList", this::schoolList);
        handlers.put("myCart", this::myCart);
        handlers.put("addGoods", this::addGoods);
        handlers.put("delGoods", this::delGoods);
        handlers.put("emptyCart", this::emptyCart);
        handlers.put("refund", this::refund);
        handlers.put("rechargeList", this::rechargeList);
        handlers.put("recharge", this::recharge);
        handlers.put("shopping", this::shopping);
        handlers.put("orderList", this::orderList);
        handlers.put("grabOrder", this::grabOrder);
        handlers.put("houseList", this::houseList);
        handlers.put("proxyMain", this::proxyMain);
        handlers.put("openOrder", this::openOrder);
        handlers.put("patch", this::patch);
        handlers.put("proxyList", this::proxyList);
        handlers.put("main", this::businessMain);
        handlers.put("batchList", this::batchList);
        handlers.put("shopBatch", this::shopBatch);
        handlers.put("detailList", this::detailList);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<Map<String, String>, JsonObject> handler = handlers.get(exchange.getRequestURI().getPath().substring(1));
        int status = 200;
        JsonObject reply;
        if (handler == null) {
            status = 404;
            reply = fail("没有这个接口");
        } else {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            try {
                synchronized (this) {
                    reply = handler.apply(form);
                }
            } catch (Refused r) {
                reply = r.reply;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = fail(String.valueOf(e));
            }
        }
        byte[] body = reply.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- common ----

    private JsonObject login(Map<String, String> f) {
        List<JsonObject> accounts = byPhone(p(f, "phone"));
        if (accounts.isEmpty()) return fail("用户不存在");
        JsonArray data = new JsonArray();
        for (JsonObject a : accounts) {
            if (s(a, "password").equals(p(f, "password"))) data.add(profile(a));
        }
        return data.size() == 0 ? fail("密码错误") : reply("0", "登录成功", data);
    }

    private JsonObject relogin(Map<String, String> f) {
        List<JsonObject> accounts = byPhone(p(f, "phone"));
        if (accounts.isEmpty()) return fail("用户不存在");
        JsonObject a = find(accounts, "role_id", p(f, "role_id"));
        if (a == null) return fail("该手机号没有此身份");
        if (!s(a, "password").equals(p(f, "password"))) return fail("密码错误");
        JsonArray data = new JsonArray();
        data.add(profile(a));
        return reply("0", "登录成功", data);
    }

    private JsonObject register(Map<String, String> f) {
        String phone = p(f, "phone");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        if (!p(f, "code").equals(sentCodes.get(phone))) return fail("验证码错误");
        if (find(byPhone(phone), "role_id", "1") != null) return fail("该手机号已注册");
        if (p(f, "password").isEmpty()) return fail("密码不能为空");
        JsonObject a = new JsonObject();
        for (String k : PROFILE) a.addProperty(k, "");
        String id = nextId(users);
        a.addProperty("id", id);
        a.addProperty("nickname", phone);
        a.addProperty("user_token", UUID.randomUUID().toString().replace("-", ""));
        a.addProperty("role_id", "1");
        a.addProperty("phone", phone);
        a.addProperty("add_time", LocalDateTime.now().format(TIME));
        a.addProperty("region_id", s(regions.get(0), "id"));
        a.addProperty("my_code", String.format("MC%04d", Integer.parseInt(id)));
        a.addProperty("password", p(f, "password"));
        a.addProperty("wallet", "0.00");
        users.add(a);
        return reply("0", "注册成功", null);
    }

    private JsonObject verifyCode(Map<String, String> f) {
        if (!isPhone(p(f, "phone"))) return fail("手机号格式不正确");
        sentCodes.put(p(f, "phone"), p(f, "code"));
        return reply("0", "验证码已发送", null);
    }

    private JsonObject forgetPwd(Map<String, String> f) {
        List<JsonObject> accounts = byPhone(p(f, "phone"));
        if (accounts.isEmpty()) return fail("用户不存在");
        if (!p(f, "code").equals(sentCodes.get(p(f, "phone")))) return fail("验证码错误");
        JsonObject a;
        if (p(f, "role_id").isEmpty()) {
            if (accounts.size() > 1) {
                JsonArray roles = new JsonArray();
                for (JsonObject x : accounts) roles.add(s(x, "role_id"));
                return reply("2", "请选择身份", roles);
            }
            a = accounts.get(0);
        } else {
            a = find(accounts, "role_id", p(f, "role_id"));
            if (a == null) return fail("该手机号没有此身份");
        }
        if (p(f, "password").isEmpty()) return fail("密码不能为空");
        a.addProperty("password", p(f, "password"));
        return reply("0", "密码修改成功", null);
    }

    private JsonObject changePhone(Map<String, String> f) {
        List<JsonObject> accounts = byPhone(p(f, "phone"));
        if (accounts.isEmpty()) return fail("用户不存在");
        if (!p(f, "code").equals(sentCodes.get(p(f, "phone")))) return fail("验证码错误");
        String phone = p(f, "newphone");
        if (!isPhone(phone)) return fail("新手机号格式不正确");
        if (!byPhone(phone).isEmpty()) return fail("该手机号已被使用");
        for (JsonObject a : accounts) a.addProperty("phone", phone);
        return reply("0", "修改成功", null);
    }

    private JsonObject getPhone(Map<String, String> f) {
        return reply("0", "", new JsonPrimitive(servicePhone));
    }

    /** A non-empty nickname renames the account; the counts are over the orders the account sees. */
    private JsonObject updateUserInfo(Map<String, String> f) {
        JsonObject u = account(f, null);
        if (!p(f, "nickname").isEmpty()) u.addProperty("nickname", p(f, "nickname"));
        List<JsonObject> seen = visible(u, "");
        int snacks = 0;
        for (JsonObject o : seen) {
            if (s(o, "type").equals("2")) snacks++;
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"avatar", "nickname", "school_id", "type"}) d.addProperty(k, s(u, k));
        d.addProperty("shoe_num", String.valueOf(seen.size() - snacks));
        d.addProperty("snack_num", String.valueOf(snacks));
        d.addProperty("order_total", String.valueOf(seen.size()));
        JsonArray data = new JsonArray();
        data.add(d);
        return reply("0", "", data);
    }

    private JsonObject myOrders(Map<String, String> f) {
        return orderRows(visible(account(f, null), p(f, "school_id")), f);
    }

    // ---- user ----

    private JsonObject myAddress(Map<String, String> f) {
        JsonObject u = account(f, null);
        JsonArray data = new JsonArray();
        for (JsonObject a : addresses) {
            if (s(a, "user_id").equals(s(u, "id"))) data.add(a);
        }
        return reply("0", "", data);
    }

    private JsonObject addAddress(Map<String, String> f) {
        JsonObject u = account(f, null);
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId(addresses));
        a.addProperty("user_id", s(u, "id"));
        for (String k : ADDRESS) a.addProperty(k, "");
        setAddress(a, f);
        addresses.add(a);
        return reply("0", "添加成功", null);
    }

    /** Empty fields keep their value: the edit screen sends no school_id unless a school was picked. */
    private JsonObject editAddress(Map<String, String> f) {
        JsonObject a = ownAddress(f);
        if (a == null) return fail("地址不存在");
        setAddress(a, f);
        return reply("0", "修改成功", null);
    }

    private JsonObject delAddress(Map<String, String> f) {
        JsonObject a = ownAddress(f);
        if (a == null) return fail("地址不存在");
        addresses.remove(a);
        return reply("0", "删除成功", null);
    }

    /** The default address is the user's first one, so it moves to the front. */
    private JsonObject defaultAddress(Map<String, String> f) {
        JsonObject a = ownAddress(f);
        if (a == null) return fail("地址不存在");
        addresses.remove(a);
        addresses.add(0, a);
        return reply("0", "设置成功", null);
    }

    private JsonObject schoolList(Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonObject school : schools) {
            if (s(school, "region_id").equals(p(f, "region_id"))) data.add(school);
        }
        return reply("0", "", data);
    }

    private JsonObject myCart(Map<String, String> f) {
        JsonObject u = account(f, null);
        JsonArray data = new JsonArray();
        for (JsonObject c : carts) {
            if (!s(c, "user_id").equals(s(u, "id")) || !s(c, "type").equals(p(f, "type"))) continue;
            JsonObject g = find(goods, "id", s(c, "goods_id"));
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "goods_id", "num"}) row.addProperty(k, s(c, k));
            row.addProperty("img", s(g, "img"));
            JsonObject info = new JsonObject();
            info.addProperty("name", s(g, "name"));
            info.addProperty("dis_price", s(g, "dis_price"));
            row.add("goodInfo", info);
            data.add(row);
        }
        return reply("0", "", data);
    }

    /** One more of the goods in the cart of that type (a new row with num 1 if it is not there). */
    private JsonObject addGoods(Map<String, String> f) {
        JsonObject u = account(f, null);
        if (find(goods, "id", p(f, "goods_id")) == null) return fail("商品不存在");
        for (JsonObject c : carts) {
            if (s(c, "user_id").equals(s(u, "id")) && s(c, "goods_id").equals(p(f, "goods_id"))
                    && s(c, "type").equals(p(f, "type"))) {
                c.addProperty("num", String.valueOf(Integer.parseInt(s(c, "num")) + 1));
                return reply("0", "添加成功", null);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(carts));
        c.addProperty("user_id", s(u, "id"));
        c.addProperty("goods_id", p(f, "goods_id"));
        c.addProperty("num", "1");
        c.addProperty("type", p(f, "type"));
        carts.add(c);
        return reply("0", "添加成功", null);
    }

    /** One less of the cart row; the row goes at 0. */
    private JsonObject delGoods(Map<String, String> f) {
        JsonObject u = account(f, null);
        JsonObject c = find(carts, "id", p(f, "cart_id"));
        if (c == null || !s(c, "user_id").equals(s(u, "id"))) return fail("购物车中没有该商品");
        int num = Integer.parseInt(s(c, "num")) - 1;
        if (num <= 0) {
            carts.remove(c);
        } else {
            c.addProperty("num", String.valueOf(num));
        }
        return reply("0", "删除成功", null);
    }

    private JsonObject emptyCart(Map<String, String> f) {
        JsonObject u = account(f, null);
        carts.removeIf(c -> s(c, "user_id").equals(s(u, "id")) && s(c, "type").equals(p(f, "type")));
        return reply("0", "购物车已清空", null);
    }

    /** Only the user's own paid, unfinished order; the refund is granted at once. */
    private JsonObject refund(Map<String, String> f) {
        JsonObject u = account(f, "1");
        JsonObject o = find(orders, "order_number", p(f, "order_number"));
        if (o == null || !s(o, "user_id").equals(s(u, "id")) || !s(o, "paid").equals("1")) return fail("订单不存在");
        if (s(o, "status").equals("8")) return fail("订单已完成，不能退单");
        if (s(o, "refund").equals("1")) return fail("该订单已退单");
        if (s(o, "refund").equals("2")) return fail("退单已被拒绝");
        o.addProperty("refund", "1");
        return reply("0", "退单成功", null);
    }

    private JsonObject rechargeList(Map<String, String> f) {
        account(f, null);
        JsonArray data = new JsonArray();
        for (JsonObject r : recharges) data.add(r);
        return reply("0", "", data);
    }

    /** Answers the payment order only: no provider confirms here, so nothing is credited. */
    private JsonObject recharge(Map<String, String> f) {
        account(f, null);
        JsonObject r = find(recharges, "id", p(f, "recharge_id"));
        if (r == null) return fail("充值选项不存在");
        JsonObject pay = payment(p(f, "type"), "R" + System.currentTimeMillis(), s(r, "recharge"), "余额充值");
        return pay == null ? fail("不支持的支付方式") : reply("0", "", pay);
    }

    /** Balance ("3") pays at once; "ali" and "wx" answer the payment order and the order stays unpaid. */
    private JsonObject shopping(Map<String, String> f) {
        JsonObject u = account(f, "1");
        JsonObject o = find(orders, "order_number", p(f, "order_number"));
        if (o == null || !s(o, "user_id").equals(s(u, "id"))) return fail("订单不存在");
        if (s(o, "paid").equals("1")) return fail("订单已支付");
        if (p(f, "pay_type").equals("3")) {
            BigDecimal wallet = new BigDecimal(s(u, "wallet"));
            BigDecimal total = new BigDecimal(s(o, "total"));
            JsonObject d = new JsonObject();
            if (wallet.compareTo(total) < 0) {
                d.addProperty("code", "7");
                d.addProperty("wallet", s(u, "wallet"));
                return reply("0", "余额不足", d);
            }
            u.addProperty("wallet", wallet.subtract(total).setScale(2, RoundingMode.HALF_UP).toPlainString());
            o.addProperty("paid", "1");
            o.addProperty("status", "5");
            o.addProperty("pay_time", LocalDateTime.now().format(TIME));
            d.addProperty("code", "0");
            d.addProperty("wallet", s(u, "wallet"));
            return reply("0", "支付成功", d);
        }
        JsonObject pay = payment(p(f, "pay_type"), s(o, "order_number"), s(o, "total"),
                s(find(goods, "id", s(o, "goods_id")), "name"));
        return pay == null ? fail("不支持的支付方式") : reply("0", "", pay);
    }

    // ---- house ----

    /** Paid, unfinished, unrefunded orders of the school that nobody grabbed yet. */
    private JsonObject orderList(Map<String, String> f) {
        account(f, "2");
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject o : orders) {
            if (s(o, "school_id").equals(p(f, "school_id")) && s(o, "paid").equals("1") && s(o, "status").equals("5")
                    && s(o, "house_id").isEmpty() && !s(o, "refund").equals("1")) open.add(o);
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : page(filter(open, p(f, "type"), "", ""), p(f, "page"))) {
            JsonObject row = new JsonObject();
            row.addProperty("order_number", s(o, "order_number"));
            row.addProperty("goods_id", s(o, "goods_id"));
            row.addProperty("status", "1");
            row.addProperty("shops", s(find(goods, "id", s(o, "goods_id")), "name"));
            row.addProperty("pay_time", s(o, "pay_time"));
            row.add("address", o.get("address"));
            data.add(row);
        }
        return reply("0", "", data);
    }

    private JsonObject grabOrder(Map<String, String> f) {
        JsonObject u = account(f, "2");
        JsonObject o = find(orders, "order_number", p(f, "order_number"));
        if (o == null || !s(o, "paid").equals("1") || !s(o, "school_id").equals(s(u, "school_id"))) {
            return reply("2", "订单不存在", null);
        }
        if (!s(o, "house_id").isEmpty()) return fail("已被抢");
        if (s(o, "refund").equals("1") || s(o, "status").equals("8")) return reply("2", "订单已关闭", null);
        if (!s(find(schools, "id", s(o, "school_id")), "isopen").equals("1")) return reply("2", "抢单尚未开始", null);
        o.addProperty("house_id", s(u, "id"));
        return reply("0", "抢单成功", null);
    }

    private JsonObject houseList(Map<String, String> f) {
        return orderRows(visible(account(f, "2"), ""), f);
    }

    // ---- proxy ----

    private JsonObject proxyMain(Map<String, String> f) {
        JsonObject school = find(schools, "id", s(account(f, "3"), "school_id"));
        JsonObject d = new JsonObject();
        d.addProperty("school_id", s(school, "id"));
        d.addProperty("num", String.valueOf(toPack(s(school, "id")).size()));
        d.addProperty("isopen", s(school, "isopen"));
        JsonArray data = new JsonArray();
        data.add(d);
        return reply("0", "", data);
    }

    private JsonObject openOrder(Map<String, String> f) {
        JsonObject school = find(schools, "id", s(account(f, "3"), "school_id"));
        String isopen = s(school, "isopen").equals("1") ? "0" : "1";
        school.addProperty("isopen", isopen);
        JsonObject d = new JsonObject();
        d.addProperty("isopen", isopen);
        return reply("0", isopen.equals("1") ? "已开始抢单" : "已停止抢单", d);
    }

    /** Packs the school's grabbed, unpacked orders into a new batch; data is never null. */
    private JsonObject patch(Map<String, String> f) {
        JsonObject school = find(schools, "id", s(account(f, "3"), "school_id"));
        if (s(school, "isopen").equals("1")) return reply("1", "请先停止抢单", new JsonObject());
        List<JsonObject> packed = toPack(s(school, "id"));
        if (packed.isEmpty()) return reply("1", "暂无订单", new JsonObject());
        JsonObject batch = newBatch(s(school, "id"), LocalDateTime.now(), "1");
        for (JsonObject o : packed) o.addProperty("batch", s(batch, "batch"));
        JsonObject d = new JsonObject();
        d.addProperty("batch", s(batch, "batch"));
        d.addProperty("num", String.valueOf(packed.size()));
        return reply("0", "打包成功，共" + packed.size() + "单", d);
    }

    private JsonObject proxyList(Map<String, String> f) {
        return orderRows(visible(account(f, "3"), ""), f);
    }

    // ---- business ----

    private JsonObject businessMain(Map<String, String> f) {
        JsonObject u = account(f, "5");
        JsonArray data = new JsonArray();
        for (JsonObject school : schools) {
            if (serves(u, s(school, "id"))) data.add(school);
        }
        return reply("0", "", data);
    }

    private JsonObject batchList(Map<String, String> f) {
        if (!serves(account(f, "5"), p(f, "school_id"))) return fail("学校不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : batches) {
            if (s(b, "school_id").equals(p(f, "school_id"))) list.add(0, b);
        }
        JsonArray data = new JsonArray();
        for (JsonObject b : page(list, p(f, "page"))) data.add(b);
        return reply("0", "", data);
    }

    private JsonObject shopBatch(Map<String, String> f) {
        JsonObject u = account(f, "5");
        JsonObject b = find(batches, "id", p(f, "id"));
        if (b == null || !serves(u, s(b, "school_id"))) return fail("批次不存在");
        if (!s(b, "status").equals("1")) return fail("该批次已打包");
        b.addProperty("status", "2");
        return reply("0", "打包成功", null);
    }

    private JsonObject detailList(Map<String, String> f) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject o : visible(account(f, "5"), p(f, "school_id"))) {
            if (!p(f, "batch").isEmpty() && s(o, "batch").equals(p(f, "batch"))) in.add(o);
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : page(filter(in, p(f, "type"), "", ""), p(f, "page"))) data.add(row(o));
        return reply("0", "", data);
    }

    // ---- orders ----

    /**
     * The paid orders an account sees: a user its own, a house the ones it grabbed, a proxy its
     * school's, a business those of its schools (only school_id's when given).
     */
    private List<JsonObject> visible(JsonObject u, String schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!s(o, "paid").equals("1")) continue;
            boolean seen = switch (s(u, "role_id")) {
                case "1" -> s(o, "user_id").equals(s(u, "id"));
                case "2" -> s(o, "house_id").equals(s(u, "id"));
                case "3" -> s(o, "school_id").equals(s(u, "school_id"));
                case "5" -> serves(u, s(o, "school_id")) && (schoolId.isEmpty() || s(o, "school_id").equals(schoolId));
                default -> false;
            };
            if (seen) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> in, String type, String status, String time) {
        String today = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) {
            if ((type.isEmpty() || s(o, "type").equals(type)) && (status.isEmpty() || s(o, "status").equals(status))
                    && (!time.equals("1") || s(o, "pay_time").startsWith(today))) out.add(o);
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> list, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        return list.subList(Math.min(list.size(), (p - 1) * PAGE_SIZE), Math.min(list.size(), p * PAGE_SIZE));
    }

    /** One page of the orders of the request's type, status and time, as OrderList rows. */
    private JsonObject orderRows(List<JsonObject> in, Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonObject o : page(filter(in, p(f, "type"), p(f, "status"), p(f, "time")), p(f, "page"))) {
            data.add(row(o));
        }
        return reply("0", "", data);
    }

    private JsonObject row(JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("order_number", s(o, "order_number"));
        row.addProperty("goods_id", s(o, "goods_id"));
        row.addProperty("img", s(find(goods, "id", s(o, "goods_id")), "img"));
        row.addProperty("refund", s(o, "refund"));
        row.add("address", o.get("address"));
        JsonObject house = find(users, "id", s(o, "house_id"));
        if (house != null) {
            JsonObject d = new JsonObject();
            d.addProperty("nickname", s(house, "nickname"));
            d.addProperty("phone", s(house, "phone"));
            row.add("distributor", d);
        }
        return row;
    }

    /** Paid, unfinished, unrefunded orders of the school that a house grabbed and no batch holds. */
    private List<JsonObject> toPack(String schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (s(o, "school_id").equals(schoolId) && s(o, "paid").equals("1") && s(o, "status").equals("5")
                    && !s(o, "house_id").isEmpty() && s(o, "batch").isEmpty() && !s(o, "refund").equals("1")) out.add(o);
        }
        return out;
    }

    /** A batch numbered by its send day and id, e.g. 202406010003. */
    private JsonObject newBatch(String schoolId, LocalDateTime sendTime, String status) {
        JsonObject b = new JsonObject();
        String id = nextId(batches);
        b.addProperty("id", id);
        b.addProperty("batch", sendTime.format(DAY) + String.format("%04d", Integer.parseInt(id)));
        b.addProperty("school_id", schoolId);
        b.addProperty("status", status);
        b.addProperty("send_time", sendTime.format(TIME));
        batches.add(b);
        return b;
    }

    /**
     * Expands one order set (see seed.json) for each type, deterministically: order i of a type is
     * finished, then grabbed, then open, then unpaid; goods rotate through the type's goods; paid
     * orders were paid i % 3 days ago. Finished orders fill batches of batchSize, all packed but
     * the last one.
     */
    private void generateOrders(JsonObject set, int batchSize) {
        JsonObject user = find(users, "id", s(set, "user_id"));
        JsonObject address = find(addresses, "user_id", s(user, "id"));
        JsonObject shipTo = new JsonObject();
        shipTo.addProperty("nickname", s(address, "nickname"));
        shipTo.addProperty("address", s(address, "school_name") + s(address, "address"));
        int finished = set.get("finished").getAsInt(), grabbed = finished + set.get("grabbed").getAsInt();
        int open = grabbed + set.get("open").getAsInt(), all = open + set.get("unpaid").getAsInt();
        int batchCount = (finished + batchSize - 1) / batchSize;
        List<JsonObject> setBatches = new ArrayList<>();
        for (int b = 0; b < batchCount; b++) {
            LocalDateTime sent = LocalDate.now().minusDays(batchCount - b).atTime(18, 0);
            setBatches.add(newBatch(s(user, "school_id"), sent, b == batchCount - 1 ? "1" : "2"));
        }
        for (String type : new String[]{"2", "3", "4"}) {
            List<JsonObject> typeGoods = new ArrayList<>();
            for (JsonObject g : goods) {
                if (s(g, "type").equals(type)) typeGoods.add(g);
            }
            for (int i = 0; i < all; i++) {
                JsonObject g = typeGoods.get(i % typeGoods.size());
                JsonObject o = new JsonObject();
                o.addProperty("order_number", String.format("1%03d%s%03d", Integer.parseInt(s(user, "id")), type, i));
                o.addProperty("user_id", s(user, "id"));
                o.addProperty("school_id", s(user, "school_id"));
                o.addProperty("type", type);
                o.addProperty("goods_id", s(g, "id"));
                o.addProperty("total", s(g, "dis_price"));
                o.addProperty("status", i < finished ? "8" : "5");
                o.addProperty("paid", i < open ? "1" : "0");
                o.addProperty("pay_time", i < open
                        ? LocalDate.now().minusDays(i % 3).atTime(8, 0).plusMinutes(i).format(TIME) : "");
                o.addProperty("refund", "0");
                o.add("address", shipTo.deepCopy());
                o.addProperty("house_id", i < grabbed ? s(set, "house_id") : "");
                o.addProperty("batch", i < finished ? s(setBatches.get(i / batchSize), "batch") : "");
                orders.add(o);
            }
        }
    }

    /**
     * Answers the payment order for Alipay ("ali": sign holds the order string PayTask takes) or
     * WeChat ("wx": the PayReq fields, signed as the app sends them); null for other types.
     */
    private static JsonObject payment(String type, String tradeNo, String amount, String subject) {
        JsonObject d = new JsonObject();
        if (type.equals("ali")) {
            String info = "app_id=" + ALI_APP_ID + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                    + amount + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + LocalDateTime.now().format(TIME) + "&version=1.0";
            // The order string declares sign_type=RSA2, but the sign appended here is an
            // upper-case hex MD5 of that string. Alipay's app payment uses an RSA2 signature
            // (SHA256 with RSA, Base64) made with the merchant's private key.
            d.addProperty("sign", info + "&sign=" + md5(info));
        } else if (type.equals("wx")) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String prepayId = "wx" + System.currentTimeMillis() + nonce.substring(0, 8);
            long timestamp = System.currentTimeMillis() / 1000;
            d.addProperty("appid", WX_APPID);
            d.addProperty("mch_id", WX_MCH_ID);
            d.addProperty("prepay_id", prepayId);
            d.addProperty("trade_type", "APP");
            d.addProperty("nonce_str", nonce);
            d.addProperty("time_start", timestamp);
            d.addProperty("sign", md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + WX_MCH_ID + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + WX_KEY));
        } else {
            return null;
        }
        return d;
    }

    // ---- helpers ----

    /** The account of user_id + user_token (of that role when role is given), else the call is refused. */
    private JsonObject account(Map<String, String> f, String role) {
        JsonObject u = find(users, "id", p(f, "user_id"));
        if (u == null || p(f, "user_id").isEmpty() || !s(u, "user_token").equals(p(f, "user_token"))) {
            throw new Refused(fail("登录失效"));
        }
        if (role != null && !s(u, "role_id").equals(role)) throw new Refused(fail("当前身份无权操作"));
        return u;
    }

    private JsonObject ownAddress(Map<String, String> f) {
        JsonObject a = find(addresses, "id", p(f, "address_id"));
        return a != null && s(a, "user_id").equals(s(account(f, null), "id")) ? a : null;
    }

    private static void setAddress(JsonObject a, Map<String, String> f) {
        for (String k : ADDRESS) {
            if (!p(f, k).isEmpty()) a.addProperty(k, p(f, k));
        }
    }

    private static boolean serves(JsonObject business, String schoolId) {
        return business.has("schools") && business.getAsJsonArray("schools").contains(new JsonPrimitive(schoolId));
    }

    private List<JsonObject> byPhone(String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            if (!phone.isEmpty() && s(u, "phone").equals(phone)) out.add(u);
        }
        return out;
    }

    private static JsonObject profile(JsonObject account) {
        JsonObject d = new JsonObject();
        for (String k : PROFILE) d.addProperty(k, s(account, k));
        return d;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private static String nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, Integer.parseInt(s(o, "id")));
        return String.valueOf(max + 1);
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** A string field, "" when the object or the field is missing. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A form field, "" when it was not sent (Retrofit leaves null arguments out). */
    private static String p(Map<String, String> f, String key) {
        return f.getOrDefault(key, "");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), UTF_8));
        }
        return f;
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String msg) {
        return reply("1", msg, null);
    }

    /** Ends a call early with this reply. */
    private static class Refused extends RuntimeException {
        final JsonObject reply;

        Refused(JsonObject reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
