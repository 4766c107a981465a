/*
 * Reads an input stream to its end in 4 KB chunks and decodes all the collected bytes at once with
 * the named charset.
 */
package com.caltanix.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LibIOUtils {

    public static String toString(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding only after every byte is read keeps multi-byte characters split across reads
        // intact. The stream is left open for the caller.
        return out.toString(charsetName);
    }
}
