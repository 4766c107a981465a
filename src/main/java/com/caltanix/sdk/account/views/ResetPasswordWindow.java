/*
 * Shows the forgotten-password form, which sends a reset request for a valid email, and holds the
 * static callbacks that finish that request. The static isClick flag stops a second request from
 * the button until onResetPasswordPending or onResetPasswordError clears it.
 * onResetPasswordPending inflates a data-bound confirmation dialog and shifts it using the
 * navigation bar's side and half its height. Every static method works on the activity current
 * when it is called, not on the one that built the window.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.databinding.DdResetPasswordSuccessDialogBinding;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

public class ResetPasswordWindow extends BaseWindow
{
    /**
     * Static, so it is shared by every instance: once a request is sent, taps on any reset window
     * do nothing until one of the two static callbacks sets it back to false.
     */
    private static boolean isClick;

    /**
     * Return values of getNavigationBarLocation; NON_NAVIGATION matches the literal -1 that method
     * returns.
     */
    private static final int LEFT_NAVIGATION = 0;
    private static final int RIGHT_NAVIGATION = 1;
    private static final int NON_NAVIGATION = -1;

    public ResetPasswordWindow()
    {
        super(WindowId.ResetPassword, "fp__account_reset_password");

        Activity activity = ContextUtils.getCurrentActivity();

        Button submitButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_reset_button"));
        EditText emailText = view.findViewById(ResourceUtils.getId(activity, "fp__account_reset_email_field"));

        TextView textView = view.findViewById(ResourceUtils.getId(activity, "forget_pass"));
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/Roboto-Medium.ttf"));

        submitButton.setTransformationMethod(null);

        emailText.setText("");
        emailText.requestFocus();

        int width = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_button_icon_size"));
        int height = width;

        WindowDecorate.decorateViewDrawable(emailText, width, height, "fp__account_user");
        WindowDecorate.decorButtonStyle(submitButton, 10);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailPhoneText = emailText.getText().toString();
                // An invalid email is reported and returns before the guard, so it never sets
                // isClick.
                if (emailPhoneText.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailPhoneText).matches())
                {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, CGSdk.getStringBean().fp__account_error_invalid_email, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                if(!isClick) {
                    isClick = true;
                    CGAccount.getInstance().resetPassword(emailPhoneText);
                }
            }
        });
    }

    /**
     * Clears the guard first, so the user can request again while the dialog is open.
     */
    public static void onResetPasswordPending(String emailPhoneText)
    {
        isClick = false;
        Activity activity = ContextUtils.getCurrentActivity();
        DdResetPasswordSuccessDialogBinding binding =
                DataBindingUtil.inflate((LayoutInflater) ContextUtils.getCurrentActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                        ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(),"dd_reset_password_success_dialog"), null, false);
        // Gives the layout's bindings the localized strings from the SDK's string bean.
        binding.setStringBean(CGSdk.getStringBean());
        View errorMsg = binding.getRoot();
        // The content draws on a software layer composited through this paint, so a 5-pixel normal
        // blur mask is applied to it.
        BlurMaskFilter blurFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setMaskFilter(blurFilter);
        errorMsg.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        Button okButton = errorMsg.findViewById(ResourceUtils.getId(activity, "enter"));
        TextView textView = errorMsg.findViewById(ResourceUtils.getId(activity, "msg"));
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/arial.ttf"));
        WindowDecorate.decorButtonStyle(okButton, 10f);
        AlertDialog errorMsgDialog = new AlertDialog.Builder(ContextUtils.getCurrentActivity()).setView(errorMsg).create();
        // Only the OK button closes the dialog by touch; tapping outside it does nothing.
        errorMsgDialog.setCanceledOnTouchOutside(false);
        errorMsgDialog.show();
        // The window's layout attributes are changed after show() and applied with setAttributes
        // below.
        Window window1 = errorMsgDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window1.getAttributes();
        int dialogWidth;
        // Despite its name this holds half the navigation bar height. In landscape with a left bar
        // of 96 px the dialog is moved 48 px left by lp.x = -48; with a right bar it moves 48 px
        // right.
        int width = getNavigationBarHeight();
        if((activity.getResources().getConfiguration().orientation) == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWidth = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_land_dialog_location"));
            activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_dialog_location_translation"));
            if(getNavigationBarLocation(activity) == LEFT_NAVIGATION) {
                lp.x = -width;
            } else if(getNavigationBarLocation(activity) == RIGHT_NAVIGATION) {
                lp.x = width;
            }
        } else {
            dialogWidth = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_dialog_location"));
            activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_dialog_location_translation"));
            // In portrait the dialog is shifted only when a bar background view was found and its
            // height is non-zero.
            if(!(getNavigationBarLocation(activity) == NON_NAVIGATION || width == 0)){
                lp.y = getNavigationBarHeight();
            }
        }
        // The width comes from a landscape or a portrait dimension resource, matching the branch
        // taken.
        lp.width = dialogWidth;
        window1.setAttributes(lp);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorMsgDialog.dismiss();

            }
        });
    }

    /**
     * Reads the platform's navigation_bar_height dimension and returns half of it, truncated: 96
     * gives 48 and 63 gives 31; zero stays zero.
     */
    private static int getNavigationBarHeight() {
        Resources resources = ContextUtils.getCurrentActivity().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        if (height == 0) {
            return 0;
        } else {
            return (int) (height * 0.5);
        }
    }

    private static boolean isNavigationBar() {
         Activity activity = ContextUtils.getCurrentActivity();
         boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
         boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
         return !hasBackKey && !hasMenuKey;
    }

    /**
     * Scans the decor view's direct children for the one whose resource entry name is
     * navigationBarBackground. A bar whose left edge is past zero is reported as on the right, any
     * other as on the left; a bottom bar also starts at zero and so reads as LEFT_NAVIGATION,
     * which the portrait code does not tell apart because it only tests for NON_NAVIGATION.
     */
    public static int getNavigationBarLocation(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        //通过DecorView获取到ContentView
        if (contentView == null || contentView.getChildCount() <= 0) {
            return -1;
        }
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View childAt = contentView.getChildAt(i);
            childAt.getContext().getPackageName();
            int id = childAt.getId();
            //检查View的Id
            if (id != View.NO_ID) {
                String idName = activity.getResources().getResourceEntryName(id);
                if ("navigationBarBackground".equals(idName)) {
                    if (childAt.getLeft() > 0) {
                        return RIGHT_NAVIGATION;
                    }
                    return LEFT_NAVIGATION;
                }
            }
        }
        return -1;
    }

    /**
     * Resets the decor view's flags to visible, then hides the status and navigation bars with
     * sticky immersive mode, in which a swipe shows the bars only for a moment.
     */
    public static void hideBottomNav(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Clears the guard so the button can send again, then shows the localized error text as a long
     * toast.
     */
    public static void onResetPasswordError(CGError error)
    {
        isClick = false;
        Toast.makeText(ContextUtils.getCurrentActivity(), CGError.getLocalizedErrorMsg(error.getErrCode()), Toast.LENGTH_LONG).show();
    }
}
