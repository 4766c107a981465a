/*
 * Builds a temporary backend data directory holding the example server modules and a games.json
 * that gives game 1001 a different key. It points the backend at that directory through a system
 * property, then launches without offline config and installs. The game must receive an install
 * error carrying code 102.
 */
package com.caltanix.sdk;

import com.caltanix.example.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;

/** A config server that doesn't know the game's key refuses its signature: the game hears the config error. */
@RunWith(RobolectricTestRunner.class)
public class InstallErrorTest {
    @Test
    public void refusedSignatureEndsInInstallError() throws Exception {
        Path data = Files.createTempDirectory("backend");
        Files.createDirectories(data.resolve("modules"));
        try (Stream<Path> modules = Files.list(Paths.get("example/server/modules"))) {
            // The cast lets the stream's iterator drive a for-each loop, and the try closes the
            // directory listing.
            for (Path module : (Iterable<Path>) modules::iterator) {
                Files.copy(module, data.resolve("modules").resolve(module.getFileName()));
            }
        }
        Files.write(data.resolve("games.json"), "{\"1001\":{\"game_key\":\"another-key\"}}".getBytes());
        // The property is set before launch, so it is in place when the game starts.
        System.setProperty("backend.data", data.toString());
        GameDriver game = GameDriver.launch(false);
        game.run("call CGSdkWrapper.setDelegate [null]");
        game.run("call CGSdkWrapper.install [\"sandbox\"]");
        // The error JSON arrives nested inside a string, which is why its quotes appear escaped.
        assertTrue(game.await("OnSdkInstallError").contains("\\\"errorCode\\\":102"));
    }
}
