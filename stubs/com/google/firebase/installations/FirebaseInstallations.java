// Stand-in for Firebase Installations: an auth token for this installation, made here, renewed on forceRefresh.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Tokens are random UUIDs made locally, not issued by Firebase, and last only as long as the
 * instance.
 */
public class FirebaseInstallations {
  private static FirebaseInstallations instance;
  private final FirebaseApp app;
  private String token;

  private FirebaseInstallations(FirebaseApp app) {
    this.app = app;
  }

  public static synchronized FirebaseInstallations getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    if (instance == null || instance.app != app) {
      instance = new FirebaseInstallations(app);
    }
    return instance;
  }

  public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
    if (token == null || forceRefresh) {
      token = UUID.randomUUID().toString();
    }
    final String current = token;
    return Tasks.forResult(new InstallationTokenResult() {
      @Override
      public String getToken() {
        return current;
      }
    });
  }
}
