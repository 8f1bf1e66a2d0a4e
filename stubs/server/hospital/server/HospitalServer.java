/*
 * Stand-in for the hospital's server: answers the app's API calls from its own state, seeded from
 * stubs/server/seed.json. Runs inside the tests on a free port, or as its own process (main).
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
 * top level. Each area of APIs is a class that registers its handlers in the constructor.
 */
public class HospitalServer {
    public static final int OK = 200;
    public static final int FAIL = 300;
    public static final int NO_SESSION = 401;
    public static final int NO_API = 404;
    public static final int ERROR = 500;

    /** One API: the reply to a call. */
    public interface Api {
        JSONObject answer(Call call) throws JSONException;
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
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("hospital.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
        // The areas of APIs, one line each.
        new AccountApis(this);
        new HomeApis(this);
        new LocationApis(this);
        new DepartmentApis(this);
        new UserApis(this);
        new SymptomApis(this);
        new RegistrationApis(this);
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

    /** The objects of one seed list, one live list per name shared by the areas that keep it. */
    List<JSONObject> seed(String name) {
        return lists.computeIfAbsent(name, key -> {
            List<JSONObject> list = new ArrayList<>();
            JSONArray array = seed.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optJSONObject(i));
            }
            return list;
        });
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

    private void exchange(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            reply = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)));
        } catch (Exception e) {
            reply = new JSONObject(Map.of("R", ERROR, "M", String.valueOf(e)));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Listens on 127.0.0.1 at the port, or at a free port when it is 0. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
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
