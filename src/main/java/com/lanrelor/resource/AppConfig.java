/*
 * Holds app-wide settings in static fields and a lazily built singleton that reads and writes the
 * private "user_config" preferences. getInstance stores the application context and opens the
 * preferences before the first construction. The constructor then fills the web host, the service
 * URL, the hospital URLs, the storage directory paths and the cached user name. Values can be
 * stored plain through putValue, or AES-encrypted with the user name as the key; getDecryptedValue
 * reverses the latter with the same name.
 */
package com.lanrelor.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.yaming.utils.AesUtils;

import java.io.File;

public final class AppConfig {

    /**
     * Replaced with the application context on every getInstance call; initPrefs depends on it
     * being set first.
     */
    private static Context appContext;
    private static AppConfig instance;
    public static boolean debugMode = false;
    public static boolean needLogin = false;
    public static boolean isFirstRun = false;
    public static boolean isDemo = false;
    public static String packageName;// app包名
    public static String appDir;// sd卡上的app目录
    public static String recordDir;// 录音目录
    public static String updateDir;// 升级目录
    public static String photoDir;// 照片目录
    public static String imageDir;// 图片目录
    public static String cacheDir;// 缓存目录
    public static long hospitalId = 707L;
    public static String appPackage = packageName;

    public static String loginActivityName = "com.lanrelor.rubik.user.LoginActivity";

    public static String reportActivityName = "com.lanrelor.rubik.report02.ReportPageMainActivity";

    public static String registerHistoryActivityName = "com.lanrelor.rubik.registration.UserRegisterHistoryActivity";

    public static String askOnlineHistoryActivityName = "com.lanrelor.rubik.askonline.activity.AskOnlineQuestionsHistoryActivity";

    public static String payActivityName = "com.lanrelor.rubik.user.PayActivity";

    /** The host of the hospital's web pages: string web_host, read when the instance is built. */
    public static String WEB_HOST;
    /**
     * Built with the default id 707, and again on the web host when the instance is built. Only
     * setHospitalId rebuilds it after that, for example setHospitalId(453) gives "...hospitalId=453".
     */
    public static String hospitalDetailUrl = WEB_HOST + "/hospitalDetail.htm?hospitalId=" + hospitalId;
    public static String hospitalDisclaimerUrl = WEB_HOST + "/hospitalDisclaimer.htm?hospitalId=" + hospitalId;
    /** The service page: string more_url, read when the instance is built. */
    public static String MORE_URL;

    /**
     * 设置医院id
     * @param id 医院id
     */
    public static void setHospitalId(long id) {
        hospitalId = id;
        hospitalDetailUrl = WEB_HOST + "/hospitalDetail.htm?hospitalId=" + hospitalId;
        hospitalDisclaimerUrl = WEB_HOST + "/hospitalDisclaimer.htm?hospitalId=" + hospitalId;
    }

    private static SharedPreferences userPrefs = null;

    private void initDirs(){
        appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName;
        recordDir = appDir + File.separator + "record";
        updateDir = appDir + File.separator + "update";
        photoDir = appDir + File.separator + "photo";
        imageDir = appDir + File.separator + "image";
        cacheDir = appDir + File.separator + "cache";
    }

    /**
     * WEB_HOST is read before setHospitalId so that both hospital URLs are rebuilt on the real
     * host with the current id. packageName is read before initDirs, which places every directory
     * under the external storage root plus the package name. loadUserName needs userPrefs, which
     * getInstance opens first.
     */
    private AppConfig(Context context) {
        appContext = context;
        packageName = context.getPackageName();
        MORE_URL = context.getString(R.string.more_url);
        WEB_HOST = context.getString(R.string.web_host);
        setHospitalId(hospitalId);
        initDirs();
        loadUserName();
    }

    public static AppConfig getInstance(Context context) {
        if (context == null)
            throw new NullPointerException("AppConfig#Context con't null");
        // initPrefs runs before the constructor because the constructor's loadUserName reads from
        // userPrefs; the preferences are opened only once, even though appContext is refreshed on
        // each call.
        appContext = context.getApplicationContext();
        initPrefs();
        if (instance == null) {
            instance = new AppConfig(appContext);
        }
        return instance;
    }

    private void loadUserName() {
        // Fills userName only when it is empty, so a name set through setUserName is not
        // overwritten by the stored one; a missing key leaves it null.
        if (TextUtils.isEmpty(userName)) {
            userName = getValue("user_name");
        }
    }

    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
        putValue("user_name", userName);
    }

    public String getUserName() {
        loadUserName();
        return userName;
    }
    /**
     * 获取解密后的信息
     */
    public String getDecryptedValue(String key) {
        String value = getValue(key);

        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            // Uses the cached userName as the key without reloading it; an empty stored value
            // returns null without decrypting.
            return AesUtils.decrypt(userName, value);
        }
    }

    public static void initPrefs() {
        if (userPrefs == null) {
            userPrefs = appContext.getSharedPreferences("user_config",
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存数据
     *
     * @param key
     *            键
     * @param value
     *            值
     */
    public boolean saveEncryptedValue(String key, String value) {
        boolean saved = true;
        // Without a user name nothing is written and false is returned. With one, an empty value
        // writes null, which the preferences editor treats as removing the key, and the result is
        // still true.
        if (TextUtils.isEmpty(userName)) {
            saved = false;
        } else {
            if (TextUtils.isEmpty(value)) {
                putValue(key, null);
            } else {
                putValue(key, AesUtils.encrypt(userName, value));
            }
        }
        return saved;
    }

    //	#保存String
    public AppConfig putValue(String key, String value) {
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a following getValue sees the new value; returning this
        // allows chained puts.
        editor.commit();
        return this;
    }

    public String getRegisterId() {
        return getValue("register_id");
    }

    public String getValue(String key) {
        // An empty or null key returns null without reading the preferences; a key that was never
        // stored also gives null.
        if(!TextUtils.isEmpty(key)){
            return userPrefs.getString(key, null);
        }else{
            return null;
        }
    }

}
