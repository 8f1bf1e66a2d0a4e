/*
 * Forms the abstract application base that sets up shared services when the process starts.
 * onCreate publishes the static instance and builds the HTTP client, which also builds AppConfig,
 * so the package name and paths exist. It then picks a storage root, builds a memory-and-disk
 * bitmap cache under it, prepares the health database in the root's databases folder and creates
 * the AppConfig directories. The order matters: the cache and database code read rootDir, which
 * only initStorageAndImageCache sets. A stored database version in the "app_set" preferences
 * decides whether health.db is rebuilt from the bundled raw copy on a background task, and
 * subclasses supply the home screen.
 */
package com.lanrelor.resource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.yaming.httpclient.abs.AbsHttpContext;
import com.yaming.httpclient.client.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.db.HealthSqliteHealper;
import zj.health.patient.model.HospitalModel;
import zj.health.patient.model.ListItemPossibleSymptomModel;

@Instrumented
public abstract class AppContext extends AbsHttpContext implements NetworkedCacheableImageView.BitmapLruCacheListener {

    /**
     * instance is set at the start of onCreate, so getInstance returns null before the application
     * has been created.
     */
    private static AppContext instance;    private ArrayList<ListItemPossibleSymptomModel> symptomList;
    public static HospitalModel currentHospital;
    public static int loadCount = 0;
    public static String dbPath;
    private HttpClient httpClient;
    File rootDir;
    public static String httpUserAgent;
    public File recordDirectory;
    private BitmapLruCache bitmapCache;
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.instance = this;
        initHttpClient();
        // The user agent is read from the client just built, so initHttpClient has to come first.
        httpUserAgent = this.httpClient.getUserAgent();
        initStorageAndImageCache();
        initDatabase();
        createStorageDirs();

        this.symptomList = new ArrayList<ListItemPossibleSymptomModel>();
        currentHospital = new HospitalModel();
    }

    public boolean isDbUpgradeNeeded(){
        SharedPreferences sp = getSharedPreferences("app_set", MODE_PRIVATE);
        // A missing entry reads as 0, so on a first install any helper version other than 0 counts
        // as needing an upgrade; for example, a stored 3 against helper version 4 gives true.
        int version = sp.getInt("health_db_version", 0);
        return version != HealthSqliteHealper.getDBaseVersion();
    }

    public void markDbVersionUpdated(){
        // Written only after the raw copy has finished without an exception, so a failed copy is
        // retried on the next start.
        getSharedPreferences("app_set", Context.MODE_PRIVATE).edit().putInt("health_db_version", HealthSqliteHealper.getDBaseVersion()).commit();
    }

    private void initStorageAndImageCache(){

        // With external storage mounted the root is placed on it, otherwise under the app's
        // private files directory; both end in the package name that AppConfig set.
        if (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())) {
            rootDir = new File(Environment.getExternalStorageDirectory(), AppConfig.packageName);
        } else {
            rootDir = new File(getFilesDir(), AppConfig.packageName);
        }
        rootDir.mkdirs();
        File cacheDirectory = new File(rootDir, "/image");
        cacheDirectory.mkdirs();

        // 初始化图片缓存
        BitmapLruCache.Builder builder = new BitmapLruCache.Builder(this);
        // The memory cache size is derived from the heap size, and images are also kept on disk in
        // the root's image folder.
        builder.setMemoryCacheEnabled(true).setMemoryCacheMaxSizeUsingHeapSize();
        builder.setDiskCacheEnabled(true).setDiskCacheLocation(cacheDirectory);
        bitmapCache = builder.build();
    }

    /** 判断 sdcard 是否存在 **/
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(getExternalStorageState());
    }

    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    /**
     * 初始化sd卡文件目录
     */
    public void createStorageDirs(){
        // Building AppConfig here makes sure the directory paths are filled. Those paths always
        // point at external storage, so nothing is created when it is not mounted, and
        // recordDirectory then stays null.
        AppConfig.getInstance(this);
        if(isExternalStorageMounted()){
            // app 目录
            File file;
            file = new File(AppConfig.appDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            Log.v("HttpClient", AppConfig.updateDir);
            // 升级目录
            file = new File(AppConfig.updateDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 照片目录
            file = new File(AppConfig.photoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 图片目录
            file = new File(AppConfig.imageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 缓存目录
            file = new File(AppConfig.cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 录音目录
            recordDirectory = new File(AppConfig.recordDir);
            if (!recordDirectory.exists()) {
                recordDirectory.mkdirs();
            }
        }
    }

    public abstract Class<? extends Activity> getHomeActivityClass();

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public BitmapLruCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * 获取httpClient
     */
    @Override
    public HttpClient getHttpClient() {
        return httpClient;
    }
    /**
     * 初始化httpClient
     */
    private void initHttpClient(){
        this.httpClient = new HttpClient(this);
        AppConfig.getInstance(this);
    }
    public ArrayList<ListItemPossibleSymptomModel> getSymptomList() {
        return symptomList;
    }

    public void addSymptoms(ArrayList<ListItemPossibleSymptomModel> list){
        // Appends in order and keeps duplicates; callers empty the list with clearSymptoms.
        symptomList.addAll(list);
    }

    public void clearSymptoms(){
        symptomList.clear();
    }

    private void initDatabase(){
        File dbFolder = new File(rootDir, "/databases");
        // Depends on rootDir, which initStorageAndImageCache sets earlier in onCreate.
        if (!dbFolder.exists()) dbFolder.mkdirs();

        // setup health db
        setupHealthDb(dbFolder);
    }

    private void setupHealthDb(File dbFolder){
        File dbFile = new File(dbFolder, "health.db");
        boolean exists = dbFile.exists();
        boolean needUpgrade = isDbUpgradeNeeded();

        // On a version change the file is recreated, given the schema by the helper, then
        // overwritten by the bundled raw copy, which records the version once it is complete.
        if(needUpgrade){
            // The old file is deleted so that the schema is created on an empty database.
            if(exists){
                dbFile.delete();
            }

            try {
                dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsoluteFile(), null);
            new HealthSqliteHealper(this).onCreate(db);
            db.close();

            copyRawDbAsync(dbFile, R.raw.health);
        }

        // Set whether or not an upgrade ran; after an upgrade it names a file that the background
        // copy may still be writing.
        dbPath = dbFile.getAbsolutePath();
    }

    private void copyRawDbAsync(File file, final int rawId){
        AsyncTask<File, Void, Void> task = new AsyncTask<File, Void, Void>(){
            @Override
            protected Void doInBackground(File... params) {
                try (InputStream is = getResources().openRawResource(rawId);
                     FileOutputStream fos = new FileOutputStream(params[0])) {
                    // Copies in 8 KB chunks until read returns -1; try-with-resources closes both
                    // streams even when an exception occurs, and the exception is only printed.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    markDbVersionUpdated();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        };
        // The destination file is passed as the task's single parameter and read back as
        // params[0].
        File[] files = {file};
        if (!(task instanceof AsyncTask)) {
            task.execute(files);
        } else {
            AsyncTaskInstrumentation.execute(task, files);
        }
    }
}
