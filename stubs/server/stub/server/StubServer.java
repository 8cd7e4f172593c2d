/*
 * Stand-in for the app's backend, for tests and the start command: an in-process HTTP server on
 * 127.0.0.1 that answers /shareplatform/interface.htm by the transaction code t, the upload URLs
 * and image URLs (an upload at the URL its answer gave), and the chat and feedback services' own
 * paths. The app reaches it through the JVM proxy settings (http.proxyHost/Port), so the host
 * names the app keeps are never resolved. State lives in Store, seeded from seed.json.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.share.pro.util.base64.BASE64Decoder;
import com.share.pro.util.base64.BASE64Encoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

public class StubServer {
    /** The t codes whose bodyParam the app RSA-encrypts (HttpExcutor's list). */
    static final List<String> ENCRYPTED = Arrays.asList("25", "32", "31", "50", "42", "28", "53", "74", "81",
            "77", "82", "78", "85", "87", "2063", "2085", "2086", "2087");

    /** One request: its t, the client info and the (decrypted) body. */
    public static class Req {
        public String t;
        public JsonObject header = new JsonObject();
        public JsonObject body = new JsonObject();
        /** Multipart fields of an upload (file bytes as ISO-8859-1 text). */
        public Map<String, String> parts = new HashMap<String, String>();
        public String path;
        /** Who sent it: the first address of an X-Forwarded-For header, else the client's address. */
        public String visitor;

        public String s(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(s(name));
            } catch (Exception e) {
                return def;
            }
        }

        /** The rows from offset start, at most count of them (20 when not given). */
        public <T> List<T> page(List<T> rows) {
            int start = Math.min(Math.max(0, i("start", 0)), rows.size());
            int count = i("count", 20) > 0 ? i("count", 20) : 20;
            return new java.util.ArrayList<T>(rows.subList(start, Math.min(rows.size(), start + count)));
        }

        public String userId() {
            return s("userId") != null ? s("userId") : parts.get("userId");
        }
    }

    public interface Api {
        Object answer(Req req);
    }

    public final Store store;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Map<String, Api> uploads = new HashMap<String, Api>();
    /** The uploaded images, by the path of the URL their upload's answer gave. */
    private final Map<String, byte[]> uploaded = new HashMap<String, byte[]>();
    private final KeyPair keyPair;
    private HttpServer http;
    private final Gson gson = new Gson();

    public StubServer() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keyPair = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        store = Store.load();
        CoreApi.register(this);
        AccountApi.register(this);
        ChatApi.register(this);
        ShareApi.register(this);
        MoneyApi.register(this);
        DownlineApi.register(this);
        GameApi.register(this);
        RedApi.register(this);
        TaobaoApi.register(this);
        TryApi.register(this);
    }

    /** Answers interface.htm requests with this t, or requests to this path (one starting with /). */
    public void on(String t, Api api) {
        apis.put(t, api);
    }

    /** Answers multipart posts to a path ending in this name. */
    public void onUpload(String pathEnd, Api api) {
        uploads.put(pathEnd, api);
    }

    public String publicKey() {
        return new BASE64Encoder().encode(keyPair.getPublic().getEncoded());
    }

    /** Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public StubServer start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        // A fresh server may get a closed one's port: no connection is kept for reuse.
        System.setProperty("http.keepAlive", "false");
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", 0);
        return m;
    }

    public static Map<String, Object> err(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Object answer;
            synchronized (store) {
                String fwd = ex.getRequestHeaders().getFirst("X-Forwarded-For");
                String visitor = fwd != null ? fwd.split(",")[0].trim() : ex.getRemoteAddress().getAddress().getHostAddress();
                answer = route(path, ex.getRequestURI().getRawQuery(), in, type, visitor);
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Object route(String path, String query, byte[] in, String type, String visitor) throws Exception {
        Req req = new Req();
        req.path = path;
        req.visitor = visitor;
        if (path.endsWith("/share.htm") && query != null) {
            // A visit to a share link the app built (serverHost?uid=&scid=&sp=1&time=&info=).
            req.body = gson.toJsonTree(form(query)).getAsJsonObject();
            apis.get("share.htm").answer(req);
        }
        if (type != null && type.startsWith("multipart/")) {
            req.parts = multipart(in, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
            String best = null;
            for (String end : uploads.keySet()) {
                if (path.endsWith(end) && (best == null || end.length() > best.length())) {
                    best = end;
                }
            }
            if (best == null) {
                return err(404, "no upload at " + path);
            }
            Object answer = uploads.get(best).answer(req);
            Object url = answer instanceof Map ? ((Map<?, ?>) answer).get("imageUrl") : null;
            if (url != null) {
                uploaded.put(new URL(url.toString()).getPath(), req.parts.get("file").getBytes("ISO-8859-1"));
            }
            return answer;
        }
        if (apis.containsKey(path)) { // the chat and feedback services' own paths, with form fields
            for (Map.Entry<String, String> field : form(new String(in, "UTF-8")).entrySet()) {
                req.body.addProperty(field.getKey(), field.getValue());
            }
            return apis.get(path).answer(req);
        }
        if (!path.endsWith("interface.htm")) {
            return uploaded.containsKey(path) ? uploaded.get(path) : png();
        }
        Map<String, String> form = form(new String(in, "UTF-8"));
        if (query != null) {
            form.putAll(form(query));
        }
        req.t = form.get("t");
        if (form.get("headerParam") != null) {
            req.header = JsonParser.parseString(form.get("headerParam")).getAsJsonObject();
        }
        String body = form.get("bodyParam");
        if (body != null && ENCRYPTED.contains(req.t)) {
            body = decrypt(body);
        }
        if (body != null && body.trim().startsWith("{")) {
            req.body = JsonParser.parseString(body).getAsJsonObject();
        }
        Api api = apis.get(req.t);
        return api == null ? err(404, "unknown t " + req.t) : api.answer(req);
    }

    private String decrypt(String text) throws Exception {
        byte[] data = new BASE64Decoder().decodeBuffer(text);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            out.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static Map<String, String> multipart(byte[] in, String boundary) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        String all = new String(in, "ISO-8859-1");
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            m.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 4x4 solid PNG, the answer to any image URL that no upload gave. */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 2, 0, 0, 0});
        byte[] raw = new byte[4 * 13];
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                raw[y * 13 + 1 + x * 3] = (byte) 0x33;
                raw[y * 13 + 2 + x * 3] = (byte) 0x99;
                raw[y * 13 + 3 + x * 3] = (byte) 0xcc;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[256];
        chunk(out, "IDAT", Arrays.copyOf(z, d.deflate(z)));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
