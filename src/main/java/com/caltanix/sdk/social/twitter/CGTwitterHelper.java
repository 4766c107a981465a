/*
 * Wraps the Twitter Kit SDK as a social helper. initialize configures the SDK with keys from a
 * JSON config and registers a receiver for the composer's result broadcasts. login and userUpdate
 * authorize when needed and then build a user JSON from the active session, and the share methods
 * open a tweet composer. One shared instance keeps the current session in mTwSession:
 * isUserLoggedIn, authTwitter and the shareToTwitterKit methods refresh it, and
 * requestEmailAddress reads it. Share outcomes reach the delegate set through setDelegate, either
 * directly on early failures or later through TweetShareReceiver. onActivityResult must be
 * forwarded from the host activity so authorization can finish.
 */
package com.caltanix.sdk.social.twitter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.caltanix.sdk.CGCallback;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.social.BaseSocialHelper;
import com.caltanix.sdk.social.SocialUser;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.caltanix.sdk.utils.NetworkUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.json.JSONObject;

public class CGTwitterHelper extends BaseSocialHelper {

	private static final String LOG_TAG = CGTwitterHelper.class.getSimpleName();
	private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
	/**
	 * Eagerly created singleton; TweetShareReceiver reads mDelegate from this instance only, so a
	 * delegate set on an instance made through the public constructor is never notified by
	 * broadcasts.
	 */
	private static final CGTwitterHelper instance = new CGTwitterHelper();
	private static CGLogUtil mLogUtil=new CGLogUtil("social",LOG_TAG);
	/**
	 * Kept so onActivityResult can route the authorization result back to the client that started
	 * it; null until the first authTwitter call.
	 */
	private TwitterAuthClient mTwitterAuthClient;
	/**
	 * Current session; overwritten by isUserLoggedIn and authTwitter, and read by
	 * requestEmailAddress and the share methods.
	 */
	private TwitterSession mTwSession;
	private SocialUser user;
	private String mFpid = null;

	private TweetShareReceiver mShareReceiver;
	/**
	 * Receives share outcomes; it is protected so TweetShareReceiver in the same package can read
	 * it.
	 */
	protected TwitterShareCallBack mDelegate;

	private String appKey;
	private String appSecret;
	
	public static CGTwitterHelper getInstance() {
		return instance;
	}

	@Override
	public void initialize(JSONObject helperConfig) throws Exception {
		mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
						.logLevel(CGLog.LogLevel.d)
						.logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION))
						.build()
		);
		// The log line above runs on every call, but receiver registration and SDK setup run only
		// until helperInitialized is set; later calls return without re-reading helperConfig.
		if (this.isHelperInitialized()) {
			return;
		}
		this.mShareReceiver = new TweetShareReceiver();
		Activity activity = ContextUtils.getCurrentActivity();
		IntentFilter shareFilter = new IntentFilter();
		shareFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
		shareFilter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
		shareFilter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
		// From API 33 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED limits
		// delivery to broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Registered on the Application so the receiver is not tied to the lifetime of the
			// current activity; onDestroy unregisters it the same way.
			activity.getApplication().registerReceiver(mShareReceiver, shareFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.getApplication().registerReceiver(mShareReceiver, shareFilter);
		}
        // getString throws if a key is missing; the exception leaves helperInitialized false, so
        // the next call repeats the setup above.
        this.appKey = helperConfig.getString("app_key");
        this.appSecret = helperConfig.getString("app_secret");
        LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, String.format("twitter param appkey:%s", appKey));
        TwitterConfig config =  new TwitterConfig.Builder(ContextUtils.getCurrentActivity())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(this.appKey, this.appSecret))
                .debug(true)
                .build();
        Twitter.initialize(config);

        // Set only after Twitter.initialize returns, so isHelperInitialized reports true only once
        // the SDK has been configured.
        this.helperConfig = helperConfig;
        this.helperInitialized = true;
	}

    /**
     * Must be set before calling the shareToTwitterKit methods, which call mDelegate.onFailure
     * without checking for null.
     */
    public void setDelegate(TwitterShareCallBack delegate) {
        this.mDelegate = delegate;
    }

    public CGTwitterHelper() {
    }

    @Override
    public void login(CGCallback callback) {
        // An active session is reused and only the user data is fetched; otherwise the
        // authorization flow runs first and fetches the data on success.
        if (!isUserLoggedIn()) {
            this.authTwitter(callback);
        } else {
            this.requestEmailAddress(callback);
        }
    }
    
    @Override
    public void userUpdate(CGCallback callback) {
        // Unlike login, this never starts authorization; without an active session it fails with
        // UserNotLoggedIn.
        if (isUserLoggedIn()) {
            this.requestEmailAddress(callback);
        } else {
            CGError e = CGError.UserNotLoggedIn;
            callback.onError(e);
        }
    }

    @Override
    public void logout() {
        // Clears only the SDK's stored session; mTwSession keeps its value until the next
        // isUserLoggedIn call overwrites it with null.
        try {
            SessionManager<TwitterSession> sessionManager = TwitterCore.getInstance().getSessionManager();
            if (sessionManager != null) {
                sessionManager.clearActiveSession();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isUserLoggedIn() {
        // Side effect: refreshes mTwSession from the session manager, so login and userUpdate call
        // requestEmailAddress with the current session.
        mTwSession = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
        return mTwSession != null;
    }

    @Override
    public void onUserLogin(final String fpid) {
        mFpid = fpid;
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "twitter onUserLogin: "+ fpid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results whose request code matches this client's are forwarded; other results, and
        // any result before authTwitter has created a client, are ignored here.
        if (mTwitterAuthClient != null && mTwitterAuthClient.getRequestCode() == requestCode){
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void authTwitter(final CGCallback callback) {
        // A new client for each attempt, stored in the field so onActivityResult can reach it.
        mTwitterAuthClient= new TwitterAuthClient();
        mTwitterAuthClient.authorize(ContextUtils.getCurrentActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                // A success callback that carries no session data is treated as a failed login.
                if(twitterSessionResult==null||twitterSessionResult.data==null){
                    callback.onError(CGError.LoginFailed);
                }else {
                    // Stored before requestEmailAddress runs, because that method reads the field
                    // rather than taking the session as an argument.
                    mTwSession = twitterSessionResult.data;
                    requestEmailAddress(callback);
                }
            }

            @Override
            public void failure(TwitterException e) {
                e.printStackTrace();
                callback.onError(CGError.LoginFailed);
            }
        });
    }

    /**
     * Builds the user JSON from mTwSession plus the email when it is available. Both callbacks
     * report success, and the failure path only leaves the email null, so a refused email request
     * still completes login. The JSON holds SocialUser's fields with the session token, plus an
     * extra access_token_secret key.
     */
    private void requestEmailAddress(final CGCallback callback) {
        TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.requestEmail(mTwSession, new Callback<String>() {
            @Override
            public void success(Result<String> result) {
                try {
                    String uid = String.valueOf(mTwSession.getUserId());
                    String userName = mTwSession.getUserName();
                    // The cast to TwitterAuthToken exposes the OAuth token secret, which
                    // SocialUser takes no argument for, so it is added to the JSON separately
                    // below.
                    String secret = ((TwitterAuthToken) mTwSession.getAuthToken()).secret;
                    String email = result.data;
                    user = new SocialUser(uid, null, userName, null, email,
                            ((TwitterAuthToken) mTwSession.getAuthToken()).token);

                    JSONObject rtnUser = user.toJson();
                    rtnUser.put("access_token_secret", secret);

                    callback.onSuccess(rtnUser);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while building the JSON, including one from a null session, is
                    // reported as TwitterGetUserDataFailed.
                    callback.onError(CGError.TwitterGetUserDataFailed);
                }
            }

            @Override
            public void failure(TwitterException e) {
                try {
                    String uid = String.valueOf(mTwSession.getUserId());
                    String userName = mTwSession.getUserName();
                    String secret = ((TwitterAuthToken) mTwSession.getAuthToken()).secret;

                    user = new SocialUser(uid, null, userName, null, null, ((TwitterAuthToken) mTwSession.getAuthToken()).token);

                    JSONObject rtnUser = user.toJson();
                    rtnUser.put("access_token_secret", secret);

                    callback.onSuccess(rtnUser);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onError(CGError.TwitterGetUserDataFailed);
                }

            }
        });
    }

    @Override
    public String getPlatformName() {
        return "twitter";
    }

    /**
     * Shares a local image file through the plain TweetComposer. The file is decoded and copied
     * into the MediaStore gallery so that the composer receives a content URI. Any exception, such
     * as from an unreadable file or a malformed shareUrl, is only printed, and no delegate call is
     * made.
     */
    public void shareToTwitter(String shareUrl, String shareImgUrl, String shareContent) {

        try {
            Activity mCurrentActivity = ContextUtils.getCurrentActivity();
            final Uri imageUri;
            Bitmap shareBmp = BitmapFactory.decodeFile(shareImgUrl); // 直接讀取檔案
            // insertImage writes a new gallery copy on each call, with an empty title and
            // description, and returns the copy's content URI as a string.
            String imgUrl = MediaStore.Images.Media.insertImage(mCurrentActivity.getContentResolver(), shareBmp, "", ""); // 儲存圖片
            imageUri = Uri.parse(imgUrl);
            // The media scan broadcast asks the system to index the new image so gallery apps can
            // see it.
            final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(imageUri);
            mCurrentActivity.sendBroadcast(mediaScanIntent);

            new TweetComposer.Builder(ContextUtils.getCurrentActivity())
                    .url(new URL(shareUrl))
                    .image(imageUri)
                    .text(shareContent)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToTwitterKit(final String message, String shareImgUrl, final String link, String shareHashtags) {

        final Activity mCurrentActivity = ContextUtils.getCurrentActivity();

        // Do we have any session?
        if (mTwSession == null) {

            // Falls back to the SDK's stored session when no login in this process has set the
            // field.
            mTwSession = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
        }

        // Do we have any session
        if (mTwSession == null) {

            // No active twitter session
            mDelegate.onFailure(CGError.TwitterUnAuthorization);
            return;
        }

        // Empty or null hashtags fall back to a fixed default tag; for example, shareHashtags "#a"
        // and message "hi" give "#a  hi", with two spaces.
        String hashTags = (TextUtils.isEmpty(shareHashtags) ? "#CaltaNix" : shareHashtags);
        String shareContent = hashTags + "  " + message;

        // 圖檔為"http"開頭
        if (!TextUtils.isEmpty(shareImgUrl) && (shareImgUrl.startsWith("http") || shareImgUrl.startsWith("https"))) {

            // Asynchronous: the method returns before the download finishes, and the composer
            // opens from the response callback. A maxWidth and maxHeight of 0 keep the bitmap at
            // its full decoded size.
            ImageRequest ir = new ImageRequest(shareImgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    try {
                        Uri bmpUri = null;
                        Bitmap shareBmp = response;
                        String imgUrl = MediaStore.Images.Media.insertImage(mCurrentActivity.getContentResolver(), shareBmp, "", ""); // 儲存圖片
                        bmpUri = Uri.parse(imgUrl);
                        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(bmpUri);
                        mCurrentActivity.sendBroadcast(mediaScanIntent);

                        // The composer's text field gets only the link; the combined hashtag and
                        // message string goes in through hashtags().
                        Intent intent = new ComposerActivity.Builder(mCurrentActivity)
                                .session(mTwSession)
                                .image(bmpUri)
                                .text(link)
                                .hashtags(shareContent)
                                .createIntent();
                        mCurrentActivity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Errors after the download also count as a download error, for example
                        // insertImage returning null, which makes Uri.parse throw.
                        mDelegate.onFailure(CGError.TwitterShareDownloadImageError);
                    }
                }
            }, 0,0, ImageView.ScaleType.CENTER, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mDelegate.onFailure(CGError.TwitterShareDownloadImageError);
                }
            });
            // Hands the request to NetworkUtils; the listeners above fire when it completes.
            NetworkUtils.add(ir);
        }
        // 圖檔在 assets 內，先轉為 bitmap ，再重新 insert
        else if (!TextUtils.isEmpty(shareImgUrl) && (shareImgUrl.startsWith("file:///android_asset/"))) {

            try {

                String[] tmpArray = shareImgUrl.split("/");
                String imgFileName = tmpArray[tmpArray.length - 1];

                Uri bmpUri = null;
                Bitmap shareBmp = BitmapFactory.decodeStream(mCurrentActivity.getAssets().open(imgFileName));
                String imgUrl = MediaStore.Images.Media.insertImage(mCurrentActivity.getContentResolver(), shareBmp, "", ""); // 儲存圖片
                bmpUri = Uri.parse(imgUrl);
                final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(bmpUri);
                mCurrentActivity.sendBroadcast(mediaScanIntent);

                Intent intent = new ComposerActivity.Builder(mCurrentActivity)
                        .session(mTwSession)
                        .image(bmpUri)
                        .text(link)
                        .hashtags(shareContent)
                        .createIntent();
                mCurrentActivity.startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                // Only the IOException from opening or reading the asset is caught, and it is
                // reported as file-not-found.
                mDelegate.onFailure(CGError.TwitterShareImageFileNotFoundError);
            }

        } else if (!TextUtils.isEmpty(shareImgUrl)) {

            Uri bmpUri = null;
            Bitmap shareBmp = BitmapFactory.decodeFile(shareImgUrl); // 直接讀取檔案
            // decodeFile returns null for a missing or undecodable file, which is caught here
            // before insertImage is called.
            if (shareBmp == null) {
                mDelegate.onFailure(CGError.TwitterShareImageFileNotFoundError);
                return;
            }
            String imgUrl = MediaStore.Images.Media.insertImage(mCurrentActivity.getContentResolver(), shareBmp, "", ""); // 儲存圖片
            bmpUri = Uri.parse(imgUrl);
            final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(bmpUri);
            mCurrentActivity.sendBroadcast(mediaScanIntent);

            Intent intent = new ComposerActivity.Builder(mCurrentActivity)
                    .session(mTwSession)
                    .image(bmpUri)
                    .text(link)
                    .hashtags(shareContent)
                    .createIntent();
            mCurrentActivity.startActivity(intent);
        } else {
            // 不帶圖片
            Intent intent = new ComposerActivity.Builder(mCurrentActivity)
                    .session(mTwSession)
                    .text(link)
                    .hashtags(shareContent)
                    .createIntent();
            mCurrentActivity.startActivity(intent);
        }
    }

    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Uses the same session check and hashtag text as the string overload, but takes an image URI
     * the caller already has, so no download or MediaStore copy happens; a null URI shares text
     * only.
     */
    public void shareToTwitterKit(final String message, Uri bmpUri, final String link, String shareHashtags) {

        final Activity mCurrentActivity = ContextUtils.getCurrentActivity();

        // Do we have any session?
        if (mTwSession == null) {

            mTwSession = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
        }

        // Do we have any session
        if (mTwSession == null) {

            // No active twitter session
            mDelegate.onFailure(CGError.TwitterUnAuthorization);
            return;
        }

        String hashTags = (TextUtils.isEmpty(shareHashtags) ? "#CaltaNix" : shareHashtags);
        String shareContent = hashTags + "  " + message;

        Intent intent;
        // 帶本地的圖片
        if (bmpUri != null) {
            intent = new ComposerActivity.Builder(mCurrentActivity)
                    .session(mTwSession)
                    .image(bmpUri)
                    .text(link)
                    .hashtags(shareContent)
                    .createIntent();
        } else {
            // 不帶圖片
            intent = new ComposerActivity.Builder(mCurrentActivity)
                    .session(mTwSession)
                    .text(link)
                    .hashtags(shareContent)
                    .createIntent();
        }
        mCurrentActivity.startActivity(intent);
    }

    @Override
    public void onDestroy() {

        // Unregisters from the Application of whichever activity is current, and any exception is
        // swallowed. helperInitialized is not cleared here, so a later initialize call returns
        // early without registering again.
        Activity tmpAct = ContextUtils.getCurrentActivity();
        try {
            if (mShareReceiver != null) {
                tmpAct.getApplication().unregisterReceiver(mShareReceiver);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Reports share results: onSuccess gets the tweet id as a decimal string, onFailure gets a
     * CGError, and onCannel runs when the user cancels. TweetShareReceiver and the early failure
     * paths of the share methods call it.
     */
    public interface TwitterShareCallBack {
        void onSuccess(String tweetId);
        void onFailure(CGError error);
        void onCannel();
    }
}
