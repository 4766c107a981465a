/*
 * Shows the user center: the player's FPID, a summary of the linked account, and buttons for bind,
 * switch, change password, support, fan page and logout. The constructor looks up every widget,
 * attaches the click handlers and shows the optional buttons whose feature flags are on, then
 * calls reload(). reload() sets the texts and the remaining visibilities from the current
 * CGSession, so it can be called again to refresh. Each handler delegates to the CGAccount
 * singleton or to WindowManager.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.CGAccount;
import com.caltanix.sdk.account.CGAccountType;
import com.caltanix.sdk.account.CGSession;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ReflectionUtils;
import com.caltanix.sdk.utils.ResourceUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 用户中心页面
 */

public class UserCenterWindow extends BaseWindow {

    private Button closeBtn;
    private Button bindBtn;
    private Button switchBtn;
    private Button changePasswordBtn;
    private Button supportBtn;
    private Button fanpageBtn;
    /**
     * A TextView used as a clickable link, so it is left out of the uppercase reset below.
     */
    private TextView logoutClickable; //登出按钮
    private TextView fpidField;
    /**
     * Shows a bracketed summary of the account, such as "(Guest)" or "(email)".
     */
    private TextView boundInfoField;


    public UserCenterWindow() {
        super(WindowId.UserCenter, "fp__account_user_center");
        Activity act = ContextUtils.getCurrentActivity();

        closeBtn = (Button) view.findViewById(ResourceUtils.getId(act, "fp__account_close_button"));
        bindBtn = (Button) view.findViewById(ResourceUtils.getId(act, "fp__account_bind_account_button"));
        switchBtn = (Button) view.findViewById(ResourceUtils.getId(act, "fp__account_switch_account_button"));
        changePasswordBtn = (Button) view.findViewById(ResourceUtils.getId(act, "fp__account_change_password_button"));
        supportBtn = (Button) view.findViewById(ResourceUtils.getId(act, "fp__account_support_button"));
        fanpageBtn = (Button) view.findViewById(ResourceUtils.getId(act, "fp__account_fanpage_button"));
        logoutClickable = (TextView) view.findViewById(ResourceUtils.getId(act, "fp__account_logout_clickable"));
        fpidField = (TextView) view.findViewById(ResourceUtils.getId(act, "fp__account_fpid"));
        boundInfoField = (TextView) view.findViewById(ResourceUtils.getId(act, "fp__account_bound_info"));

        //取消按钮默认的大写
        closeBtn.setTransformationMethod(null);
        bindBtn.setTransformationMethod(null);
        switchBtn.setTransformationMethod(null);
        changePasswordBtn.setTransformationMethod(null);
        supportBtn.setTransformationMethod(null);
        fanpageBtn.setTransformationMethod(null);

        //按钮回调

        logoutClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing is reported before logging out. This handler does not call dismiss()
                // itself.
                CGAccount.getInstance().onCloseUserCenter();

                CGAccount.getInstance().logout();
            }
        });

        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CGAccount.getInstance().bind();
            }
        });

        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.getInstance().showSwitchAccount();
            }
        });

        changePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.getInstance().showChangePassword();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Queued account jobs run first, then the close is reported, then the window is
                // dismissed.
                CGAccount.getInstance().runJobsInQueue();

                CGAccount.getInstance().onCloseUserCenter();
                dismiss();
            }
        });

        // The support button is shown and wired only when the helpshift support module is enabled.
        // Otherwise it keeps the visibility set by the layout.
        if(CGSdk.isModuleHelperEnabled("support", "helpshift")){
            supportBtn.setVisibility(View.VISIBLE);
            supportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called by reflection, so this class needs no compile-time reference to
                    // CGSupport. It opens the helpshift conversation.
                    ReflectionUtils.invokeStaticMethod("com.caltanix.sdk.support.CGSupport", "openSupportMethod",
                            new Class[]{String.class, String.class}, "helpshift", "showConversation");
                }
            });
        }

        // Only visibility depends on the flag; the logout listener above is attached in every
        // case.
        if(CGAccount.getInstance().isEnableLogoutInUserCenter()){
            logoutClickable.setVisibility(View.VISIBLE);
        }

        if(CGAccount.getInstance().isEnableFanpage()){
            fanpageBtn.setVisibility(View.VISIBLE);
            fanpageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取粉丝页的url
                    String facebookTabUrl = CGAccount.getInstance().getFanpageUrl();
                    // The URL is opened through an ACTION_VIEW intent on the current activity. If
                    // no installed app can handle it, startActivity throws
                    // ActivityNotFoundException.
                    Uri uri = Uri.parse(facebookTabUrl);
                    Intent fanpageIntent = new Intent(Intent.ACTION_VIEW, uri);
                    ContextUtils.getCurrentActivity().startActivity(fanpageIntent);
                }
            });
        }


        // Fills the FPID, account summary and remaining button visibilities now that all fields
        // are assigned.
        reload();
    }

    /**
     * Visibilities are only changed here, never reset, so a button made visible by an earlier call
     * stays visible unless a later branch hides it.
     */
    @Override
    public void reload(){
        CGAccount gt = CGAccount.getInstance();

        CGSession session = gt.getSession();

        String fanpage = CGSdk.getStringBean().fp__account_usercenter_your_fpid;
        // replace swaps every literal {} and keeps braces around the value. For example, "Your
        // FPID: {}" with FPID 12345 becomes "Your FPID: {12345}".
        fpidField.setText(fanpage.replace("{}", String.format("{%s}", session.getFpid())));

        // When binding is disabled, the account summary, bind button and change-password button
        // are left untouched.
        if(gt.isEnableBindAccountInUserCenter()) {

            //显示或隐藏修改密码按钮
            CGAccountType accountType = session.getAccountType();
            // Express and Platform accounts both count as guests.
            if(accountType.equals(CGAccountType.Express) || accountType.equals(CGAccountType.Platform)){
                boundInfoField.setText("(Guest)");
                bindBtn.setVisibility(View.VISIBLE);
            }else if(accountType.equals(CGAccountType.Email)){
                boundInfoField.setText(String.format("(%s)", session.getEmail()));
                bindBtn.setVisibility(View.VISIBLE);
                if(gt.isEnableChangePassword()){
                    changePasswordBtn.setVisibility(View.VISIBLE);
                }

            }else if(accountType.equals(CGAccountType.Mobile)){
                // The country code and number are joined after a plus sign. For example, csc 82
                // and mobile 1012345678 give "(+821012345678)".
                boundInfoField.setText(String.format("(+%s%s)", session.getCsc(), session.getMobile()));
                bindBtn.setVisibility(View.VISIBLE);
                if(gt.isEnableChangePassword()){
                    changePasswordBtn.setVisibility(View.VISIBLE);
                }

            }else{
                String snsName = session.getSnsName();
                // Shows "(platform:name)". If the social name is null or empty, the session email
                // is used instead.
                boundInfoField.setText(String.format("(%s:%s)", accountType.getSocialPlatform(), TextUtils.isEmpty(snsName) ? session.getEmail()
                        : snsName));

                //符合当前配置的bind按钮
                Set<CGAccountType> allowBinds = new HashSet<CGAccountType>();
                // Each configured social type string is compared with the lowercased names of five
                // account types. Unmatched strings are skipped, and repeats collapse in the set.
                List<String> socialTypes = CGSdk.getSocialTypeList();
                if(socialTypes != null && socialTypes.size() > 0){
                    for(String account : socialTypes){
                        if(account.equals(CGAccountType.Facebook.name().toLowerCase(Locale.getDefault()))){
                            allowBinds.add(CGAccountType.Facebook);
                        }else if(account.equals(CGAccountType.Google.name().toLowerCase(Locale.getDefault()))){
                            allowBinds.add(CGAccountType.Google);
                        }else if(account.equals(CGAccountType.Naver.name().toLowerCase(Locale.getDefault()))){
                            allowBinds.add(CGAccountType.Naver);
                        }else if(account.equals(CGAccountType.Twitter.name().toLowerCase(Locale.getDefault()))){
                            allowBinds.add(CGAccountType.Twitter);
                        }else if(account.equals(CGAccountType.Huawei.name().toLowerCase(Locale.getDefault()))){
                            allowBinds.add(CGAccountType.Huawei);
                        }
                    }
                }

                bindBtn.setVisibility(View.VISIBLE);
                // Social accounts never show change password, whatever the flag says.
                changePasswordBtn.setVisibility(View.GONE);

            }

        }

        if(gt.isEnableSwitchAccountInUserCenter()){
            switchBtn.setVisibility(View.VISIBLE);
        }

        // Runs last, so when showEmail is false the change-password button is hidden even if a
        // branch above showed it.
        if(!CGAccount.getInstance().showEmail){
            changePasswordBtn.setVisibility(View.GONE);
        }


    }

    /**
     * Marks this window as one the user may close.
     */
    @Override
    protected boolean canBeClosedByUser() {
        return true;
    }
}
