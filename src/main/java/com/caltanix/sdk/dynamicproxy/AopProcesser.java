/*
 * Declares an empty public class whose only trait is implementing Proguard.
 */
package com.caltanix.sdk.dynamicproxy;

import com.caltanix.sdk.proguardkeep.Proguard;

public class AopProcesser implements Proguard {
}
