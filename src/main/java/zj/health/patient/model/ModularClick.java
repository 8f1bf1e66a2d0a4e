/*
 * ORMLite mapping of the ModularClick table: one counter per string id.
 */
package zj.health.patient.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * How often a home menu module was opened, in the bundled health database.
 */
@DatabaseTable(tableName = "ModularClick")
public class ModularClick {

    @DatabaseField(id = true)
    public String id;

    /**
     * Starts at 0 for a newly constructed row.
     */
    @DatabaseField
    public int count;

    /**
     * No-argument constructor for ORMLite.
     */
    public ModularClick() {
    }
}
