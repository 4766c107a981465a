/*
 * Sends passport requests. Device and game fields are merged into the caller's map, the server or
 * client endpoint is chosen, and a signed CGJsonRequest is queued through NetworkUtils. The JSON
 * reply becomes onSuccess with its "data" object, or onError with a CGError.
 */
package com.caltanix.sdk.account;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.NetworkUtils;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {
    private static final String LOG_TAG = "RequestHelper";

    public static void request(Map<String, String> params, OnRequestListener listener) {
        request(params, false, listener);
    }

    public static void request(Map<String, String> params,
                                boolean isServer,
                                final OnRequestListener listener) {
        // The caller's map is changed in place here and below, so it must be mutable and holds the
        // added keys after the call.
        buildBaseParameters(params);

        String url;
        if (isServer) {
            url = RuntimeConstantsUtils.getPassportServerEndpoint();
        } else {
            url = RuntimeConstantsUtils.getPassportClientEndpoint();
        }
        LogUtil.terminal(LogUtil.LogType.d, null,LOG_TAG,
                String.format("Request URL: %s \n Request parameters: %s", url, params));

        // The service name copies "method", or is "passport-request" when there is none. It is
        // added after the log line, so it is absent from the log but included in the map signed
        // below.
        params.put("service_name", params.containsKey("method") ? params.get("method") : "passport-request" );

        CGJsonRequest jsonRequest = new CGJsonRequest(url,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {


                        // A missing or mistyped status, data or error field lands in the catch
                        // below. For example, a failure reply without "error" is reported as
                        // FailedToParseAccountResponse.
                        try {
                            int status = result.getInt("status");
                            if (status == 1) {
                                LogUtil.terminal(LogUtil.LogType.d, null,LOG_TAG,
                                        "json request callback response = " + result.toString());
                                listener.onSuccess(result.getJSONObject("data"));
                            } else {
                                int error = result.getInt("error");
                                /*ip受限不能登陆的错误回调*/
                                if (error == 9){
                                    listener.onError(CGError.IpStateLocked);
                                }else {
                                    CGError cgError = CGError.fromCode(error);
                                    listener.onError(cgError);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(CGError.FailedToParseAccountResponse);
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                        // Every transport-level failure reaches the listener as the same
                        // FailedToConnectToAccountServer.
                        listener.onError(CGError.FailedToConnectToAccountServer);
                    }
                });

        jsonRequest.setAuth(ContextUtils.makeSignatureV3(params));

        // Allows 20 seconds for the first attempt and one retry. With Volley's default backoff
        // multiplier of 1, the retry's timeout grows to 40 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        NetworkUtils.add(jsonRequest);

    }

    /**
     * "l" is added only when the caller left it out, but game_id always replaces any caller value.
     * The device id is the android id followed by the MAC address, or the android id alone;
     * origin_guid is its MD5. With a null android id, android_id, origin_guid and guid are all
     * omitted, and guid is added only for express_signin.
     */
    private static void buildBaseParameters(Map<String, String> param) {
        Activity activity = ContextUtils.getCurrentActivity();
        if (!param.containsKey("l")) {
            param.put("l", DeviceUtils.getLanguage(Locale.getDefault()));
        }

        String androidId = DeviceUtils.getAndroidId(activity);
        String macAddress = DeviceUtils.getMacAddress(activity);

        String deviceId = null;
        if (null != androidId) {
            if (null != macAddress) {
                deviceId = androidId + macAddress;
            } else {
                deviceId = androidId;
            }

            param.put("android_id", androidId);
            if (null != deviceId) {
                param.put("origin_guid", DeviceUtils.md5(deviceId));
            }

            if ("express_signin".equals(param.get("method"))) {
                param.put("guid", LocalStorageUtils.retrieveOrCreateGuid(activity, deviceId));
            }
        }
        param.put("game_id", ContextUtils.getGameId());
    }


    public interface OnRequestListener {
        void onSuccess(JSONObject data);

        void onError(CGError error);
    }
}
