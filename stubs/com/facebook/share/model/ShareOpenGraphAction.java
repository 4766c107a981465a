// Stand-in for Facebook's ShareOpenGraphAction: an Open Graph action and its objects.
package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareOpenGraphAction {
  private final String actionType;
  private final Map<String, ShareOpenGraphObject> objects;

  private ShareOpenGraphAction(String actionType, Map<String, ShareOpenGraphObject> objects) {
    this.actionType = actionType;
    this.objects = objects;
  }

  @Override
  public String toString() {
    return actionType + " " + objects;
  }

  public static class Builder {
    private String actionType;
    private final Map<String, ShareOpenGraphObject> objects = new LinkedHashMap<>();

    public Builder setActionType(String actionType) {
      this.actionType = actionType;
      return this;
    }

    public Builder putObject(String key, ShareOpenGraphObject object) {
      objects.put(key, object);
      return this;
    }

    public ShareOpenGraphAction build() {
      // Passes the builder's own map, so later putObject calls change built actions; Facebook's
      // copies.
      return new ShareOpenGraphAction(actionType, objects);
    }
  }
}
