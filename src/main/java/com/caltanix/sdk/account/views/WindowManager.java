/*
 * Keeps a single process-wide stack of account popup windows, shown centred over the current
 * activity's content view. Each show request hides the current top window and pushes a new one. A
 * pop dismisses the top window and shows the next one down. Login, bind and logout callbacks
 * either clear the stack or show a toast. Every change to the stack is posted to the main looper,
 * so it runs on the UI thread in the order it was posted. The mIsLogin flag marks a login in
 * progress: while it is set, onResume will not show the main login window, and onLoginError uses
 * it to bring that window back. The content view is dimmed by a translucent grey foreground while
 * a window is displayed.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.CGLogUtil;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.Stack;

public class WindowManager {

    private static final String LOG_TAG = WindowManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so the constructor's PhoneNumberUtil is built from
     * whichever activity is current at that moment.
     */
    private static final WindowManager instance = new WindowManager();
    private static CGLogUtil mLogUtil = new CGLogUtil("account",LOG_TAG);
    /**
     * Public and shared; isMobile parses every number through this one instance.
     */
    public PhoneNumberUtil util = null;
    private Drawable mBackground;
    /**
     * True while a login request is in flight. Callers set it through setIsLogin, and
     * onLoginSuccess and onLoginError clear it.
     */
    private boolean mIsLogin= false;

    /**
     * Owns the actual window stack; every show, pop, clear and lookup below delegates to it.
     */
    private WindowManagerStack windowManagerStack = new WindowManagerStack();

    public static WindowManager getInstance() {
        return instance;
    }

    private  WindowManager() {
       this.util = PhoneNumberUtil.createInstance(ContextUtils.getCurrentActivity());
    }
    public void setIsLogin(boolean isLogin) {
        this.mIsLogin = isLogin;
    }

    public boolean getIsLogin() {
        return this.mIsLogin;
    }

    public boolean isUserCenterInStack() {
        return windowManagerStack.isWindowInStack(WindowId.UserCenter);
    }

    public boolean isMainLoginInStack() {
        // An email login window counts as a main login too, so this returns true if either window
        // is anywhere in the stack.
        return windowManagerStack.isWindowInStack(WindowId.MainLogin)|| windowManagerStack.isWindowInStack(WindowId.EmailLogin);
    }

    public boolean isResetPasswordInStack() {
        return windowManagerStack.isWindowInStack(WindowId.ResetPassword);
    }

    public boolean isChangePasswordInStack() {
        return windowManagerStack.isWindowInStack(WindowId.ChangePassword);
    }

    public boolean isBindAccountWithEmailInStack() {
        return windowManagerStack.isWindowInStack(WindowId.BindAccountWithEmail);
    }

    /**
     * Parses the number against the region's default rules, for example "US" for a number without
     * a leading +. It returns libphonenumber's possible-number result, which is a length check and
     * not a line-type check. On a NumberParseException it prints the stack trace and returns
     * false.
     */
    public boolean isMobile(String phoneNumber, String region){
        boolean isMobile = false;
        try {
            Phonenumber.PhoneNumber phNumberParsed = util.parse(phoneNumber, region);
            isMobile = util.isPossibleNumber(phNumberParsed);
        } catch (NumberParseException ex) {
            ex.printStackTrace();
        }
        return  isMobile;
    }

    public void showLogin() {
        showWindow(WindowId.MainLogin);
    }

    public void showBind() {
        showWindow(WindowId.BindAccount);
    }


    public void showUserCenter() {
        showWindow(WindowId.UserCenter);
    }

    public void showSwitchAccount() {
        showWindow(WindowId.SwitchAccount);
    }

    public void showChangePassword() {
        showWindow(WindowId.ChangePassword);
    }

    public void showSwitchToBoundAccount() {
        showWindow(WindowId.SwitchToBoundAccount);
    }

    public void showAccountMismatch() {
        showWindow(WindowId.AccountMismatch);
    }

    public void showEmailAccount() {
        showWindow(WindowId.EmailLogin);
    }

    public void showMobilelAccount() {
        showWindow(WindowId.MobileLogin);
    }

    /**
     * Asynchronous: the stack changes when the posted runnable runs, not when this method returns.
     */
    protected void showWindow(WindowId windowId) {
        windowManagerStack.showWindow(windowId);
    }



    protected void popWindow() {
        windowManagerStack.popWindow();
    }

    protected void clearWindows() {
        windowManagerStack.clearWindows();
    }

    public int getStackSize() {
        return windowManagerStack.getStackSize();
    }

    /**
     * Clears the flag before emptying the stack, so a later onResume can show the main login
     * window again.
     */
    public void onLoginSuccess() {

        mIsLogin = false;
        clearWindows();


    }

    /**
     * Logs the error, shows a toast with the localized message for its code, and, only if a login
     * was in flight, redisplays the top window. showWindowById peeks the stack on the calling
     * thread, and Stack.peek throws EmptyStackException when the stack is empty, so this expects
     * at least one window.
     */
    public void onLoginError(CGError error) {
        mLogUtil.logToTerminal(mLogUtil.setBuilder()
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.m)
                .methodName("onLoginError")
                .eTag( "account-login-callback")
                .errorCode( error.getErrCode())
                .logs("onLoginError error ： " +  error.toJsonString())
                .build());
        if(mIsLogin){
            // Does something only if MainLogin is the top window; any other top window is left as
            // it is.
            this.windowManagerStack.showWindowById(WindowId.MainLogin);
            mIsLogin= false;
        }

        showToast(ContextUtils.getCurrentActivity(),CGError.getLocalizedErrorMsg(error.getErrCode()));




    }


    public void onBindAccountSuccess() {

        ContextUtils.getCurrentActivity();
        // The success text comes from the SDK string bean and not from an error code.
        String toastMsg = CGSdk.getStringBean().fp__account_bind_success;
        showToast(ContextUtils.getCurrentActivity(),toastMsg);
        // Posted after the toast, so the stack empties after the message has been queued.
        clearWindows();
    }

    public void onBindAccountError(CGError error) {
        mLogUtil.logToTerminal(mLogUtil.setBuilder()
                .logType(CGLog.LogType.rum)
                .logLevel(CGLog.LogLevel.m)
                .methodName("onBindAccountError")
                .eTag( "account-bind-callback")
                .errorCode( error.getErrCode())
                .logs("onBindAccountError error ： " +  error.toJsonString())
                .build());
        showToast(ContextUtils.getCurrentActivity(),CGError.getLocalizedErrorMsg(error.getErrCode()));
    }

    public void onChangePasswordPending(String msg) {
        showToast(ContextUtils.getCurrentActivity(),CGSdk.getStringBean().fp__account_change_password_changed);
    }
    public void onChangePasswordError(CGError error) {
        showToast(ContextUtils.getCurrentActivity(),CGError.getLocalizedErrorMsg(error.getErrCode()));
    }

    /**
     * Reset-password results go straight to ResetPasswordWindow's static handlers; the stack is
     * not touched.
     */
    public void onResetPasswordPending(String msg) {
        ResetPasswordWindow.onResetPasswordPending(msg);
    }
    public void onResetPasswordError(CGError error) {
        ResetPasswordWindow.onResetPasswordError(error);
    }


    public void onLogout() {

        clearWindows();
    }


    /**
     * Hides the top window but leaves it in the stack, so onResume can show it again.
     */
    public void onPause() {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                .logLevel(CGLog.LogLevel.d)
                .logs("onPause")
                .build());
        windowManagerStack.windowHide();

    }
    public void onResume() {

        // The whole check is posted to the main thread, because it reads views and the stack.
        runInMain(new Runnable() {
            @Override
            public void run() {
                mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder()
                        .logLevel(CGLog.LogLevel.d)
                        .logs("onResume()")
                        .build());

                Activity activity = ContextUtils.getCurrentActivity();
                if(activity == null){
                    return;
                }
                View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // With an empty stack there is nothing to restore, and the call ends here.
                if ( windowManagerStack.getStackSize() != 0 ) {
                    // If the content view is not yet visible, the whole of onResume is retried
                    // 1500 ms later, and this repeats until the view is shown or the stack is
                    // empty.
                    if(!parent.isShown()){
                        WindowManager.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WindowManager.this.onResume();
                            }
                        },1500);
                    }else{
                        // Only the top window is restored; the windows below it stay hidden.
                        BaseWindow topWindow = windowManagerStack.peek();
                        if(topWindow.id.equals(WindowId.MainLogin)&&mIsLogin){//we need make sure that mainlogin cant be shown when login is running
                            return;
                        }
                        topWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

                    }
                }
            }
        });
    }




    /**
     * Wraps the Stack of BaseWindow objects. It has its own main-looper handler, and all mutations
     * except showWindowById are posted through it. Both handlers post to the main message queue,
     * so posts from either run in the order they were made.
     */
    class WindowManagerStack{


        private Stack<BaseWindow> windowStack = new Stack<>();
        private  Handler handler = new Handler(Looper.getMainLooper());
        public void windowHide() {
            runInMain(new Runnable() {
                @Override
                public void run() {
                    if ( windowStack.size() != 0 ) {
                        windowStack.peek().hide();
                    }
                }
            });
        }

        public BaseWindow peek(){
            return windowStack.peek();
        }
        /**
         * When the posted runnable runs, a window with the same id as the top is ignored. Example:
         * with [MainLogin], showWindow(EmailLogin) hides MainLogin and gives [MainLogin,
         * EmailLogin]; a second showWindow(EmailLogin) changes nothing.
         */
        protected void showWindow(WindowId windowId) {
            final WindowId id = windowId;
            runInMain(new Runnable() {
                @Override
                public void run() {
                    if ( windowStack.isEmpty() || !windowStack.peek().id.equals(id) ) {
                        // A new window object is created on every push, even if a window with this
                        // id already sits deeper in the stack.
                        BaseWindow window = BaseWindow.createWindowById(id);
                        if ( !windowStack.isEmpty() ){
                            windowStack.peek().hide();
                        }
                        windowStack.add(window);
                        //发送显示命令
                        displayWindow(window);
                    }
                }
            });
        }

        /**
         * Runs on the caller's thread, and does nothing unless the top window already has this id.
         */
        public void showWindowById(WindowId id){
            BaseWindow topWindow = windowStack.peek();
            if(topWindow.id.equals(id)){
                //发送显示命令
                displayWindow(topWindow);
            }
        }

        /**
         * Removes the dim first. If a window is still left after the pop, displayWindow dims the
         * view again and shows that window. On an empty stack nothing happens.
         */
        protected void popWindow() {
            runInMain(new Runnable() {
                @Override
                public void run() {
                    if(windowStack.isEmpty()){
                        return;
                    }
                    setWindowAlpha(false);
                    windowStack.peek().dismiss();
                    windowStack.pop();
                    if ( !windowStack.isEmpty() ) {//there is window in stack,show it
                        displayWindow(windowStack.peek());
                    }
                }
            });
        }

        /**
         * Every showing window is hidden rather than dismissed, the dim is removed, and the stack
         * is emptied.
         */
        protected void clearWindows() {
            runInMain(new Runnable() {
                @Override
                public void run() {

                    for(BaseWindow window:windowStack){
                        if(window.isShowing()){
                            window.hide();
                        }
                    }
                    setWindowAlpha(false);
                    windowStack.clear();
                }
            });
        }
        public int getStackSize() {
            return windowStack.size();
        }

        /**
         * Posts a second time, so the window appears after the runnable that is running now. The
         * parent is looked up when the post runs, which means it is the activity that is current
         * then.
         */
        private void displayWindow(final BaseWindow window) {
            runInMain(new Runnable() {
                @Override
                public void run() {
                    View parent = ContextUtils.getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                    setWindowAlpha(true);
                    window.showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
            });
        }
        /**
         * A linear scan of the whole stack, so a window at any depth counts.
         */
        private boolean isWindowInStack(WindowId windowId){
            for(BaseWindow window:windowStack){
                if(window.id.equals(windowId)){
                    return true;
                }
            }
            return false;
        }
        private void runInMain(Runnable runnable) {
            handler.post(runnable);
        }
    }

    /**
     * Builds a new Drawable on every call that fills the content view's bounds with grey. It sets
     * that drawable as the foreground when opening and clears the foreground when closing.
     * View.setForeground needs API 23 (M), so on older devices nothing is dimmed. Without a
     * current activity the call does nothing.
     */
    protected void setWindowAlpha(boolean isOpen) {
        Activity activity = ContextUtils.getCurrentActivity();
        if(activity != null) {
            final View parentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            final Drawable mBackground = new Drawable() {
                @Override
                public void draw(Canvas canvas) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Alpha 128 of 255 is about 50% opacity, over a mid grey.
                    paint.setColor(Color.argb(128, 0x7F, 0x7F, 0x7F));
                    canvas.drawRect(parentView.getLeft(), parentView.getTop(),
                            parentView.getRight(), parentView.getBottom(),
                            paint);
                }

                @Override
                public void setAlpha(int alpha) {

                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {

                }

                @Override
                public int getOpacity() {
                    return PixelFormat.UNKNOWN;
                }
            };


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isOpen) {
                    parentView.setForeground(mBackground);
                } else {
                    parentView.setForeground(null);
                }
            }
        }
    }


    /**
     * The outer handler: it runs the retry delay in onResume, runInMainDelayed and the posts from
     * showToast.
     */
    public  Handler handler = new Handler(Looper.getMainLooper());
    private  void runInMain(Runnable runnable){
        handler.post(runnable);
    }
    public void runInMainDelayed(long delay, Runnable runnable) {
        handler.postDelayed(runnable,delay);
    }

    /**
     * Posts the toast so it can be called from any thread. The context is captured at call time
     * and used when the post runs, and the toast uses LENGTH_LONG.
     */
    public void showToast(final Context context, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });

    }




}
