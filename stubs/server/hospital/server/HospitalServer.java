/*
 * Stand-in for the hospital's server: answers the app's API calls from its own state, seeded from
 * stubs/server/seed.json, and serves the web pages and pictures of stubs/server/www. Runs inside
 * the tests on a free port, or as its own process (main).
 */
package hospital.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The wire: a POST of {"api_name", "session", "params"} gets one JSON object with the code "R"
 * (200 success, 401 no valid session, other codes failure with text "M") and the payload at the
 * top level. Each area of APIs is a class that registers its handlers in the constructor. A GET
 * answers the file of the folder www beside the main seed file, e.g. /img/slide1.png.
 */
public class HospitalServer {
    public static final int OK = 200;
    public static final int FAIL = 300;
    public static final int NO_SESSION = 401;
    public static final int NO_API = 404;
    public static final int ERROR = 500;
    /** The content types of the files GET answers, by extension; others are octet streams. */
    private static final Map<String, String> FILE_TYPES = Map.of("htm", "text/html; charset=utf-8",
            "html", "text/html; charset=utf-8", "aspx", "text/html; charset=utf-8", "png", "image/png", "jpg", "image/jpeg");

    /** One API: the reply to a call. */
    public interface Api {
        JSONObject answer(Call call) throws JSONException;
    }

    /** Answers a POSTed JSON object with one. */
    public interface Wire {
        JSONObject answer(JSONObject body) throws Exception;
    }

    /** A request's params and the account its session belongs to (null without a login). */
    public static class Call {
        public final JSONObject params;
        public final JSONObject account;

        Call(JSONObject params, JSONObject account) {
            this.params = params;
            this.account = account;
        }
    }

    private final JSONObject seed;
    private final Map<String, Api> apis = new HashMap<>();
    private final Set<String> loginApis = new HashSet<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, List<JSONObject>> lists = new HashMap<>();
    private HttpServer http;

    /** Seeded from the file named by system property "hospital.seed", else stubs/server/seed.json. */
    public HospitalServer() throws IOException, JSONException {
        seed = read(mainSeed());
        // The areas of APIs, one line each.
        new AccountApis(this);
        new HomeApis(this);
        new LocationApis(this);
        DepartmentApis departments = new DepartmentApis(this);
        new UserApis(this);
        new SymptomApis(this);
        new RegistrationApis(this, departments);
        new ArticleApis(this);
        new MoreApis(this);
        new ReportApis(this);
        new PayApis(this);
    }

    /** Registers an API anyone may call. */
    void api(String name, Api api) {
        apis.put(name, api);
    }

    /** Registers an API that answers 401 unless the session belongs to an account. */
    void loginApi(String name, Api api) {
        apis.put(name, api);
        loginApis.add(name);
    }

    private static Path mainSeed() {
        return Paths.get(System.getProperty("hospital.seed", "stubs/server/seed.json"));
    }

    private static JSONObject read(Path file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The seed file of an area, e.g. "seed-user.json", beside the main seed file. */
    public static JSONObject seedFile(String name) throws IOException, JSONException {
        return read(mainSeed().resolveSibling(name));
    }

    /** The objects of a seed array (none when it is null). */
    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** The objects of one list of the main seed, one live list per name shared by the areas that keep it. */
    List<JSONObject> seed(String name) {
        return lists.computeIfAbsent(name, key -> list(seed.optJSONArray(key)));
    }

    /** A new session token for the account. */
    String openSession(JSONObject account) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        return session;
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("R", OK);
    }

    public static JSONObject fail(int code, String message) throws JSONException {
        return new JSONObject().put("R", code).put("M", message);
    }

    /** The records whose fields equal the params named: field, param, field, param, ... */
    static List<JSONObject> where(List<JSONObject> records, Call call, String... fieldsAndParams) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records) {
            boolean match = true;
            for (int i = 0; i < fieldsAndParams.length; i += 2) {
                match &= record.optString(fieldsAndParams[i]).equals(call.params.optString(fieldsAndParams[i + 1]));
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    /** A success whose "list" is the page of items that params page_no and page_size ask for. */
    public static JSONObject page(Call call, List<JSONObject> items) throws JSONException {
        int size = call.params.optInt("page_size", items.size());
        int from = Math.min((call.params.optInt("page_no", 1) - 1) * size, items.size());
        return ok().put("list", new JSONArray(items.subList(from, Math.min(from + size, items.size()))));
    }

    JSONObject answer(JSONObject body) throws JSONException {
        String name = body.optString("api_name");
        Api api = apis.get(name);
        if (api == null) {
            return fail(NO_API, "未知接口 " + name);
        }
        JSONObject account = sessions.get(body.optString("session"));
        if (account == null && loginApis.contains(name)) {
            return fail(NO_SESSION, "请先登录");
        }
        JSONObject params = body.optJSONObject("params");
        return api.answer(new Call(params == null ? new JSONObject() : params, account));
    }

    /**
     * Listens on 127.0.0.1 at the port, or at a free port when it is 0: a POST's JSON object gets
     * the wire's answer (on an exception {"R": 500, "M"}), a GET the file of www when given.
     */
    public static HttpServer listen(int port, Wire wire, Path www) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            if (www != null && "GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, www);
                return;
            }
            JSONObject reply;
            try {
                reply = wire.answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)));
            } catch (Exception e) {
                reply = new JSONObject(Map.of("R", ERROR, "M", String.valueOf(e)));
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
        http.start();
        return http;
    }

    /** The file of the request's path under www, with a content type by its extension. */
    private static void sendFile(HttpExchange exchange, Path www) throws IOException {
        Path file = www.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(www) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        send(exchange, 200, FILE_TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1),
                "application/octet-stream"), Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Listens on 127.0.0.1 at the port, or at a free port when it is 0. */
    public void start(int port) throws IOException {
        http = listen(port, this::answer, mainSeed().resolveSibling("www").toAbsolutePath().normalize());
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        HospitalServer server = new HospitalServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Hospital server stand-in at " + server.url());
    }
}
