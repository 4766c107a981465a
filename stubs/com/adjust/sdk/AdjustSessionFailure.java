// Stand-in for Adjust 4.x (com.adjust.sdk.AdjustSessionFailure): the server's JSON reply.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustSessionFailure {
  public JSONObject jsonResponse;
}
