/*
 * Keeps one social friend as an ORMLite row and turns it into the JSON object the game receives.
 * Callers fill the columns through the setters. toJsonObject emits only sid, userName, picUrl and
 * fpid, under the keys id, name, pic and fpid. currentFpid and socialType stay in the table only,
 * and toString returns the same JSON text.
 */
package com.caltanix.sdk.db.bean;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A social friend of the current user with the fpid the server gave for it.
 */
@DatabaseTable(tableName = "SocialUserBean")
public class SocialUserBean implements Proguard {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField
    private String currentFpid;

    @DatabaseField
    private String sid;

    @DatabaseField
    private String socialType;

    @DatabaseField
    private String fpid;

    @DatabaseField
    private String userName;

    @DatabaseField
    private String picUrl;

    public SocialUserBean() {
    }

    public void setCurrentFpid(String currentFpid) {
        this.currentFpid = currentFpid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /** The friend as the game gets it: the social id, name and picture as Facebook gives them, and the fpid. */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", sid);
            json.put("name", userName);
            json.put("pic", picUrl);
            // A null fpid is written as an empty string, so the fpid key is always present. A null
            // sid, name or picture instead drops its key, because JSONObject.put with a null value
            // removes the mapping.
            json.put("fpid", fpid == null ? "" : fpid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
