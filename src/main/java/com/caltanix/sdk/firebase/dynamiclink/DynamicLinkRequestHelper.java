/*
 * Sends a signed JSON request through Volley and maps the server reply to an OnRequestListener. A
 * "status" of 1 passes the "data" object to onSuccess, 9 maps to IpStateLocked, and other codes go
 * through CGError.fromCode. Unparsable replies and network errors map to fixed errors.
 */
package com.caltanix.sdk.firebase.dynamiclink;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.NetworkUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLinkRequestHelper {
    public interface OnRequestListener {
        void onSuccess(JSONObject object);

        void onError(CGError error);
    }

    private static final String LOG_TAG = DynamicLinkRequestHelper.class.getSimpleName();
    private static final String sdkGetShortLink = "https://website-sandbox.example/api/v1/deeplink";

    public static void request(String link, Map<String, String> params, final OnRequestListener listener) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("Request URL: %s \n Request parameters: %s", link, params));

        CGJsonRequest cgJsonRequest = new CGJsonRequest(link, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing or non-numeric status, or a missing "data" object when the status
                    // is 1, throws JSONException and ends in the parse error below.
                    int code = response.getInt("status");
                    if (code == 1) {
                        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "json request callback response = " + response.toString());
                        listener.onSuccess(response.getJSONObject("data"));
                    } else if (code == 9) {
                        listener.onError(CGError.IpStateLocked);
                    } else {
                        listener.onError(CGError.fromCode(code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(CGError.FailedToParseAccountResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                listener.onError(CGError.FailedToConnectToAccountServer);
            }
        });
        // The signature is computed from the same params map handed to the request.
        cgJsonRequest.setAuth(ContextUtils.makeSignatureV3(params));
        // Each attempt times out after 20000 ms, with Volley's default retry count and backoff
        // multiplier.
        cgJsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued for asynchronous delivery, so the listener is called later on Volley's response
        // path, not before request returns.
        NetworkUtils.add(cgJsonRequest);
    }
}
