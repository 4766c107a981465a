// Stand-in for Facebook's GamingVideoUploader: reads the video, reports its progress and a new video id.
package com.facebook.gamingservices;

import android.content.Context;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GamingVideoUploader {
  private final Context context;

  public GamingVideoUploader(Context context) {
    this.context = context;
  }

  public void uploadToMediaLibrary(String caption, Uri videoUri, final GraphRequest.OnProgressCallback callback)
      throws FileNotFoundException {
    final long size = size(context, videoUri);
    System.out.println("[facebook] video upload \"" + caption + "\" " + videoUri + " (" + size + " bytes)");
    try {
      final GraphResponse response = new GraphResponse(
          new JSONObject().put("success", true).put("video_id", FacebookSdk.nextId()), null);
      FacebookSdk.post(() -> {
        // Reports progress once, at full size, right before completing, and nothing is sent
        // anywhere.
        callback.onProgress(size, size);
        callback.onCompleted(response);
      });
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  static long size(Context context, Uri uri) throws FileNotFoundException {
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      long size = 0;
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        size += n;
      }
      return size;
    } catch (FileNotFoundException e) {
      throw e;
    } catch (IOException e) {
      throw new FileNotFoundException(e.toString());
    }
  }
}
