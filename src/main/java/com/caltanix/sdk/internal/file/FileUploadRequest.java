/*
 * Sends a FileUploadEntity's multipart body as a Volley request and parses the reply as JSON.
 * setmFileUploadEntity must be called before the request is queued, because getBody and
 * getBodyContentType use the entity and throw NullPointerException without it. Extra headers and
 * the Authorization value are stored in a map that Volley reads through getHeaders. Parsed JSON
 * goes to the success listener, and unparseable replies become a ParseError for the error
 * listener.
 */
package com.caltanix.sdk.internal.file;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest extends Request<JSONObject> implements Proguard {
    private FileUploadEntity mFileUploadEntity;
    private final Response.Listener<JSONObject> mListener;
    private Map<String, String> mHeaders = new HashMap<>();
    private long requestStartTs = 0;

    public FileUploadRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestStartTs = System.currentTimeMillis();
        this.mListener = listener;
        // Sets a 20000 ms timeout and one retry with multiplier 1.0. Volley grows the timeout by
        // timeout × multiplier, so the retry waits 40000 ms.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
    }

    public FileUploadRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's POST. The retry policy below replaces the 20000 ms one the other
        // constructor set, so the timeout becomes 10000 ms, then 20000 ms on the retry.
        this(1, url, listener, errorListener);
        this.requestStartTs = System.currentTimeMillis();
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
    }

    public void addHeader(String name, String value) {
        this.mHeaders.put(name, value);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        Response.Listener<JSONObject> listener = this.mListener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Builds the whole multipart body in memory on each call, so the file's full size is
            // held twice: once in the entity buffer and once here.
            this.mFileUploadEntity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return this.mFileUploadEntity.getContentType().getValue();
    }

    public FileUploadEntity getFileUploadEntity() {
        return this.mFileUploadEntity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map rather than a copy, so headers added after queueing can still
        // affect the request.
        return this.mHeaders;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // When the response has no charset, Volley's parseCharset falls back to ISO-8859-1.
            String str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            LogUtil.terminal(LogUtil.LogType.d, null, CGJsonRequest.class.getSimpleName(), String.format("report original data:%s", TextUtils.isEmpty(str) ? "null" : str));
            // An empty body or a body that is not a JSON object throws JSONException and is turned
            // into the ParseError below.
            return Response.success(new JSONObject(str), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    public void setAuth(String auth) {
        // Overwrites any Authorization value set earlier through addHeader.
        this.mHeaders.put("Authorization", auth);
    }

    public void setmFileUploadEntity(FileUploadEntity fileUploadEntity) {
        this.mFileUploadEntity = fileUploadEntity;
    }
}
