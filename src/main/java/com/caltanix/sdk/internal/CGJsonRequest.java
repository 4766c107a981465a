/*
 * Builds form-encoded Volley requests that return a JSON object, and reports each call's outcome
 * to CGRum service monitoring. Each constructor adds fixed domain and sdk_version entries to the
 * caller's parameter map and copies the runtime request headers; setAuth adds to those headers
 * before the request runs. When a reply arrives, parseNetworkResponse records timing and reports
 * the call with a credential-stripped copy of the parameters from loggableParams, and
 * deliverResponse adds the timing to the reply. Transport and parse failures go through
 * sendFailureServiceMonitoring.
 */
package com.caltanix.sdk.internal;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.rum.CGRum;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CGJsonRequest extends Request<JSONObject> implements Proguard {

    private Response.Listener<JSONObject> listener;
    private Map<String, String> parameters;
    private Map<String, String> headers;
    private long netWorkTimeMs = 0;
    /**
     * Set in the constructor, so the duration reported to CGRum includes the time the request
     * waited in the queue.
     */
    private long requestStartTs = 0;

    public CGJsonRequest(int method, String url, Map<String, String> parameters,
                         Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        requestStartTs = System.currentTimeMillis();
        this.listener = listener;
        // The caller's map is changed in place; when it is null, parameters stays null and no
        // fixed entries are added.
        if (parameters != null) {
            parameters.put("domain", "funsdk");
            parameters.put("sdk_version", CGSdk.getSdkVersion());
            this.parameters = parameters;
        }
        headers = new HashMap<>();
        // Entries are copied into a new map, so headers added to the runtime store after
        // construction are not sent.
        HashMap<String, String> hashMap = RuntimeConstantsUtils.getRequestHeader();
        if (hashMap != null && hashMap.size() > 0) {
            headers.putAll(hashMap);
        }
        // Twenty seconds for the first attempt and one retry; the retry's timeout grows to 20000 +
        // 20000 × 1 = 40000 ms.
        setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
    }

    public CGJsonRequest(String url, int readTimeOut, Map<String, String> parameters,
                         Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        requestStartTs = System.currentTimeMillis();
        this.listener = listener;
        if (parameters != null) {
            parameters.put("domain", "funsdk");
            parameters.put("sdk_version", CGSdk.getSdkVersion());
            this.parameters = parameters;
        }
        headers = new HashMap<>();
        HashMap<String, String> hashMap = RuntimeConstantsUtils.getRequestHeader();
        if (hashMap != null && hashMap.size() > 0) {
            headers.putAll(hashMap);
        }
        // readTimeOut is the first attempt's socket timeout in milliseconds; for example, 5000
        // gives 5 s, then 10 s on the one retry.
        setRetryPolicy(new DefaultRetryPolicy(
                readTimeOut,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
    }

    public CGJsonRequest(String url, Map<String, String> parameters,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        requestStartTs = System.currentTimeMillis();
        this.listener = listener;
        if (parameters != null) {
            parameters.put("domain", "funsdk");
            parameters.put("sdk_version", CGSdk.getSdkVersion());
            this.parameters = parameters;
        }
        headers = new HashMap<>();
        HashMap<String, String> hashMap = RuntimeConstantsUtils.getRequestHeader();
        if (hashMap != null && hashMap.size() > 0) {
            headers.putAll(hashMap);
        }
        // Ten seconds for the first attempt, then 20 s on the one retry.
        setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
    }

    public void setAuth(String auth) {
        // Replaces any Authorization value copied from the runtime headers. It must be called
        // before Volley reads getHeaders, because that method returns this same map.
        headers.put("Authorization", auth);
    }

    private void sendFailureServiceMonitoring(Exception data) {
        try {

            // Any exception raised while reporting is caught below, so monitoring cannot change
            // how the request completes.
            JSONObject body = loggableParams(getParams());
            String serviceName = "unknown";
            // The key is checked in the stripped copy but read from the original map; service_name
            // is not among the removed keys, so both agree.
            if (body.has("service_name")) {
                serviceName = getParams().get("service_name");
            }
            // A failure report gives 0 as the response length and the exception text as the
            // response payload; netWorkTimeMs is still 0 if no reply was parsed.
            CGRum.getInstance().traceServiceMonitoring(serviceName, getUrl(), "failure",
                    (int) netWorkTimeMs, body.toString().length(), 0,
                    body.toString(), DeviceUtils.createUuid(), "sdk", requestStartTs,
                    System.currentTimeMillis(), String.format("parseNetworkError data:%s", data.toString()));
            LogUtil.terminal(LogUtil.LogType.d, LogUtil.NetLogType.rum, CGJsonRequest.class.getSimpleName(),
                    String.format("service_name: %s,parseNetworkError data:%s", serviceName, data.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Request parameters without their credentials, for the remote log.
    public static JSONObject loggableParams(Map<String, String> params) {
        // remove ignores keys that are absent; for example, {user=a, password=b} becomes
        // {"user":"a"}.
        JSONObject body = new JSONObject(params);
        body.remove("access_token");
        body.remove("access_token_secret");
        body.remove("password");
        body.remove("token");
        return body;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        try {
            if (netWorkTimeMs > 0) {
                response.put("network_time_ms", netWorkTimeMs);
            }
            listener.onResponse(response);
        } catch (JSONException exception) {
            exception.printStackTrace();
            listener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encodes the map as form data: each key and value is URL-encoded in UTF-8 and pairs are
        // joined with '&', so {a=1 2, b=x&y} gives a=1+2&b=x%26y, in the map's iteration order.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            LogUtil.terminal(LogUtil.LogType.d, null, CGJsonRequest.class.getSimpleName(),
                    String.format("report getBody:%s", encodedParams.toString()));
            return encodedParams.toString().getBytes();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 charset is reported as unsupported.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the live map, so any setAuth call made before dispatch is included.
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return parameters;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        volleyError.printStackTrace();
        // Volley calls this with the final transport error, so each failed call is reported once
        // as a failure before default handling.
        sendFailureServiceMonitoring(volleyError);
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            netWorkTimeMs = response.networkTimeMs;
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            if ("https://timesync.example/ts".equals(getUrl())) {
                // No service monitoring for the report endpoint itself
                LogUtil.terminal(LogUtil.LogType.d, null, CGJsonRequest.class.getSimpleName(),
                        String.format("report original data:%s",
                                TextUtils.isEmpty(jsonString) ? "null" : jsonString));
            } else {
                // getParams declares AuthFailureError; if it is thrown, monitoring is skipped, but
                // the reply is still parsed below.
                try {
                    String serviceName = "";
                    // A missing service_name leaves an empty string here, while failure reports
                    // use "unknown".
                    if (getParams().containsKey("service_name")) {
                        serviceName = getParams().get("service_name");
                    }
                    JSONObject body = loggableParams(getParams());
                    LogUtil.terminal(LogUtil.LogType.d, null, CGJsonRequest.class.getSimpleName(),
                            String.format("report original data:%s",
                                    TextUtils.isEmpty(jsonString) ? "null" : jsonString));
                    // Only status 200 counts as success, so any other 2xx is reported as failure.
                    // The sizes are character counts of the stripped body and of the raw reply.
                    CGRum.getInstance().traceServiceMonitoring(serviceName, getUrl(),
                            response.statusCode == 200 ? "success" : "failure", (int) netWorkTimeMs,
                            body.toString().length(),
                            jsonString.length(), body.toString(), DeviceUtils.createUuid(), "sdk",
                            requestStartTs, System.currentTimeMillis(), jsonString);
                } catch (AuthFailureError authFailureError) {
                    authFailureError.printStackTrace();
                }
            }
            // Monitoring has already been sent, so a reply that is not a JSON object is reported
            // twice: once above and once as a failure in the catch.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
            sendFailureServiceMonitoring(e);
            return Response.error(new ParseError(e));
        }
    }

}
