// Stand-in for Facebook's FacebookRequestError: why a graph request failed.
package com.facebook;

public class FacebookRequestError {
  private final String message;

  public FacebookRequestError(String message) {
    this.message = message;
  }

  public String getErrorMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "{FacebookRequestError: " + message + "}";
  }
}
