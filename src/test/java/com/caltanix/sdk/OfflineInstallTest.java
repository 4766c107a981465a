package com.caltanix.sdk;

import com.caltanix.example.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A game that ships its config installs from it once the network check has run, without the config server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineInstallTest {
    @Test
    public void offlineGameInstallsFromItsOwnConfig() throws Exception {
        GameDriver game = GameDriver.launch(true);
        game.run("call CGSdkWrapper.setGameLanguage [3]"); // French, before install: the SDK's French table
        game.run("call CGSdkWrapper.setDelegate [null]");
        game.run("call CGSdkWrapper.install [\"production\"]");
        game.await("OnSdkInstallSuccess");
        // The whole output is searched: not a single request may reach the config server.
        assertFalse(String.join("\n", game.output()).contains("config request"));
        game.run("call CGSdkWrapper.getStringResource [\"fp__account_login\"]");
        // The French table set before install is still in use after an offline install.
        assertEquals("return Se connecter", game.await("return"));
    }
}
