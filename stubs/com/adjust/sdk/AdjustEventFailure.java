// Stand-in for Adjust 4.x (com.adjust.sdk.AdjustEventFailure): the server's JSON reply.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustEventFailure {
  public JSONObject jsonResponse;
}
