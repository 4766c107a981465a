/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.caltanix.sdk.utils.LogUtils;

public class LogParams {
}
