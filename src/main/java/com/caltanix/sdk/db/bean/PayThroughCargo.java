/*
 * ORMLite entity for the PayThroughCargo table. Its rows carry nothing but a database-assigned id,
 * which toString shows for logging.
 */
package com.caltanix.sdk.db.bean;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PayThroughCargo")
public class PayThroughCargo implements Proguard {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public PayThroughCargo() {
    }

    @Override
    public String toString() {
        return "PayThroughCargo{id=" + id + "}";
    }
}
