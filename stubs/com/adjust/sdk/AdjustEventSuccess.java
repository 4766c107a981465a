// Stand-in for Adjust 4.x (com.adjust.sdk.AdjustEventSuccess): the server's JSON reply.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustEventSuccess {
  public JSONObject jsonResponse;
}
