/*
 * Stand-in for the app's back-end servers (SMS code, password, image upload, user icon and
 * coordinates), which can't be had here: one small HTTP server that does their work in memory.
 * The app keeps its URLs; a run points it here with the JVM's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests are dispatched by path, whatever
 * the host. Start it with: mvn -q compile exec:java -Dexec.args=PORT
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** phone to the last SMS code sent to it, until a password reset uses it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** phone to its new password */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** path to a stored JPEG, served back by GET */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** user id to the URL of its icon */
    public final Map<String, String> icons = new ConcurrentHashMap<>();
    /** reported points: distributId, longitude, latitude, factoryId, distributUserName */
    public final List<JSONObject> coordinates = new CopyOnWriteArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]));
        System.out.println("back-end stand-in listening on 127.0.0.1:" + backend.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        // Behind a proxy the request names the app's host; a direct request names it in Host.
        String host = uri.getRawAuthority() != null ? uri.getRawAuthority() : exchange.getRequestHeaders().getFirst("Host");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (images.containsKey(path)) {
            System.out.println("GET " + path);
            send(exchange, 200, "image/jpeg", images.get(path));
            return;
        }
        Map<String, String> fields = fields(uri.getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        JSONObject in = JSON.parseObject(fields.get("in"));
        JSONObject reply;
        if (path.endsWith("/sendSMSCodeByXMApp")) {
            reply = sendSmsCode(in);
        } else if (path.endsWith("/bsxm_edit_user_pass.do")) {
            reply = editUserPass(in);
        } else if (path.endsWith("/bsxm_upload_image.do")) {
            reply = new JSONObject();
            reply.put("obj", storeImage(in == null ? null : in.getString("imageData"), host));
        } else if (path.endsWith("/editUserIcon")) {
            reply = editUserIcon(in, fields.get("user_id"), host);
        } else if (path.endsWith("/acquireCoordinate")) {
            reply = acquireCoordinate(in);
        } else {
            System.out.println("404 " + path);
            send(exchange, 404, "text/plain", ("no service at " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + abbreviate(reply.toJSONString()));
        send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject sendSmsCode(JSONObject in) {
        String phone = in == null ? null : in.getString("user_phone");
        if (phone == null || phone.isEmpty()) {
            return ret(1001, "手机号码不能为空");
        }
        if (!MOBILE.matcher(phone).matches()) {
            return ret(1002, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        JSONObject reply = ret(0, "验证码已发送");
        reply.put("out", new JSONObject(Map.of("sms_code", code)));
        return reply;
    }

    private JSONObject editUserPass(JSONObject in) {
        JSONObject reply = new JSONObject();
        String phone = in == null ? null : in.getString("user_phone");
        String pass = in == null ? null : in.getString("new_pass");
        String code = in == null ? null : in.getString("sms_code");
        if (phone == null || phone.isEmpty() || pass == null || pass.isEmpty()) {
            reply.put("errorType", "PARAM_ERROR");
            reply.put("msg", "手机号码和新密码不能为空");
        } else if (!smsCodes.remove(phone, code)) {
            // The code must be the one last sent to this phone; it is used once.
            reply.put("errorType", "CODE_ERROR");
            reply.put("msg", "短信验证码错误");
        } else {
            passwords.put(phone, pass);
            reply.put("errorType", "SUCCESS");
            reply.put("msg", "密码修改成功");
        }
        return reply;
    }

    private JSONObject editUserIcon(JSONObject in, String userId, String host) {
        String url = storeImage(in == null ? null : in.getString("user_icon"), host);
        if (url == null || userId == null || userId.isEmpty()) {
            return ret(1003, "头像或用户不能为空");
        }
        icons.put(userId, url);
        JSONObject reply = ret(0, "头像已修改");
        reply.put("out", new JSONObject(Map.of("image_url", url)));
        return reply;
    }

    private JSONObject acquireCoordinate(JSONObject in) {
        JSONArray list = in == null ? null : in.getJSONArray("distributList");
        if (list == null) {
            return ret(1004, "distributList 不能为空");
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject point = list.getJSONObject(i);
            point.put("factoryId", in.getString("factoryId"));
            point.put("distributUserName", in.getString("distributUserName"));
            coordinates.add(point);
        }
        return ret(0, "坐标已上传");
    }

    /**
     * Stores a Base64 JPEG; returns its URL, or null where there is none.
     */
    private String storeImage(String base64, String host) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        String path = "/images/" + (images.size() + 1) + ".jpg";
        images.put(path, Base64.getMimeDecoder().decode(base64));
        return "http://" + host + path;
    }

    private static JSONObject ret(int retCode, String retMsg) {
        JSONObject reply = new JSONObject();
        reply.put("retCode", retCode);
        reply.put("retMsg", retMsg);
        return reply;
    }

    /**
     * The query string's fields and the body's (urlencoded, or multipart/form-data).
     */
    private static Map<String, String> fields(String query, String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        urlencoded(query, fields);
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int start = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part);
                if (start >= 0 && name.find() && name.start() < start) {
                    fields.put(name.group(1), part.substring(start + 4, part.length() - 2));
                }
            }
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            urlencoded(text, fields);
        }
        return fields;
    }

    private static void urlencoded(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String abbreviate(String text) {
        return text.length() > 200 ? text.substring(0, 200) + "..." : text;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
