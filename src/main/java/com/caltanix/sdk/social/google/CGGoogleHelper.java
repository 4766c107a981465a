/*
 * Signs the user in with Google and reports the account as a SocialUser JSON object. initialize
 * checks for Play services, builds a GoogleSignInClient for either plain or games sign-in, and
 * restores any earlier account into mAccount. login reuses that account when present; otherwise it
 * starts the sign-in activity, whose result must come back through onActivityResult, which
 * CGSocial forwards from the host activity. handleSignInResult then asks the Games players client
 * for the current player to refine the name and photo before calling the stored callback. mAccount
 * and loginCallback are shared across these asynchronous steps.
 */
package com.caltanix.sdk.social.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.caltanix.sdk.CGCallback;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.social.BaseSocialHelper;
import com.caltanix.sdk.social.SocialUser;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class CGGoogleHelper extends BaseSocialHelper {
    private static final String LOG_TAG = "CGGoogleHelper";
    private static final String SUB_MODULE_VERSION = String.format("%s.%s", "5.6.0", 0);
    private static final CGGoogleHelper instance = new CGGoogleHelper();
    private static CGLogUtil mLogUtil = new CGLogUtil("social", CGGoogleHelper.class.getSimpleName());

    private GoogleSignInAccount mAccount;//Save to a temporary variable for later use
    /**
     * Read from is_use_google_signin; when the key is absent it stays false and games sign-in
     * options are used.
     */
    private boolean isUseGoogleSignIn = false;
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores every other code.
     */
    private static final int RC_GET_TOKEN = 9002;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set on each login call and used by onActivityResult, so only the most recent caller receives
     * the sign-in outcome.
     */
    private CGCallback loginCallback;
    private String clientId;

    public static CGGoogleHelper getInstance() {
        return instance;
    }

    @Override
    public void initialize(JSONObject config) throws Exception {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(String.format("Module:%s,Version:%s", LOG_TAG, SUB_MODULE_VERSION)).build());
        // Repeat calls return after logging, leaving the first configuration in place.
        if(isHelperInitialized()) {
            return;
        }
        helperConfig = config;

        // Any result other than 0 (ConnectionResult.SUCCESS) leaves the helper uninitialized
        // without throwing. CGSocial still stores it, but isHelperEnabled reports false and login
        // answers GoogleSignInModeUnInit.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ContextUtils.getCurrentActivity()) != 0) {
            //Google Play services are not available on this device, so sign-in is not supported
            mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.e).
                    methodName("initialize").eTag("social-init").
                    errorCode(CGError.DeviceUnSupportGoogleService.getErrCode()).
                    logs(CGError.DeviceUnSupportGoogleService.toJsonString()).
                    build()
            );
            helperInitialized = false;
            return;
        }
        if (config.has("is_use_google_signin")) {
            isUseGoogleSignIn = config.getBoolean("is_use_google_signin");
        }

        // client_id is required: getString throws when it is missing, and CGSocial then leaves
        // this helper out of its map.
        clientId = config.getString("client_id");
        // Only logs when the ID lacks the expected suffix; initialization carries on with the
        // value as given.
        validateServerClientID(clientId);

        GoogleSignInOptions gso = null;
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(String.format("Google login type:%s", isUseGoogleSignIn ? "google signin" : "google game sigin")).build());
        // Both options objects request an ID token and a server auth code for clientId, plus
        // email; they differ only in the base configuration.
        if (isUseGoogleSignIn) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(clientId)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .build();
        } else {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestServerAuthCode(clientId)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .build();
        }

        mGoogleSignInClient = GoogleSignIn.getClient(ContextUtils.getCurrentActivity(), gso);
        //Handling user authentication status during SDK startup (if authenticated, update mAccount back)
        mAccount = GoogleSignIn.getLastSignedInAccount(ContextUtils.getCurrentActivity());
        helperInitialized = true;
    }

    @Override
    public void login(CGCallback callback) {
        loginCallback = callback;
        if (!isHelperInitialized()) {
            loginCallback.onError(CGError.GoogleSignInModeUnInit);
            return;
        }
        // When an account is already cached it is re-read; if that returns null, the code falls
        // through and shows the sign-in screen instead.
        if (isUserLoggedIn()) {
            mAccount = GoogleSignIn.getLastSignedInAccount(ContextUtils.getCurrentActivity());
            if (mAccount != null) {
                handleSignInResult(loginCallback);
                return;
            }
        }

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The outcome arrives later in onActivityResult with RC_GET_TOKEN, so the host activity
        // must pass its results on to the SDK.
        ContextUtils.getCurrentActivity().startActivityForResult(signInIntent, RC_GET_TOKEN);
    }

    @Override
    public void userUpdate(CGCallback callback) {
        // Never opens the sign-in screen: with no cached or restorable account, the callback gets
        // UserNotLoggedIn.
        if (isUserLoggedIn()) {
            mAccount = GoogleSignIn.getLastSignedInAccount(ContextUtils.getCurrentActivity());
            if (mAccount != null) {
                handleSignInResult(callback);
                return;
            }
            callback.onError(CGError.UserNotLoggedIn);
            return;
        }
        callback.onError(CGError.UserNotLoggedIn);
    }

    @Override
    public void logout() {
        if (mGoogleSignInClient != null) {
            // Cleared before sign-out finishes, so isUserLoggedIn turns false at once; the
            // sign-out result is only logged.
            mAccount = null;
            mGoogleSignInClient.signOut().addOnCompleteListener(ContextUtils.getCurrentActivity(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    boolean isSuccessful = task.isSuccessful();
                    mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("signOut(): " + (isSuccessful ? "success" : "failed")).build());
                }
            });
        } else {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("Google SignIn logout fail").build());
        }
    }

    @Override
    public boolean isUserLoggedIn() {
        // Reflects only the cached account, which initialize may restore and logout clears; no
        // server check is made.
        return mAccount != null;
    }


    @Override
    public String getPlatformName() {
        return "google";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GET_TOKEN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed. Every such failure, whatever
                // its status code, reaches the callback as GoogleSignInUserCancel, and the code
                // goes to the log.
                mAccount = task.getResult(ApiException.class);
                handleSignInResult(loginCallback);
            } catch (ApiException e) {
                e.printStackTrace();
                if (loginCallback != null) {
                    loginCallback.onError(CGError.GoogleSignInUserCancel);
                }
                mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).
                        methodName("onActivityResult").eTag("social-login").eventParams("google").
                        errorCode(e.getStatusCode()).
                        logs(String.format("google signInResult:signInResult:failed msg=%s", e.getMessage())).
                        build()
                );
            }
        }
    }

    private void handleSignInResult(final CGCallback callback) {
        if (mAccount == null) {
            callback.onError(CGError.LoginFailed);
            return;
        }
        final Activity activity = ContextUtils.getCurrentActivity();
        PlayersClient playersClient = Games.getPlayersClient(activity, mAccount);
        // The listener runs whether or not the player lookup succeeded, so a failed Games call
        // still completes the login with account data.
        playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> playerTask) {
                // logout may clear mAccount while the lookup is pending, so it is re-read from the
                // last signed-in account before use.
                if (mAccount == null) {
                    mAccount = GoogleSignIn.getLastSignedInAccount(activity);
                }
                if (mAccount == null) {
                    CGError googleSignInModeMAccountNull = CGError.GoogleSignInUserCancel;
                    googleSignInModeMAccountNull.setExtra("mAccount equal null");
                    callback.onError(googleSignInModeMAccountNull);
                    return;
                }
                String id = mAccount.getId();
                String name = mAccount.getDisplayName();
                String email = mAccount.getEmail();
                Uri photoUrl = mAccount.getPhotoUrl();
                String idToken = mAccount.getIdToken();
                // Account values are defaults: a successful player lookup replaces the name, and
                // it replaces the photo only when the player has an icon image.
                if (playerTask != null && playerTask.isSuccessful()) {
                    Player player = playerTask.getResult();
                    name = player.getDisplayName();
                    if (player.hasIconImage()) {
                        photoUrl = player.getIconImageUri();
                    }
                }
                mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs("display name:" + name).build());
                // A null photo URI becomes a null string rather than the text "null".
                SocialUser user = new SocialUser(id, photoUrl == null ? null : photoUrl.toString(), name, null, email, idToken);
                mLogUtil.logToTerminal(mLogUtil.setBuilder().logType(CGLog.LogType.rum).logLevel(CGLog.LogLevel.d).methodName("handleSignInResult").eTag("social-login").eventParams("google").currentState("success").logs("Google Plus Login Success").build());
                callback.onSuccess(user.toJson());
            }
        });
    }

    private void validateServerClientID(String serverClientId) {
        String suffix = ".apps.googleusercontent.com";
        // Trimming affects only this check; the stored clientId keeps any surrounding spaces.
        serverClientId = serverClientId.trim();
        if (!serverClientId.endsWith(suffix)) {
            String message = "Invalid server client ID in strings.xml, must end with " + suffix;
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(CGLog.LogLevel.d).logs(message).build());
        }
    }
}
