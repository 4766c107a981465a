/*
 * Checks the SDK's crypto helpers against JDK versions written here. decryptAES must read what
 * AES/ECB/PKCS5 under the MD5 of the key text produces and reject another key, and both signature
 * helpers must equal MD5 hex digests of texts put together by hand.
 */
package com.caltanix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SignatureAndCryptoTest {

    /**
     * Lower-case hex, two digits per byte, so every result has 32 characters; %02x keeps leading
     * zeros, giving 0x0a as "0a".
     */
    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The key is the 16-byte MD5 of the key text, so any text gives an AES-128 key; ECB uses no
     * IV, so the same text and key always give the same Base64.
     */
    private static String encrypt(String plain, String keyText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The asset secrets decrypt with the package-name key; another key is refused. */
    @Test
    public void decryptAESReadsWhatTheSchemeEncryptsAndRefusesAnotherKey() throws Exception {
        // Non-ASCII characters check that both sides use UTF-8 bytes.
        String plain = "{\"game_id\":\"1001\",\"game_key\":\"ключ-é\"}";
        String cipher = encrypt(plain, "com.caltanix.example..");
        assertEquals(plain, DeviceUtils.decryptAES(cipher, "com.caltanix.example.."));
        // fail() is reached only if decryptAES returns instead of throwing.
        try {
            DeviceUtils.decryptAES(cipher, "com.other.game..");
            fail("decrypted with the wrong key");
        } catch (GeneralSecurityException expected) {
            // BadPaddingException: the install maps it to ConfigFileParsingfailure
        }
    }

    /** Values go in ascending key order (not insertion or value order), joined by '#', game key last. */
    @Test
    public void makeSignatureV3SignsValuesInKeyOrderWithTheGameKeyLast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextUtils.initialize(activity, "1001", "secret");
        // Inserted as version, game_id, domain; sorted by key this becomes domain, game_id,
        // version, so the signed text is z#1001#a#secret.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("version", "a");
        params.put("game_id", "1001");
        params.put("domain", "z");
        assertEquals("FP 1001:" + md5Hex("z#1001#a#secret"), ContextUtils.makeSignatureV3(params));
    }

    @Test
    public void makeSignatureIsMd5OfTagTimestampAndKey() throws Exception {
        // Plain concatenation with no separators: bi_tag, then 1700000000000, then appkey.
        assertEquals(md5Hex("bi_tag1700000000000appkey"), ContextUtils.makeSignature("bi_tag", "1700000000000", "appkey"));
    }
}
