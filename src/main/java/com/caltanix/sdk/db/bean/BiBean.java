/*
 * Maps one kept BI event to an ORMLite row: the event JSON, its log-agent tag suffix, its time in
 * milliseconds and the user it belongs to. BiEventQueue.keep fills a row, and drain reads, sends
 * and deletes it.
 */
package com.caltanix.sdk.db.bean;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A BI event kept in the database while it can't be sent (offline mode); CGBi sends and deletes it later.
 */
@DatabaseTable(tableName = "BiBean")
public class BiBean implements Proguard {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * LONG_STRING lets the event JSON grow past the width of an ordinary ORMLite string column.
     */
    @DatabaseField(columnName = "bi_json", dataType = DataType.LONG_STRING)
    private String biJson;

    /**
     * Holds the tag suffix, and drain reads the rows one tag at a time.
     */
    @DatabaseField(columnName = "tag")
    private String tag;

    @DatabaseField(columnName = "time_stamp")
    private long timeStamp;

    /**
     * Null when no user with a uid was logged in at keep time. withUserId copies it into user_id.
     */
    @DatabaseField(columnName = "fpid")
    private String fpid;

    @DatabaseField(columnName = "login_time")
    private long loginTime;

    @DatabaseField(columnName = "logout_time")
    private long logoutTime;

    /**
     * ORMLite needs this no-argument constructor to build rows it reads.
     */
    public BiBean() {
    }

    public int getId() {
        return id;
    }

    public String getBiJson() {
        return biJson;
    }

    public void setBiJson(String biJson) {
        this.biJson = biJson;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    @Override
    public String toString() {
        return "BiBean{id=" + id + ", tag=" + tag + ", time_stamp=" + timeStamp + ", fpid=" + fpid
                + ", bi_json=" + biJson + "}";
    }
}
