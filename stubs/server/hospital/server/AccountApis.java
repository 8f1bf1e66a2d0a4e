/*
 * Part of the hospital server stand-in (see HospitalServer): accounts and their login.
 */
package hospital.server;

import com.yaming.utils.AesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Accounts from the seed's "accounts": {"password", "user": {"id", "phone", "real_name",
 * "id_card", "treate_card", "sex", "address"}}. The login name is the user's phone; the app sends
 * the password as AesUtils.encrypt gives it.
 */
class AccountApis {
    private final HospitalServer server;
    private final List<JSONObject> accounts;

    AccountApis(HospitalServer server) {
        this.server = server;
        accounts = server.seed("accounts");
        server.api("U001003", this::login);
        server.api("U001014", this::login);
        server.loginApi("U001007", this::userInfo);
    }

    private JSONObject login(HospitalServer.Call call) throws JSONException {
        String password = call.params.optString("password");
        for (JSONObject account : accounts) {
            JSONObject user = account.getJSONObject("user");
            if (user.optString("phone").equals(call.params.optString("login_name"))
                    && AesUtils.encrypt(account.optString("password")).equals(password)) {
                return HospitalServer.ok().put("S", server.openSession(account)).put("user", user);
            }
        }
        return HospitalServer.fail(HospitalServer.FAIL, "用户名或密码错误");
    }

    private JSONObject userInfo(HospitalServer.Call call) throws JSONException {
        return HospitalServer.ok().put("user", call.account.getJSONObject("user"));
    }
}
