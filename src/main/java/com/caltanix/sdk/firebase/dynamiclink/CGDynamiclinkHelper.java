/*
 * Singleton Firebase helper that builds Dynamic Links and reads incoming ones, reporting results
 * to one Delegate. initialize stores the domain, base link, iOS bundle and App Store ids and
 * deeplink from config. buildShortDynamicLink adds an encoded payload to the base link and asks
 * Firebase for a short link, while buildLink shortens any long link as given. Each resume after
 * initialize checks the launching intent for a link under the base link. Its payload goes to the
 * delegate or, when none is set yet, into local storage under "<package>_link_payload", which
 * setDelegate later replays and wipes. Links carrying sender_id and code also trigger attribution
 * events.
 */
package com.caltanix.sdk.firebase.dynamiclink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.bi.CGBi;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.firebase.BaseFirebaseHelper;
import com.caltanix.sdk.utils.ConfigUtils;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.DeviceUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class CGDynamiclinkHelper extends BaseFirebaseHelper {
    public static final String MESSENGER_PACKAGE_NAME = "com.facebook.orca";
    /**
     * Query parameter key read back by decodeLink; it matches the literal "payload=" that
     * getPayloadUrl writes.
     */
    public static final String PAYLOAD = "payload";

    private static final String LOG_TAG = CGDynamiclinkHelper.class.getSimpleName();
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
    private static final CGDynamiclinkHelper instance = new CGDynamiclinkHelper();

    //==============================================================================================
    public interface Delegate {
        /**
         * Receives the decoded payload; links resolved through requestPayload(String) without a
         * payload parameter deliver the whole link instead.
         */
        void onRequestPayloadSuccess(String payload);

        void onRequestPayloadFail(CGError error);

        void onBuildShortLinkSuccess(String shortLink);

        void onBuildShortLinkFail(CGError error);

        /**
         * Raised through the ShareToMessenger callback wired up below.
         */
        void onShareToMessengerFail(CGError error);

        /**
         * Called for any activity result carrying the Messenger share request code, whatever the
         * result code is.
         */
        void onShareToMessengerUnknow();
    }

    private static CGLogUtil mLogUtil = new CGLogUtil("firebase", LOG_TAG);

    private CGDynamiclinkHelper() {
    }

    public static CGDynamiclinkHelper getInstance() {
        return instance;
    }

    //==============================================================================================
    private Delegate delegate;

    /**
     * Used as the Dynamic Link domain URI prefix; stays null unless the config has "domain".
     */
    private String domain;
    /**
     * Both the prefix of every built long link and the substring that incoming links must contain
     * to be accepted.
     */
    private String baseUrl;
    /**
     * Gates the resume-time intent check so no lookup runs before configuration.
     */
    private boolean ismoduleInitialized = false;

    /**
     * These three default to empty strings so the link builders and ShareToMessenger never receive
     * null for them.
     */
    private String bundleId = "";
    private String appStoreId = "";
    private String deeplink = "";
    /**
     * Share failures are forwarded only while a delegate is set; otherwise they are dropped.
     */
    private ShareToMessenger shareToMessenger = new ShareToMessenger(new ShareToMessenger.ShareToMessageCallback() {
        @Override
        public void onShareToMessageFail(CGError error) {
            if (delegate != null) {
                delegate.onShareToMessengerFail(error);
            }
        }
    });

    @Override
    public void initialize(JSONObject config) throws Exception {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d)
                .logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
                .build());

        // Each key is optional and a missing key keeps the previous value, so without "domain" or
        // "baselink" buildShortDynamicLink fails immediately.
        if (config.has("domain"))
            domain = config.getString("domain");
        if (config.has("baselink"))
            baseUrl = config.getString("baselink");
        if (config.has("ios_bundle_id"))
            bundleId = config.getString("ios_bundle_id");
        if (config.has("app_store_id"))
            appStoreId = config.getString("app_store_id");
        if (config.has("deeplink"))
            deeplink = config.getString("deeplink");

        // From here on, onResume starts checking the launching intent for dynamic links.
        this.ismoduleInitialized = true;
    }

    //==============================================================================================
    @ApiAnnotation(clazz = "CGDynamiclinkHelper")
    public void setDelegate(Delegate delegate) {
        // Stored first so that links resolved after this call go straight to this delegate instead
        // of local storage.
        this.delegate = delegate;

        Activity activity = ContextUtils.getCurrentActivity();
        // A null result means nothing is pending. An empty string means a link arrived without a
        // payload, which is reported as a failure.
        String payload = LocalStorageUtils.retrieve(activity, DeviceUtils.getPackageName(activity) + "_link_payload", null);
        if (payload != null) {
            if (!payload.isEmpty()) {
                delegate.onRequestPayloadSuccess(payload);
            } else {
                delegate.onRequestPayloadFail(CGError.DynamicLinkRequestPayloadFail);
            }

            //得到link并回调之后需要清理
            LocalStorageUtils.wipe(activity, DeviceUtils.getPackageName(activity) + "_link_payload");
        }
    }

    @ApiAnnotation(clazz = "CGDynamiclinkHelper")
    public void buildLink(final String link) {
        // The link is shortened as given, so the domain, iOS and Android parameters from config
        // are not applied here.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(link))
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult() != null
                                    && task.getResult().getShortLink() != null) {

                                delegate.onBuildShortLinkSuccess(task.getResult().getShortLink().toString());
                            }
                        } else {
                            delegate.onBuildShortLinkFail(CGError.DynamicLinkBuildFail);
                        }
                    }
                });
    }

    @ApiAnnotation(clazz = "CGDynamiclinkHelper")
    public void buildShortDynamicLink(String payload) {
        // Both values are needed to build the long link and the prefix, so the delegate is told of
        // the failure before any network call.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(domain)) {
            delegate.onBuildShortLinkFail(CGError.DynamicLinkBuildFail);
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.e)
                    .logs("baseUrl or domain is null ")
                    .build());
            return;
        }
        String finalLongUrl = getPayloadUrl(payload);
        mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                .logs("final build params: " + String.format("domain: %s, link: %s, bundleId: %s, appstoreid: %s",
                        domain, finalLongUrl, bundleId, appStoreId))
                .build());

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(finalLongUrl.toString()))
                .setDomainUriPrefix(domain)
                .setIosParameters(new DynamicLink.IosParameters.Builder(bundleId).setAppStoreId(appStoreId).build())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(DeviceUtils.getPackageName(ContextUtils.getCurrentActivity())).build())
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            String buildShortLink = "";
                            if (task.getResult() != null && task.getResult().getShortLink() != null) {
                                buildShortLink = task.getResult().getShortLink().toString();
                            }
                            mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                                    .logs("build short link : " + buildShortLink)
                                    .build());
                            // An empty string, left when Firebase returned no short link, is not a
                            // valid URL and is reported as a build failure.
                            if (URLUtil.isValidUrl(buildShortLink)) {
                                delegate.onBuildShortLinkSuccess(buildShortLink);
                            } else {
                                delegate.onBuildShortLinkFail(CGError.DynamicLinkBuildFail);
                            }
                        } else {
                            String error = "";
                            CGError cgError = CGError.DynamicLinkBuildFail;
                            // The error extra carries the exception message, or the result's text
                            // when there is no exception.
                            if (task.getException() != null) {
                                error = task.getException().getMessage();
                            } else if (task.getResult() != null) {
                                error = task.getResult().toString();
                            }
                            cgError.setExtra(error);
                            delegate.onBuildShortLinkFail(cgError);
                        }
                    }
                });
    }

    private String getPayloadUrl(String payload) {
        StringBuilder builder = new StringBuilder(baseUrl);
        // A null or empty payload leaves the base link unchanged, with no query added.
        if (!TextUtils.isEmpty(payload)) {
            builder.append("/?");
            builder.append("payload=");
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                builder.append(URLEncoder.encode(payload, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(LOG_TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        // Only the Messenger share request code is handled; every other request code is ignored.
        if (requestCode == ConfigUtils.SHARE_TO_MESSENGER_REQUEST_CODE) {
            if (delegate != null) {
                delegate.onShareToMessengerUnknow();
            }
        }
    }

    /**
     * isInner is true for resume-triggered checks, which suppresses failure callbacks when the app
     * simply starts without a link; the public overload passes false.
     */
    private void requestPayload(final boolean isInner) {
        final Activity activity = ContextUtils.getCurrentActivity();
        // Without a current activity or intent no lookup runs and no callback fires.
        if (activity != null && activity.getIntent() != null) {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(activity.getIntent())
                    .addOnCompleteListener(new OnCompleteListener<PendingDynamicLinkData>() {
                        @Override
                        public void onComplete(Task<PendingDynamicLinkData> task) {
                            String error = "";
                            String receivedLink = "";
                            if (task.isSuccessful() && task.getResult() != null) {
                                if (task.getResult().getLink() != null) {
                                    receivedLink = task.getResult().getLink().toString();
                                }
                                mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                                        .logs("onreceive link: " + receivedLink)
                                        .build());

                                // This is a substring match. Links outside the base link, or any
                                // link while baseUrl is null, are dropped without a callback.
                                if (baseUrl == null || !receivedLink.contains(baseUrl)) {
                                    return;
                                }
                                String payload = "";
                                // A link without the parameter leaves the payload empty. The
                                // delegate is then told of a failure, or an empty string is
                                // stored, which setDelegate also reports as a failure.
                                if (receivedLink.contains("payload=")) {
                                    payload = decodeLink(receivedLink);
                                }

                                // Attribution is reported before the delegate or storage step and
                                // whether or not a payload exists.
                                sendEventFromShortlink(receivedLink);

                                if (delegate != null) {
                                    if (!TextUtils.isEmpty(payload)) {
                                        delegate.onRequestPayloadSuccess(payload);
                                    } else {
                                        delegate.onRequestPayloadFail(CGError.DynamicLinkRequestPayloadFail);
                                    }
                                } else {
                                    // Saved for replay by setDelegate; a later link overwrites an
                                    // earlier unread one.
                                    LocalStorageUtils.save(activity, DeviceUtils.getPackageName(activity) + "_link_payload", payload);
                                }
                                return;
                            }

                            if (delegate != null && !isInner) {
                                CGError cgError = CGError.DynamicLinkRequestPayloadFail;
                                delegate.onRequestPayloadFail(cgError);
                                if (task.getException() != null) {
                                    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                                            .logs(task.getException().getMessage())
                                            .build());
                                } else {
                                    // The error text is only logged here; unlike
                                    // requestPayload(String), no extra is attached to the error.
                                    error = task.getResult() != null ? task.getResult().toString() : receivedLink;
                                    mLogUtil.logToTerminal(mLogUtil.setBuilder().logLevel(CGLog.LogLevel.d)
                                            .logs(error)
                                            .build());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Runs only when the link has both sender_id and code. For example, "...?sender_id=7&code=abc"
     * reports installed_from_shortlink with those values and saves them. If a user id is already
     * known, the same map, now with receiver_id and new_user "0", is also sent as
     * login_from_shortlink, and the saved values are wiped. Otherwise they stay in local storage.
     */
    private void sendEventFromShortlink(String link) {
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            String senderId = uri.getQueryParameter("sender_id");
            String token = uri.getQueryParameter("code");
            if (!TextUtils.isEmpty(senderId) && !TextUtils.isEmpty(token)) {
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("sender_id", senderId);
                extra.put("token", token);
                CGBi.getInstance().sdkSingleEventReport(CGBi.BiSingleEventName.installed_from_shortlink, extra);
                LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_SENDER_ID", senderId);
                LocalStorageUtils.save(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_TOKEN", token);
                if (!TextUtils.isEmpty(ContextUtils.getCurrentUser().getUid())) {
                    extra.put("receiver_id", ContextUtils.getCurrentUser().getUid());
                    extra.put("new_user", "0");
                    CGBi.getInstance().sdkSingleEventReport(CGBi.BiSingleEventName.login_from_shortlink, extra);
                    LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_SENDER_ID");
                    LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "CONTEXT_UTILS_TOKEN");
                }
            }
        }

    }

    @ApiAnnotation(clazz = "CGDynamiclinkHelper")
    public void requestPayload() {
        // The public call passes false, so failures reach the delegate.
        requestPayload(false);
    }

    @ApiAnnotation(clazz = "CGDynamiclinkHelper")
    public void requestPayload(String link) {
        final Activity activity = ContextUtils.getCurrentActivity();
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(Uri.parse(link))
                .addOnCompleteListener(new OnCompleteListener<PendingDynamicLinkData>() {
                    @Override
                    public void onComplete(Task<PendingDynamicLinkData> task) {
                        String error = "";
                        String receivedLink = "";
                        if (task.isSuccessful() && task.getResult() != null) {
                            if (task.getResult().getLink() != null) {
                                receivedLink = task.getResult().getLink().toString();
                            }
                            // without a payload parameter the whole link is handed over
                            String payload = receivedLink;
                            // For example, "...?payload=a%2Fb" yields "a/b". A link whose payload
                            // parameter is empty yields "" and is still reported as success.
                            if (receivedLink.contains("payload=")) {
                                payload = decodeLink(receivedLink);
                            }

                            if (delegate != null) {
                                delegate.onRequestPayloadSuccess(payload);
                            } else {
                                // The activity was captured before the asynchronous call, so the
                                // payload is saved against that activity.
                                LocalStorageUtils.save(activity, DeviceUtils.getPackageName(activity) + "_link_payload", payload);
                            }
                            return;
                        }

                        // Without a delegate, failures are dropped and nothing is stored.
                        if (delegate != null) {
                            CGError cgError = CGError.DynamicLinkRequestPayloadFail;
                            if (task.getException() != null) {
                                error = task.getException().getMessage();
                                cgError.setExtra(error);
                            } else {
                                error = task.getResult() != null ? task.getResult().toString() : receivedLink;
                                cgError.setExtra(error);
                            }
                            delegate.onRequestPayloadFail(cgError);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        if (ismoduleInitialized) {
            // Passing true keeps a launch without a dynamic link from producing a failure callback
            // on every resume.
            requestPayload(true);
        }
    }

    private String decodeLink(String url) {
        String data = getDataFromUrl(url, PAYLOAD);
        return data;
    }

    private String getDataFromUrl(String url, String qkey) {
        String value = "";
        Uri uri = Uri.parse(url);
        value = uri.getQueryParameter(qkey);
        // getQueryParameter returns null for a missing key; both null and empty become "", so
        // callers can test with isEmpty.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public void shareToMessenger(String msg) {
        // Passes the configured values as they stand, so domain and baseUrl are null here if
        // initialize did not set them.
        shareToMessenger.postDeeplinkAndShare(msg, domain, appStoreId, baseUrl, deeplink, bundleId);
    }

    private static void startViewUri(Context context, String uri) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
    }
}
