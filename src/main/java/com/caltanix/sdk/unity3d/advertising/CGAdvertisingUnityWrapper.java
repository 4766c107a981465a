/*
 * Bridges an ad SDK and Unity in both directions. Unity calls the static methods here with integer
 * codes, which getAdType and getAdFunction turn into CGAdvertising enums before the call is
 * forwarded to the CGAdvertising singleton. In the other direction, one static CGAdDelegate turns
 * each ad event into a JSON object keyed by CGSdkWrapper constants, with CALLBACK_FUNCTION_NAME
 * naming the event. It hands that string to UnitSendMessage, which posts it to the main thread and
 * calls the registered CGAdvertisingUnityCallBack. The callback and the delegate are static state
 * shared by all calls, and the delegate is registered with CGAdvertising only by setDelegate.
 */
package com.caltanix.sdk.unity3d.advertising;

import android.content.Context;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.advertising.AdIncomeData;
import com.caltanix.sdk.advertising.CGAdDelegate;
import com.caltanix.sdk.advertising.CGAdvertising;
import com.caltanix.sdk.advertising.admob.CGAdmobHelper;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.google.gson.JsonObject;

public class CGAdvertisingUnityWrapper {
    /**
     * Unity receiver shared by every delegate method and by UnitSendMessage. It is null until
     * setDelegate runs, and while it is null each event is logged as an error instead of being
     * sent.
     */
    private static CGAdvertisingUnityCallBack callBack;
    private static String LOG_TAG = CGAdvertisingUnityWrapper.class.getSimpleName();

    /**
     * The single delegate instance that setDelegate registers. Each method checks callBack, builds
     * a JSON object whose CALLBACK_FUNCTION_NAME entry tells Unity which event arrived, logs it
     * and passes the string to UnitSendMessage.
     */
    private static CGAdDelegate delegate = new CGAdDelegate() {
        @Override
        public void onAdInited(CGAdvertising.CGAdvertisingType adbusinetype) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                // Init events carry the platform under ADVERTISING_PLATFORM. The other ad events
                // instead carry the duty under ADVERTISING_FUNCTION together with the ad unit id.
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onAdvertisingInited");
                jsonObject.addProperty(CGSdkWrapper.ADVERTISING_PLATFORM, adbusinetype.name());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onAdvertisingInited success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onAdvertisingInited success ,but callback is null");
            }
        }

        @Override
        public void onAdLoaded(CGAdvertising.CGAdvertisingDuty advertisingType, String adUnitId) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onAdLoaded");
                jsonObject.addProperty(CGSdkWrapper.ADVERTISING_FUNCTION, advertisingType.name());
                jsonObject.addProperty(CGSdkWrapper.AD_UNIT_ID, adUnitId);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onAdLoaded success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onAdLoaded success ,but callback is null");
            }
        }

        @Override
        public void onAdFailedToLoad(CGAdvertising.CGAdvertisingDuty advertisingType, String adUnitId, CGError error) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onAdFailedToLoad");
                jsonObject.addProperty(CGSdkWrapper.ADVERTISING_FUNCTION, advertisingType.name());
                jsonObject.addProperty(CGSdkWrapper.AD_UNIT_ID, adUnitId);
                // The error is stored as a JSON string inside the JSON object, so the receiver has
                // to parse the ERROR value a second time.
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onAdFailedToLoad  :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onAdFailedToLoad  ,but callback is null");
            }
        }

        @Override
        public void onAdOpened(CGAdvertising.CGAdvertisingDuty advertisingType, String adUnitId) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                // The opened event is reported to Unity under the name onAdShown, so Unity code
                // must match that name, not onAdOpened.
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onAdShown");
                jsonObject.addProperty(CGSdkWrapper.ADVERTISING_FUNCTION, advertisingType.name());
                jsonObject.addProperty(CGSdkWrapper.AD_UNIT_ID, adUnitId);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onAdOpened success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onAdOpened success ,but callback is null");
            }
        }

        @Override
        public void onAdFailedToShow(CGAdvertising.CGAdvertisingDuty advertisingType, String adUnitId, CGError error) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onAdFailedToShow");
                jsonObject.addProperty(CGSdkWrapper.ADVERTISING_FUNCTION, advertisingType.name());
                jsonObject.addProperty(CGSdkWrapper.AD_UNIT_ID, adUnitId);
                jsonObject.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onAdFailedToShow success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onAdFailedToShow success ,but callback is null");
            }
        }


        @Override
        public void onAdClosed(CGAdvertising.CGAdvertisingDuty advertisingType, String adUnitId) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onAdClosed");
                jsonObject.addProperty(CGSdkWrapper.ADVERTISING_FUNCTION, advertisingType.name());
                jsonObject.addProperty(CGSdkWrapper.AD_UNIT_ID, adUnitId);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onAdClosed success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onAdClosed success ,but callback is null");
            }
        }

        @Override
        public void onAdClicked(CGAdvertising.CGAdvertisingDuty advertisingType, String adUnitId) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onAdClicked");
                jsonObject.addProperty(CGSdkWrapper.ADVERTISING_FUNCTION, advertisingType.name());
                jsonObject.addProperty(CGSdkWrapper.AD_UNIT_ID, adUnitId);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onAdClicked success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onAdClicked success ,but callback is null");
            }
        }

        @Override
        public void onRewarded(String adUnitId, int amount, String type) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onRewarded");
                jsonObject.addProperty(CGSdkWrapper.AD_UNIT_ID, adUnitId);
                // Rewards carry no duty field. The amount is added as a JSON number, and the
                // reward type string goes under NAME.
                jsonObject.addProperty(CGSdkWrapper.AMOUNT, amount);
                jsonObject.addProperty(CGSdkWrapper.NAME, type);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onRewarded success :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onRewarded success ,but callback is null");
            }
        }

        @Override
        public void onShouldShowDialog(boolean isNeed, CGError error) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onShouldShowGDPR");
                // The boolean is sent as 1 or 0. Any error only goes into the log line and is not
                // part of the message Unity receives.
                jsonObject.addProperty("status", isNeed ? 1 : 0);
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("onShouldShowGDPR  :%s, error reason: %s", jsonObject.toString(), error != null ? error.toJsonString() : ""));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "onShouldShowGDPR  ,but callback is null");
            }
        }

        @Override
        public void onShowDialogSuccessful() {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShowGDPRSuccess");
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnShowGDPRSuccess  :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnShowGDPRSuccess  ,but callback is null");
            }
        }

        @Override
        public void onShowDialogFail(CGError error) {
            if (callBack != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnShowGDPRFailed");
                // The error Unity receives is always AdShowDialogCommonError. The SDK's own error,
                // when present, is attached as its extra, and a null error adds no extra here.
                CGError error1 = CGError.AdShowDialogCommonError;
                if (error != null) {
                    error1.setExtra(error.toJsonString());
                }
                jsonObject.addProperty(CGSdkWrapper.ERROR, error1.toJsonString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnShowGDPRFailed  :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());
            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnShowGDPRFailed  ,but callback is null");
            }
        }

        @Override
        public AdIncomeData onAdIncomeNotice(AdIncomeData adIncomeNoticeData) {
            // Nothing is sent when either callBack or the income data is null, and both cases
            // reach the same error log.
            if (callBack != null && adIncomeNoticeData != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnAdIncomeNotice");
                // The income data is serialised to a string and nested under AD_INCOMME_DATA, so
                // Unity parses it twice, as with the ERROR fields.
                jsonObject.addProperty(CGSdkWrapper.AD_INCOMME_DATA, adIncomeNoticeData.getJSONOBject().toString());
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("OnAdIncomeNotice  :%s", jsonObject.toString()));
                UnitSendMessage(jsonObject.toString());

            } else {
                LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "OnAdIncomeNotice  ,but callback is null");
            }
            // Returns null whether or not the notice was sent.
            return null;
        }
    };

    /**
     * Stores the Unity receiver and registers the shared delegate with the singleton. Calling it
     * again replaces the receiver. Passing null still registers the delegate, but every event then
     * logs an error instead of reaching Unity.
     */
    public static void setDelegate(final CGAdvertisingUnityCallBack unityCallBack) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity setDelegate unityCallBack:%s", unityCallBack != null ? "non-null" : "null"));
        callBack = unityCallBack;
        CGAdvertising.getInstance().setDelegate(delegate);
    }

    /**
     * Codes are translated with getAdType, and an unmapped code such as 3 reaches CGAdvertising as
     * a null platform. The reward methods take only a platform code.
     */
    public static void loadRewardAd(int typeCode, String adUnitId) {
        CGAdvertising.getInstance().loadRewardAd(getAdType(typeCode), adUnitId);
    }

    public static void showRewardAd(int typeCode, String adUnitId) {
        CGAdvertising.getInstance().showRewardAd(getAdType(typeCode), adUnitId);
    }

    public static boolean isRewardAdLoaded(int type, String adUnitId) {
        return CGAdvertising.getInstance().isRewardAdLoaded(getAdType(type), adUnitId);
    }

    /**
     * The generic methods take a platform code and a duty code. For example, loadAd(2, 1, id)
     * resolves through getAdType(2) and getAdFunction(1) to the interstitial duty on platform code
     * 2.
     */
    public static void loadAd(int typeCode, int fuctionCode, String adUnitId) {
        CGAdvertising.getInstance().loadAd(getAdFunction(fuctionCode), getAdType(typeCode), adUnitId);
    }

    public static void showAd(int typeCode, int fuctionCode, String adUnitId) {
        CGAdvertising.getInstance().showAd(getAdFunction(fuctionCode), getAdType(typeCode), adUnitId);
    }

    public static boolean isAdLoaded(int typeCode, int fuctionCode, String adUnitId) {
        return CGAdvertising.getInstance().isAdLoaded(getAdFunction(fuctionCode), getAdType(typeCode), adUnitId);
    }

    public static boolean isModuleInstalled(int typeCode) {
        return CGAdvertising.getInstance().isModuleInstalled(getAdType(typeCode));
    }

    /**
     * The delegate reports dialog outcomes as OnShowGDPRSuccess or OnShowGDPRFailed messages.
     */
    public static void showGDPRDialog(int typeCode) {
        CGAdvertising.getInstance().showGDPRDialog(getAdType(typeCode));
    }

    /**
     * Returns nothing. In this class, whether the dialog is needed is reported only by
     * onShouldShowDialog, which sends an onShouldShowGDPR message with status 1 or 0.
     */
    public static void isShowGDPR(int typeCode) {
        CGAdvertising.getInstance().isShowGDPR(getAdType(typeCode));
    }

    /**
     * Goes straight to CGAdmobHelper instead of through CGAdvertising, so no platform code is
     * involved.
     */
    public static void useOpenAd(boolean enable, String appOpenId) {
        CGAdmobHelper.getInstance().useOpenAd(enable, appOpenId);
    }


    public static void ShowMaxDebuggerTool() {
        CGAdvertising.getInstance().ShowMaxDebuggerTool();
    }


    /**
     * Delivers the result to the Unity callback on the main thread.
     */
    public static void UnitSendMessage(String result) {
        // Delivery is posted through CGSdkWrapper.runInMain, so the Unity callback runs on the
        // main thread whatever thread raised the event. callBack is checked again inside run
        // because setDelegate can replace it between posting and running.
        CGSdkWrapper.runInMain(new Runnable() {
            @Override
            public void run() {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity UnitSendMessage:%s ,currentThread:%s", result, Thread.currentThread().getName()));
                if (callBack != null) {
                    callBack.onAdvertisingCommon(result);
                }
            }
        });
    }

    /**
     * typeCode: 0 Huawei, 1 Mopub, 2 Admob, 4 Max; anything else is null
     */
    private static CGAdvertising.CGAdvertisingType getAdType(int type) {
        // Every public caller passes this null default on without a check, so handling of unknown
        // codes is left to CGAdvertising.
        CGAdvertising.CGAdvertisingType adbusinetype = null;
        switch (type) {
            case 0:
                adbusinetype = CGAdvertising.CGAdvertisingType.HuaweiAd;
                break;
            case 1:
                adbusinetype = CGAdvertising.CGAdvertisingType.MopubAd;
                break;
            case 2:
                adbusinetype = CGAdvertising.CGAdvertisingType.AdmobAd;
                break;
            case 4:
                adbusinetype = CGAdvertising.CGAdvertisingType.MaxAd;
                break;
        }
        return adbusinetype;
    }

    /**
     * fuctionCode ,0 rewardad
     * fuctionCode,1 interstitial
     * fuctionCode,2 open ad
     */
    private static CGAdvertising.CGAdvertisingDuty getAdFunction(int fuctionCode) {
        // Uses the same pattern as getAdType: any code outside 0 to 2 leaves null, which loadAd,
        // showAd and isAdLoaded forward unchanged.
        CGAdvertising.CGAdvertisingDuty adfunction = null;
        switch (fuctionCode) {
            case 0:
                adfunction = CGAdvertising.CGAdvertisingDuty.RewardAd;
                break;
            case 1 :
                adfunction = CGAdvertising.CGAdvertisingDuty.InterstitialAd;
                break;
            case 2 :
                adfunction = CGAdvertising.CGAdvertisingDuty.OpenAd;
                break;
        }
        return adfunction;
    }

    /**
     * for admob test suit
     */
    public static void admobTestSuit() {
        // Launches only when an active context exists. The test suite is looked up by class name
        // through reflection, so this class has no compile-time dependency on that library.
        if (ContextUtils.getActiveContext() != null) {
            ReflectionUtils.invokeStaticMethod(
                    "com.google.android.ads.mediationtestsuite.MediationTestSuite",
                    "launch",
                    new Class[]{Context.class},
                    ContextUtils.getActiveContext());
        }
    }

}
