/*
 * Posts a protobuf message and parses the binary reply into the caller's protobuf type, signing
 * each request body in an HTTP_AUTHORIZATION header. getHeaders adds content-type headers and the
 * signature from getHTTP_AUTHORIZATION, which is computed over the same serialized message that
 * getBody sends. parseNetworkResponse builds the reply by reflection through the response class's
 * static newBuilder method, and its finally block reports the call to CGRum whether parsing
 * succeeded or not. Transport errors are reported and logged by parseNetworkError before Volley's
 * default handling runs.
 */
package com.caltanix.sdk.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.rum.CGRum;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.google.gson.Gson;
import com.google.protobuf.MessageLite;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CGProtoBufRequest<Req extends MessageLite, Resp extends MessageLite> extends Request<Resp> implements Proguard {
    private static final int SOCKET_TIMEOUT = 30000;
    private static final String PROTOCOL_CONTENT_TYPE = "application/protobuf";
    private final Class<Resp> responseType;
    private final Response.Listener<Resp> listener;
    private Req request;
    private Map<String, String> mHeaders;
    private long netWorkTimeMs = 0;
    private long requestStartTs = 0;
    /**
     * Returned by getRetryPolicy, so a policy passed to setRetryPolicy is ignored; the first
     * attempt gets 30 s and the one retry 30000 + 30000 × 1 = 60000 ms.
     */
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    private static String LOG_TAG = "CGProtoBufRequest";

    public CGProtoBufRequest(String url, Req request, Class<Resp> responseType, Response.Listener<Resp> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        requestStartTs = System.currentTimeMillis();
        this.listener = listener;
        this.request = request;
        this.responseType = responseType;
        // The field is always null at this point, so this always creates the empty map that
        // setAuth and getHeaders fill.
        if (mHeaders == null) mHeaders = new HashMap<>();
    }

    public CGProtoBufRequest(String url, Req requestData, Map<String, String> headers, Class<Resp> responseType, Response.Listener<Resp> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        requestStartTs = System.currentTimeMillis();
        this.listener = listener;
        this.request = requestData;
        this.responseType = responseType;
        // A null or empty map is replaced by a new one; a non-empty map is used directly, so
        // getHeaders and setAuth write into the caller's own map.
        if (headers != null && headers.size() > 0) {
            mHeaders = headers;
        }
        if (mHeaders == null) mHeaders = new HashMap<>();
    }

    private void sendFailureServiceMonitoring(Exception data) {
        try {
            // service_name is read through getParams, which this class does not override; any
            // exception raised while reporting is caught below.
            JSONObject body = new JSONObject(getParams());
            String serviceName = "unknow";
            if (body.has("service_name")) {
                serviceName = getParams().get("service_name");
            }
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

    @Override
    protected void deliverResponse(Resp response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With no message, Volley's default body built from getParams is used.
        if (request == null) {
            return super.getBody();
        } else {
            return request.toByteArray();
        }
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    public String getHTTP_AUTHORIZATION() {
        // The result has the form "FP <game id>:<sign>", where sign is computed by
        // DeviceUtils.hmacSha256 with the game key over the exact bytes getBody sends, so the
        // message must not change between the two calls.
        String header = "FP " + ContextUtils.getGameId() + ":";
        byte[] mKeyBytes = new byte[0];
        try {
            mKeyBytes = ContextUtils.getGameKey().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] data = request.toByteArray(); // post body
        String sign = DeviceUtils.hmacSha256(mKeyBytes, data) ;
        return header += sign;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The fixed headers are written into mHeaders itself, and the signature is recomputed on
        // each call.
        Map<String, String> headers = mHeaders;
        if (mHeaders == null) {
            headers = new HashMap<>();
        }
        // Content-Type here matches getBodyContentType.
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", PROTOCOL_CONTENT_TYPE);
        headers.put("Accept", PROTOCOL_CONTENT_TYPE);
        headers.put("HTTP_AUTHORIZATION", getHTTP_AUTHORIZATION());
        return headers;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        sendFailureServiceMonitoring(volleyError);
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (volleyError instanceof ServerError && networkResponse != null) {
            try {
                String res = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                LogUtil.terminal(LogUtil.LogType.e, LogUtil.NetLogType.rum, LOG_TAG,
                        String.format("response.data:%s,response.headers:%s,response.code:%d", networkResponse.data, networkResponse.headers, networkResponse.statusCode));
                JSONObject jsonObject = new JSONObject(res);
                LogUtil.terminal(LogUtil.LogType.e, LogUtil.NetLogType.rum, LOG_TAG, "parseNetworkError jsonObject:" + jsonObject.toString(4));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<Resp> parseNetworkResponse(NetworkResponse response) {
        String responseJsonData = "";
        try {
            netWorkTimeMs = response.networkTimeMs;
            // A missing class becomes a ParseError through the catch below.
            if (responseType == null) {
                throw new IllegalArgumentException("The response type was never provided.");
            }
            // Calls the message class's static newBuilder() by reflection; build() gives an empty
            // instance, and its newBuilderForType starts a fresh builder into which the reply
            // bytes are merged.
            MessageLite.Builder builder = (MessageLite.Builder) this.responseType.getMethod("newBuilder", new Class[0]).invoke((Object) null, new Object[0]);
            MessageLite msg = builder.build().newBuilderForType().mergeFrom(response.data).build();
            // The message's text form is kept for the log and for the monitoring report in
            // finally.
            responseJsonData = msg.toString();
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, "netRequest").logLevel(CGLog.LogLevel.d).logs(String.format(" response.data json:%s", responseJsonData)).build());
            // The bytes are parsed again for the returned object; the earlier parse served only
            // the log.
            return Response.success((Resp) builder.build().newBuilderForType().mergeFrom(response.data).build(),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } finally {
            // Runs after either return, so every reply that reaches parsing is reported, with an
            // empty response text if parsing failed.
            try {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, "netRequest").logLevel(CGLog.LogLevel.d).logs(" response.data json finally").build());
                String body = new Gson().toJson(request);
                // The service name is the URL text after the first "method=", so a URL ending in
                // method=login gives login; without that text, indexing throws, the catch swallows
                // it and no report is sent.
                String serviceName = getUrl().split("method=")[1];
                // Only status 200 counts as success; the request size is the byte length of Gson's
                // JSON form of the request message.
                CGRum.getInstance().traceServiceMonitoring(serviceName, getUrl(), response.statusCode == 200 ? "success" : "failure",
                        (int) netWorkTimeMs, body.getBytes().length, responseJsonData.length(),
                        body, DeviceUtils.createUuid(), "sdk", requestStartTs, System.currentTimeMillis(), responseJsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAuth(String auth) {
        // Must be called before dispatch; with the header-map constructor this writes into the
        // caller's map.
        mHeaders.put("Authorization", auth);
    }

}
