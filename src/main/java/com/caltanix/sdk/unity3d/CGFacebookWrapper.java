/*
 * Connects a Unity game to the Facebook helper singleton. Each public static method forwards its
 * call to CGFacebookHelper.getInstance() with an anonymous listener, and each listener outcome
 * becomes a Gson JSON string whose CALLBACK_FUNCTION_NAME key names the Unity-side handler to run.
 * Every such string goes through UnitSendMessage, which hops to the main thread via
 * CGSdkWrapper.runInMain and hands it to the callback stored by setDelegate. setDelegate should
 * therefore be called first: until then outgoing messages are only logged as errors, and
 * getPayload has no listener of its own, so its result depends on the delegate that setDelegate
 * installs. Friend lists are reshaped on a worker thread before being posted back to the main
 * looper.
 */
package com.caltanix.sdk.unity3d;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.social.SocialUser;
import com.caltanix.sdk.social.facebook.CGFacebookHelper;
import com.caltanix.sdk.social.facebook.listeners.OnFacebookAskPermissionListener;
import com.caltanix.sdk.social.facebook.listeners.OnFacebookGetGameFriendsListener;
import com.caltanix.sdk.social.facebook.listeners.OnFacebookGetUserDataListener;
import com.caltanix.sdk.social.facebook.listeners.OnFacebookSendGameRequestListener;
import com.caltanix.sdk.social.facebook.listeners.OnFacebookShareListener;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGFacebookWrapper {
    private static String LOG_TAG = "CGFacebookWrapper";

    /**
     * Receiver for every outgoing message. It stays null until setDelegate runs and is read inside
     * the main-thread runnable in UnitSendMessage, not at the moment a result is produced.
     */
    private static CGSDKUnityCallBack internlUnityCallback;

    /**
     * Stores the Unity receiver and registers the static payload delegate with the helper on each
     * call, so calling again just replaces the receiver. Passing null makes later messages fall
     * into the error-logging branch of UnitSendMessage instead of being delivered.
     */
    public static void setDelegate(CGSDKUnityCallBack unityCallBack) {
        LogUtil.terminal(LogUtil.LogType.d,null,LOG_TAG,String.format("unity setDelegate unityCallBack:%s", unityCallBack != null ? "non-null" : "null"));
        internlUnityCallback = unityCallBack;
        CGFacebookHelper.getInstance().setDelegate(delegate);
    }

    /**
     * Receives results of getPayload, which passes no listener itself. Unlike the other success
     * messages, the value sits under a top-level "payload" key rather than under
     * CGSdkWrapper.MESSAGE.
     */
    private static CGFacebookHelper.Delegate delegate = new CGFacebookHelper.Delegate() {
        @Override
        public void onGetPayloadSuccess(String payload) {
            JsonObject object = new JsonObject();
            object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onGetPayloadSuccess");
            object.addProperty("payload", payload);
            UnitSendMessage(object.toString());
        }

        @Override
        public void onGetPayloadFailed(CGError e) {
            JsonObject object = new JsonObject();
            object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onGetPayloadFailed");
            object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
            UnitSendMessage(object.toString());
        }
    };


    /**
     * Single exit point for all results. The null check runs inside the posted runnable, so a
     * receiver set or cleared between posting and execution decides whether the message is
     * delivered or only logged; nothing is queued for later delivery.
     */
    public static void UnitSendMessage(final String result) {
        CGSdkWrapper.runInMain(new Runnable() {
            @Override
            public void run() {
                LogUtil.terminal(LogUtil.LogType.d,null,LOG_TAG,String.format("unity UnitSendMessage:%s ,currentThread:%s", result, Thread.currentThread().getName()));
                if (internlUnityCallback != null) {
                    internlUnityCallback.onCommonResult(result);
                } else {
                    LogUtil.terminal(LogUtil.LogType.e,null,LOG_TAG,String.format("[CGError] callback is null,unity UnitSendMessage:%s ,currentThread:%s", result, Thread.currentThread().getName()));
                }
            }
        });
    }

    /**
     * Synchronous, unlike the rest of the bridge: the helper's answer is returned directly and no
     * JSON message is sent.
     */
    public static boolean hasPermission(String permission) {
        LogUtil.terminal(LogUtil.LogType.d,null,"","hasPermission:"+permission);
        return CGFacebookHelper.getInstance().hasPermission(permission);
    }

    /**
     * The whole argument becomes one list element, so a string holding several names separated by
     * commas is passed on as a single entry, not split. The same string is echoed under MESSAGE in
     * both the success and the failure message, which lets Unity match the reply to its request.
     */
    public static void askPermission(final String permissions) {
        LogUtil.terminal(LogUtil.LogType.d,null,"","askPermission:"+permissions);
        CGFacebookHelper.getInstance().askPermission(Arrays.asList(new String[]{permissions}), new OnFacebookAskPermissionListener() {
            @Override
            public void onSuccess() {
                JsonObject object =  new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnFacebookAskPermissionSuccess");
                object.addProperty(CGSdkWrapper.MESSAGE,permissions);
                UnitSendMessage(object.toString());
            }

            @Override
            public void onError(CGError e) {
                JsonObject object =  new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnFacebookAskPermissionFail");
                object.addProperty(CGSdkWrapper.MESSAGE,permissions);
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    public static void getUserData() {
        CGFacebookHelper.getInstance().getUserData(new OnFacebookGetUserDataListener() {
            @Override
            public void onSuccess(SocialUser user) {
                JsonObject object =  new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetUserDataSuccess");
                // The user is serialized to JSON text and stored as a string value, so Unity must
                // parse MESSAGE a second time to reach the user fields.
                object.addProperty(CGSdkWrapper.MESSAGE,user.toJson().toString());
                UnitSendMessage(object.toString());
            }

            @Override
            public void onError(CGError e) {
                JsonObject object =  new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetUserDataError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * Success is not forwarded as-is; each friend entry is reduced to a flat object before
     * delivery, while helper errors go straight through with their own error JSON.
     */
    public static void getGameFriends() {
        CGFacebookHelper.getInstance().getGameFriends(new OnFacebookGetGameFriendsListener() {
            @Override
            public void onSuccess(final JSONArray friends) {
                // The handler is bound to the current activity's main looper before the worker
                // thread starts, so each result built off the main thread is posted back to it;
                // UnitSendMessage then posts once more through runInMain.
                final Handler handler = new Handler(ContextUtils.getCurrentActivity().getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty friend list is reported as OnGetGameFriendsError with
                        // FacebookGetFriendsDataFailed, not as a success carrying an empty array.
                        if (friends.length() > 0) {
                            try {
                                final JSONArray friendsJsonArray = new JSONArray();
                                for (int i = 0; i < friends.length(); i++) {
                                    JSONObject object = friends.optJSONObject(i);
                                    // org.json getString returns the JSON text of a nested object,
                                    // so re-parsing it walks picture, then data, then url. For
                                    // example {"picture":{"data":{"url":"U"}}} yields "U", and
                                    // this works whether the field holds an object or a
                                    // JSON-encoded string.
                                    String pic = object.getString("picture");
                                    JSONObject obj = new JSONObject(pic);
                                    String data = obj.getString("data");
                                    JSONObject obj1 = new JSONObject(data);
                                    String url = obj1.getString("url");

                                    // Each friend becomes an object with id, name and pic, and
                                    // gender only when the source has it. A missing id, name or
                                    // picture chain throws JSONException, which ends the whole
                                    // loop, so one incomplete entry fails the entire list.
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", object.getString("id"));
                                    map.put("name", object.getString("name"));
                                    map.put("pic", url);
                                    if (object.has("gender")) {
                                        map.put("gender", object.getString("gender"));
                                    }

                                    friendsJsonArray.put(new JSONObject(map));
                                }

                                // Posted only after every entry has converted, so Unity receives
                                // either the full reshaped list or an error, never a partial list.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        JsonObject object = new JsonObject();
                                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameFriendsSuccess");
                                        object.addProperty(CGSdkWrapper.MESSAGE, friendsJsonArray.toString());
                                        UnitSendMessage(object.toString());
                                    }
                                });
                            } catch (JSONException e) {
                                // Any parse failure is replaced by the generic
                                // FacebookGetFriendsDataFailed error; the caught exception's
                                // details are not included in the message.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        JsonObject object = new JsonObject();
                                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameFriendsError");
                                        object.addProperty(CGSdkWrapper.ERROR, CGError.FacebookGetFriendsDataFailed.toJsonString());
                                        UnitSendMessage(object.toString());
                                    }
                                });
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    JsonObject object = new JsonObject();
                                    object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameFriendsError");
                                    object.addProperty(CGSdkWrapper.ERROR, CGError.FacebookGetFriendsDataFailed.toJsonString());
                                    UnitSendMessage(object.toString());
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onError(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameFriendsError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * Results are passed on without reshaping, unlike getGameFriends, under their own callback
     * names.
     */
    public static void getFpUsersByFBFriends() {
        CGFacebookHelper.getInstance().getFpUsersFromFbFriends(new CGFacebookHelper.onFbFriendsGetFpids() {
            @Override
            public void onSuccess(final JSONArray fpuser) {
                JSONArray args = fpuser;
                // A null result is swapped for an empty array, so MESSAGE is always array text,
                // "[]" in that case, rather than "null".
                if(args == null)
                {
                    args = new JSONArray();
                }
                LogUtil.terminal(LogUtil.LogType.d,null,"OnGetFacebookGetGameFriendsFpid","fpuser:"+ args.toString());
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetFacebookGetGameFriendsFpid");
                object.addProperty(CGSdkWrapper.MESSAGE,args.toString() );
                UnitSendMessage(object.toString());
            }

            @Override
            public void onFail(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetFacebookGetGameFriendsFpidError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    @Deprecated
    public static void getGameInvitableFriends() {
        CGFacebookHelper.getInstance().getGameInvitableFriends(new OnFacebookGetGameFriendsListener() {
            @Override
            public void onSuccess(final JSONArray friends) {
                final Handler handler = new Handler(ContextUtils.getCurrentActivity().getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list is again an error with FacebookGetFriendsDataFailed rather
                        // than an empty success.
                        if (friends.length() > 0) {
                            try {
                                final JSONArray friendsJsonArray = new JSONArray();
                                for (int i = 0; i < friends.length(); i++) {
                                    JSONObject object = friends.optJSONObject(i);
                                    String pic = object.getString("picture");
                                    JSONObject obj = new JSONObject(pic);
                                    String data = obj.getString("data");
                                    // Same nested picture, data, url lookup as in getGameFriends.
                                    // Any missing level throws and sends the generic error for the
                                    // whole list.
                                    JSONObject obj1 = new JSONObject(data);
                                    String url = obj1.getString("url");

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", object.getString("id"));
                                    map.put("name", object.getString("name"));
                                    map.put("pic", url);
                                    if (object.has("gender")) {
                                        map.put("gender", object.getString("gender"));
                                    }

                                    friendsJsonArray.put(new JSONObject(map));
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        JsonObject object = new JsonObject();
                                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameInvitableFriendsSuccess");
                                        object.addProperty(CGSdkWrapper.MESSAGE, friendsJsonArray.toString());
                                        UnitSendMessage(object.toString());
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        JsonObject object = new JsonObject();
                                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameInvitableFriendsError");
                                        object.addProperty(CGSdkWrapper.ERROR, CGError.FacebookGetFriendsDataFailed.toJsonString());
                                        UnitSendMessage(object.toString());
                                    }
                                });
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    JsonObject object = new JsonObject();
                                    object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameInvitableFriendsError");
                                    object.addProperty(CGSdkWrapper.ERROR, CGError.FacebookGetFriendsDataFailed.toJsonString());
                                    UnitSendMessage(object.toString());
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onError(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetGameInvitableFriendsError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * Sends a request without naming a receiver. On success the list of platform ids is turned
     * into JSON array text and stored as a string under "platform_ids", next to "request_id".
     */
    public static void sendGameRequest(String message)
    {
        CGFacebookHelper.getInstance().sendGameRequest(message, new OnFacebookSendGameRequestListener() {
            @Override
            public void onSuccess(String requestId, List<String> platformIds) {
                JSONArray jsonArray = new JSONArray(platformIds);
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSendGameRequestSuccess");
                object.addProperty("request_id", requestId);
                object.addProperty("platform_ids", jsonArray.toString());
                UnitSendMessage(object.toString());
            }

            @Override
            public void onError(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSendGameRequestError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * The helper overload takes the receiver first and the message second, the reverse of this
     * method's parameter order. Replies use the same callback names as sendGameRequest, so Unity
     * cannot tell from the message alone which of the two produced it.
     */
    public static void sendGameRequestWithPlatformId(String message,String receiverId){
        CGFacebookHelper.getInstance().sendGameRequest(receiverId, message, new OnFacebookSendGameRequestListener() {
            @Override
            public void onSuccess(String requestId, List<String> platformIds) {
                JSONArray jsonArray = new JSONArray(platformIds);
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSendGameRequestSuccess");
                object.addProperty("request_id", requestId);
                object.addProperty("platform_ids", jsonArray.toString());
                UnitSendMessage(object.toString());
            }

            @Override
            public void onError(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnSendGameRequestError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * Every share method here, and the launchPicker flow, report through the same OnShareSuccess
     * and OnShareError names, so concurrent shares cannot be told apart by callback name; only the
     * post_id differs on success.
     */
    public static void shareLink(String contentURL) {
        CGFacebookHelper.getInstance().shareLink(contentURL, new OnFacebookShareListener() {
            @Override
            public void onSuccess(String postId) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareSuccess");
                object.addProperty("post_id", postId);
                UnitSendMessage(object.toString());
            }

            @Override
            public void onError(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * All arguments go to the helper unchanged; their meaning and allowed values, including
     * shareType, are decided there.
     */
    public static void shareMultipleLink(int shareType,String paths,String contentURL,String placeID,String payload){
        CGFacebookHelper.getInstance().shareMultipleLink(shareType,paths,contentURL,placeID,payload,new OnFacebookShareListener(){
            @Override
            public void onSuccess(String postId) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareSuccess");
                object.addProperty("post_id", postId);
                UnitSendMessage(object.toString());
            }

            @Override
            public void onError(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * No listener is passed; the outcome reaches Unity only through the delegate registered in
     * setDelegate, as onGetPayloadSuccess or onGetPayloadFailed.
     */
    public static void getPayload(){
        CGFacebookHelper.getInstance().getPayload();
    }

    /**
     * Two stages: the picker runs first, and only a picked Uri starts a share built from the
     * captured title, content and payLoad. A picker failure and a share failure both arrive as
     * OnShareError, so only the error JSON shows which stage failed.
     */
    public static void launchPicker(final String title,final String content,final String payLoad){
        CGFacebookHelper.getInstance().launchPicker(new CGFacebookHelper.LaunchPickerCallback() {
            @Override
            public void success(Uri uri) {
                // The nested share starts from inside the picker callback, so its outcome is
                // delivered after the picker's, and at most one message results from a successful
                // pick.
                CGFacebookHelper.getInstance().shareMultipleLinkUri(uri,title,content,payLoad , new OnFacebookShareListener() {
                    @Override
                    public void onSuccess(String postId) {
                        JsonObject object = new JsonObject();
                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareSuccess");
                        object.addProperty("post_id", postId);
                        UnitSendMessage(object.toString());
                    }

                    @Override
                    public void onError(CGError e) {
                        JsonObject object = new JsonObject();
                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareError");
                        object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                        UnitSendMessage(object.toString());
                    }
                });
            }

            @Override
            public void failed(CGError error) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareError");
                object.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * The image path goes to the helper as given; any check that the file exists or can be read
     * happens there, and problems come back as OnShareError.
     */
    public static void shareImage(String imagePath){
        CGFacebookHelper.getInstance().shareImage(imagePath, new OnFacebookShareListener() {
            @Override
            public void onSuccess(String postId) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareSuccess");
                object.addProperty("post_id", postId);
                UnitSendMessage(object.toString());
            }

            @Override
            public void onError(CGError e) {
                JsonObject object = new JsonObject();
                object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareError");
                object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                UnitSendMessage(object.toString());
            }
        });
    }

    /**
     * Seven string arguments are passed to the helper in the same order. Results use their own
     * OnOpenGraphStory names, not the shared OnShareSuccess and OnShareError.
     */
    @Deprecated
    public static void shareOpenGraphStory(String open_graph_action, String action_object_type,
                                           String action_object_title_key, String action_object_title_value,
                                           String action_object_image_0_url_key, String action_object_image_0_url_value,
                                           String action_object_url) {
        CGFacebookHelper.getInstance().shareOpenGraphStory(open_graph_action, action_object_type,
                action_object_title_key, action_object_title_value,
                action_object_image_0_url_key, action_object_image_0_url_value,
                action_object_url, new OnFacebookShareListener() {
                    @Override
                    public void onSuccess(String postId) {
                        JsonObject object = new JsonObject();
                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnOpenGraphStoryShareSuccess");
                        object.addProperty("post_id", postId);
                        UnitSendMessage(object.toString());
                    }

                    @Override
                    public void onError(CGError e) {
                        JsonObject object = new JsonObject();
                        object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnOpenGraphStoryShareError");
                        object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
                        UnitSendMessage(object.toString());
                    }
                });
    }

    /**
     * Logs an event with no parameters; nothing is reported back to Unity for any logEvent or
     * logPurchase call.
     */
    public static void logEvent(String eventname){
        LogUtil.terminal(LogUtil.LogType.d,null,"CGFacebookWrapper",""+eventname);
        CGFacebookHelper.getInstance().logEvent(eventname);
    }

    /**
     * paramJSON must be a flat JSON object. A null or empty string logs the event with a null map
     * instead of an empty one.
     */
    public static void logEvent(String eventname,String paramJSON){
        LogUtil.terminal(LogUtil.LogType.d,null,"CGFacebookWrapper","eventname:"+eventname+"paramJSON:"+paramJSON);
        if(TextUtils.isEmpty(paramJSON)){
            CGFacebookHelper.getInstance().logEvent(eventname,null);
            return;
        }
        HashMap<String,String> param = new HashMap<>();
        try {
            // getString turns non-string values into text, so {"level":3,"vip":true} becomes
            // {"level":"3","vip":"true"}. A nested object is kept as its JSON text rather than
            // being flattened.
            JSONObject jsonObject = new JSONObject(paramJSON);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()){
                String key = it.next();
                String value = jsonObject.getString(key);
                param.put(key,value);
            }
            // Reached only when the whole string parsed. Malformed JSON goes to the catch, which
            // prints the stack trace, and the event is then not logged at all, not even without
            // parameters.
            CGFacebookHelper.getInstance().logEvent(eventname,param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * value and currency are passed on as strings without checks. The parameter conversion follows
     * logEvent: null or empty JSON gives a null map, values become strings, and a parse failure
     * means no purchase is logged.
     */
    public static void logPurchase(String value,String currency,String paramJSON){
        if(TextUtils.isEmpty(paramJSON)){
            CGFacebookHelper.getInstance().logPurchase(value,currency,null);
            return;
        }
        HashMap<String,String> param = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(paramJSON);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()){
                String key = it.next();
                String v= jsonObject.getString(key);
                param.put(key,v);
            }
            // Called only after every key has been copied, so the helper never receives a partly
            // filled map.
            CGFacebookHelper.getInstance().logPurchase(value,currency,param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a share outcome to the same OnShareSuccess and OnShareError messages as the inline
     * share listeners above, with post_id on success and the error's JSON on failure.
     */
    private static OnFacebookShareListener shareListener = new OnFacebookShareListener() {
        @Override
        public void onSuccess(String postId) {
            JsonObject object = new JsonObject();
            object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareSuccess");
            object.addProperty("post_id", postId);
            UnitSendMessage(object.toString());
        }

        @Override
        public void onError(CGError e) {
            JsonObject object = new JsonObject();
            object.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShareError");
            object.addProperty(CGSdkWrapper.ERROR, e.toJsonString());
            UnitSendMessage(object.toString());
        }
    };
}
