// Stand-in for Facebook's ShareContent: what a share dialog shares.
package com.facebook.share.model;

public abstract class ShareContent {
}
