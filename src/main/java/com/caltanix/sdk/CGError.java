/*
 * Defines the SDK's catalogue of errors as enum constants, each pairing a numeric code with a
 * default English message, grouped by feature into code ranges. fromCode turns a number into a
 * constant and falls back to ErrorUnspecific. The create factories then overwrite that constant's
 * message. The message and any attached PaymentError are stored in fields of the enum constant
 * itself, so a change made through one reference is seen by every other holder of that constant
 * until the next change. toJsonString serializes the code, the message and optional payment
 * details. getLocalizedErrorMsg separately looks up a string resource keyed by the code.
 */
package com.caltanix.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constants are singletons, but two of their fields stay mutable through setExtra and
 * setPaymentError. The declared string is therefore only the starting value of a message that
 * later calls may replace.
 */
public enum  CGError implements Proguard {
    // Config
    SdkNotInstall(100, "SDK install failed"),
    FailedToConnectToConfigServer(101, "Failed to connect to config server"),
    InvalidConfigRequestData(102, "Config server request data failed"),
    FailedToParseConfig(103, "Parse config failed"),
    InvalidConfigData(104, "Invalid game config"),
    ReflectionError(105, "Reflection error"),
    NoLocalConfigFound(106, "No local configuration found"),
    LoginCancel(107, "login cancel"),
    /**
     * The 108 to 111 messages carry a bracketed prefix and a hint for the integrator, while most
     * other messages are bare text. Callers that display or parse these strings see them exactly
     * as declared.
     */
    ProConfigEmptyError(108, "[CaltaNix error]: proConfig is empty,please check config"),
    ProConfigWrongEnviroment(109, "[CaltaNix error]: proConfig has wrong enviroment ,please change proConfig to right enviroment"),
    ConfigFileNotExistError(110, "[CaltaNix error]: config file is not exist,please check config is in assets or not"),
    ConfigFileParsingfailure(111, "[CaltaNix error]: config file parses fail,please check ddCommon.json file or package name is correct or not"),

    // Network
    FailToConnectInternet(400, "Network link failed"),

    // Account Server
    WrongSignature(1101, "Signature incorrect"),
    FailedCreateID(1102, "Failed to create CaltaNix ID, please try again later"),
    WrongGameID(1103, "Incorrect game ID"),
    WrongEmail(1104, "Invalid email or mobile"),
    WrongPassword(1105, "Incorrect password"),
    WrongGUID(1106, "Invalid GUID"),
    EmailExisted(1107, "Email has already been used"),
    FailedCreateAccount(1108, "Failed to create account"),
    AccountBound(1109, "This account has already been bound"),
    EmailNotFound(1110, "Unable to find email"),
    LoginFailed(1111,"Login failed"),
    PasswordLength(1112, "Password length error"),
    FailedResetPassword(1113, "Reset password failed"),
    WrongResetPasswordToken(1114, "Reset password failed due to invalid token"),
    EmptyResetPasswordToken(1115, "Reset password failed due to empty token"),
    PasswordNotChanged(1116, "New password is similar to old one"),
    FailedChangePassword(1117, "Change password failed"),
    FailedAccountNotFound(1118, "Account not found"),
    FailedResetPasswordEmail(1119, "Couldn't send password reset email to your email address"),
    FailedWrongGameSetting(1120, "Invalid game settings"),
    FailedResetPasswordTemp(1121, "You have reset your password too many times, please try again later"),
    EmptyFPID(1122, "Empty FPID"),
    WrongPlatformId(1123, "Incorrect platform ID"),
    FailedToBindWithSocialID(1124, "Bind with Social ID failed"),
    ReachLoginLimit(1125, "Login limit exceeded"),
    EmailTooLong(1126, "Email too long"),
    EmptySession(1127, "Session is empty"),
    SessionNotFound(1128, "Session not found"),
    SessionExpired(1129, "Session expired"),
    SessionAppMismatch(1130, "Session and current game ID mismatch"),
    BadPlatformToken(1131, "Platform token error"),
    BadPlatformType(1132, "Platform type error"),
    InvalidPlatformToken(1133, "Platform token invalid"),
    PlatformIdFpidMismatch(1134, "Platform ID and CaltaNix ID do not match"),
    PlatformInfoNotFound(1135, "Platform information is not found"),
    GetSocialBindINfoError(1144,"Request social bind informations error."),
    EmailInvalid(1145,"Email invalid"),
    /**
     * This code sits in the 1200 range used by the login group below, though it is declared among
     * the account-server codes. fromCode matches on the number alone, so its position in the list
     * does not matter.
     */
    IpStateLocked(1250,"The number of registrations has reached the limit"),
    MultipleTimes(1151,"Send multiple times with the same mobile phone number within 1 minute"),
    SMSSendingFailed(1152,"SMS sending failed"),
    DeviceNotExist(1153,"The device does not exist"),
    MobileIsExist(1154, "The mobile number does not exist"),
    VerificationCodeFailed(1155, "Verification code failed"),
    VerificationCodeExpired(1156, "Verification code expired"),
    MobileNotExist(1157, "Mobile number does not exist"),
    AccountNotExist(1158, "Account does not exist"),
    TokenIsInvalid(1159, "Token is invalid"),
    MobileIsEmpty(1161,"Mobile number is empty"),
    ReachedCaptchaCheckTimes(1162, "Verification code check times reached"),
    AccountBindError(1163, "Account binding error"),
    RepeatPassword(1164, "Repeat the password"),

    // FPSDK Login
    UnknownAccountType(1200, "Account type unknown"),
    UserNotLoggedIn(1201, "User not logged in"),
    UserAlreadyLoggedIn(1202, "User already logged in"),
    LoginInProgress(1203, "Another login currently in progress"),
    WrongLoginParams(1204, "Login parameters invalid"),
    FailedLoginAccount(1205, "Login failed"),
    AccountBoundToOther(1206, "Bind account failed"),
    FailedToConnectToAccountServer(1207, "Connect to account server failed"),
    FailedToParseAccountResponse(1208, "Failed to parse account response data"),

    //短链
    ShortLinkNotExist(1350,"Game short chain configuration does not exist"),
    FailedToGetShortLink(1351,"Failed to get short link"),
    CodeIsInvalid(1352,"The code is invalid"),
    // Facebook
    FacebookSDKNotInited(2099, "Facebook: SDK not inited"),
    FacebookNotLoggedIn(2100, "Facebook: User not logged in"),
    FacebookLoginFailed(2101, "Facebook: User login failed"),
    FacebookGetUserDataFailed(2102, "Facebook: Failed to get user data"),
    FacebookSendRequestError(2103, "Facebook: Failed to send game invite"),
    FacebookUserCanceledAction(2104, "Facebook: User cancelled action"),
    FacebookException(2105, "Facebook: User action exception"),
    FacebookAccountBoundToOther(2106, "Facebook: CaltaNix ID is already bound to another account"),
    FacebookGetFriendsDataFailed(2107, "Facebook: Get friends data failed"),
    FacebookNeedUserFriendsPermission(2108, "Facebook: Friends permission required"),
    FacebookAppUnInstallError(2109,"Facebook: facebook app uninstall"),
    FacebookAskNullPermissionNullError(2110,"Facebook: ask facebook permission list null "),
    FacebookNoUserFriendsPermissionError(2111,"Facebook: no user friends permission error "),
    AppNotInStalled(2119, "Facebook messenger not installed"),
    FacebookGetPayloadFailed(2120,"Facebook: Failed to get payload"),

    // DD static error code
    FailedToConnectToServer(2207, "Connect to server failed"),
    FailedToParseResponse(2208, "Failed to parse response data"),
    FailedToClipPhoto(2209, "Failed to clip Photo"),

    // Google
    GoogleCurrentPersonIsNull(2400, "Google SignIn: Get current user data failed"),
    GoogleGetAccessTokenFailed(2401, "Google SignIn: Get user token failed"),
    GoogleConnectionFailed(2402, "Google SignIn: Connection failed"),
    GoogleAccountBoundToOther(2403, "Google SignIn: CaltaNix ID is already bound to another account"),
    GoogleSignInModeUnInit(2404, "Google SignIn: google signin mode isn't init complete"),
    GoogleSignInAlreadyLogin(2405,"Google SignIn: google signin already login"),
    GoogleSignInUserCancel(2406,"Google SignIn: current user cancel"),

    //naver login
    NaverLoginFail(2500,"naver sdk login fail"),
    NaverAccountBoundToOther(2501, "Naver: CaltaNix ID is already bound to another account"),
    NaverLoginCannel(2502,"Naver: Login cannel by user"),

    // Twitter
    TwitterLoginFail(2600,"Twitter sdk login fail"),
    TwitterAccountBoundToOther(2601, "Twitter: CaltaNix ID is already bound to another account"),
    TwitterLoginCannel(2602,"Twitter: Login cannel by user"),
    TwitterGetUserDataFailed(2603,"Twitter: Failed to get user data"),
    TwitterShareFailed(2604,"Twitter: Failed to share"),
    TwitterShareCannel(2605,"Twitter: share cannel"),
    TwitterUnAuthorization(2606,"Twitter: share failed, twitter UnAuthorization"),
    TwitterShareDownloadImageError(2607, "Twitter: share failed, download network image error"),
    TwitterShareImageFileNotFoundError(2608, "Twitter: share failed,  image file not found error"),

    //HuaWei
    HuaWeiSignInFail(2620, "HuaWei: sign in fail"),
    HuaWeiSignInCancel(2621, "HuaWei: sign in cancel"),
    HuaWeiSignInNotSupportGameService(2622, "HuaWei: Game service is not supported in current region"),
    HuaWeiSignInDeviceNotSupport(2623, "HuaWei: current device is not supported huawei signIn"),

    // Payment
    FailedToConnectPaymentServer(3000, "payment error: Connection to payment server failed"),
    InvalidPaymentRequestData(3001, "payment error: Payment request data invalid"),
    FailedToParsePaymentResponse(3002, "payment error: Failed to parse payment response data"),
    UnsuccessfulPaymentResponsedata(3003, "payment error: Payment server response invalid"),
    UnsuccessfulPaymentUnLogin(3004, "payment error: Payment fail ,login first"),
    ProductInPurchase(3009, "payment error: Product in purchasing"),
    ProductHasPurchase(3010, "payment error: Product has been purchased"),
    PurchaseInValidParamsError(3011,"payment error: Purchase InValid Params: amount <=0 or currency is null"),
    InitPaymentFailedUnLogin(3012, "payment error:  Initialization error , Unlogin"),
    PurchaseInValidProductIdError(3013, "payment error: Purchase InValid product id"),
    CGErrorPaymentGetThroughCargoFail(3015, "payment error: Failed to get throughcargo"),
    CGErrorPaymentPreOrderCreatFail(3027, "payment error: Pre generated order failed"),

    // IAB
    NonSuccessGetLocalPackagesResponse(3900,
            "Non-successful get_local_pacakges response"),
    /**
     * This group uses 3900 to 3902 but is declared before the 3100 group. fromCode scans in
     * declaration order, and that order only affects the result when two constants share a code.
     */
    ErrorParsingGetLocalPackagesResponse(3901,
            "Error parsing get_local_pacakges response"),
    ErrorSendingGetLocalPackagesRequest(3902,
            "Error sending get_local_pacakges request"),

    InitGoogleIabFailed(3100, "Google Iab: Initialization error"),
    GoogleIabFailedToBuy(3101, "Google Iab: Purchase failed"),
    GoogleAccountNotConfigured(3102, "Google Iab: Google account not configured"),
    GoogleIabFailedToConsume(3103, "Google Iab: Unable to complete purchase"),
    GoogleIabUserCanceled(3104, "Google Iab: User canceld the purchase"),
    GoogleIabItemUnavailable(3105, "Google Iab: The item is not available"),
    GoogleIabAlreadyOwned(3106, "Google Iab: The item is already owned, you could try restart the game to get the item"),
    UnsuccessfulPaymentCurrencyUnAvailable(3107, "Google Iab:This currency does not support purchases"),
    GoogleIabConnectionFailed(3108, "Google Iab service: Connection failed"),
    DeviceUnSupportGoogleService(3109, "Google Iab service: Device UnSupport Google play Service"),
    GoogleBillingClientIsNull(3110, "Google Iab service: Google billing client is null"),
    GoogleBillingServiceDisConnect(3111, "Google Iab service: Google billing service disconnect"),
    GoogleBillingProductListIsNullFormGame(3112, "Google Iab service: product list is null from game "),
    GoogleBillingRequestSKUDetailListIsNull(3113, "Google Iab service: There wasn't available product id use to buy, because request SKU detail list is null"),
    GoogleBillingBuyingSKUNotInDetailList(3114, "Google Iab service: the product id isn't in product list"),
    GoogleBillingConsumeForSub(3115, "Google Iab service: consume subscript sku fail to request google service"),
    GoogleBillingConsumeForInApp(3116, "Google Iab service: consume InApp sku fail to request google service"),
    GoogleServiceUnavailableToPurchase(3117, "Google Iab service: Google Service Unavailable To Purchase"),
    GoogleBillingUnavailableOnDevice(3118, "Google Iab service: Billing service unavailable on device.(3)"),
    GoogleBillingServiceTimeOut(3119,"Google Iab service: Billing service unavailable ,connection timeout"),
    InitGoogleIabFailedUnLogin(3120, "Google Iab: Initialization error , Unlogin"),
    GoogleIabDebiting(3121, "Google Iab: Waiting for deduction"),

    // HuaWei Iap
    HuaweiIapProductListIsNullFormGame(3150, "HuaWei Iap service: product list is null from game "),
    InitHuaWeiIapMissSDKAccount(3151, "HuaWei Iap:  Initialization error , Unlogin"),
    HuaweiIapOrderAccountAreaNotSupported(3152, "HuaWei Iap:  order account area not supported pay "),
    HuaweiIapUserCanceled(3153, "HuaWei Iap: User canceld the purchase"),
    HuaweiIapUnKnowError(3154, "HuaWei Iap: Unknow error"),
    HuaweiIapAlreadyOwned(3155, "HuaWei Iap: The item is already owned, you could try restart the game to get the item"),
    HuaweiIapParamError(3156, "HuaWei Iap: request huawei end server params error"),
    HuaweiIapDeviceNotHuaWeiLoggedIn(3157, "HuaWei Iap: this device has not huawei logged in"),
    HuaweiIapClientIsNull(3158, "HuaWei Iap: HuaWei Iap client is null"),
    HuaweiIapFailedToBuy(3159, "HuaWei Iap: Purchase failed"),
    HuaweiIapBuyingSKUNotInDetailList(3160, "HuaWei Iap: the product id isn't in product list"),
    HuaweiIapHuaWeiLoggedInSuccessTryAgain(3161, "HuaWei Iap: huawei logged in success ,buy again"),
    HuaweiIapHuaWeiLoggedInFailTryAgain(3162, "HuaWei Iap: huawei logged in fail"),

    // AdyenPay
    InitAdyenPayFailed(3180, "adyen pay: Initialization error"),
    AdyenPayGetStateDateFailed(3181, "adyen pay: get state date failed"),
    AdyenPayUserCanceled(3182, "adyen pay: User canceled the purchase"),
    AdyenPayProductListIsNullFormGame(3183, "HuaWei Iap service: product list is null from game "),

    //Mycard iab
    MycardIabSystemCanceled(3501, "Mycard Iab: System canceled the purchase"),
    MycardIabAuthCodeFailed(3502, "Mycard Iab: Per-build order failed, can not obtain auth code"),
    MycardIabVerifyFailed(3503, "Mycard Iab: verify order failed, please check detail reason by error message"),
    MycardIabMyCardParseError(3504, "Mycard Iab: System response data parse error"),
    MycardIabMyCardPayFail(3505, "Mycard Iab: System purchase error, please check detail reason by error message"),
    /**
     * This constant and the next reuse 3505, already taken by MycardIabMyCardPayFail.
     * fromCode(3505) stops at the first match, so it always returns MycardIabMyCardPayFail and
     * never either of these two.
     */
    InitMycardIabFailed(3505, "Mycard Iab: init failed"),
    MycardIabParamsNullFailed(3505, "Mycard Iab: SDK Config params null(paymentAppId,paymentVerifyUrl,paymentAuthUrl)"),
    MycardIabAlreadyOwned(3506, "Mycard Iab: The item is already owned, you could try restart the game to get the item"),

    //Amazon IAP
    AmazonIABRequestSKUDetailListIsNull(3400, "Amazon Iab service: There wasn't available product id use to buy, because request SKU detail list is null"),
    AmazonIABServiceUnSupportOnDevice(3401, "Amazon Iab service: There wasn't support iab service on device"),
    AmazonIABServiceGetUserDateFail(3402, "Amazon Iab service: obtain amazon user data fail"),
    AmazonIABServiceGetProductDetailFail(3403, "Amazon Iab service: get product Detail fail"),
    AmazonIABServiceConsumeReceiptFail(3404, "Amazon Iab service: consume receipt id fail from amazon"),
    AmazonIABServiceBuyingInvalidSku(3405, "Amazon Iab service: the sku is invalid"),
    AmazonIABServiceAlreadyPurchased(3406, "Amazon Iab service: product id has already purchased"),
    AmazonIABServicePurchasedFail(3407, "Amazon Iab service:  purchased fail"),
    AmazonIABProductListIsNullFormGame(3408, "Amazon Iab service: product list is null from game "),
    AmazonIABCheckFromPaymentServerFail(3409, "Amazon Iab service: check result from payment server fail "),
    InitAmazonIABFailed(3410, "Amazon Iab: Initialization error"),
    // CD-key
    InitCdKeyFailed(3200, "CD-key : Initialization error"),
    CdKeyIsEmptyFailed(3201, "CD-key : cd-key is empty error"),
    CdKeyGameSendProductsFailed(3202, "CD-key : game send products failed"),

    //SurveyMonkey
    SurveyMonkeyUnknown(3300,"Survey monkey unknown error"),
    SurveyMonkeyToken(3301,"Respondent token error or user cancel.  Check extra error messages"),
    SurveyMonkeyBadConnection(3302,"There was an error connecting to the server"),
    SurveyMonkeyResponseParseFailed(3303,"There was an error parsing the response from the server"),
    SurveyMonkeyCollectorClosed(3304,"The collector for this survey has been closed"),
    SurveyMonkeyRetrievingResponse(3305,"There was a problem retrieving the user's response to this survey"),
    SurveyMonkeySurveyDeleted(3306,"This survey has been deleted"),
    SurveyMonkeyResponseLimitHit(3307,"Response limit exceeded for your plan. Upgrade to access more responses through the SDK"),
    SurveyMonkeyRespondentExitedSurvey(3308,"The user canceled out of the survey"),
    SurveyMonkeyNonExistentLink(3309,"Custom link no longer exists"),
    SurveyMonkeyInternalServerError(3310,"Internal server error"),
    SurveyMonkeyUserCanceled(3311,"The user canceled out of the survey"),
    SurveyMonkeyDataException(3313,"server return data is null"),

    // 广告部分的错误码
    AdCalledFail(3330, "ad module: calling advertising fail"),
    AdShowDialogNotRequired(3331, "ad module:: show consent dialog is not required"),
    AdShowDialogNotInit(3332, "ad module: current Personal Info config error"),
    AdShowDialogLoadError(3333, "ad module: load consent dialog fail"),

    //HuaWei ad
    HuaWeiIdNullError(3340,"HuaWeiad: reward id is null"),
    HuaWeiLoadingAdFail(3341,"HuaWeiad: loading advertising fail"),
    HuaWeiShowAdFail(3342,"HuaWeiad: show advertising fail"),

    //Mopub Id
    MopubIdNullError(3350,"Mopub: AD ID is null"),
    MopubLoadingAdFail(3351,"Mopub: loading advertising fail"),
    MopubShowAdFail(3352,"Mopub: show advertising fail"),

    //Admob Id
    AdmobIdNullError(3360,"Admob: AD ID is null"),
    AdmobLoadingAdFail(3361,"Admob: loading advertising fail"),
    AdmobShowAdFail(3362,"Admob: show advertising fail"),
    AdShowDialogCommonError(3370,"unity ad module : load GDPR consent dialog fail"),
    AdmobShowAdFailNotLogin(3371,"ad module : user has not login, please login first"),

    //Max Id
    MaxIdNullError(3380,"Max: AD ID is null"),
    MaxLoadingAdFail(3381,"Max: loading advertising fail"),
    MaxShowAdFail(3382,"Max: show advertising fail"),

    // RemoteConfig
    RemoteConfigNotInitedYet(3550, "Remote Config: not inited yet fail"),
    RemoteConfigFetchFail(3551, "Remote Config: config fetch fail"),
    RemoteConfigActivateFail(3552,"Remote Config: config activate fail"),
    RemoteConfigFetchAndActivateFail(3553,"Remote Config: fetch and activate fail"),
    RemoteConfigTemplateFail(3554,"Remote Config: config template fail"),

    // DynamicLink
    DynamicLinkBuildFail(3600,"build short link fail"),
    DynamicLinkRequestPayloadFail(3601,"payload is null or not exist"),
    // upload file fail
    CGErrorUploadImgFail(3603, "upload image fail"),
    CGErrorUploadImgTooBig(3604, "Picture quality is too high"),
    CGErrorUploadImgNotExists(3605, "Picture not exist"),

    // Unspecific Error
    ParamsError(8888, "Parameter error"),
    /**
     * This is the fallback constant. fromCode returns it for any unknown code, createNewError
     * always returns it, and getLocalizedErrorMsg uses its current message when a resource lookup
     * throws.
     */
    ErrorUnspecific(9999, "Unspecific error");

    /**
     * Set only by the constructor, so the numeric code of a constant never changes after class
     * initialization.
     */
    private int errorCode;
    /**
     * Starts as the declared default message. Each setExtra call replaces it for the whole
     * constant, not for one occurrence of the error.
     */
    private String extra;
    /**
     * Stays null until setPaymentError is called. Once set, it stays on the constant and appears
     * in every later toJsonString call until it is replaced.
     */
    private PaymentError mPaymentError;

    private CGError(int code, String extra) {
        errorCode = code;
        this.extra = extra;
    }

    /**
     * Resolves the code with fromCode and overwrites that constant's message. For example,
     * createExtraError(1105, "x") returns WrongPassword with extra "x". createExtraError(7, "x")
     * returns ErrorUnspecific, still with code 9999, because 7 matches nothing.
     */
    public static CGError createExtraError(int code, String msg) {
        CGError error = fromCode(code);
        error.setExtra(msg);
        return error;
    }

    /**
     * Ignores codes entirely: the message is written onto ErrorUnspecific, so the result always
     * reports 9999. That message also becomes the fallback text returned by getLocalizedErrorMsg.
     */
    public static CGError createNewError(String msg){
        CGError error = ErrorUnspecific;
        error.setExtra(msg);
        return error;
    }

    /**
     * Performs exactly the same lookup-then-overwrite steps as createExtraError, including the
     * ErrorUnspecific fallback for unknown codes.
     */
    public static CGError createUnKonwError(int code, String msg) {
        CGError error = fromCode(code);
        error.setExtra(msg);
        return error;
    }

    /**
     * Linear scan over values(), which builds a fresh array on each call. The loop breaks on the
     * first equal code. When nothing matches, the preset ErrorUnspecific is returned, so the
     * method never returns null.
     */
    public static CGError fromCode(int errorCode) {
        CGError cgError = ErrorUnspecific;
        for (CGError e: CGError.values()) {
            if(e.getErrCode() == errorCode) {
                cgError = e;
                break;
            }
        }
        return cgError;
    }

    // if no localized string exists for this error code, return the unspecific error's message.
    public static String getLocalizedErrorMsg(int errCode) {
        // The current activity is passed as the context for the resource lookup below.
        Activity act = ContextUtils.getCurrentActivity();
        // Codes from -999 to 999 get a leading "0" so the key has four digits for normal positive
        // codes. For example, 400 becomes "0400" and 1101 stays "1101". Codes of 1000 or more are
        // used as they are.
        String code = errCode / 1000 == 0 ? "0" + String.valueOf(errCode) : String.valueOf(errCode);
        String localizedMsg = null;
        try {
            // The resource key is the fixed prefix plus the padded code. For example, 100 looks up
            // "fp__error_0100".
            localizedMsg = ResourceUtils.getString(act,"fp__error_" + code);
        } catch (Exception req) {
            req.printStackTrace();
            // Returns whatever message ErrorUnspecific currently holds, which may be text written
            // earlier by createNewError or setExtra rather than the declared "Unspecific error".
            localizedMsg = ErrorUnspecific.extra;
        }
        return  localizedMsg;
    }

    public int getErrCode() {
        return errorCode;
    }
    /**
     * Returns the payment details attached to this constant, or null if none were ever set.
     */
    public PaymentError getPaymentError() {
        return mPaymentError;
    }

    /**
     * Changes the message for every reference to this constant, not just for the caller's copy.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Attaches payment details to the constant itself. They persist across later uses of the same
     * constant until replaced.
     */
    public void setPaymentError(PaymentError paymentError) {
        this.mPaymentError = paymentError;
    }

    /**
     * Produces an object with "errorCode" always present, "extra" when the message is non-null,
     * and "paymentError" when details are attached. If a JSONException occurs, the method returns
     * null instead of a partial string.
     */
    public String toJsonString() {
        String jsonResult = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", errorCode);

            // A null message is left out entirely rather than written as a JSON null.
            if (this.extra != null){
              jsonObject.put("extra", extra);
            }
            if ( mPaymentError != null ) {
              // The value stored is the string returned by PaymentError.toJsonString. In the
              // output, "paymentError" is therefore a quoted, escaped JSON string, not a nested
              // object. Readers must parse it a second time.
              jsonObject.put("paymentError", mPaymentError.toJsonString());
            }
            jsonResult = jsonObject.toString();
        } catch (JSONException e) {
            // After a failure jsonResult is still null, and that null is what the caller receives.
            e.printStackTrace();
        }
        return jsonResult;
    }

    /**
     * Carries the product and order identifiers of a failed purchase so they can travel with the
     * error through toJsonString. The product and cargo values are fixed at construction, and only
     * the provider order id can be changed later.
     */
    public static class PaymentError {
        private String mProductId;
        private String mThroughCargo;
        private String mProviderOrderId;

        /**
         * Leaves the provider order id null. toJsonString then omits "provider_order_id" unless
         * setmProviderOrderId fills it in later.
         */
        public PaymentError(String productId, String throughCargo) {
            this.mProductId = productId;
            this.mThroughCargo = throughCargo;
        }

        /**
         * Same as the two-argument constructor, but also records the payment provider's order id.
         */
        public PaymentError(String productId, String throughCargo , String mProviderOrderId) {
            this.mProductId = productId;
            this.mThroughCargo = throughCargo;
            this.mProviderOrderId = mProviderOrderId;
        }

        public String getProductId() {
            return mProductId;
        }

        public String getThroughCargo() {
            return mThroughCargo;
        }

        public String getmProviderOrderId() {
            return mProviderOrderId;
        }

        /**
         * Lets the provider order id be added after the object is built, for example once the
         * provider has issued one.
         */
        public void setmProviderOrderId(String mProviderOrderId) {
            this.mProviderOrderId = mProviderOrderId;
        }

        /**
         * Uses the snake_case keys "product_id", "through_cargo" and "provider_order_id". A
         * JSONException is only printed, and the text built so far is still returned.
         */
        public String toJsonString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("product_id", this.mProductId);
                // Empty strings are turned into null. Putting null into an org.json JSONObject
                // removes the key, so an empty or null cargo or order id is omitted from the
                // output rather than written as "". A null product id is omitted the same way.
                jsonObject.put("through_cargo",  TextUtils.isEmpty(this.mThroughCargo) ? null : this.mThroughCargo);
                jsonObject.put("provider_order_id", TextUtils.isEmpty(this.mProviderOrderId) ? null : this.mProviderOrderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
