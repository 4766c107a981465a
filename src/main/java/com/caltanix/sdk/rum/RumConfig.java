/*
 * Holder for the normal and payment app tags and keys and the log endpoint, read through getters
 * and filled only by RumConfigBuilder. CGRum builds a new one on every initReportQueue call.
 */
package com.caltanix.sdk.rum;

public class RumConfig {
    private String appTag;
    private String appKey;
    private String endpoint;

    private String paymentAppTag;
    private String paymentAppKey;

    public String getPaymentAppTag() {
        return paymentAppTag;
    }

    public String getPaymentAppKey() {
        return paymentAppKey;
    }

    public String getAppTag() {
        return appTag;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Writes directly into the single RumConfig created in its constructor. build returns that
     * same instance, so calling a setter after build changes the config already returned. Unset
     * fields stay null.
     */
    public static class RumConfigBuilder{
        private RumConfig rumConfig;

        public RumConfigBuilder(){
            rumConfig = new RumConfig();
        }

        public RumConfigBuilder setAppTag(String appTag){
            rumConfig.appTag = appTag;
            return  this;
        }

        public RumConfigBuilder setAppKey(String appKey){
            rumConfig.appKey = appKey;
            return this;
        }

        public RumConfigBuilder setEndpoint(String endpoint){
            rumConfig.endpoint = endpoint;
            return this;
        }

        public RumConfigBuilder setPaymentAppTag(String paymentAppTag){
            rumConfig.paymentAppTag = paymentAppTag;
            return this;
        }

        public RumConfigBuilder setPaymentAppKey(String paymentAppKey){
            rumConfig.paymentAppKey = paymentAppKey;
            return this;
        }

        public RumConfig build(){
            return rumConfig;
        }
    }
}
