/*
 * Tests account deletion on LogoutActivity. The button stays disabled until the agreement box is
 * ticked, pressing it opens a confirmation dialog, and confirming shows a PasswordInputDialog
 * fragment. With a signed-in user, the right password signs the user out and finishes the page.
 * With a session that has a token but no user, confirming changes nothing.
 */
package com.pelnemex.mine.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.main.R;
import com.pelnemex.mine.dialog.PasswordInputDialog;
import com.pelnemex.mine.page.logout.LogoutActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.SignIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import com.pelnemex.test.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.account.user.UserManager;
import app.res.ids.IdRes;

@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Test
    public void deletionAsksForThePasswordThenClearsTheUser() {
        AppServer.start();
        UserManager.getInstance().logout();
        // Account 100001 has a password (stubs/server/data/accounts.json).
        SignIn.withWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-100001");
        Pages.waitUntil(() -> UserManager.getInstance().isLoggedIn());

        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.logoutButton).isEnabled());
        activity.findViewById(R.id.agreeCheckBox).performClick();
        activity.findViewById(R.id.logoutButton).performClick();
        // The latest shadow dialog is the confirmation just opened, and IdRes.confirm is its
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(IdRes.confirm).performClick();

        // The password dialog is added as a fragment tagged PasswordInput, and the user stays
        // signed in until the password is confirmed.
        Pages.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("PasswordInput") != null);
        PasswordInputDialog dialog = (PasswordInputDialog) activity.getSupportFragmentManager().findFragmentByTag("PasswordInput");
        assertTrue(UserManager.getInstance().isLoggedIn());
        ((EditText) dialog.getDialog().findViewById(R.id.password_input)).setText("pass1234");
        dialog.getDialog().findViewById(R.id.password_confirm).performClick();

        // Deletion finishes after a server round trip, so the sign-out is polled.
        Pages.waitUntil(() -> !UserManager.getInstance().isLoggedIn());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletionOfASessionWithoutAUserDoesNothing() {
        AppServer.start();
        // A UserInfo with only api_token set counts as logged in, as the later assertion shows,
        // but it carries no user, so deletion must not go ahead.
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{\"api_token\":\"t\"}", UserInfo.class));

        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        activity.findViewById(R.id.agreeCheckBox).performClick();
        activity.findViewById(R.id.logoutButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.confirm).performClick();

        // No sign-out took place and the page stays open.
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
        // Signing out here keeps this token-only session from leaking into other tests.
        UserManager.getInstance().logout();
    }
}
