/*
 * Stand-in of the app's server: it replaces the water-service backend behind Urls.BASE_URL that
 * ApiService talks to (users, SMS codes, sign-in, levels, tasks, records, machines, water orders,
 * recharge orders, file upload). A small in-memory backend on 127.0.0.1 for runs and tests; the app
 * reaches it through -Dewater.baseUrl=http://127.0.0.1:<port>/api/ (paths are accepted with or
 * without the /api prefix).
 * The SMS gateway is a device: each code sent is logged to System.out and tests read it through
 * lastSmsCode. Billing is not rebuilt: recharge orders stay pending and pay parameters are only
 * handed out; recharge(...) is the test's own call standing in for a payment notification.
 * Seed data: levels/prices LEVEL_*, tasks TASKS, machines M0001 (online) and M0002 (offline).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WaterServer {

    private static final String[] LEVEL_NAMES = {"LV1会员", "LV2会员", "LV3会员"};
    private static final int[] LEVEL_PRICES = {99, 199, 299};   // 元, credited as 金米 when paid
    private static final int[] LEVEL_REWARDS = {1, 2, 3};       // 银米 per completed task
    private static final String[] TASKS = {"观看视频任务一", "观看视频任务二", "观看视频任务三"};
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final String MERCHANT_ID = "1900000001";
    private static final String SIGN_KEY = "standin-sign-key";

    private static final class User {
        int userId;
        String mobile, password, nickname, sex, address, logoImgUrl;
        Integer age;
        int level;
        BigDecimal money = BigDecimal.ZERO, silverMoney = BigDecimal.ZERO;
        int pureWaterCount, richWaterCount;
        final Set<Integer> tasksDone = new HashSet<>();
        final List<JsonObject> records = new ArrayList<>();     // newest first
    }

    private static final class Sms {
        String code;
        long sentAt;
        boolean verified;
    }

    private static final class Order {
        String orderNo, subject;
        User user;
        int level, payType;
        BigDecimal amount;
        boolean paid;
    }

    /** A refused request: replied as {code, message} with HTTP 200. */
    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }

        Refusal(String message) {
            this("500", message);
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();         // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();          // by mobile + "/" + smsType
    private final Map<String, JsonObject> machines = new HashMap<>(); // by code
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    private WaterServer(int port) throws IOException {
        machine("M0001", "SN20240001", 1, "1", 1, "2", 0);
        machine("M0002", "SN20240002", 0, "1", 1, "2", 0);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static WaterServer start(int port) throws IOException {
        return new WaterServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code the SMS device delivered to this mobile for this smsType, or null. */
    public synchronized String lastSmsCode(String mobile, String smsType) {
        Sms sms = codes.get(mobile + "/" + smsType);
        return sms == null ? null : sms.code;
    }

    /**
     * For tests only: the payment notification that billing would send. Makes a recharge order of
     * that level for the user and settles it (level raised, price credited as 金米, a recharge
     * record written). Returns the order number.
     */
    public synchronized String recharge(String mobile, int level) {
        User u = users.get(mobile);
        if (u == null || level < 1 || level > LEVEL_PRICES.length) {
            throw new IllegalArgumentException("no user " + mobile + " or no level " + level);
        }
        Order o = newOrder(u, level, 0, "充值订单" + LEVEL_PRICES[level - 1]);
        o.paid = true;
        u.level = Math.max(u.level, level);
        u.money = u.money.add(o.amount);
        record(u, "02", "充值" + LEVEL_NAMES[level - 1], o.amount, 0, null);
        return o.orderNo;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ewater.port", 8080);
        WaterServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.getPort() + "/api/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/api/")) {
            path = path.substring(4);
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                out = files.get(path.substring(7));
                type = fileTypes.get(path.substring(7));
            } else {
                JsonObject reply;
                try {
                    reply = route(ex, path, body);
                    if (reply == null) {
                        status = 404;
                        reply = reply("404", "接口不存在");
                    }
                } catch (Refusal r) {
                    reply = reply(r.code, r.getMessage());
                } catch (RuntimeException e) {
                    reply = reply("400", "请求参数有误");
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(HttpExchange ex, String path, byte[] body) {
        switch (path) {
            case "/uus/sms/send/code": return sendCode(json(body));
            case "/uus/sms/verify": return smsVerify(json(body));
            case "/uus/user/register": return register(json(body));
            case "/uus/login/normal/login": return normalLogin(json(body));
            case "/uus/login/quick/login": return quickLogin(json(body));
            case "/uus/login/password/reset": return resetPwd(json(body));
            case "/uus/advertising/selectOpenType": return selectOpenType();
            default: break;
        }
        if (!path.startsWith("/uus/") && !path.startsWith("/machine/")) {
            return null;
        }
        User u = tokens.get(ex.getRequestHeaders().getFirst("Authorization"));
        if (u == null) {
            throw new Refusal("401", "登录已失效，请重新登录");
        }
        switch (path) {
            case "/uus/userinfo/detail": return ok(userInfo(u), "成功");
            case "/uus/user/base/edit": return editUser(u, json(body));
            case "/uus/userLevel/selectLeveList": return selectLeveList();
            case "/uus/userLevel/selectMemberInfo": return selectMemberInfo(u);
            case "/uus/task/selectTaskList": return selectTaskList(u);
            case "/uus/task/taskComplete": return taskComplete(u, json(body));
            case "/uus/task/selectTaskRecord": return page(u, json(body), "04");
            case "/machine/orderProduct/select/allRecord": {
                JsonObject req = json(body);
                return page(u, req, req.has("type") ? req.get("type").getAsString() : null);
            }
            case "/machine/orderProduct/selectMachineOrderCountByUserId": return orderCount(u);
            case "/machine/product/getMachineInfoStatus": return machineStatus(ex.getRequestURI().getRawQuery());
            case "/machine/orderProduct/addOrder": return addOrder(u, json(body));
            case "/machine/icOrderApi/insertIntoIcOrder": return insertIntoIcOrder(u, json(body));
            case "/uus/file/upload": return upload(ex, body);
            default: break;
        }
        if (path.startsWith("/uus/wechatPay/v3PayGet/")) {
            return wechatPay(pendingOrder(u, path.substring(24)));
        }
        if (path.startsWith("/uus/alipay/createOrder/")) {
            return aliPay(pendingOrder(u, path.substring(24)));
        }
        return null;
    }

    // ---- sign-in ----

    private JsonObject sendCode(JsonObject req) {
        String mobile = str(req, "mobile"), smsType = str(req, "smsType");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号码");
        }
        if (!"01".equals(smsType) && !"02".equals(smsType) && !"03".equals(smsType)) {
            throw new Refusal("短信类型有误");
        }
        if ("02".equals(smsType) && users.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        Sms sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = System.currentTimeMillis();
        codes.put(mobile + "/" + smsType, sms);
        System.out.println("[standin sms] to " + mobile + " smsType " + smsType + " code " + sms.code);
        return ok(null, "验证码发送成功");
    }

    /** The live code of this mobile and smsType equal to code, else a refusal. */
    private Sms checkCode(String mobile, String smsType, String code) {
        Sms sms = codes.get(mobile + "/" + smsType);
        if (sms == null || code == null || !sms.code.equals(code)
                || System.currentTimeMillis() - sms.sentAt > CODE_LIFETIME_MS) {
            throw new Refusal("验证码错误或已失效");
        }
        return sms;
    }

    private JsonObject smsVerify(JsonObject req) {
        checkCode(str(req, "mobile"), str(req, "smsType"), str(req, "code")).verified = true;
        return ok(null, "验证成功");
    }

    private JsonObject register(JsonObject req) {
        String mobile = str(req, "mobile"), password = str(req, "password");
        if (users.containsKey(mobile)) {
            throw new Refusal("该手机号已注册");
        }
        if (!checkCode(mobile, "02", str(req, "code")).verified) {
            throw new Refusal("请先验证短信验证码");
        }
        if (password == null || !password.equals(str(req, "confirmPassword"))) {
            throw new Refusal("二次密码不一致");
        }
        checkPassword(password);
        codes.remove(mobile + "/02");
        User u = new User();
        u.userId = 10001 + users.size();
        u.mobile = mobile;
        u.password = password;
        u.nickname = str(req, "nickname");
        u.sex = str(req, "sex");
        u.age = req.has("age") ? req.get("age").getAsInt() : null;
        u.address = str(req, "address");
        users.put(mobile, u);
        return ok(signIn(u), "注册成功");
    }

    private JsonObject normalLogin(JsonObject req) {
        User u = users.get(str(req, "mobile"));
        if (u == null || !u.password.equals(str(req, "password"))) {
            throw new Refusal("账号或密码错误");
        }
        return ok(signIn(u), "登录成功");
    }

    private JsonObject quickLogin(JsonObject req) {
        String mobile = str(req, "mobile");
        checkCode(mobile, "01", str(req, "code"));
        User u = users.get(mobile);
        if (u == null) {
            throw new Refusal("该手机号未注册，请先注册");
        }
        codes.remove(mobile + "/01");
        return ok(signIn(u), "登录成功");
    }

    /** resetPwd: a 03 code and the old password; the token may be absent (from the login screen). */
    private JsonObject resetPwd(JsonObject req) {
        String mobile = str(req, "mobile"), newPassword = str(req, "newPassword");
        checkCode(mobile, "03", str(req, "code"));
        User u = users.get(mobile);
        if (u == null || !u.password.equals(str(req, "password"))) {
            throw new Refusal("原密码错误");
        }
        checkPassword(newPassword);
        codes.remove(mobile + "/03");
        u.password = newPassword;
        return reply("200", "修改成功");
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,12}")) {
            throw new Refusal("密码包含6-12位数字与字母组合");
        }
    }

    private JsonObject signIn(User u) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = hex(bytes);
        tokens.put(token, u);
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("accessExpire", LocalDateTime.now().plusDays(7).format(TIME));
        t.addProperty("outIpValid", false);
        t.addProperty("name", u.nickname);
        t.addProperty("mobile", u.mobile);
        return t;
    }

    private JsonObject selectOpenType() {
        JsonObject o = new JsonObject();
        o.addProperty("openType", "1");
        o.addProperty("typeName", "开屏广告");
        o.addProperty("openUrl", "");
        return ok(o, "成功");
    }

    // ---- user ----

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickname", u.nickname);
        o.addProperty("sex", u.sex);
        o.addProperty("age", u.age);
        o.addProperty("address", u.address);
        o.addProperty("logoImgUrl", u.logoImgUrl);
        o.addProperty("userLevel", u.level);
        o.addProperty("money", plain(u.money));
        o.add("silverMoney", number(u.silverMoney));
        return o;
    }

    private JsonObject editUser(User u, JsonObject req) {
        String nickname = str(req, "nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new Refusal("昵称不能为空");
        }
        u.nickname = nickname;
        if (req.has("age")) {
            u.age = req.get("age").getAsInt();
        }
        if (req.has("sex")) {
            u.sex = str(req, "sex");
        }
        if (req.has("address")) {
            u.address = str(req, "address");
        }
        if (req.has("logoImgUrl")) {
            u.logoImgUrl = str(req, "logoImgUrl");
        }
        return ok(null, "修改成功");
    }

    private JsonObject upload(HttpExchange ex, byte[] body) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Refusal("请选择文件");
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] framed = new byte[body.length + 2];          // so that the first delimiter starts with CRLF too
        framed[0] = '\r';
        framed[1] = '\n';
        System.arraycopy(body, 0, framed, 2, body.length);
        int start = indexOf(framed, delimiter, 0);
        int headersEnd = indexOf(framed, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = indexOf(framed, delimiter, headersEnd);
        if (start < 0 || headersEnd < 0 || end < 0) {
            throw new Refusal("请选择文件");
        }
        String headers = new String(framed, start, headersEnd - start, StandardCharsets.UTF_8);
        String ext = headers.matches("(?s).*filename=\"[^\"]*\\.\\w+\".*")
                ? headers.replaceAll("(?s).*filename=\"[^\"]*(\\.\\w+)\".*", "$1") : "";
        String partType = headers.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1");
        byte[] name = new byte[12];
        random.nextBytes(name);
        String fileName = hex(name) + ext;
        byte[] content = new byte[end - headersEnd - 4];
        System.arraycopy(framed, headersEnd + 4, content, 0, content.length);
        files.put(fileName, content);
        fileTypes.put(fileName, partType.equals(headers) ? "application/octet-stream" : partType.trim());
        JsonObject o = new JsonObject();
        o.addProperty("url", "http://127.0.0.1:" + getPort() + "/api/files/" + fileName);
        return ok(o, "上传成功");
    }

    // ---- levels, tasks, records ----

    private JsonObject selectLeveList() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < LEVEL_NAMES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("level", i + 1);
            o.addProperty("levelName", LEVEL_NAMES[i]);
            o.addProperty("rewardMoney", LEVEL_REWARDS[i]);
            list.add(o);
        }
        return ok(list, "成功");
    }

    /** isBuy is 1 on the one level the user can buy next (the app selects it and locks the ones below). */
    private JsonObject selectMemberInfo(User u) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < LEVEL_NAMES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("level", i + 1);
            o.addProperty("levelName", LEVEL_NAMES[i]);
            o.addProperty("levelMoney", (double) LEVEL_PRICES[i]);
            o.addProperty("message", "充值得" + LEVEL_PRICES[i] + "金米，任务每次得" + LEVEL_REWARDS[i] + "银米");
            o.addProperty("isBuy", i + 1 == u.level + 1 ? 1 : 0);
            list.add(o);
        }
        return ok(list, "成功");
    }

    private JsonObject selectTaskList(User u) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < TASKS.length; i++) {
            boolean done = u.tasksDone.contains(i + 1);
            JsonObject o = new JsonObject();
            o.addProperty("taskNum", i + 1);
            o.addProperty("subtitle", TASKS[i] + (u.level > 0 ? "，奖励" + LEVEL_REWARDS[u.level - 1] + "银米" : "，会员可得银米"));
            o.addProperty("taskStatus", done ? 1 : 0);
            o.addProperty("taskStatusName", done ? "已完成" : "去完成");
            list.add(o);
        }
        return ok(list, "成功");
    }

    private JsonObject taskComplete(User u, JsonObject req) {
        int taskNum = req.has("taskNum") ? req.get("taskNum").getAsInt() : 0;
        if (taskNum < 1 || taskNum > TASKS.length) {
            throw new Refusal("任务不存在");
        }
        if (u.level <= 0) {
            throw new Refusal("开通会员后才能做任务");
        }
        if (!u.tasksDone.add(taskNum)) {
            throw new Refusal("该任务已完成");
        }
        BigDecimal reward = BigDecimal.valueOf(LEVEL_REWARDS[u.level - 1]);
        u.silverMoney = u.silverMoney.add(reward);
        record(u, "04", "完成" + TASKS[taskNum - 1], reward, 1, null);
        return reply("200", "已获得奖励");
    }

    /**
     * A record: money, message, moneyType (0 金米, 1 银米), totalAmountAfterRecharge (the balance
     * after, in the record's own currency), silverBalance (银米 after), code (machine), updateTime,
     * type (02 recharge, 03 consumption, 04 task income).
     */
    private void record(User u, String type, String message, BigDecimal amount, int moneyType, String code) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("message", message);
        r.add("money", number(amount));
        r.addProperty("moneyType", moneyType);
        r.add("totalAmountAfterRecharge", number(moneyType == 0 ? u.money : u.silverMoney));
        r.add("silverBalance", number(u.silverMoney));
        r.addProperty("code", code);
        r.addProperty("updateTime", LocalDateTime.now().format(TIME));
        u.records.add(0, r);
    }

    /** UserRecord {total, list}: page pageNum (from 1) of pageSize records of that type (null: 02 and 03). */
    private JsonObject page(User u, JsonObject req, String type) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : u.records) {
            String t = r.get("type").getAsString();
            if (type == null ? !t.equals("04") : t.equals(type)) {
                hits.add(r);
            }
        }
        int pageSize = Math.max(1, req.has("pageSize") ? req.get("pageSize").getAsInt() : 10);
        int from = (Math.max(1, req.has("pageNum") ? req.get("pageNum").getAsInt() : 1) - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + pageSize); i++) {
            list.add(hits.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", hits.size());
        o.add("list", list);
        return ok(o, "成功");
    }

    // ---- machines and water orders ----

    private void machine(String code, String sn, int offlineStatus, String pureMoney, int pureType,
                         String hydrogenMoney, int hydrogenType) {
        JsonObject m = new JsonObject();
        m.addProperty("sn", sn);
        m.addProperty("code", code);
        m.addProperty("offlineStatus", offlineStatus);
        m.addProperty("priceOneRoad", Integer.valueOf(pureMoney));
        m.addProperty("pureWaterMoney", pureMoney);
        m.addProperty("pureMoneyType", pureType);
        m.addProperty("priceTwoRoad", Integer.valueOf(hydrogenMoney));
        m.addProperty("hydrogenWaterMoney", hydrogenMoney);
        m.addProperty("hydrogenMoneyType", hydrogenType);
        machines.put(code, m);
    }

    private JsonObject machineStatus(String query) {
        String code = null, number = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (kv[0].equals("code")) {
                code = value;
            } else if (kv[0].equals("number")) {
                number = value;
            }
        }
        JsonObject m = machines.get(code);
        if (m == null) {
            throw new Refusal("设备不存在");
        }
        if (number != null && !number.equals("1") && !number.equals("2")) {
            throw new Refusal("出水口不存在");
        }
        return ok(m, "成功");
    }

    private JsonObject addOrder(User u, JsonObject req) {
        JsonObject m = machines.get(str(req, "code"));
        if (m == null) {
            throw new Refusal("设备不存在");
        }
        if (m.get("offlineStatus").getAsInt() == 0) {
            throw new Refusal("设备离线，暂不可用");
        }
        int number = req.has("number") ? req.get("number").getAsInt() : 1;
        if (number != 1 && number != 2) {
            throw new Refusal("出水口不存在");
        }
        BigDecimal price = new BigDecimal(m.get(number == 1 ? "pureWaterMoney" : "hydrogenWaterMoney").getAsString());
        int moneyType = m.get(number == 1 ? "pureMoneyType" : "hydrogenMoneyType").getAsInt();
        if (req.has("moneyType") && req.get("moneyType").getAsInt() != moneyType
                || req.has("money") && new BigDecimal(str(req, "money")).compareTo(price) != 0) {
            throw new Refusal("价格已变动，请重新扫码");
        }
        boolean gold = moneyType == 0;
        if ((gold ? u.money : u.silverMoney).compareTo(price) < 0) {
            throw new Refusal((gold ? "金米" : "银米") + "余额不足");
        }
        if (gold) {
            u.money = u.money.subtract(price);
        } else {
            u.silverMoney = u.silverMoney.subtract(price);
        }
        if (number == 1) {
            u.pureWaterCount++;
        } else {
            u.richWaterCount++;
        }
        record(u, "03", number == 1 ? "纯净水" : "富氢水", price, moneyType, m.get("code").getAsString());
        return reply("200", "下单成功");
    }

    private JsonObject orderCount(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("orderCount", u.pureWaterCount + u.richWaterCount);
        o.addProperty("pureWaterCount", u.pureWaterCount);
        o.addProperty("richWaterCount", u.richWaterCount);
        return ok(o, "成功");
    }

    // ---- recharge orders (billing is not rebuilt: they stay pending) ----

    private Order newOrder(User u, int level, int payType, String subject) {
        Order o = new Order();
        o.orderNo = "IC" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", random.nextInt(10000));
        o.user = u;
        o.level = level;
        o.payType = payType;
        o.subject = subject;
        o.amount = BigDecimal.valueOf(LEVEL_PRICES[level - 1]);
        orders.put(o.orderNo, o);
        return o;
    }

    /** {orderBody, orderSubject, payType (0 WeChat, else Alipay), totalAmount}: a level's price above the user's level. */
    private JsonObject insertIntoIcOrder(User u, JsonObject req) {
        BigDecimal amount = req.has("totalAmount") ? req.get("totalAmount").getAsBigDecimal() : BigDecimal.ZERO;
        int level = 0;
        for (int i = 0; i < LEVEL_PRICES.length; i++) {
            if (BigDecimal.valueOf(LEVEL_PRICES[i]).compareTo(amount) == 0) {
                level = i + 1;
            }
        }
        if (level == 0) {
            throw new Refusal("充值金额有误");
        }
        if (level <= u.level) {
            throw new Refusal("您已是该等级会员");
        }
        String subject = str(req, "orderSubject");
        Order o = newOrder(u, level, req.has("payType") ? req.get("payType").getAsInt() : 0,
                subject == null ? "充值订单" + amount : subject);
        return ok(new JsonPrimitive(o.orderNo), "下单成功");
    }

    private Order pendingOrder(User u, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.user != u) {
            throw new Refusal("订单不存在");
        }
        if (o.paid) {
            throw new Refusal("订单已支付");
        }
        return o;
    }

    /**
     * WeChat Pay's app payment parameters also carry appid and package and WeChat Pay's own
     * signature; these have no appid or package, and sign is a SHA-256 over the joined values and
     * SIGN_KEY, so they cannot open a payment.
     */
    private JsonObject wechatPay(Order o) {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        JsonObject p = new JsonObject();
        p.addProperty("partnerid", MERCHANT_ID);
        p.addProperty("prepayid", "wx" + o.orderNo);
        p.addProperty("nonceStr", hex(nonce));
        p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("sign", sign(MERCHANT_ID + "&" + p.get("prepayid").getAsString() + "&"
                + p.get("nonceStr").getAsString() + "&" + p.get("timeStamp").getAsString()));
        return ok(p, "成功");
    }

    /**
     * Alipay's app order string also carries app_id, method and biz_content and is signed with
     * RSA2; this one has none of them and is signed with SHA-256 and SIGN_KEY, so it cannot open a
     * payment.
     */
    private JsonObject aliPay(Order o) {
        String content = "out_trade_no=" + o.orderNo + "&subject=" + URLEncoder.encode(o.subject, StandardCharsets.UTF_8)
                + "&total_amount=" + o.amount.setScale(2).toPlainString()
                + "&timestamp=" + URLEncoder.encode(LocalDateTime.now().format(TIME), StandardCharsets.UTF_8);
        return ok(new JsonPrimitive(content + "&sign=" + sign(content)), "成功");
    }

    // ---- helpers ----

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = reply("200", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject reply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String plain(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    private static JsonPrimitive number(BigDecimal b) {
        return new JsonPrimitive(new BigDecimal(plain(b)));
    }

    private static String sign(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((content + "&key=" + SIGN_KEY).getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            int j = 0;
            while (j < needle.length && hay[i + j] == needle[j]) {
                j++;
            }
            if (j == needle.length) {
                return i;
            }
        }
        return -1;
    }
}
