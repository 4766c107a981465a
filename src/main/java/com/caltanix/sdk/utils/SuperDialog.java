/*
 * Collects a title, a content and a listener through chainable setters that may be called in any
 * order, then builds and shows a platform AlertDialog that can't be dismissed by back or outside
 * touch. The OK button is the only way out, and it reports (true, 1) to the listener.
 */
package com.caltanix.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A one-button alert: title, content, and a listener told when it is closed.
 */
public class SuperDialog {

    public interface onDialogClickListener {
        void click(boolean isPositiveButtonClicked, int buttonCount);
    }

    private final Activity activity;
    private String title;
    private String content;
    private onDialogClickListener listener;

    public SuperDialog(Activity activity) {
        this.activity = activity;
    }

    public SuperDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SuperDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SuperDialog setListener(onDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read when OK is pressed, so a listener set after show() is
                        // still the one told, and a null one is skipped.
                        if (listener != null) {
                            listener.click(true, 1);
                        }
                    }
                })
                .show();
    }
}
