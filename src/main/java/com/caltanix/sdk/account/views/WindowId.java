/*
 * Names each account window; every BaseWindow subclass passes its own constant to the super
 * constructor.
 */
package com.caltanix.sdk.account.views;

public enum WindowId {
    MainLogin,
    EmailLogin,
    MobileLogin,
    Register,
    RegisterMobile,
    ResetPasswordMobile,
    BindAccount,
    BindAccountWithEmail,
    BindAccountWithMobile,
    ResetPassword,
    ChangePassword,
    SwitchAccount,
    UserCenter,
    SwitchToBoundAccount, //引导用户切换到已关联账号的界面
    AccountMismatch,
}
