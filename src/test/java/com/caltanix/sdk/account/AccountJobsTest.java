package com.caltanix.sdk.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.caltanix.example.GameDriver;
import com.caltanix.sdk.utils.LocalStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account jobs from the start: the windows, the wrapper calls and the passport rules behind them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * nanoTime keeps each run's email unique, so accounts left from earlier runs cannot collide.
     */
    private static final String EMAIL = "player" + System.nanoTime() + "@example.com";

    private GameDriver start() throws Exception {
        GameDriver d = GameDriver.installed();
        d.run("call CGAccountWrapper.setDelegate [null]");
        d.run("wait 300000"); // the SDK checks the network again and finds its servers
        return d;
    }

    /** The main login window: guest login, then register and log in by email through the windows. */
    @Test
    public void loginWindowGuestThenRegisterByEmail() throws Exception {
        GameDriver d = start();
        // Logging out first makes login open the window instead of reusing a session.
        d.run("call CGAccountWrapper.logout []");
        d.run("call CGAccountWrapper.login []");
        d.run("tap dd__account_express_login_button");
        assertTrue(d.await("OnLoginSuccess").contains("Express"));
        d.run("call CGAccountWrapper.getBindSocialInfo []");
        d.await("OnGetBindInfoSuccess");
        // While logged in, the session is stored as the "session" object.
        assertNotNull(LocalStorageUtils.readObject(d.activity(), "session"));

        d.run("call CGAccountWrapper.logout []");
        d.await("OnLogout");
        // what the game's next start restores the session from (CGSession's class initializer): nothing
        assertNull(LocalStorageUtils.readObject(d.activity(), "session"));
        d.run("call CGAccountWrapper.login []");
        d.run("tap fp__account_register_clickable");
        d.run("type fp__account_email_field " + EMAIL);
        d.run("type fp__account_password_field secret1");
        d.run("type fp__account_confirm_password_field secret1");
        d.run("tap fp__account_register_button");
        assertTrue(d.await("OnLoginSuccess").contains(EMAIL));
        d.run("call CGAccountWrapper.isUserLoggedIn []");
        d.await("return true");
        d.run("call CGAccountWrapper.showUserCenter []");
        d.run("tap fp__account_change_password_button");
        // The old password field must stay masked.
        assertTrue(((TextView) d.view("fp__account_old_password_field")).getTransformationMethod()
                instanceof PasswordTransformationMethod);
    }

    /** A wrong password, an email already used, a bad SMS code: each error reaches the game with its code. */
    @Test
    public void passportErrorsReachTheGame() throws Exception {
        GameDriver d = start();
        // Registered here so the later bindEmail hits an address that is already used.
        String email = "taken" + System.nanoTime() + "@example.com";
        d.run("call CGAccountWrapper.logout []");
        // The password must appear nowhere in the remote log lines awaited next.
        d.run("call CGAccountWrapper.registerWithEmail [\"" + email + "\", \"secret1\"]");
        d.await("OnLoginSuccess");
        // the password stays out of the remote log
        assertFalse(d.await("\"service_name\":\"signup\"").contains("secret1"));
        assertFalse(d.await("account-login-callback").contains("secret1"));
        d.run("call CGAccountWrapper.logout []");
        d.run("call CGAccountWrapper.loginWithEmail [\"" + email + "\", \"wrong-one\"]");
        assertTrue(d.await("OnLoginError").contains("1105"));

        // Binding needs a logged-in account, so a fresh express account is created first.
        d.run("call CGAccountWrapper.createNewExpressAccount []");
        d.await("OnLoginSuccess");
        d.run("call CGAccountWrapper.bindEmail [\"" + email + "\", \"secret2\"]");
        assertTrue(d.await("OnBindAccountError").contains("1107"));
        // A malformed address fails with its own code, separate from the address already in use.
        d.run("call CGAccountWrapper.bindEmail [\"not-an-email\", \"secret2\"]");
        assertTrue(d.await("OnBindAccountError").contains("1145"));

        // The test backend refuses to send the SMS code, so the send error is expected.
        d.run("call CGAccountWrapper.sendSmsCode [\"2025550123\", \"1\", \"1\"]");
        assertTrue(d.await("OnSendSmsCodeError").contains("1157"));
        // No code was ever sent, so "000000" cannot match and the reset is refused.
        d.run("call CGAccountWrapper.resetMobilePassword [\"{\\\"mobile\\\":\\\"2025550123\\\",\\\"csc\\\":\\\"1\\\",\\\"code\\\":\\\"000000\\\",\\\"password\\\":\\\"secret3\\\"}\"]");
        assertTrue(d.await("OnResetMobilePasswordError").contains("1155"));
    }
}
