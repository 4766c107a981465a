// Stand-in for Adjust 4.x (com.adjust.sdk.LogLevel).
package com.adjust.sdk;

public enum LogLevel {
  VERBOSE
}
