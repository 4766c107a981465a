/*
 * Builds the main login screen. The constructor looks up views by resource name, applies an
 * optional custom logo, shows or hides the guest button and the email row from CGAccount flags,
 * and can render a policy line with link spans. Social login buttons come from
 * CGSdk.getSocialTypeList(): three or more types become icon-only buttons in the small row, and
 * fewer become full-width labelled buttons in the large row. Each button is tagged with its
 * lowercase type name, so isInLayout can skip duplicates and click handlers can rebuild the
 * account type. The guest and social click handlers share WindowManager's logging-in flag and
 * ignore taps while it is set.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGAccountType;
import com.caltanix.sdk.account.views.urlspan.CaltaNixUrLSpan;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.List;
import java.util.Locale;

public class MainLoginWindow extends BaseWindow {
    private ImageView mLogo;
    /**
     * Holds the full-width labelled social buttons from addLargeBt; isInLayout searches it so each
     * type appears once.
     */
    private LinearLayout mLargeLy;
    /**
     * Holds the icon-only social buttons from addSmallBt; it is made visible only when the first
     * icon is added.
     */
    private LinearLayout mSmallLy;
    /**
     * Email login row, shown or hidden from CGAccount's showEmail flag.
     */
    private LinearLayout emailLy;
    private Button expressButton;
    public MainLoginWindow() {
        super(WindowId.MainLogin,"dd__account_main_login");
        Activity activity = ContextUtils.getCurrentActivity();

        // The custom logo is tried only when the stored flag is true; a missing drawable is caught
        // and logged, so the image already on the view stays.
        boolean isCustom = LocalStorageUtils.retrieveBoolean(activity, "custom_logo_enable", false);
        mLogo = view.findViewById(ResourceUtils.getId(activity, "fp__logo"));
        if(isCustom) {
            try {
                mLogo.setImageResource(ResourceUtils.getDrawableId(activity, "cg_custom_logo"));
            } catch (Exception e) {
                LogUtil.terminal(LogUtil.LogType.e, null, "MainLoginWindow", "custom logo resource not found!!!");
            }
        }

        // When showLogo is false, the text title takes the logo's place.
        if(!CGAccount.showLogo) {
            view.findViewById(ResourceUtils.getId(activity, "fp__text")).setVisibility(View.VISIBLE);
            mLogo.setVisibility(View.GONE);
        }
        mLargeLy = view.findViewById(ResourceUtils.getId(activity,"fp__account_login_large_ly"));
        mSmallLy = view.findViewById(ResourceUtils.getId(activity,"fp__account_login_small_ly"));
        emailLy = view.findViewById(ResourceUtils.getId(activity,"email_layout"));

        expressButton = view.findViewById(ResourceUtils.getId(activity,"dd__account_express_login_button"));
        // The same icon size dimension is used for the large social button logos, so the guest
        // icon and those logos match.
        int size = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity,"fp__account_button_icon_size"));
        WindowDecorate.decorateViewDrawable(expressButton, size, size, "fp_avatar");
        expressButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // A 40 px gap between icon and label, the same value the large social buttons use.
        expressButton.setCompoundDrawablePadding(40);
        WindowDecorate.decorButtonStyle(expressButton, 10);


        TextView registTv = view.findViewById(ResourceUtils.getId(activity,"fp__account_register_clickable"));
        TextView emailLoginTv = view.findViewById(ResourceUtils.getId(activity,"fp__account_email_login_clickable"));

        emailLoginTv.setText(CGSdk.getStringBean().fp__account_login);
        registTv.setText(CGSdk.getStringBean().fp__account_register);

        // The policy line is built only when policy is enabled; otherwise policy_info keeps the
        // visibility set in the layout.
        if(CGAccount.getInstance().isPolicyEnable()){
            reloadPolicyWidget();

        }

        // A null transformation method shows the label as given, not as the button theme would
        // transform it (for example to all caps).
        expressButton.setTransformationMethod(null);
        expressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared flag is set before login(Express) starts, so taps that arrive while
                // that login runs are only logged.
                boolean isLogining = WindowManager.getInstance().getIsLogin();
                if (isLogining) {
                    LogUtil.terminal(LogUtil.LogType.d, null, "MainLoginWindow", "current user is logging!");
                } else {
                    WindowManager.getInstance().setIsLogin(true);
                    CGAccount.getInstance().login(CGAccountType.Express);
                }
            }
        });

        // Visibility is set both ways, so the result does not depend on the layout's default.
        if(!CGAccount.getInstance().showGuest) {
            expressButton.setVisibility(View.GONE);
        }else {
            expressButton.setVisibility(View.VISIBLE);
        }

        if(!CGAccount.getInstance().showEmail) {
            emailLy.setVisibility(View.GONE);
        } else {
            emailLy.setVisibility(View.VISIBLE);
        }

        WindowDecorate.decorViewText(emailLoginTv);
        WindowDecorate.decorViewText(registTv);

        emailLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager.getInstance().showWindow(WindowId.EmailLogin);
            }
        });

        registTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager.getInstance().showWindow(WindowId.Register);
            }
        });

        // The dialog wraps only setButtonsVisibility, which adds the buttons on this thread, and
        // is dismissed as soon as that call returns.
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("Please wait...");
        progress.show();

        setButtonsVisibility();
        if(progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Picks the row by count. With three or more types the heading is shown and every type becomes
     * a small icon; with zero to two, each becomes a large labelled button. For example, [google,
     * facebook] gives two large buttons, and [google, facebook, twitter] gives three icons. An
     * empty list adds nothing and leaves the heading hidden.
     */
    private void setButtonsVisibility() {
        Activity activity = ContextUtils.getCurrentActivity();
        List<String> socialTypeList = CGSdk.getSocialTypeList();

        TextView social = view.findViewById(ResourceUtils.getId(ContextUtils.getCurrentActivity(), "fp__account_social_play_with"));
        // Hidden first, so it shows only in the small-icon case.
        social.setVisibility(View.GONE);
        if (socialTypeList.size() >= 3) {
            social.setTypeface(Typeface.createFromAsset(activity.getAssets(),  "font/arial.ttf"));
            social.setVisibility(View.VISIBLE);
            for (String st : socialTypeList) {
                addSmallBt(activity, CGAccountType.fromString(st));
            }
        } else if (socialTypeList.size() < 3) {
            for (String st : socialTypeList) {
                addLargeBt(activity, CGAccountType.fromString(st));
            }
        }

    }

    /**
     * Builds one full-width button themed by FpTheme.Button.<type>, with the drawable
     * dd__account_<type>_logo, and appends it to mLargeLy. It returns early when a child of
     * mLargeLy already carries the same tag, so a repeated type yields one button.
     */
    private void addLargeBt(Activity activity, CGAccountType tp) {
        if (isInLayout(tp.name().toLowerCase(Locale.getDefault()), mLargeLy))
            return;
        // The lowercase enum name is the shared key: it selects the style, the drawable name, the
        // label case and the tag, so resource names must use that spelling.
        String type = tp.name().toLowerCase(Locale.getDefault());
        int style = ResourceUtils.getStyleId(activity, String.format(Locale.getDefault(), "FpTheme.Button.%s", type));
        // ContextThemeWrapper applies the per-type style when the button is constructed.
        Button buttonItem = new Button(new ContextThemeWrapper(activity, style));

        //set icon
        String iconName = String.format(Locale.getDefault(), "dd__account_%s_logo", type);
        Drawable logo = activity.getResources().getDrawable(ResourceUtils.getDrawableId(activity, iconName));
        int iconSize = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity,"fp__account_button_icon_size"));
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // first or the icon is not sized.
        logo.setBounds(0, 0,  iconSize, iconSize);
        buttonItem.setCompoundDrawables(logo,null, null, null);

        //set padding
        int dimenDirection = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_button_padding"));
        int leftDirection = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_button_padding_left"));
        int height = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_bt_height"));
        LinearLayout.LayoutParams btLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Landscape takes a separate spacing dimension for the bottom margin under each button.
        String space = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "fp__account_land_button_space" : "fp__account_button_space";
        int buttonSpace = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity,space));
        btLayoutParams.setMargins(0, 0, 0, buttonSpace);
        buttonItem.setLayoutParams(btLayoutParams);
        // The left padding comes from its own dimension, so the inset at the icon side can differ
        // from the right.
        buttonItem.setPadding(leftDirection, 0, dimenDirection, 0);
        buttonItem.setCompoundDrawablePadding(40);
        buttonItem.setTransformationMethod(null);
        buttonItem.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // The facebook label is the starting value, so a type the switch does not match keeps that
        // text.
        String text = CGSdk.getStringBean().dd__account_large_lable_facebook;
        switch (type) {
            case "google":
                text = CGSdk.getStringBean().dd__account_large_lable_google;
                break;
            case "huawei":
                text = CGSdk.getStringBean().dd__account_large_lable_huawei;
                break;
            case "facebook":
                text = CGSdk.getStringBean().dd__account_large_lable_facebook;
                break;
            case "twitter":
                text = CGSdk.getStringBean().dd__account_large_lable_twitter;
                break;
            case "naver":
                text = CGSdk.getStringBean().dd__account_large_lable_naver;
                break;
            case "mobile":
                text = CGSdk.getStringBean().dd__account_large_lable_mobile;
                break;
        }
        buttonItem.setText(text);
        // The tag is read back by isInLayout and by the click handler, which rebuilds the type
        // with CGAccountType.fromString.
        buttonItem.setTag(type);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        buttonItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_common_button_text_size")));

        String color = "dd__white";
        // On API 21 and above, google and platform use fp__account_window_text_color; every other
        // type, and every type below API 21, uses dd__white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (type.equals("google") || type.equals("platform"))){
            color = "fp__account_window_text_color";
        }
        buttonItem.setTextColor(activity.getResources().getColor(ResourceUtils.getColorId(activity, color)));

        //decorate button
        WindowDecorate.decorButtonStyle(buttonItem, 10);

        buttonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogining = WindowManager.getInstance().getIsLogin();
                if (isLogining) {
                    LogUtil.terminal(LogUtil.LogType.d, null, "MainLoginWindow", "current user is logging!");
                } else {
                    // For Mobile the shared flag is not set, so this handler does not block later
                    // taps; every other type sets it before login starts.
                    CGAccountType tp = CGAccountType.fromString(v.getTag().toString());
                    if(!CGAccountType.Mobile.equals(tp)) {
                        WindowManager.getInstance().setIsLogin(true);
                    }
                    CGAccount.getInstance().login(tp);
                }
            }
        });
        buttonItem.setVisibility(View.VISIBLE);
        mLargeLy.addView(buttonItem);
    }

    /**
     * Builds one icon-only ImageView from dd__account_<type>_sm_logo in mSmallLy. Types already
     * present are skipped, and the small row is revealed on the first add.
     */
    private void addSmallBt(Activity activity, CGAccountType tp) {
        if (isInLayout(tp.name().toLowerCase(Locale.getDefault()), mSmallLy))
            return;
        mSmallLy.setVisibility(View.VISIBLE);
        String type = tp.name().toLowerCase(Locale.getDefault());
        ImageView buttonItem = new ImageView(activity);
        buttonItem.setVisibility(View.VISIBLE);
        int resourceId = ResourceUtils.getDrawableId(activity,String.format(Locale.getDefault(), "dd__account_%s_sm_logo", type));
        buttonItem.setImageResource(resourceId);
        int size = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity,"fp__account_main_small_button_size"));
        LinearLayout.LayoutParams btLayoutParams = new LinearLayout.LayoutParams(size, size);
        int marginTop = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_button_margin_top"));
        int marginBottom = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_button_margin_bottom"));
        // setMargins takes left, top, right, bottom, so marginTop is used for the sides and
        // marginBottom for top and bottom.
        btLayoutParams.setMargins(marginTop, marginBottom, marginTop, marginBottom);
        buttonItem.setLayoutParams(btLayoutParams);


        // facebook, huawei and mobile get the circle press overlay; every other type gets the rect
        // one.
        boolean isAddForeground = !type.equals("facebook") && !type.equals("huawei") && !type.equals("mobile");
        String bgStr = isAddForeground ? "fp__account_btn_sm_rect_bg":"fp__account_btn_sm_circle_bg";

        // View.setForeground needs API 23, so the press effect is attached only from M on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable forgroud = activity.getDrawable(ResourceUtils.getDrawableId(activity, bgStr));
            // An alpha of 77 out of 255 gives about 30 percent opacity.
            forgroud.setAlpha(77);

            buttonItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch(action) {
                        // A press moves the icon down 5 px and shows the overlay.
                        case MotionEvent.ACTION_DOWN:
                            buttonItem.setTranslationY(buttonItem.getTranslationY() + 5);
                            buttonItem.setForeground(forgroud);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // The nudge is undone only when the icon is still offset by exactly 5,
                            // so after a move outside has already reset it, the release does not
                            // lift it to -5.
                            if(buttonItem.getTranslationY() == 5) {
                                buttonItem.setTranslationY(buttonItem.getTranslationY() - 5);
                            }
                            buttonItem.setForeground(null);
                            break;
                        default:
                            // Other actions, such as moves, clear the nudge and the overlay once
                            // the touch leaves the view; isTouchOuter also checks for the 5 px
                            // offset, so this runs once per press.
                            if(isTouchOuter(v, event, buttonItem, 5)) {
                                buttonItem.setTranslationY(buttonItem.getTranslationY() - 5);
                                buttonItem.setForeground(null);
                            }
                            break;
                    }
                    // Returning false lets the event go on, so the click listener still fires.
                    return false;
                }
            });
        }

        int padding = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_small_buttons_button_padding"));
        buttonItem.setPadding(padding, padding, padding, padding);

        buttonItem.setTag(type);
        buttonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogining = WindowManager.getInstance().getIsLogin();
                if (isLogining) {
                    LogUtil.terminal(LogUtil.LogType.d, null, "MainLoginWindow", "current user is logging!");
                } else {
                    CGAccountType tp = CGAccountType.fromString(v.getTag().toString());
                    if(!CGAccountType.Mobile.equals(tp)) {
                        WindowManager.getInstance().setIsLogin(true);
                    }
                    CGAccount.getInstance().login(tp);
                }
            }
        });


        mSmallLy.addView(buttonItem);
    }

    @Override
    protected boolean canBeClosedByUser() {
        // Notifies CGAccount through backOnmainLoginUI, then reports false, so this window is not
        // closed by the user.
        CGAccount.getInstance().backOnmainLoginUI();
        return false;
    }

    /**
     * Scans the children in order and returns true on the first one whose tag text equals type.
     */
    private boolean isInLayout(String type, ViewGroup layout) {
        int itemCount = layout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = layout.getChildAt(i);
            if (type.equals((child.getTag().toString())))
                return true;
        }

        return false;
    }

    private void reloadPolicyWidget() {
        Activity activity = ContextUtils.getCurrentActivity();
        // Nothing is built when there is no current activity.
        if(null == activity) return;
        final TextView policyTv = view.findViewById(ResourceUtils.getId(activity, "policy_info"));
        policyTv.setVisibility(View.VISIBLE);
        String str = CGSdk.getStringBean().fp__account_mainlogin_privacy_policy;
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // Each flag requires the first "T" (or "P") and the 12 (or 14) characters from it to lie
        // inside the string. For example, with length 30 and the first T at 20, 20 + 12 = 32 > 30,
        // so no T spans are added. Only the first occurrence counts, so the localized text must
        // begin the target phrase at that letter.
        boolean hasT = str.indexOf("T") >= 0 && str.indexOf("T") + 12 <= str.length();
        boolean hasP = str.indexOf("P") >= 0 && str.indexOf("P") + 14 <= str.length();
        if (hasT) ssb.setSpan(new UnderlineSpan(), str.indexOf("T"), str.indexOf("T") + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (hasP) ssb.setSpan(new UnderlineSpan(), str.indexOf("P"), str.indexOf("P") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link spans carry the privacy and terms URLs; the movement method set below makes
        // these ranges respond to taps.
        if (hasP) ssb.setSpan(new CaltaNixUrLSpan(CGAccount.getInstance().getPrivacyUrl()), str.indexOf("P"), str.indexOf("P") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (hasT) ssb.setSpan(new CaltaNixUrLSpan(CGAccount.getInstance().getTermsUrl()), str.indexOf("T"), str.indexOf("T") + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hasP) ssb.setSpan(new StyleSpan(Typeface.ITALIC), str.indexOf("P"), str.indexOf("P") + 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (hasT) ssb.setSpan(new StyleSpan(Typeface.ITALIC), str.indexOf("T"), str.indexOf("T") + 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The same color is used for both ranges, so the two links look alike.
        if (hasP) ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1877F2")), str.indexOf("P"), str.indexOf("P") + 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (hasT) ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1877F2")), str.indexOf("T"), str.indexOf("T") + 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        policyTv.setText(ssb);
        // Without LinkMovementMethod the URL spans would show but not react to taps.
        policyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns true only when the event point, relative to v, lies outside 0..width or 0..height
     * and buttonItem is still offset by exactly translationY. For example, a move to x = -3 on a
     * pressed icon returns true.
     */
    private boolean isTouchOuter(View v, MotionEvent event, View buttonItem, float translationY) {
        float width = v.getWidth();
        float height = v.getHeight();
        float localX = event.getX();
        float localY = event.getY();
        boolean isOutter = localX < 0 || localX > width || localY < 0 || localY > height;
        if(buttonItem.getTranslationY() == translationY && isOutter) {
            return true;
        }
        return false;
    }
}
