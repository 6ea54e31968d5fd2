/*
 * Reads the bundled store.json asset into a String, copying it in 4096-byte chunks and decoding
 * the bytes as UTF-8. Any IOException prints its stack trace and yields null, so callers must
 * handle a null result.
 */
package com.brabetix.zombieapp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utilities {

    private static final String STORE_FILE = "store.json";

    /**
     * Returns the text of the store list in assets, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context) {
        try {
            InputStream is = context.getAssets().open(STORE_FILE);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at end of stream, and each write copies just the count read, so
            // a short final chunk adds no stale bytes from the buffer.
            while ((read = is.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
            is.close();
            return text.toString("UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
