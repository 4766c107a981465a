package com.caltanix.sdk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the photo pick/crop flow: public Download entries (API 29+) and content uris to files.
 */
public class FileUtil {

    /**
     * Registers file (in the public Download folder) in MediaStore so another app may write it.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri insertDownload(Activity activity, File file) {
        // The MIME type is always image/png, whatever the file's name or content.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Downloads.MIME_TYPE, "image/png");
        // RELATIVE_PATH places the entry under the shared Download folder, not the app's own
        // storage.
        values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        // Returns null when the provider refuses the row, so callers must check before writing.
        return activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The MediaStore Download uri of file, or its file uri when it is not registered.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static Uri getUriForContent(Context context, File file) {
        Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        // Rows are matched by display name only, so the first row with the same name wins, even if
        // it belongs to another file.
        try (Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.Downloads._ID},
                MediaStore.Downloads.DISPLAY_NAME + "=?", new String[]{file.getName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        // Reached when the query returns no cursor or no matching row.
        return Uri.fromFile(file);
    }

    /**
     * A file with the content of uri: the file itself for a file uri, else a copy in the app's cache.
     */
    public static File uriToFileApiQ(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri gives back the original file, not a copy, so deleting the result deletes the
        // source.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        // Fallback name for providers that have no display name for this uri.
        String name = System.currentTimeMillis() + ".png";
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path segment, so a display name with "/" still lands
                // directly in the cache dir.
                name = new File(cursor.getString(0)).getName();
            }
        }
        // A name used before overwrites the earlier copy in the cache.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path behind uri (file uri, or the DATA column of a content uri).
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                null, null, null)) {
            // Null when there is no row; the DATA value itself may also be null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
