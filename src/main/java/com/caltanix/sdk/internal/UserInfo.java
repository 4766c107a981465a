/*
 * Holds the current user's profile as mutable fields. The three update overloads each replace one
 * group of fields: account and social data, or game-server data. reset clears the profile for a
 * logout or a user switch. toString turns the profile into a JSON string, leaving out empty text
 * fields. The object is passed whole to modules through EnabledModules.dispatchUserInfoUpdate.
 */
package com.caltanix.sdk.internal;

import android.text.TextUtils;

import com.caltanix.sdk.proguardkeep.Proguard;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Proguard {
    private String accountType;
    private String email;
    private String gameServerId;
    private String gameUserId;
    private String gameUserName;
    private boolean isNewUser = false;
    private boolean isPaidUser;
    /**
     * Defaults to "0", so a fresh object serializes level and vipLevel. Once reset sets them to
     * null, toString leaves both out.
     */
    private String level = "0";
    private String socialId;
    private String uid;
    /**
     * Only the four-string update writes this field. reset leaves it as it was, and toString never
     * outputs it.
     */
    private String uidCreateTs;
    private String vipLevel = "0";

    public UserInfo() {
    }

    public UserInfo(String uid) {
        this.uid = uid;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public String getEmail() {
        return this.email;
    }

    public String getGameServerId() {
        return this.gameServerId;
    }

    public String getGameUserId() {
        return this.gameUserId;
    }

    public String getGameUserName() {
        return this.gameUserName;
    }

    public String getLevel() {
        return this.level;
    }

    public String getSocialId() {
        return this.socialId;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUidCreateTs() {
        return this.uidCreateTs;
    }

    public String getVipLevel() {
        return this.vipLevel;
    }

    public boolean isIsNewUser() {
        return this.isNewUser;
    }

    public boolean isPaidUser() {
        return this.isPaidUser;
    }

    /**
     * uidCreateTs is not cleared here. It carries over to the next user until a four-string update
     * replaces it.
     */
    public void reset() {
        this.uid = null;
        this.gameServerId = null;
        this.gameUserId = null;
        this.gameUserName = null;
        this.level = null;
        this.vipLevel = null;
        this.isPaidUser = false;
        this.accountType = null;
        this.socialId = null;
        this.email = null;
        this.isNewUser = false;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Null and "" fields are skipped, but isPaidUser is always written. Example: new
     * UserInfo("u1") yields the keys uid "u1", level "0", vipLevel "0" and isPaidUser false.
     * isNewUser and uidCreateTs are never written.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.uid)) {
                json.put("uid", this.uid);
            }
            if (!TextUtils.isEmpty(this.gameServerId)) {
                json.put("gameServerId", this.gameServerId);
            }
            if (!TextUtils.isEmpty(this.gameUserId)) {
                json.put("gameUserId", this.gameUserId);
            }
            if (!TextUtils.isEmpty(this.gameUserName)) {
                json.put("gameUserName", this.gameUserName);
            }
            if (!TextUtils.isEmpty(this.level)) {
                json.put("level", this.level);
            }
            if (!TextUtils.isEmpty(this.vipLevel)) {
                json.put("vipLevel", this.vipLevel);
            }
            json.put("isPaidUser", this.isPaidUser);
            if (!TextUtils.isEmpty(this.accountType)) {
                json.put("accountType", this.accountType);
            }
            if (!TextUtils.isEmpty(this.socialId)) {
                json.put("socialId", this.socialId);
            }
            if (!TextUtils.isEmpty(this.email)) {
                json.put("email", this.email);
            }
        } catch (JSONException e) {
            // put can fail only on a null key or a non-finite number, and neither can happen here.
            // Any failure would still return the fields added so far.
            e.printStackTrace();
        }
        return json.toString();
    }

    // The int and boolean arguments are ignored.
    public void update(String accountType, String socialId, String email, int i, int i2, boolean z) {
        // Unlike the four-string overload, this one leaves uidCreateTs unchanged.
        this.accountType = accountType;
        this.socialId = socialId;
        this.email = email;
    }

    public void update(String accountType, String socialId, String email, String uidCreateTs) {
        this.accountType = accountType;
        this.socialId = socialId;
        this.email = email;
        this.uidCreateTs = uidCreateTs;
    }

    /**
     * Each argument overwrites its field, including with null. Callers must pass the current
     * values for fields they mean to keep.
     */
    public void update(String gameServerId, String gameUserId, String gameUserName, String level, String vipLevel, boolean isPaidUser) {
        this.gameServerId = gameServerId;
        this.gameUserId = gameUserId;
        this.gameUserName = gameUserName;
        this.level = level;
        this.vipLevel = vipLevel;
        this.isPaidUser = isPaidUser;
    }
}
