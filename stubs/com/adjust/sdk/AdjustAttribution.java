// Stand-in for Adjust 4.x (com.adjust.sdk.AdjustAttribution): the attribution fields our code reads.
package com.adjust.sdk;

public class AdjustAttribution {
  public String trackerName;
  public String network;
  public String campaign;
  public String clickLabel;
  public String adid;

  @Override
  public String toString() {
    return "tracker=" + trackerName + " network=" + network + " campaign=" + campaign + " clickLabel=" + clickLabel
        + " adid=" + adid;
  }
}
