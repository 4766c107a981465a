/*
 * Maps the HuaweiIapBean table through ORMLite. Each row holds only an id that the database
 * assigns on insert, and toString prints that id.
 */
package com.caltanix.sdk.db.bean;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "HuaweiIapBean")
public class HuaweiIapBean implements Proguard {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public HuaweiIapBean() {
    }

    @Override
    public String toString() {
        return "HuaweiIapBean{id=" + id + "}";
    }
}
