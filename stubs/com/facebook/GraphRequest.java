// Stand-in for Facebook's GraphRequest: "me" and "me/friends" answered from the stand-in network's signed-in user.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
  public interface Callback {
    void onCompleted(GraphResponse response);
  }

  public interface GraphJSONObjectCallback {
    void onCompleted(JSONObject object, GraphResponse response);
  }

  public interface GraphJSONArrayCallback {
    void onCompleted(JSONArray objects, GraphResponse response);
  }

  public interface OnProgressCallback extends Callback {
    void onProgress(long current, long max);
  }

  private final AccessToken token;
  private final String path;
  private Bundle parameters;
  private final Callback callback;

  /**
   * The HttpMethod is dropped and parameters are never read, unlike Facebook's request, which
   * sends both.
   */
  public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
    this.token = token;
    this.path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
    this.parameters = parameters;
    this.callback = callback;
  }

  public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
    return new GraphRequest(token, "me", null, HttpMethod.GET, r -> callback.onCompleted(r.getJSONObject(), r));
  }

  public static GraphRequest newMyFriendsRequest(AccessToken token, final GraphJSONArrayCallback callback) {
    return new GraphRequest(token, "me/friends", null, HttpMethod.GET,
        r -> callback.onCompleted(r.getJSONObject() == null ? null : r.getJSONObject().optJSONArray("data"), r));
  }

  public void setParameters(Bundle parameters) {
    this.parameters = parameters;
  }

  /**
   * The answer is built synchronously, and only the callback is deferred to the main thread.
   */
  public void executeAsync() {
    final GraphResponse response = answer();
    FacebookSdk.post(() -> callback.onCompleted(response));
  }

  /**
   * Only me and me/friends answer, from local data; other paths give an error.
   */
  private GraphResponse answer() {
    AccessToken current = AccessToken.getCurrentAccessToken();
    if (token == null || current == null || !token.getToken().equals(current.getToken())) {
      return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
    }
    try {
      if (path.equals("me")) {
        return new GraphResponse(FacebookSdk.me(), null);
      }
      if (path.equals("me/friends")) {
        return new GraphResponse(new JSONObject().put("data", new JSONArray(FacebookSdk.friends().toString())), null);
      }
    } catch (JSONException e) {
      return new GraphResponse(null, new FacebookRequestError(e.toString()));
    }
    return new GraphResponse(null, new FacebookRequestError("Unsupported get request: " + path));
  }
}
