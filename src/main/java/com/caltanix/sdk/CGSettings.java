/*
 * Holds the settings handed to install: an environment fixed by the factory used, optional version
 * and endpoint strings, and a platform that defaults to android. The constructor is private, so
 * productionFactory and sandboxFactory are the only ways to build one. The class declares no
 * setters.
 */
package com.caltanix.sdk;

import com.caltanix.sdk.proguardkeep.Proguard;

import java.util.Locale;

/** Install settings; a null or empty value keeps the SDK's default. The environment comes from the manifest. */
public class CGSettings implements Proguard {
    public enum EnviromentType {
        Production, Sandbox
    }

    public enum PlatformType {
        android
    }

    private final EnviromentType enviromentType;
    private String passprotVersion;
    private String configVersion;
    private String configEndpoint;
    private PlatformType platformType = PlatformType.android;

    private CGSettings(EnviromentType enviromentType) {
        this.enviromentType = enviromentType;
    }

    public static CGSettings productionFactory() {
        return new CGSettings(EnviromentType.Production);
    }

    public static CGSettings sandboxFactory() {
        return new CGSettings(EnviromentType.Sandbox);
    }

    public String getPassprotVersion() {
        return passprotVersion;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getConfigEndpoint() {
        return configEndpoint;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    @Override
    public String toString() {
        // Formats with the default locale; unset fields print as null, for example
        // {environment:Sandbox, passport_version:null, config_version:null, config_endpoint:null,
        // platform:android}.
        return String.format(Locale.getDefault(), "{environment:%s, passport_version:%s, config_version:%s, config_endpoint:%s, platform:%s}",
                enviromentType, passprotVersion, configVersion, configEndpoint, platformType);
    }
}
