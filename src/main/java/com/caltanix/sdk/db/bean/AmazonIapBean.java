/*
 * Maps the AmazonIapBean table through ORMLite. A row holds only an id the database generates, and
 * toString prints that id.
 */
package com.caltanix.sdk.db.bean;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AmazonIapBean")
public class AmazonIapBean implements Proguard {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public AmazonIapBean() {
    }

    @Override
    public String toString() {
        return "AmazonIapBean{id=" + id + "}";
    }
}
