/*
 * Builds an in-memory multipart/form-data body that carries one file. addFile or the constructor
 * only records the field name and the file. writeTo then clears the buffer, writes an opening
 * part, the file part with its image Content-Type and the closing delimiter, and copies the bytes
 * to the caller's stream. The static extension table supplies the MIME type for the file part.
 */
package com.caltanix.sdk.internal.file;

import android.text.TextUtils;

import com.android.volley.Header;
import com.android.volley.VolleyLog;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

public class FileUploadEntity implements Proguard {
    /**
     * The write methods and getContentType repeat this boundary as literal text. All of them must
     * change together, or the server cannot split the parts.
     */
    private static final String BOUNDARY = "__FILE_UPLOAD_ENTITY__";
    public static String IMG_TYPE = "img";
    private static final String TAG = "FileUploadEntity";
    /**
     * The keys are lowercase extensions without the dot. A lookup misses for any extension not in
     * this table.
     */
    public static HashMap<String, String> hashMap;
    private String key;
    private ByteArrayOutputStream mOutputStream;
    private File file;

    static {
        HashMap<String, String> mimeTypes = new HashMap<>();
        hashMap = mimeTypes;
        mimeTypes.put("png", "image/png");
        hashMap.put("gif", "image/gif");
        hashMap.put("jpg", "image/jpeg");
        hashMap.put("jpeg", "image/jpeg");
        hashMap.put("bmp", "image/bmp");
    }

    public FileUploadEntity() {
        this.mOutputStream = new ByteArrayOutputStream();
    }

    public FileUploadEntity(String key, File file) {
        this.mOutputStream = new ByteArrayOutputStream();
        this.key = key;
        this.file = file;
    }

    private void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the text after the last dot: "a.tar.gz" gives "gz", "shot.PNG" gives "PNG", "file."
     * gives "", and "noext" gives null. A null fileName throws NullPointerException.
     */
    public static String ext(String fileName) {
        int lastIndexOf = fileName.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return null;
        }
        return fileName.substring(lastIndexOf + 1);
    }

    /**
     * Opens a form-data part named "name". The line after the blank line that ends its headers is
     * sent as that part's content.
     */
    private void writeFirstBoundary() throws IOException {
        VolleyLog.e("writeFirstBoundary");
        this.mOutputStream.write(("--__FILE_UPLOAD_ENTITY__\r\n").getBytes());
        this.mOutputStream.write(("Content-Disposition: form-data; name=\"name\"\r\n\r\n").getBytes());
        this.mOutputStream.write(("Content-Transfer-Encoding: binary\n\n").getBytes());
        this.mOutputStream.flush();
    }

    private void writeLastBoundary() throws IOException {
        VolleyLog.e("writeLastBoundary");
        this.mOutputStream.write(("\r\n--__FILE_UPLOAD_ENTITY__--\r\n").getBytes());
    }

    /**
     * Only stores the field name and file; nothing is read until writeTo.
     */
    public void addFile(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public void addFileToStream(String fieldName, File file) {
        FileInputStream fileInputStream = null;
        try {
            this.mOutputStream.write(("\r\n--__FILE_UPLOAD_ENTITY__\r\n").getBytes());
            // Each part starts with CRLF plus the delimiter. That leading CRLF also ends the
            // content of the part before it.
            StringBuilder append = new StringBuilder().append("Content-Disposition: ").append("form-data; ").append("name=\"" + fieldName + "\"; ");
            String name = file.getName();
            if (!TextUtils.isEmpty(ContextUtils.getGameId())) {
                // With a game id, the uploaded name becomes id_millis.ext. For example, "shot.png"
                // with id "g1" at time 1234 is sent as "g1_1234.png".
                name = ContextUtils.getGameId() + "_" + System.currentTimeMillis() + "." + ext(file.getName());
            }
            this.mOutputStream.write((append.append("filename=\"" + name + "\"\r\n").toString()).getBytes());
            String extension = ext(file.getName());
            // Lowercasing makes "SHOT.PNG" map to image/png. A file with no dot or an unlisted
            // extension gives null here.
            String mimeType = extension == null ? null : hashMap.get(extension.toLowerCase(Locale.getDefault()));
            this.mOutputStream.write(("Content-Type: " + mimeType + "\r\n\r\n").getBytes());
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                this.mOutputStream.write(buffer, 0, read);
            }
            this.mOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeSilently(fileInputStream);
        }
    }

    public Header getContentType() {
        return new Header("Content-Type", "multipart/form-data; boundary=__FILE_UPLOAD_ENTITY__");
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        // Clearing the buffer first means a second writeTo, such as a getBody call on a Volley
        // retry, produces the same body instead of appending to the last one.
        this.mOutputStream.reset();
        writeFirstBoundary();
        addFileToStream(this.key, this.file);
        writeLastBoundary();
        outputStream.write(this.mOutputStream.toByteArray());
    }
}
