/*
 * Two event categories; getTagSuffix gives a dot plus the lowercase name, for example ".core".
 */
package com.caltanix.sdk.bi.events;

import java.util.Locale;

public enum EventTag {
    Core,
    Custom;

    public String getTagSuffix(){
        return "." + this.name().toLowerCase(Locale.getDefault());
    }
}
