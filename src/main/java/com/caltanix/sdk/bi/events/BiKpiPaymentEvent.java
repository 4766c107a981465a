/*
 * Builds a payment Core event carrying purchase details, either from individual strings or from a
 * Gson object. Both forms replace install_source with the locally stored network value when one
 * exists.
 */
package com.caltanix.sdk.bi.events;

import android.text.TextUtils;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.google.gson.JsonObject;

public class BiKpiPaymentEvent extends BiBaseEvent implements Proguard {
    /**
     * All arguments are copied into properties unchanged, so null strings become JSON null.
     */
    public BiKpiPaymentEvent(String amount,
                             String currency,
                             String iapProductId,
                             String iapProductName,
                             String iapProductType,
                             String transactionId,
                             String paymentProcessor,
                             String dCurrencyReceivedType,
                             String mCurrencyReceived,
                             String cItemsReceived,
                             String orderId,
                             int is_test) {
        super("payment", EventTag.Core);

        try {
            properties.addProperty("amount", amount);
            properties.addProperty("currency", currency);
            properties.addProperty("iap_product_id", iapProductId);
            properties.addProperty("iap_product_name",iapProductName );
            properties.addProperty("iap_product_type", iapProductType);
            properties.addProperty("transaction_id", transactionId);
            properties.addProperty("payment_processor", paymentProcessor);
            properties.addProperty("d_currency_received_type", dCurrencyReceivedType);
            properties.addProperty("m_currency_received", mCurrencyReceived);
            properties.addProperty("c_items_received", cItemsReceived);
            properties.addProperty("order_id", orderId);
            // is_test is stored as a number, unlike the other purchase fields.
            properties.addProperty("is_test", is_test);

            // addProperty replaces the install_source the base constructor may have set from CGBi,
            // so the stored network value wins whenever it is non-empty.
            String installSource = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "install_source_network", null);
            if (!TextUtils.isEmpty(installSource)) {
                properties.addProperty("install_source", installSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other constructor, this one has no try block. A missing key makes get return null
     * and the following getAsString throw, and that exception propagates to the caller, as does
     * one from a JSON null value.
     */
    public BiKpiPaymentEvent( JsonObject event) {
        super("payment", EventTag.Core);

        properties.addProperty("amount", event.get("amount").getAsString());
        properties.addProperty("currency", event.get("currency").getAsString());
        properties.addProperty("iap_product_id", event.get("iap_product_id").getAsString());
        properties.addProperty("iap_product_name",event.get("iap_product_name").getAsString());
        properties.addProperty("iap_product_type", event.get("iap_product_type").getAsString());
        properties.addProperty("transaction_id", event.get("transaction_id").getAsString());


        // cg_transaction_id is the only optional key, and it is read only in this form of the
        // event.
        if (event.has("cg_transaction_id")) {
            properties.addProperty("cg_transaction_id", event.get("cg_transaction_id").getAsString());
        }

        properties.addProperty("payment_processor", event.get("payment_processor").getAsString());
        properties.addProperty("d_currency_received_type", event.get("d_currency_received_type").getAsString());
        properties.addProperty("m_currency_received", event.get("m_currency_received").getAsString());
        properties.addProperty("c_items_received", event.get("c_items_received").getAsString());
        properties.addProperty("order_id", event.get("order_id").getAsString());
        // is_test must be readable as an int; it is stored as a number.
        properties.addProperty("is_test", event.get("is_test").getAsInt());

        String installSource = LocalStorageUtils.retrieve(ContextUtils.getCurrentActivity(), "install_source_network", null);
        if (!TextUtils.isEmpty(installSource)) {
            properties.addProperty("install_source", installSource);
        }
    }
}
