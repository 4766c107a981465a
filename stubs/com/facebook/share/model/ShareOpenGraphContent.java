// Stand-in for Facebook's ShareOpenGraphContent: an Open Graph story to share.
package com.facebook.share.model;

public class ShareOpenGraphContent extends ShareContent {
  private final String previewPropertyName;
  private final ShareOpenGraphAction action;

  private ShareOpenGraphContent(String previewPropertyName, ShareOpenGraphAction action) {
    this.previewPropertyName = previewPropertyName;
    this.action = action;
  }

  @Override
  public String toString() {
    return "open graph " + previewPropertyName + " " + action;
  }

  public static class Builder {
    private String previewPropertyName;
    private ShareOpenGraphAction action;

    public Builder setPreviewPropertyName(String name) {
      this.previewPropertyName = name;
      return this;
    }

    public Builder setAction(ShareOpenGraphAction action) {
      this.action = action;
      return this;
    }

    public ShareOpenGraphContent build() {
      return new ShareOpenGraphContent(previewPropertyName, action);
    }
  }
}
