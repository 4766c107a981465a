// Stand-in for Facebook's GamingImageUploader: reads the picture and answers with a new media id.
package com.facebook.gamingservices;

import android.content.Context;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class GamingImageUploader {
  private final Context context;

  public GamingImageUploader(Context context) {
    this.context = context;
  }

  /**
   * Ignores shouldLaunchMediaDialog and sends nothing; the image is only read for its size.
   */
  public void uploadToMediaLibrary(String caption, Uri imageUri, boolean shouldLaunchMediaDialog,
                                   final GraphRequest.Callback callback) throws FileNotFoundException {
    long size = GamingVideoUploader.size(context, imageUri);
    System.out.println("[facebook] media upload \"" + caption + "\" " + imageUri + " (" + size + " bytes)");
    try {
      final GraphResponse response = new GraphResponse(new JSONObject().put("id", FacebookSdk.nextId()), null);
      FacebookSdk.post(() -> callback.onCompleted(response));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
