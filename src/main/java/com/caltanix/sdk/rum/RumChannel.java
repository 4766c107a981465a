/*
 * Names the RUM data channels; Payment is the only value.
 */
package com.caltanix.sdk.rum;

public enum RumChannel {
    Payment
}
