/*
 * Loads the game's options asset once per process and exposes its fields as strings. Gson fills
 * the private fields by name from the JSON keys, so each field keeps the exact spelling of its
 * key, and a key absent from the asset leaves its field null.
 */
package com.caltanix.sdk;

import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LibIOUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's options, read from its asset ddCommon.json. Secrets are AES ciphers (DeviceUtils.decryptAES) whose
 * key is the game's package name followed by "..".
 */
public class CGOptions implements Proguard {
    public static final String FILE_NAME = "ddCommon.json";
    private static CGOptions instance;

    private String secret_android_game;
    private String secret_android_production;
    private String secret_android_sandbox;
    private String fpcs_url_backup;
    private String helpshift;
    private String is_offline_games;
    private String rum;
    private String tga;

    /**
     * Synchronized lazy load: the first call reads and parses the asset, and later calls return
     * the cached object even if the asset has changed. If opening or parsing throws, instance
     * stays null and the next call tries again.
     */
    public static synchronized CGOptions getInstance() throws IOException {
        if (instance == null) {
            InputStream in = ContextUtils.getActiveContext().getAssets().open(FILE_NAME);
            try {
                instance = new Gson().fromJson(LibIOUtils.toString(in, "UTF-8"), CGOptions.class);
            } finally {
                in.close();
            }
            // Gson returns null for empty input; an empty asset is reported as an error instead of
            // being cached.
            if (instance == null) {
                throw new IOException(FILE_NAME + " is empty");
            }
        }
        return instance;
    }

    public String getSecret_android_game() {
        return secret_android_game;
    }

    public String getSecret_android_production() {
        return secret_android_production;
    }

    public String getSecret_android_sandbox() {
        return secret_android_sandbox;
    }

    public String getFpcs_url_backup() {
        return fpcs_url_backup;
    }

    public String getHelpshift() {
        return helpshift;
    }

    public String getIs_offline_games() {
        return is_offline_games;
    }

    public String getRum() {
        return rum;
    }

    public String getTga() {
        return tga;
    }
}
