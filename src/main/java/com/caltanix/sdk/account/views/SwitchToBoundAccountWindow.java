/*
 * Builds the prompt that offers to switch to the social account already bound to this player,
 * filling the session's social platform and name into the layout's placeholder text. The
 * constructor first lets BaseWindow inflate the named layout into the inherited view field. It
 * then finds its widgets by resource name against the current activity. Finally it wires two
 * buttons: one tells CGAccount the switch is cancelled, the other starts a social re-login.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGSession;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.regex.Matcher;

/**
 *  引导用户切换到已关联账号的界面
 */

public class SwitchToBoundAccountWindow extends BaseWindow {

    public SwitchToBoundAccountWindow() {
        super(WindowId.SwitchToBoundAccount, "fp__account_switch_to_bound_account");
        Activity act = ContextUtils.getCurrentActivity();

        // view is only usable after the super call has inflated the layout, so these lookups must
        // stay below it.
        TextView account_bound_switch_alert = (TextView) view.findViewById(ResourceUtils.getId(act, "fp__account_bound_switch_alert"));
        Button account_bound_quick_play_anyway_button = (Button) view.findViewById(ResourceUtils.getId(act, "fp__account_bound_quick_play_anyway_button"));
        Button account_bound_play_with_bound_account_button = (Button) view.findViewById(ResourceUtils.getId
                (act, "fp__account_bound_play_with_bound_account_button"));

        account_bound_quick_play_anyway_button.setTransformationMethod(null); // 取消Button的默认大写样式
        account_bound_play_with_bound_account_button.setTransformationMethod(null); // 取消Button的默认大写样式

        /*********** 替换字符进行翻译 ***********/
        CGSession session = CGAccount.getInstance().getSession();
        String accountPlatform = session.getSnsPlatform();

        String accountName = session.getSnsName();

        // Each replaceFirst takes the next {} in order: first the platform, then the name, then
        // the platform again. For example, "Link {} account {}? Use {}" becomes "Link Facebook
        // account Sam? Use Facebook". The name goes through quoteReplacement so a "$" or "\" in it
        // is inserted literally, not read as a group reference.
        String currentAlert = account_bound_switch_alert.getText().toString().replaceFirst("\\{\\}",
                accountPlatform).replaceFirst("\\{\\}", Matcher.quoteReplacement(accountName)).replaceFirst("\\{\\}", accountPlatform);

        account_bound_switch_alert.setText(currentAlert);

        /*********** 按钮文字替换 ***********/
        String buttonText = account_bound_play_with_bound_account_button.getText().toString().
                replaceAll("\\{\\}", accountPlatform);
        // replaceAll turns every {} in the label into the platform, unlike the alert, where
        // position decides the value.
        account_bound_play_with_bound_account_button.setText(buttonText);



        /*********** 构建回调方法 ***********/

        account_bound_quick_play_anyway_button.setOnClickListener(new View.OnClickListener() {
            // Declining keeps the current account and reports the cancelled switch to CGAccount.
            @Override
            public void onClick(View v) {
                //放弃切换
                CGAccount.getInstance().onSwitchToSocialLoginCancel();
            }
        });

        // Confirming asks CGAccount to log in again with the bound social account.
        account_bound_play_with_bound_account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认切换
                CGAccount.getInstance().socialReLogin();
            }
        });

    }
}
