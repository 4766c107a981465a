// Stand-in for Adjust 4.x (com.adjust.sdk.AdjustSessionSuccess): the server's JSON reply.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustSessionSuccess {
  public JSONObject jsonResponse;
}
