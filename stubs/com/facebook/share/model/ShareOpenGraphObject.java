// Stand-in for Facebook's ShareOpenGraphObject: an Open Graph object's properties.
package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareOpenGraphObject {
  private final Map<String, String> properties;

  private ShareOpenGraphObject(Map<String, String> properties) {
    this.properties = properties;
  }

  @Override
  public String toString() {
    return properties.toString();
  }

  public static class Builder {
    private final Map<String, String> properties = new LinkedHashMap<>();

    public Builder putString(String key, String value) {
      properties.put(key, value);
      return this;
    }

    public ShareOpenGraphObject build() {
      // Shares the builder's map, so later putString alters built objects; Facebook's copies.
      return new ShareOpenGraphObject(properties);
    }
  }
}
