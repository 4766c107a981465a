package com.caltanix.sdk.proguardkeep;

/** Marks a class whose names the obfuscator keeps. */
public interface Proguard {
}
