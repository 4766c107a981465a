/*
 * Holds one language's SDK UI strings as an ORMLite row and makes them readable in two ways. The
 * strings column keeps the raw JSON array of {name, content} items. Each time setStrings runs, it
 * rebuilds an in-memory name-to-content map from that text and copies each content into the public
 * String field whose name matches exactly. Layouts read those fields, while getResourceString
 * reaches every name, including names that have no field. language_md5 and language_code are
 * stored as given and read back through their getters.
 */
package com.caltanix.sdk.db.bean;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's UI strings of one language (an Android strings.xml as XmlJsonParser gives it: items {name, content}).
 * The items are kept as JSON in one column; the public fields the layouts bind are filled from them.
 */
@DatabaseTable(tableName = "StringValuesBean")
public class StringValuesBean implements Proguard {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "language_md5")
    private String languageMd5;

    @DatabaseField(columnName = "language_code")
    private String languageCode;

    /**
     * With useGetSet, ORMLite reads and writes this column through getStrings and setStrings
     * rather than the field, so the map and the public fields are rebuilt from the stored text.
     * LONG_STRING lets the whole array exceed the default string column length.
     */
    @DatabaseField(columnName = "strings", dataType = DataType.LONG_STRING, useGetSet = true)
    private String strings;

    /**
     * Not a column, so it exists only in memory and is rebuilt from strings on every setStrings.
     * For a duplicate name the later item wins: two fp__account_no items with contents "A" then
     * "B" leave "B" in both the map and the field.
     */
    private final Map<String, String> values = new HashMap<>();

    /**
     * These fields are matched to item names by reflection, letter for letter. If one is renamed,
     * the layout binding for that name loses its value, and the text then reaches callers only
     * through getResourceString.
     */
    public String cg__account_confirm_password;
    public String cg__account_mainlogin_country_calling_code;
    public String cg__account_mainlogin_get_verification_code;
    public String cg__account_mainlogin_register_by_email;
    public String cg__account_mainlogin_register_by_mobile;
    public String dd__account_bind_facebook;
    public String dd__account_bind_google;
    public String dd__account_bind_huawei;
    public String dd__account_bind_mobile;
    public String dd__account_bind_naver;
    public String dd__account_bind_twitter;
    public String dd__account_large_lable_facebook;
    public String dd__account_large_lable_google;
    public String dd__account_large_lable_huawei;
    public String dd__account_large_lable_mobile;
    public String dd__account_large_lable_naver;
    public String dd__account_large_lable_twitter;
    public String fp__account_bind_email;
    public String fp__account_bind_failed;
    public String fp__account_bind_success;
    public String fp__account_bind_your_account;
    public String fp__account_bound_account_mismatch;
    public String fp__account_bound_account_mismatch_alert;
    public String fp__account_bound_switch_account;
    public String fp__account_bound_use_current_account;
    public String fp__account_change_password_changed;
    public String fp__account_email;
    public String fp__account_error_invalid_country_code;
    public String fp__account_error_invalid_email;
    public String fp__account_error_invalid_mobile;
    public String fp__account_error_min_password_len;
    public String fp__account_error_password_not_match;
    public String fp__account_forgot_your_password;
    public String fp__account_login;
    public String fp__account_login_welcome;
    public String fp__account_mainlogin_privacy_policy;
    public String fp__account_mobile;
    public String fp__account_no;
    public String fp__account_password;
    public String fp__account_re_enter_password;
    public String fp__account_register;
    public String fp__account_reset_password;
    public String fp__account_reset_password_success;
    public String fp__account_switch_account;
    public String fp__account_usercenter_your_fpid;
    public String fp__account_verify_code;
    public String fp__account_verify_code_hint;
    public String fp_count_down;

    public StringValuesBean() {
    }

    /**
     * A null array is stored as the text "[]", so the row never holds a null strings column when
     * it is created this way.
     */
    public StringValuesBean(String md5, String languageCode, JSONArray strings) {
        this.languageMd5 = md5;
        this.languageCode = languageCode;
        setStrings(strings == null ? "[]" : strings.toString());
    }

    public String getStrings() {
        return strings;
    }

    /** Called by ORMLite when it loads a row, and by the constructor. */
    public void setStrings(String strings) {
        this.strings = strings;
        // The map is cleared before parsing, so names from a previously loaded array do not
        // survive into the new set.
        values.clear();
        try {
            // Null text is parsed as an empty array and leaves the map empty. Malformed text
            // throws here, before any item is read, so the map stays empty and the error is only
            // printed.
            JSONArray items = new JSONArray(strings == null ? "[]" : strings);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not JSON objects, or that have no name, are skipped. An item
                // without content maps to the empty string.
                if (item == null || !item.has("name")) {
                    continue;
                }
                String name = item.optString("name");
                String content = item.optString("content", "");
                values.put(name, content);
                try {
                    // getField finds public fields only, so a name such as "strings" or
                    // "languageCode" never reaches the private columns. A match is written only
                    // when the field's type is String.
                    Field field = StringValuesBean.class.getField(name);
                    if (field.getType() == String.class) {
                        field.set(this, content);
                    }
                } catch (NoSuchFieldException e) {
                    // a string no layout binds: reachable through getResourceString
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLanguageMd5() {
        return languageMd5;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Returns null for any name not present in the latest array, including every name when no
     * array has been set yet.
     */
    public String getResourceString(String name) {
        return values.get(name);
    }
}
