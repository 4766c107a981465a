/*
 * Sends two kinds of server requests, queued with NetworkUtils.add, and turns each reply into one
 * OnRequestListener call. uploadImage posts a single image file, while requestLink posts a
 * parameter map signed with ContextUtils.makeSignatureV3. Both read an integer status from the
 * reply: 1 is success, 9 becomes IpStateLocked, and any other value is mapped by CGError.fromCode.
 * Parse or network failures become FacebookException carrying the error message.
 */
package com.caltanix.sdk.social.facebook;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.internal.CGJsonRequest;
import com.caltanix.sdk.internal.file.FileUploadEntity;
import com.caltanix.sdk.internal.file.FileUploadRequest;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.NetworkUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CGFacebookRequestHelper {
    private static final String LOG_TAG = "CGFacebookRequestHelper";

    public static void uploadImage(final File img, String requestUrl, final OnRequestListener listener) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("Request URL: %s \n Request parameters: %s", requestUrl, "null"));
        FileUploadRequest request = new FileUploadRequest(requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without a status field throws JSONException and ends in the catch
                    // below.
                    int status = response.getInt("status");
                    if(status == 1) {
                        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "json request callback response = " + response.toString());
                        // The whole reply object is handed over here, unlike requestLink, which
                        // passes only its data member.
                        listener.onSuccess(response);
                    } else if (status == 9) {
                        listener.onError(CGError.IpStateLocked);
                    } else {
                        listener.onError(CGError.fromCode(status));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CGError error = CGError.FacebookException;
                    error.setExtra(e.getLocalizedMessage());
                    listener.onError(error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                CGError cgError = CGError.FacebookException;
                cgError.setExtra(error.getLocalizedMessage());
                listener.onError(cgError);
            }
        });
        // Sets a 20,000 ms initial timeout and one retry. With a backoff multiplier of 1, Volley
        // adds the current timeout times 1, so the retry waits 40,000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.f));

        FileUploadEntity entity = new FileUploadEntity();
        // The file is attached under FileUploadEntity.IMG_TYPE, and the entity is set on the
        // request before it is queued.
        entity.addFile(FileUploadEntity.IMG_TYPE, img);

        request.setmFileUploadEntity(entity);
        NetworkUtils.add(request);
    }

    public static void requestLink(String requestUrl, final Map<String, String> params, OnRequestListener listener) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("Request URL: %s \n Request parameters: %s", requestUrl, params));
        CGJsonRequest request = new CGJsonRequest(requestUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int status = response.getInt("status");
                    if(status == 1) {
                        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "json request callback response = " + response.toString());
                        // Only the data member reaches onSuccess; a status-1 reply without it is
                        // reported as FacebookException.
                        JSONObject data = response.getJSONObject("data");
                        listener.onSuccess(data);
                    } else if (status == 9) {
                        listener.onError(CGError.IpStateLocked);
                    } else {
                        listener.onError(CGError.fromCode(status));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CGError cgError = CGError.FacebookException;
                    cgError.setExtra(e.getLocalizedMessage());
                    listener.onError(cgError);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                CGError cgError = CGError.FacebookException;
                cgError.setExtra(error.getLocalizedMessage());
                listener.onError(cgError);
            }
        });
        // The signature is computed from the same params map that the request sends, so both are
        // built from identical values.
        String authStr = ContextUtils.makeSignatureV3(params);
        request.setAuth(authStr);
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.f));
        NetworkUtils.add(request);
    }

    /**
     * Callers receive either the payload or a CGError; each response path above calls exactly one
     * of the two methods.
     */
    public interface OnRequestListener {
        void onSuccess(JSONObject data);

        void onError(CGError CGError);
    }

    public String url = "";
}
