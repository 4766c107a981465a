// Stand-in for Facebook's SharePhotoContent: pictures to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
  private final List<SharePhoto> photos;

  private SharePhotoContent(List<SharePhoto> photos) {
    this.photos = photos;
  }

  public List<SharePhoto> getPhotos() {
    return photos;
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder("photos");
    for (SharePhoto photo : photos) {
      text.append(' ').append(photo.getBitmap() == null ? "none" : photo.getBitmap().getWidth() + "x" + photo.getBitmap().getHeight());
    }
    return text.toString();
  }

  public static class Builder {
    private final List<SharePhoto> photos = new ArrayList<>();

    public Builder addPhoto(SharePhoto photo) {
      photos.add(photo);
      return this;
    }

    public SharePhotoContent build() {
      return new SharePhotoContent(photos);
    }
  }
}
