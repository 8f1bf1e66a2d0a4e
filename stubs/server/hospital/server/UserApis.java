/*
 * Part of the hospital server stand-in (see HospitalServer): registration, SMS codes and their
 * captcha, passwords, user info and the treatment cards bound to an account.
 */
package hospital.server;

import com.yaming.utils.AesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Accounts are the seed's "accounts" that AccountApis logs in, joined by the "accounts" of
 * seed-user.json beside the main seed file. That file also holds the hospital's "patients"
 * {"patient_id", "name", "id_card", "phone", "treate_card", "card_no", "cv", "virtual_card"} and the
 * "bindings" {"phone", "patient_id"} of each account's cards; a card is its patient record with
 * the binding's "id". Codes go out as a person would read them: a captcha as a picture, an SMS
 * code to the phone; captcha and smsCode tell a test what was sent.
 */
public class UserApis {
    /** The key the app encrypts passwords with (AesUtils.encrypt(String)). */
    private static final String APP_KEY = "yaming_app_key";
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final List<JSONObject> accounts;
    private final List<JSONObject> patients;
    private final List<JSONObject> cards = new ArrayList<>();
    private int nextId = 1;

    UserApis(HospitalServer server) throws IOException, JSONException {
        accounts = server.seed("accounts");
        JSONObject seed = HospitalServer.seedFile("seed-user.json");
        accounts.addAll(HospitalServer.list(seed.getJSONArray("accounts")));
        patients = HospitalServer.list(seed.getJSONArray("patients"));
        for (JSONObject binding : HospitalServer.list(seed.getJSONArray("bindings"))) {
            bind(binding.getString("phone"), patient("patient_id", binding.getString("patient_id")));
        }
        server.api("U00101601", this::captcha);
        server.api("U00101602", this::smsForAccount);
        server.api("U001001", this::smsForCard);
        server.api("U001002", this::register);
        server.api("U001013", this::register);
        server.api("U001015", this::resetPassword);
        server.loginApi("U001005", this::changePassword);
        server.loginApi("U001006", this::updateUserInfo);
        server.loginApi("U001009", this::cardList);
        server.loginApi("U001010", this::bindCard);
        server.loginApi("U001011", this::unbindCard);
    }

    /** The text of the captcha shown for the session. */
    public static String captcha(String session) {
        return CAPTCHAS.get(session);
    }

    /** The last SMS code sent to the phone. */
    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    private JSONObject captcha(HospitalServer.Call call) throws JSONException {
        String session = UUID.randomUUID().toString();
        String text = String.format("%04d", random.nextInt(10000));
        CAPTCHAS.put(session, text);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLUE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(text, 12, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return HospitalServer.ok().put("session", session)
                .put("image", Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** type "0": a code to register the phone; "1": a code to reset its password. */
    private JSONObject smsForAccount(HospitalServer.Call call) throws JSONException {
        // The call carries no captcha session, so the code must be the text of a captcha shown.
        if (!CAPTCHAS.values().remove(call.params.optString("code"))) {
            return HospitalServer.fail(HospitalServer.FAIL, "图片验证码错误");
        }
        String phone = call.params.optString("phone");
        boolean registered = account(phone) != null;
        if ("0".equals(call.params.optString("type")) && registered) {
            return HospitalServer.fail(HospitalServer.FAIL, "该手机号已注册");
        }
        if ("1".equals(call.params.optString("type")) && !registered) {
            return HospitalServer.fail(HospitalServer.FAIL, "该手机号未注册");
        }
        return sendSms(phone);
    }

    private JSONObject smsForCard(HospitalServer.Call call) throws JSONException {
        return sendSms(call.params.optString("phone"));
    }

    private JSONObject sendSms(String phone) throws JSONException {
        SMS_CODES.put(phone, String.format("%06d", random.nextInt(1000000)));
        return HospitalServer.ok();
    }

    /** Uses up the phone's SMS code when valid matches it. */
    private static boolean checkSms(String phone, String valid) {
        return !valid.isEmpty() && SMS_CODES.remove(phone, valid);
    }

    private JSONObject register(HospitalServer.Call call) throws JSONException {
        String phone = call.params.optString("phone");
        if (!checkSms(phone, call.params.optString("valid"))) {
            return HospitalServer.fail(HospitalServer.FAIL, "短信验证码错误");
        }
        if (account(phone) != null) {
            return HospitalServer.fail(HospitalServer.FAIL, "该手机号已注册");
        }
        JSONObject user = new JSONObject().put("id", 1000 + accounts.size()).put("phone", phone);
        accounts.add(new JSONObject().put("password", password(call, "password")).put("user", user));
        return HospitalServer.ok();
    }

    private JSONObject resetPassword(HospitalServer.Call call) throws JSONException {
        String phone = call.params.optString("phone");
        JSONObject account = account(phone);
        if (account == null || !checkSms(phone, call.params.optString("valid"))) {
            return HospitalServer.fail(HospitalServer.FAIL, "短信验证码错误");
        }
        account.put("password", password(call, "password"));
        return HospitalServer.ok();
    }

    private JSONObject changePassword(HospitalServer.Call call) throws JSONException {
        if (!call.account.optString("password").equals(password(call, "old_psw"))) {
            return HospitalServer.fail(HospitalServer.FAIL, "原密码错误");
        }
        call.account.put("password", password(call, "new_psw"));
        return HospitalServer.ok();
    }

    private JSONObject updateUserInfo(HospitalServer.Call call) throws JSONException {
        call.account.getJSONObject("user").put("real_name", call.params.optString("name"))
                .put("treate_card", call.params.optString("treate_card"))
                .put("id_card", call.params.optString("id_card"))
                .put("sex", call.params.optString("sex"))
                .put("address", call.params.optString("address"));
        return HospitalServer.ok();
    }

    private JSONObject cardList(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, cardsOf(phoneOf(call)));
    }

    /**
     * By "patient_id" and "id_card", or by "name" and "id_card" with the SMS code ("valid") sent to
     * "phone"; "card", when given, must be the patient's treatment card number.
     */
    private JSONObject bindCard(HospitalServer.Call call) throws JSONException {
        JSONObject params = call.params;
        boolean byPatientId = params.has("patient_id");
        if (!byPatientId && !checkSms(params.optString("phone"), params.optString("valid"))) {
            return HospitalServer.fail(HospitalServer.FAIL, "短信验证码错误");
        }
        JSONObject patient = byPatientId ? patient("patient_id", params.optString("patient_id"))
                : patient("id_card", params.optString("id_card"));
        if (patient == null || !patient.optString("id_card").equalsIgnoreCase(params.optString("id_card"))
                || !byPatientId && !patient.optString("name").equals(params.optString("name"))
                || params.has("card") && !patient.optString("treate_card").equals(params.optString("card"))) {
            return HospitalServer.fail(HospitalServer.FAIL, "未找到该就诊卡");
        }
        for (JSONObject card : cardsOf(phoneOf(call))) {
            if (card.optString("patient_id").equals(patient.optString("patient_id"))) {
                return HospitalServer.fail(HospitalServer.FAIL, "该就诊卡已绑定");
            }
        }
        bind(phoneOf(call), patient);
        return HospitalServer.ok();
    }

    private JSONObject unbindCard(HospitalServer.Call call) throws JSONException {
        for (JSONObject card : cardsOf(phoneOf(call))) {
            if (card.optString("id").equals(call.params.optString("id"))) {
                cards.remove(card);
                return HospitalServer.ok();
            }
        }
        return HospitalServer.fail(HospitalServer.FAIL, "未找到该就诊卡");
    }

    private void bind(String phone, JSONObject patient) throws JSONException {
        cards.add(new JSONObject(patient.toString()).put("id", String.valueOf(nextId++)).put("account", phone));
    }

    private List<JSONObject> cardsOf(String phone) {
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject card : cards) {
            if (card.optString("account").equals(phone)) {
                own.add(card);
            }
        }
        return own;
    }

    private JSONObject patient(String key, String value) {
        for (JSONObject patient : patients) {
            if (patient.optString(key).equalsIgnoreCase(value)) {
                return patient;
            }
        }
        return null;
    }

    private JSONObject account(String phone) {
        for (JSONObject account : accounts) {
            if (account.optJSONObject("user").optString("phone").equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private static String phoneOf(HospitalServer.Call call) {
        return call.account.optJSONObject("user").optString("phone");
    }

    /** The password the app sent encrypted in the param. */
    private static String password(HospitalServer.Call call, String param) {
        return String.valueOf(AesUtils.decrypt(APP_KEY, call.params.optString(param)));
    }
}
