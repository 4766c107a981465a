/*
 * Result callback receiving either a JSON success result or a CGError.
 */
package com.caltanix.sdk;

import org.json.JSONObject;

public interface CGCallback {
    void onSuccess(JSONObject result);

    void onError(CGError error);
}
