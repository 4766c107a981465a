/*
 * Declares what an account presenter must offer: login, authentication, binding, password change
 * and social re-login, mostly keyed by a CGAccountType and a map of login fields. It also declares
 * a callback through which a mobile token arrives asynchronously.
 */
package com.caltanix.sdk.account;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.account.bean.MobileLoginBean;

import java.util.Map;

import org.json.JSONObject;

public interface IPeresenter {
    void login(CGAccountType type, Map<String, String> loginInfo);

    void getTokenMobile(final MobileLoginBean mobileLoginBean,
                        final String operator,
                        TokenCallBack tokenCallBack);

    void sendSmsCodeOnListener(String scene, String email, String sysId, CGAccount.SendSmsCodeListener sendSmsCodeListener);

    void tryLogin(CGAccountType type, Map<String, String> loginInfo);

    void authenticate(CGAccountType type, Map<String, String> loginInfo);

    void tryBindElseLogin(CGAccountType type);

    void bindOrLoginWithConfirm(CGAccountType type);

    void deActive();


    //绑定
    void bind(CGAccountType type,Map<String,String> loginInfo );

    //修改密码
    void changePassword(String oldPassword, String newPassword);

    //reLogin app 二次登录
    void socialReLogin();

    //app登录信息
    void bindSocialInfo(boolean force);

    //用户信息更新
    void socialUserInfoUpdate(JSONObject param);

    /**
     * Receives the outcome of getTokenMobile, either a token string or a CGError.
     */
    interface TokenCallBack{
        void onTokenCallBackSuccess(String token);
        void onTokenCallBackError(CGError cgError);
    }
}
