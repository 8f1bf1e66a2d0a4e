/*
 * ORMLite mapping of the Medicine table, plus a query returning every row sorted for the letter
 * index.
 */
package zj.health.patient.model;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;

import java.sql.SQLException;
import java.util.List;

import zj.health.patient.db.HealthSqliteHealper;

/**
 * A medicine class in the bundled health database; letter is the index letter of its name.
 */
@DatabaseTable(tableName = "Medicine")
public class Medicine {

    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String name;

    @DatabaseField
    public String letter;

    public Medicine() {
    }

    /**
     * Every medicine, ordered by letter, then name.
     */
    public static List<Medicine> getMedicineData(Context context) throws JSONException {
        try {
            // The two orderBy calls give a primary sort on letter and a secondary sort on name,
            // both ascending.
            return HealthSqliteHealper.getHelper(context).getMedicineDao().queryBuilder()
                    .orderBy("letter", true).orderBy("name", true).query();
        } catch (SQLException e) {
            // SQLException is rethrown unchecked, so callers see a RuntimeException wrapping it.
            throw new RuntimeException(e);
        }
    }
}
