/*
 * ORMLite open helper for the "health.db" database at version 1, with Medicine, Disease and
 * ModularClick tables. getHelper hands out one shared instance for the process, and each DAO is
 * made on first request and then reused. The readable and writable database getters open the file
 * at AppContext.dbPath directly on every call. An upgrade drops all three tables and creates them
 * again, so every row is lost.
 */
package zj.health.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lanrelor.resource.AppContext;

import java.sql.SQLException;

import zj.health.patient.model.Disease;
import zj.health.patient.model.Medicine;
import zj.health.patient.model.ModularClick;

public class HealthSqliteHealper extends OrmLiteSqliteOpenHelper{
	/**
	 * getDBaseVersion returns a literal 1 of its own, so a change here must be made there too.
	 */
	private static final int DATA_BASE_VERSION = 1;

	private Dao<Medicine, String> medicineDao = null;
	private Dao<Disease, String>  diseaseDao =null;
	private Dao<ModularClick,String> modularClickDao = null;
	private static HealthSqliteHealper helper = null;
	private static final Object mLock = new Object();

	public HealthSqliteHealper(Context context) {
		super(context, "health.db", null,DATA_BASE_VERSION);
	}

	/**
	 * The lock covers creation only; the context from the first call is the one kept, and later
	 * contexts are ignored.
	 */
	public static HealthSqliteHealper getHelper(Context context) {
		synchronized (mLock) {
			if (helper == null) {
				helper = new HealthSqliteHealper(context);
			}
		}
		return helper;
	}

	public static int getDBaseVersion() {
		return 1;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		// No create flag is passed, so the file at dbPath must already exist; each call opens a
		// new handle.
		return SQLiteDatabase.openDatabase(AppContext.dbPath, null, SQLiteDatabase.OPEN_READWRITE);// 此模式用于读写操作
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return SQLiteDatabase.openDatabase(AppContext.dbPath, null, SQLiteDatabase.OPEN_READONLY);// 此模式只能用于读操作
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// If one create fails, the tables after it are skipped and the error is only printed.
			TableUtils.createTable(connectionSource, Medicine.class);
			TableUtils.createTable(connectionSource, Disease.class);
			TableUtils.createTable(connectionSource,ModularClick.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			// The true argument ignores drop errors, so a missing table does not stop the upgrade.
			TableUtils.dropTable(this.connectionSource,Disease.class,true);
			TableUtils.dropTable(this.connectionSource,Medicine.class,true);
			TableUtils.dropTable(this.connectionSource,ModularClick.class,true);
			// Rebuilds empty tables in the same order as a first install.
			onCreate(sqLiteDatabase,this.connectionSource);
		} catch (SQLException e) {
			Log.e(HealthSqliteHealper.class.getName(),"Unable to upgrade database from version " + oldVersion + " to new "+ newVersion, e);
		}
	}

	public Dao<Medicine, String> getMedicineDao() throws SQLException {
		// The first call creates the DAO through getDao, and later calls return that same object.
		if (medicineDao == null) {
			medicineDao = getDao(Medicine.class);
		}
		return medicineDao;
	}


	public Dao<Disease, String> getDiseaseDao() throws SQLException {
		if (diseaseDao == null) {
			diseaseDao = getDao(Disease.class);
		}
		return diseaseDao;
	}

	public Dao<ModularClick, String> getModularClickDao() throws SQLException {
		if (modularClickDao == null) {
			modularClickDao = getDao(ModularClick.class);
		}
		return modularClickDao;
	}

}
