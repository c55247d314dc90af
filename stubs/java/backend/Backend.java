// Stand-in for the company's server (not served): a small loopback replacement of its old endpoint
// (/plugins/5010/mt/P5010ZxbCafs.aspx and the sibling owner endpoint), the REST routes under /api,
// uploads and the files it stores (and plain placeholder pictures), the QR-code image route and the camera service. Answers come
// from an in-memory store seeded from stubs/data/backend-seed.json, through the per-action table in
// stubs/data/backend-actions.json (see Actions); only login, uploads, QR images and the camera
// service are written out here.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Backend implements HttpHandler {
    static final String OLD = "/plugins/5010/mt/P5010ZxbCafs.aspx";
    static final String OWNER = "/plugins/5010/mt/P5010ZxbOwnerCafs.aspx";

    Store store;
    final Path files;
    /** The last server started in this class loader, for reset(). */
    private static Backend current;

    Backend(Store store, Path files) {
        this.store = store;
        this.files = files;
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 takes a free one) and returns its base URL, e.g. http://127.0.0.1:8766. */
    public static String start(int port) throws IOException {
        String dir = System.getProperty("izzb.uploads");
        Path files = dir != null ? Files.createDirectories(Paths.get(dir)) : Files.createTempDirectory("izzb-uploads");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        current = new Backend(Store.load(), files);
        http.createContext("/", current);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Gives the running server a fresh store from the seed, the device stand-ins fresh state (tests start each from the same data). */
    public static void reset() throws IOException {
        if (current != null) {
            current.store = Store.load();
        }
        com.selvenex.ipcam.Util.reset();
    }

    /** Start command: java backend.Backend [port] (default 8766); runs until the process is stopped. */
    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
        System.out.println("Backend stand-in at " + url + " (set -Dizzb.server=" + url + ")");
        new CountDownLatch(1).await();
    }

    /** One request: its merged fields (query, form, multipart, top-level JSON; names without case), files, JSON body. */
    static final class Request {
        final String method;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<Object[]> files = new ArrayList<>(); // {field name, file name, bytes}
        Object json;
        final HttpExchange ex;
        Runnable notice; // a chat group's notice, sent once answered (see chatNotice)

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String uri = ex.getRequestURI().toString();
            form(uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("multipart/")) multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            else if (type.contains("json") && body.length > 0) {
                json = JSON.parse(new String(body, StandardCharsets.UTF_8));
                if (json instanceof JSONObject)
                    for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet())
                        if (e.getValue() != null) put(e.getKey(), String.valueOf(e.getValue()));
            } else form(new String(body, StandardCharsets.UTF_8));
        }

        void put(String k, String v) {
            String old = params.get(k);
            if (old == null || old.isEmpty()) params.put(k, v);
        }

        void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        void multipart(byte[] body, String type) {
            String b = type.substring(type.toLowerCase().indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(body, delim, start);
                int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || head < 0) break;
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (file != null) files.add(new Object[]{name, file, data});
                else if (name != null) put(name, new String(data, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        Request r = null;
        try {
            String raw = ex.getRequestURI().toString(); // not getPath(): "//plugins/.." would read "plugins" as a host
            String path = URLDecoder.decode(raw.replaceFirst("[?#].*", ""), "UTF-8").replaceAll("/{2,}", "/");
            r = new Request(ex);
            Object answer;
            if (path.equalsIgnoreCase(OLD)) answer = legacy("", r);
            else if (path.equalsIgnoreCase(OWNER)) answer = legacy("owner.", r);
            else if (path.equalsIgnoreCase("/api/QrCode")) {
                answer = qrCode(r);
                if (answer instanceof byte[]) type = "image/png";
                else status = 404;
            } else if (path.startsWith("/api/")) {
                Object[] res = rest(path, r);
                status = (Integer) res[0];
                answer = res[1];
            } else if (path.startsWith("/upload/") && Files.isRegularFile(files.resolve(path.substring(8)).normalize())
                    && files.resolve(path.substring(8)).normalize().startsWith(files)) {
                Path f = files.resolve(path.substring(8)).normalize();
                answer = Files.readAllBytes(f);
                type = Files.probeContentType(f) != null ? Files.probeContentType(f) : "application/octet-stream";
            } else if (path.matches("/upload/placeholder/\\d+x\\d+\\.png")) { // a plain grey picture of that size (posters)
                String[] size = path.replaceAll("\\D+", " ").trim().split(" ");
                int w = Math.min(2000, Integer.parseInt(size[0])), h = Math.min(2000, Integer.parseInt(size[1]));
                byte[] grey = new byte[w * h];
                java.util.Arrays.fill(grey, (byte) 0xB4);
                answer = png(w, h, grey);
                type = "image/png";
            } else if (path.equalsIgnoreCase("/plugins/5010/mb/APPEmployeeDataCardMb.aspx")) {
                answer = card(r);
                type = "text/html; charset=utf-8";
            } else if (path.equals("/") && r.params.containsKey("cmd")) answer = camera(r);
            else {
                status = 404;
                answer = err("not found: " + path, 404);
            }
            synchronized (store) { // answers hold the store's records: another request may change them meanwhile
                out = answer instanceof byte[] ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = JSON.toJSONString(err(String.valueOf(e), 500)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        if (r != null && r.notice != null) r.notice.run();
    }

    static JSONObject envelope(boolean ok, Object message) {
        JSONObject o = new JSONObject(true);
        o.put("OK", ok);
        o.put("Message", message);
        return o;
    }

    static JSONObject err(String error, int code) {
        JSONObject o = new JSONObject(true);
        o.put("error", error);
        o.put("code", code);
        return o;
    }

    /** The old endpoint: field "action"; {"OK":..,"Message":..}; an unknown token answers Message {"IsExpired":false}, which the client reads as expired. */
    JSONObject legacy(String prefix, Request r) throws IOException {
        String action = r.params.get("action");
        if (action == null || action.trim().isEmpty()) return envelope(false, "缺少参数action");
        synchronized (store) {
            if (action.equals("login")) return login(r);
            JSONObject user = null;
            String token = r.params.get("token");
            if (token != null && !token.isEmpty()) {
                user = store.sessions.get(token);
                if (user == null && !action.equals("sendFindPasswordCode") && !action.equals("findPassword")) {
                    JSONObject expired = new JSONObject(true);
                    expired.put("IsExpired", false);
                    return envelope(false, expired);
                }
            }
            if (user == null) user = store.lastUser();
            if (action.toLowerCase().startsWith("upfile") || (action.startsWith("up") && !r.files.isEmpty())) {
                if (r.files.isEmpty()) return envelope(false, "没有收到文件");
                JSONArray paths = upload(r);
                // An upload with its own entry (a case's pictures) also runs it once for each stored file, as "path".
                JSONObject recorded = store.action(prefix + action);
                for (Object path : recorded == null ? new JSONArray() : paths) {
                    r.params.put("path", String.valueOf(path));
                    new Actions(store, r.params, r.json, user).answer(recorded);
                }
                return envelope(true, paths);
            }
            if (action.matches("add(Owner)?Chat|addConsultation")) chatFile(r);
            JSONObject entry = store.action(prefix + action);
            if (entry == null) {
                System.err.println("backend: unknown action " + prefix + action + " " + r.params.keySet());
                return envelope(false, "未知的操作: " + action);
            }
            try {
                Object answer = new Actions(store, r.params, r.json, user).answer(entry);
                if (action.matches("add(Owner)?Chat|addConsultation")) chatNotice(r, (JSONObject) answer);
                return envelope(true, answer);
            } catch (Actions.Refusal e) {
                return envelope(false, e.getMessage());
            }
        }
    }

    /** A chat message's kind and file come from its content's tag: <img src=".."/> 1, <audio ..> 2, <video ..> 3; else 4
     *  (a location) when it has non-zero coordinates, else 0 (text). */
    static void chatFile(Request r) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^<(img|audio|video) src=\"([^\"]*)\"").matcher(String.valueOf(r.params.get("content")));
        boolean file = m.find(), place = Actions.number(r.params.get("coordinateX"), 0) != 0 || Actions.number(r.params.get("coordinateY"), 0) != 0;
        r.put("chatType", file ? String.valueOf(1 + java.util.Arrays.asList("img", "audio", "video").indexOf(m.group(1))) : place ? "4" : "0");
        if (file) r.put("src", m.group(2));
    }

    /** A chat message stored for a site with a chat group: once the answer is sent (see handle), the chat service gives
     *  the group's other members a notice, as the company's server does. They are the company's users but the author,
     *  the site's staff among them: getProjectList lists every site to each of them. */
    void chatNotice(Request r, JSONObject chat) {
        JSONObject site = store.find("projects", chat.get("ProjectID"));
        String group = site == null ? null : site.getString("HxChatGroupID");
        if (group == null || group.isEmpty()) return;
        java.util.Set<String> members = new java.util.LinkedHashSet<>();
        for (Object o : store.coll("users")) members.add(((JSONObject) o).getString("HxUserName"));
        members.remove(chat.getString("HxUserName"));
        r.notice = () -> com.hyphenate.chat.EMClient.sendGroupNotice(group, members);
    }

    /** Sign-in: account (or mobile) and password of a seeded or added user; a new legacy token and a REST bearer token. */
    JSONObject login(Request r) {
        String account = r.params.get("account"), password = r.params.get("password");
        JSONObject user = null;
        for (Object o : store.coll("users")) {
            JSONObject u = (JSONObject) o;
            if (account != null && (account.equalsIgnoreCase(u.getString("Account")) || account.equals(u.getString("Mobile")))) user = u;
        }
        if (user == null || password == null || !password.equals(user.getString("Password")))
            return envelope(false, "账号或密码错误");
        if (user.getBooleanValue("IsLocked")) return envelope(false, "该账号已被禁用");
        String token = UUID.randomUUID().toString().replace("-", "");
        String bearer = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, user);
        store.bearers.put(bearer, user);
        store.last = user;
        JSONObject operator = new JSONObject(true);
        for (Map.Entry<String, Object> c : store.company().entrySet())
            if (c.getKey().startsWith("Merchant") || c.getKey().equals("Domain") || c.getKey().equals("AgentID")) operator.put(c.getKey(), c.getValue());
        operator.putAll(user);
        operator.remove("Password");
        operator.remove("Rights");
        JSONObject dept = store.find("departments", user.get("DepartmentID"));
        if (dept != null) operator.put("DepartmentName", dept.get("DepartmentName"));
        operator.put("DeviceType", Actions.typed(r.params.get("deviceType"), null));
        JSONObject oauth = new JSONObject(true);
        oauth.put("access_token", bearer);
        oauth.put("token_type", "Bearer");
        oauth.put("expires_in", 7200);
        oauth.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject m = new JSONObject(true);
        m.put("Token", token);
        m.put("Alias", "izzb_" + user.get("UserID"));
        m.put("DeviceType", operator.get("DeviceType"));
        m.put("City", store.company().get("City"));
        if (user.getJSONObject("Rights") != null) m.putAll(user.getJSONObject("Rights"));
        m.put("CurrentOperator", operator);
        m.put("OAuth2Token", oauth);
        return envelope(true, m);
    }

    /** Uploads: each file part is stored and served back under /upload/; the answer lists the stored paths. */
    JSONArray upload(Request r) throws IOException {
        JSONArray paths = new JSONArray();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Files.createDirectories(files.resolve(day));
        for (Object[] f : r.files) {
            String name = String.valueOf(f[1]).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            String stored = day + "/" + store.nextId() + "_" + (name.isEmpty() ? "file" : name);
            Files.write(files.resolve(stored), (byte[]) f[2]);
            paths.add("/upload/" + stored);
        }
        return paths;
    }

    /** REST routes (merchant and materials API): Bearer token, plain JSON, errors by status. */
    Object[] rest(String path, Request r) {
        synchronized (store) {
            String auth = r.header("Authorization");
            JSONObject user = auth == null ? null : store.bearers.get(auth.replaceFirst("(?i)^bearer\\s+", "").trim());
            if (user == null) return new Object[]{401, err("unauthorized", 401)};
            Map<String, String> vars = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            JSONObject entry = store.route(r.method, path, vars);
            if (entry == null) return new Object[]{404, err("no route " + r.method + " " + path, 404)};
            for (Map.Entry<String, String> v : vars.entrySet()) r.params.put(v.getKey(), v.getValue());
            try {
                return new Object[]{200, new Actions(store, r.params, r.json, user).answer(entry)};
            } catch (Actions.Refusal e) {
                return new Object[]{e.status, err(e.getMessage(), e.status)};
            }
        }
    }

    /** The mini-program QR image: a PNG of the asked width whose modules are drawn from the employee, type and id asked for. */
    Object qrCode(Request r) {
        String employee = r.params.get("EmployeeID");
        synchronized (store) {
            if (store.find("users", employee) == null) return "employee not found: " + employee;
        }
        int width = Math.max(64, Math.min(1024, (int) Actions.number(r.params.get("width"), 430)));
        boolean clear = "true".equalsIgnoreCase(r.params.get("IsHyaline"));
        int n = 21, cell = width / n;
        long seed = (employee + "|" + r.params.get("Type") + "|" + r.params.get("TypeID")).hashCode();
        java.util.Random bits = new java.util.Random(seed);
        boolean[] dark = new boolean[n * n];
        for (int i = 0; i < dark.length; i++) dark[i] = bits.nextBoolean();
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                int fx = x < 7 ? x : x - (n - 7), fy = y < 7 ? y : y - (n - 7);
                if ((x < 7 || x >= n - 7) && (y < 7 || y >= n - 7) && !(x >= n - 7 && y >= n - 7)) {
                    int d = Math.max(Math.abs(fx - 3), Math.abs(fy - 3));
                    dark[y * n + x] = d != 2;
                }
            }
        byte[] gray = new byte[width * width];
        for (int y = 0; y < width; y++)
            for (int x = 0; x < width; x++) {
                int cx = Math.min(n - 1, x / Math.max(1, cell)), cy = Math.min(n - 1, y / Math.max(1, cell));
                gray[y * width + x] = (byte) (dark[cy * n + cx] ? 0 : (clear ? 0xF0 : 0xFF));
            }
        return png(width, width, gray);
    }

    static byte[] png(int w, int h, byte[] gray) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            raw.write(gray, y * w, w);
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1), 0, 7);
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** The camera service (cmd=query: the device's status as JSON text; cmd=move: turn it), keyed by the device's identification. */
    JSONObject camera(Request r) {
        synchronized (store) {
            String id = r.params.get("cameraId");
            JSONObject device = null;
            for (Object o : store.coll("devices"))
                if (id != null && id.equals(((JSONObject) o).getString("DeviceIdentification"))) device = (JSONObject) o;
            JSONObject o = new JSONObject(true);
            if (device == null) {
                o.put("code", 999);
                o.put("message", "invalid cameraId=" + id);
            } else if ("move".equals(r.params.get("cmd"))) {
                device.put("LastDirection", r.params.get("direction"));
                o.put("code", 0);
                o.put("message", "ok");
            } else {
                JSONObject info = new JSONObject(true);
                if (device.getJSONObject("Info") != null) info.putAll(device.getJSONObject("Info"));
                info.put("did", id);
                info.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                o.put("code", 0);
                o.put("message", info.toJSONString());
            }
            return o;
        }
    }

    /** The employee's data card page shown in a WebView. */
    String card(Request r) {
        synchronized (store) {
            JSONObject u = store.find("users", r.params.get("userID"));
            if (u == null) return "<html><body>未找到该员工</body></html>";
            return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(u.getString("RemarkName")) + "</h3><p>"
                    + esc(u.getString("UserTypeName")) + "</p><p>" + esc(u.getString("Mobile")) + "</p><p>"
                    + esc(store.company().getString("MerchantName")) + "</p></body></html>";
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
