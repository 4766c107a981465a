/*
 * Sends a POST whose body is the parameter map serialized as a JSON object, and hands the parsed
 * JSON reply to a listener. Volley calls parseNetworkResponse first, which stores the network time
 * in netWorkTimeMs; deliverResponse later adds that time to the reply before passing it on, so the
 * field carries state between the two calls. Server errors that carry a body are decoded and
 * logged, then passed unchanged to Volley's default error handling.
 */
package com.caltanix.sdk.internal;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CGJsonCommonRequest extends Request<JSONObject> implements Proguard {

    private Response.Listener<JSONObject> listener;
    private Map<String, String> parameters;
    /**
     * Stays zero until parseNetworkResponse runs, and while it is zero deliverResponse adds no
     * timing key.
     */
    private long netWorkTimeMs = 0;

    public CGJsonCommonRequest(String url, Map<String, String> parameters,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.parameters = parameters;
        // Ten seconds for the first attempt and one retry; with a backoff multiplier of 1 the
        // retry's timeout grows to 10000 + 10000 × 1 = 20000 ms.
        setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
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
        // Each map entry becomes a string member of one JSON object, for example {name=a} gives
        // {"name":"a"}; getBytes() uses the platform default charset, which is UTF-8 on Android
        // and matches the declared content type.
        return new JSONObject(parameters).toString().getBytes();
    }

    @Override
    public String getBodyContentType() {
        // The format has no locale-sensitive fields, so the header value is the same on every
        // device.
        return String.format(Locale.getDefault(), "application/json; charset=%s", "utf-8");
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the same map that getBody serializes; because getBody is overridden, Volley's
        // default form encoding of these params is not used.
        return parameters;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse networkResponse = volleyError.networkResponse;
        // Only server-reported errors with a response are inspected; timeouts and connection
        // failures carry no networkResponse.
        if (volleyError instanceof ServerError && networkResponse != null) {
            try {
                String res = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                LogUtil.terminal(LogUtil.LogType.e, LogUtil.NetLogType.rum, "CGJsonCommonRequest",
                        String.format(Locale.getDefault(), "response.data:%s,response.headers:%s,response.code:%d", networkResponse.data, networkResponse.headers, networkResponse.statusCode));
                // The body is parsed only so it can be logged pretty-printed; a body that is not
                // JSON ends in the JSONException branch and is just printed.
                JSONObject jsonObject = new JSONObject(res);
                LogUtil.terminal(LogUtil.LogType.e, LogUtil.NetLogType.rum, "CGJsonCommonRequest", "parseNetworkError jsonObject:" + jsonObject.toString(4));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logging never changes the outcome: Volley's default handling of the original error is
        // returned in every case.
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Stored before parsing so that deliverResponse can read it later.
            netWorkTimeMs = response.networkTimeMs;
            String originalUrl = getUrl();
            LogUtil.terminal(LogUtil.LogType.m, LogUtil.NetLogType.rum, CGJsonRequest.class.getSimpleName(),
                    String.format(Locale.getDefault(), "report original url:%s",
                            TextUtils.isEmpty(originalUrl) ? "null" : originalUrl));
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            LogUtil.terminal(LogUtil.LogType.m, LogUtil.NetLogType.rum, CGJsonCommonRequest.class.getSimpleName(),
                    String.format(Locale.getDefault(), "report original data:%s",
                            TextUtils.isEmpty(jsonString) ? "null" : jsonString));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // A bad charset name and a body that is not a JSON object both become a ParseError,
            // which Volley sends to the error listener.
            return Response.error(new ParseError(e));
        }
    }

}
