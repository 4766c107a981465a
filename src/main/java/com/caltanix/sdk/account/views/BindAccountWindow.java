/*
 * Shows the bind-account popup. It displays the session's fpid, an optional switch-account button
 * and email-bind link, and one button per social platform the user can still bind. reload() clears
 * both button containers and rebuilds them from CGSdk's social type and bind lists and the
 * session's account type. It picks full-width buttons for fewer than three platforms and a row of
 * icons otherwise. Each button carries its platform name as a tag. On tap, the button turns the
 * tag back into a CGAccountType and either opens the mobile bind window or calls CGAccount.bind.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGAccountType;
import com.caltanix.sdk.account.CGSession;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BindAccountWindow extends BaseWindow {

  /**
   * Holds the full-width buttons used when fewer than three platforms are shown.
   */
  private LinearLayout mLargeLy;
  /**
   * Holds the icon buttons used when three or more platforms are shown.
   */
  private LinearLayout mSmallLy;
  private ImageButton switchAccountButton;
  private TextView fpidText;
  private TextView bindEmailClickable;

  /**
   * The widgets are looked up only after the super constructor has inflated the view. reload()
   * runs last, because it fills views found here.
   */
  public BindAccountWindow() {
    super(WindowId.BindAccount, "dd__account_bind");

    Activity activity = ContextUtils.getCurrentActivity();

    mLargeLy = view.findViewById(ResourceUtils.getId(activity, "dd__account_bind_large_ly"));
    mSmallLy = view.findViewById(ResourceUtils.getId(activity, "dd__account_bind_small_ly"));

    switchAccountButton = view.findViewById(ResourceUtils.getId(activity, "fp__account_switch_account_button"));

    fpidText = view.findViewById(ResourceUtils.getId(activity, "fp__account_fpid"));

    bindEmailClickable = view.findViewById(ResourceUtils.getId(activity, "fp__account_bind_email_clickable"));

    switchAccountButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        WindowManager.getInstance().showWindow(WindowId.SwitchAccount);
      }
    });
    bindEmailClickable.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        WindowManager.getInstance().showWindow(WindowId.BindAccountWithEmail);
      }
    });
    reload();
  }

  /**
   * Clears both containers before rebuilding, so repeated reloads from showAtLocation do not pile
   * up buttons.
   */
  @Override
  public void reload() {
    mLargeLy.removeAllViews();
    mSmallLy.removeAllViews();

    CGSession session = CGAccount.getInstance().getSession();
    String fpid = CGSdk.getStringBean().fp__account_usercenter_your_fpid;
    // Replaces each "{}" in the localized template with the fpid wrapped in braces. For example,
    // "ID: {}" with fpid 42 becomes "ID: {42}".
    fpidText.setText(fpid.replace("{}", String.format(Locale.getDefault(), "{%s}", session.getFpid())));

    // The switch-account button is hidden whenever WindowManager reports the user center in the
    // stack.
    if (WindowManager.getInstance().isUserCenterInStack()) {
      switchAccountButton.setVisibility(View.GONE);
    } else {
      switchAccountButton.setVisibility(View.VISIBLE);
    }
    setButtonsVisibility();
  }

  /**
   * Builds the list of platforms to offer. A type qualifies if it is configured, differs from the
   * session's current account type, maps to a non-empty social name and is not yet in the bound
   * list. For example, configured [facebook, google], a session type of Google and a bound list of
   * [] leave only facebook.
   */
  private void setButtonsVisibility() {
    Activity activity = ContextUtils.getCurrentActivity();

    CGAccountType boundType = CGAccount.getInstance().getSession().getAccountType();
    List<String> socialTypeList = CGSdk.getSocialTypeList();
    List<String> singleSocialTypeList = new ArrayList<>();   // 需要显示绑定按钮的第三方平台列表

    List<String> socialBindList = CGSdk.getSocialBindList();
    for (String type : socialTypeList) {
      CGAccountType accountType = CGAccountType.fromString(type);
      String socialName = CGAccountType.fromAccountType(accountType);
      if (!accountType.equals(boundType) && socialBindList != null && !TextUtils.isEmpty(socialName)
          && !socialBindList.contains(socialName)) {
        singleSocialTypeList.add(type);
      }
    }

    // If email is already bound, the email link is hidden. Otherwise it shows only when
    // CGAccount's showEmail flag is set and the session is not an email account.
    if (socialBindList.contains("email")) {
      bindEmailClickable.setVisibility(View.GONE);
    } else if (CGAccount.getInstance().showEmail && !boundType.equals(CGAccountType.Email)) {
      bindEmailClickable.setVisibility(View.VISIBLE);
    } else {
      bindEmailClickable.setVisibility(View.GONE);
    }

    // With three or more candidates, only the icon row is shown. For example, facebook, google and
    // twitter produce three icons and no large buttons, while facebook and google alone produce
    // two full-width buttons.
    if (singleSocialTypeList.size() >= 3) {
      mLargeLy.setVisibility(View.GONE);
      mSmallLy.setVisibility(View.VISIBLE);

      for (String bt : singleSocialTypeList) {
        addSmallBt(activity, CGAccountType.fromString(bt));
      }

    } else if (singleSocialTypeList.size() < 3) {
      mLargeLy.setVisibility(View.VISIBLE);
      mSmallLy.setVisibility(View.GONE);

      for (String bt : singleSocialTypeList) {
        addLargeBt(activity, CGAccountType.fromString(bt));
      }
    }
  }

  /**
   * Adds a full-width bind button unless one with the same lowercase tag is already present. The
   * icon is sized to 60 by 60 pixels. Every platform shares the same background drawable.
   */
  private void addLargeBt(Activity activity, CGAccountType accountType) {
    if (isInLayout(accountType.name().toLowerCase(Locale.getDefault()), mLargeLy)) {
      return;
    }
    String typeString = accountType.name().toLowerCase(Locale.getDefault());
    Button button = new Button(activity);
    String logoStr = String.format(Locale.getDefault(),"dd__account_%s_sm_logo", typeString);
    Drawable drawable = activity.getResources().getDrawable(ResourceUtils.getDrawableId(activity, logoStr));
    drawable.setBounds(0, 0, 60, 60);
    button.setCompoundDrawables(drawable, null, null, null);

    int height = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "fp__account_user_center_button_height"));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    int margin = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_button_margin_top"));
    lp.setMargins(0, margin, 0, margin);
    button.setLayoutParams(lp);

    int bg_id = ResourceUtils.getDrawableId(activity, "dd__account_google_lg_bt");
    button.setBackgroundResource(bg_id);
    int padding = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_button_padding"));
    button.setPadding(padding, 0, padding, 0);

    // The Facebook label is the default, so a type that the switch below does not list still gets
    // text.
    String btText = CGSdk.getStringBean().dd__account_bind_facebook;
    switch (typeString) {
      case "facebook":
        btText = CGSdk.getStringBean().dd__account_bind_facebook;
        break;
      case "huawei":
        btText = CGSdk.getStringBean().dd__account_bind_huawei;
        break;
      case "google":
        btText = CGSdk.getStringBean().dd__account_bind_google;
        break;
      case "twitter":
        btText = CGSdk.getStringBean().dd__account_bind_twitter;
        break;
      case "naver":
        btText = CGSdk.getStringBean().dd__account_bind_naver;
        break;
      case "mobile":
        btText = CGSdk.getStringBean().dd__account_bind_mobile;
        break;
    }
    button.setText(btText);
    // The lowercase type name stored in the tag is what isInLayout compares against and what the
    // click handler converts back to an account type.
    button.setTag(typeString);

    button.setTextColor(activity.getResources().getColor(ResourceUtils.getColorId(activity, "dd__black")));
    button.setTypeface(Typeface.DEFAULT_BOLD);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CGAccountType accountType = CGAccountType.fromString(button.getTag().toString());
        // Mobile opens the mobile bind window instead of calling bind.
        if (accountType.equals(CGAccountType.Mobile)) {
          WindowManager.getInstance().showWindow(WindowId.BindAccountWithMobile);
        } else {
          CGAccount.getInstance().bind(accountType);
        }
      }
    });
    mLargeLy.addView(button);
  }

  /**
   * Checks by tag string whether the container already holds a button for the type. It assumes
   * every child has a tag, as the buttons added here do.
   */
  private boolean isInLayout(String tag, ViewGroup layout) {
    int count = layout.getChildCount();

    for (int i = 0; i < count; ++i) {
      if (tag.equals(layout.getChildAt(i).getTag().toString())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds a 90 by 90 pixel icon button with horizontal margins and equal padding. It is skipped if
   * a child with the same tag already exists. A tap is routed the same way as for the large
   * buttons.
   */
  private void addSmallBt(Activity activity, CGAccountType socialType) {
    if (isInLayout(socialType.name().toLowerCase(Locale.getDefault()), mSmallLy)) {
      return;
    }
    String typeString = socialType.name().toLowerCase(Locale.getDefault());

    ImageView imageButton = new ImageView(activity);
    String logoStr = String.format(Locale.getDefault(), "dd__account_%s_sm_logo", typeString);
    imageButton.setImageResource(ResourceUtils.getDrawableId(activity, logoStr));

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(90, 90);
    int margin = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_button_margin_top"));
    lp.setMargins(margin, 0, margin, 0);
    imageButton.setLayoutParams(lp);

    int padding = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId(activity, "dd__account_main_small_buttons_button_padding"));
    imageButton.setPadding(padding, padding, padding, padding);

    imageButton.setTag(typeString);

    imageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CGAccountType accountType = CGAccountType.fromString(imageButton.getTag().toString());
        if (accountType.equals(CGAccountType.Mobile)) {
          WindowManager.getInstance().showWindow(WindowId.BindAccountWithMobile);
        } else {
          CGAccount.getInstance().bind(accountType);
        }
      }
    });
    mSmallLy.addView(imageButton);
  }
}
