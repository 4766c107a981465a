/*
 * Serializable pair of a key string and a value string, with a no-argument constructor.
 */
package com.caltanix.sdk.rum;

import java.io.Serializable;

public class RumDequeBean implements Serializable {
    public String key;
    public String value;

    public RumDequeBean() {

    }
}
