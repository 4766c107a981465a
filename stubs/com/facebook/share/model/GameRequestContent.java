// Stand-in for Facebook's GameRequestContent: a game request's message and recipients.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class GameRequestContent {
  private final String message;
  private final List<String> recipients;

  /**
   * Only message and recipients are kept, whereas Facebook's content also has title, data and
   * action type.
   */
  private GameRequestContent(String message, List<String> recipients) {
    this.message = message;
    this.recipients = recipients;
  }

  public String getMessage() {
    return message;
  }

  public List<String> getRecipients() {
    return recipients;
  }

  public static class Builder {
    private String message;
    private List<String> recipients = new ArrayList<>();

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setRecipients(List<String> recipients) {
      this.recipients = recipients;
      return this;
    }

    public GameRequestContent build() {
      return new GameRequestContent(message, recipients);
    }
  }
}
