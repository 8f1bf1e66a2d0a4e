/*
 * ORMLite mapping of the Disease table, keyed by a string id.
 */
package zj.health.patient.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A disease in the bundled health database.
 */
@DatabaseTable(tableName = "Disease")
public class Disease {

    /**
     * id = true makes this the primary key, so ids must be unique.
     */
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String name;

    /**
     * ORMLite needs a no-argument constructor to build rows.
     */
    public Disease() {
    }
}
