/*
 * Sends a caller-supplied string as the raw body and delivers the reply decoded as UTF-8 text.
 * Both constructors copy the runtime request headers into a private map that getHeaders returns.
 * Only the POST constructor sets a 10-second timeout with one retry; the other keeps Volley's
 * default retry policy.
 */
package com.caltanix.sdk.internal;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.RuntimeConstantsUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CGStringRequest extends Request<String> implements Proguard {
    private Response.Listener<String> listener;
    private String body;
    private Map<String, String> headers;

    public CGStringRequest(int method, String url, String body,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
        headers = new HashMap<>();
        HashMap<String, String> hashMap = RuntimeConstantsUtils.getRequestHeader();
        if (hashMap != null && hashMap.size() > 0 ) {
            headers.putAll(hashMap);
        }
    }

    public CGStringRequest(String url, String body,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.body = body;
        headers = new HashMap<>();
        HashMap<String, String> hashMap = RuntimeConstantsUtils.getRequestHeader();
        if (hashMap != null && hashMap.size() > 0 ) {
            headers.putAll(hashMap);
        }
        setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoded with the platform default charset, UTF-8 on Android; the content type stays
        // Volley's form-encoded default because getBodyContentType is not overridden.
        return body.getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Always decoded as UTF-8, regardless of any charset in the response headers.
            return Response.success(new String(response.data, "UTF-8"),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 is reported as unsupported; the ParseError goes to the error
            // listener.
            return Response.error(new ParseError(e));
        }
    }

}
