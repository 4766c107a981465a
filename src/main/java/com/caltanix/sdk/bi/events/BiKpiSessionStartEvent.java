/*
 * Builds the session_start event under the core tag and adds no properties of its own.
 */
package com.caltanix.sdk.bi.events;

import com.caltanix.sdk.proguardkeep.Proguard;

public class BiKpiSessionStartEvent extends BiBaseEvent implements Proguard {
    public BiKpiSessionStartEvent() {
        super("session_start", EventTag.Core);
    }
}
