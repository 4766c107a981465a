/*
 * Connects a Unity game to Google in-app billing. Unity calls the static methods with plain
 * strings or JSON text, which are parsed and passed to CGGoogleiabHelper or CGPayment. Billing
 * results come back through one shared GoogleiabDelegate, which builds a Gson object with the
 * Unity handler name under CALLBACK_FUNCTION_NAME plus the result fields, and sends it with the
 * callback stored by setDelegate. setDelegate and startHelper(String) both register that delegate
 * with CGPayment, but only setDelegate sets the callback. Malformed JSON is printed and dropped,
 * except in startHelper(String), which reports an initialization error to Unity.
 */
package com.caltanix.sdk.unity3d.payment;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.payment.CGPayment;
import com.caltanix.sdk.payment.googleiab.CGGoogleiabHelper;
import com.caltanix.sdk.unity3d.core.CGSDKUnityCallBack;
import com.caltanix.sdk.unity3d.core.CGSdkWrapper;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGGoogleiabWrapper {

    private static String LOG_TAG = "CGGoogleiabWrapper";

    /**
     * Set only by setDelegate; every delegate method sends with whatever value it holds at that
     * moment.
     */
    private static CGSDKUnityCallBack callBack;

    /**
     * One instance, registered with CGPayment by both setDelegate and startHelper(String).
     */
    private static GoogleiabDelegate delegate = new GoogleiabDelegate();

    /**
     * Each method turns its arguments into one JSON message whose handler name Unity must match
     * exactly, e.g. OnPaymentPurchaseSuccess.
     */
    private static class GoogleiabDelegate implements CGPayment.Delegate {

        @Override
        public void onCreateOrderIdComplete(String productId, String providerOrderId, String throughCargo) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnCreateOrderIdComplete");
            jsonObj.addProperty(CGSdkWrapper.PRODUCT_ID, productId);
            jsonObj.addProperty(CGSdkWrapper.PROVIDER_ORDER_ID, providerOrderId);
            jsonObj.addProperty(CGSdkWrapper.THROUGH_CARGO, throughCargo);
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        public void onPurchaseSuccess(String productId, String throughCargo) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnPaymentPurchaseSuccess");
            jsonObj.addProperty(CGSdkWrapper.PRODUCT_ID, productId);
            jsonObj.addProperty(CGSdkWrapper.THROUGH_CARGO, throughCargo);
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        public void onPurchaseError(CGError error) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnPaymentPurchaseError");
            // The error is added as its own JSON string, nested under ERROR in the outer message.
            jsonObj.addProperty(CGSdkWrapper.ERROR,error.toJsonString());
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        @Override
        public void OnPurchaseSuccessWithOrderId(String productId, String providerOrderId){
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnPaymentPurchaseSuccessWithOrderId");
            jsonObj.addProperty(CGSdkWrapper.PRODUCT_ID, productId);
            jsonObj.addProperty(CGSdkWrapper.PROVIDER_ORDER_ID, providerOrderId);
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        public void onInitializeError(CGError error) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnPaymentInitializeError");
            jsonObj.addProperty(CGSdkWrapper.ERROR,error.toJsonString());
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        public void onInitializeSuccess(JSONArray cachedProducts) {
            // A null product list becomes an empty MESSAGE string, so the field is always present.
            // Otherwise the array goes over as its JSON text, e.g. ["gold_10"].
            String msg = (cachedProducts == null ? "" : cachedProducts.toString());
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnPaymentInitializeSuccess");
            jsonObj.addProperty(CGSdkWrapper.MESSAGE,msg);
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        public void onOrderInfoError(CGError error) {
            JsonObject jsonObj = new JsonObject();
            // The Unity handler names here say "through cargo", not "order info".
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetThroughCargoError");
            jsonObj.addProperty(CGSdkWrapper.ERROR, error.toJsonString());
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        public void onOrderInfoSuccess(String throughCargo, String productId) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "OnGetThroughCargoSuccess");
            jsonObj.addProperty(CGSdkWrapper.THROUGH_CARGO, throughCargo);
            jsonObj.addProperty(CGSdkWrapper.PRODUCT_ID, productId);
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }

        @Override
        public void onCheckOnGoingSubScriptOrder(JSONArray ordersInfo) {
            LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "checkOngoingSubscripthonOrders："+ordersInfo);
            // A null order list is sent as an empty MESSAGE string, the same way as
            // onInitializeSuccess.
            String msg = (ordersInfo == null ? "" : ordersInfo.toString());
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(CGSdkWrapper.CALLBACK_FUNCTION_NAME, "onCheckOnGoingSubScriptOrder");
            jsonObj.addProperty(CGSdkWrapper.MESSAGE, msg);
            CGSdkWrapper.UnitSendMessage(callBack, jsonObj.toString());
        }
    }

    @ApiAnnotation(clazz = "CGGoogleiabWrapper")
    public static void setDelegate(CGSDKUnityCallBack unityCallBack) {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, String.format("unity setDelegate unityCallBack:%s", unityCallBack != null ? "non-null" : "null"));
        // The callback is stored before the delegate is registered, so early results already have
        // a callback to send with.
        callBack = unityCallBack;
        CGPayment.getInstance().setDelegate(delegate);
    }

    public static void paymentServerApi(String orderParam)
    {
        try {
            // Expects an object with the string fields original_json and purchase_data_json.
            // Invalid JSON or a missing field throws JSONException, which is printed, and the
            // helper is not called.
            JSONObject orderParamObj = new JSONObject(orderParam);
            String srcOriginalJson = orderParamObj.getString("original_json");
            String srcPurchaseDataJson = orderParamObj.getString("purchase_data_json");
            CGGoogleiabHelper.getInstance().paymentServerApi(srcOriginalJson, srcPurchaseDataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @ApiAnnotation(clazz = "CGGoogleiabWrapper")
    public static void setNonConsumptionProductids(String json) {


        try {
            // Expects a JSON array of product id strings, e.g. ["coins_100","vip"] gives a
            // two-element list. An empty array never reaches the helper.
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                List<String> productIds = new ArrayList<>(jsonArray.length());
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    String str = jsonArray.getString(i);
                    productIds.add(str);
                }
                CGGoogleiabHelper.getInstance().setNonConsumpProductIds(productIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    @ApiAnnotation(clazz = "CGGoogleiabWrapper")
    public static void startHelper() {
        // Passes null instead of a product list, and unlike startHelper(String) it does not
        // register the delegate.
        CGGoogleiabHelper.getInstance().startHelper(null);
    }

    @ApiAnnotation(clazz = "CGGoogleiabWrapper")
    public static void startHelper(String json) {
        // Registers the delegate before starting, so results can be forwarded even if setDelegate
        // was never called. The callback field is left as setDelegate set it.
        CGPayment.getInstance().setDelegate(delegate);
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                List<String> list = new ArrayList<>(jsonArray.length());
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    String str = jsonArray.getString(i);
                    list.add(str);
                }
                CGGoogleiabHelper.getInstance().startHelper(list);
            } else {
                if (delegate != null) {
                    delegate.onInitializeError(CGError.InitGoogleIabFailed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable input is reported exactly like an empty list.
            delegate.onInitializeError(CGError.InitGoogleIabFailed);
        }
    }

    public  static boolean canMakePurchases()
    {
        // The only call here that returns its answer directly to Unity instead of through a
        // delegate message.
        return CGGoogleiabHelper.getInstance().canMakePurchases();
    }

    public static void buy(String productId, String throughCargo) {
        CGGoogleiabHelper.getInstance().buy(productId, throughCargo);
    }

    public static void buy(String productId, String orderId, String throughCargo) {
        // Same as the two-argument buy, but it also passes a caller-supplied order id to the
        // helper.
        CGGoogleiabHelper.getInstance().buy(productId, orderId, throughCargo);
    }

    public static void tryCompleteUnFinishPayWithHands() {
        // Hands the attempt to finish incomplete payments to the helper, which takes no arguments
        // and returns nothing here.
        CGGoogleiabHelper.getInstance().tryCompleteUnFinishPayWithHands();
    }

    public static void checkOngoingSubscripthonOrders()
    {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "native CGGoogleiabWrapper checkOngoingSubscripthonOrders");
        // Going by the delegate's names, the orders come back through onCheckOnGoingSubScriptOrder
        // as a MESSAGE array.
        CGGoogleiabHelper.getInstance().onCheckOnGoingSubscriptOrders();
    }

    public static void getThroughCargoWithProviderOrderId(String providerOrderId)
    {
        LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "native CGGoogleiabWrapper checkOngoingSubscripthonOrders");
        // By the delegate's names, the result arrives as OnGetThroughCargoSuccess or
        // OnGetThroughCargoError.
        CGGoogleiabHelper.getInstance().getThroughCargoWithProviderOrderId(providerOrderId);
    }
}
