/*
 * Declares a RUM event model class with no fields or methods.
 */
package com.caltanix.sdk.rum.events;

public class RumEventModel {
}
