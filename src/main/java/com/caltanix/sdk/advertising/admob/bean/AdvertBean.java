package com.caltanix.sdk.advertising.admob.bean;

/**
 * A loaded ad and the uptime (ms) until which it may be shown.
 */
public class AdvertBean {
    /**
     * This is an expiry, not the load time: after this uptime (ms) the ad is past its use.
     */
    private long timeStamp;
    private Object advertBus;

    public AdvertBean(long timeStamp, Object advertBus) {
        this.timeStamp = timeStamp;
        this.advertBus = advertBus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public Object getAdvertBus() {
        return advertBus;
    }
}
