package com.caltanix.sdk.bi.events;

import com.caltanix.sdk.proguardkeep.Proguard;

import org.json.JSONObject;

/**
 * The social profile of a user who logged in or bound with a social account (its tokens are not reported).
 */
public class BiKpiDscDataEvent extends BiBaseEvent implements Proguard {
    public BiKpiDscDataEvent(JSONObject socialProfile) {
        super("dsc_data", EventTag.Core);
        // A null profile still gives a dsc_data event, just with no properties.
        if (socialProfile == null) {
            return;
        }
        try {
            properties.addProperty("social_type", socialProfile.optString("social_type"));
            // social_id comes from the profile's uid key; a missing key gives an empty string.
            properties.addProperty("social_id", socialProfile.optString("uid"));
            // name and email are added only when present, and no other profile keys are copied.
            if (socialProfile.has("name")) {
                properties.addProperty("social_name", socialProfile.optString("name"));
            }
            if (socialProfile.has("email")) {
                properties.addProperty("social_email", socialProfile.optString("email"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
