/*
 * Abstract base for payment modules built on BaseModule. Subclasses must supply initialize,
 * canMakePurchases and the BI payload builder. onPayment and every activity lifecycle hook default
 * to empty bodies, so a helper overrides only the callbacks it needs, and the two protected fields
 * hold initialization state and config.
 */
package com.caltanix.sdk.payment;

import android.content.Intent;

import com.caltanix.sdk.BaseModule;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONObject;

/**支付的基类 控制一些支付入口等
 */
public abstract class BasePaymentHelper extends BaseModule {

    /**
     * Subclasses set this once initialize completes; CGCdkeyHelper returns it from
     * canMakePurchases.
     */
    protected boolean helperInitialized;
    protected JSONObject helperConfig;

    /**
     * 支付定义
     *
     * @param params 参数
     */
    public void onPayment(Map<String, String> params) {

    }

    /**
     * 判断是否可以支付
     *
     * @return 是否可以支付
     */
    public abstract boolean canMakePurchases();

    /**
     * 组装BI基础数据
     *
     * @param key   唯一标识
     * @param value 数据目标
     */
    protected abstract JsonObject createBaseDateToBiPayment(String key, Object value);

    @Override
    public abstract void initialize(JSONObject config) throws Exception;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
