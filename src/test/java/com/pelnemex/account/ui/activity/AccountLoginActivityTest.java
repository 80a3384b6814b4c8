/*
 * Checks the login activity's third-party sign-in paths against the local server. A WeChat answer
 * with a code logs the user in, and a Mine page built afterwards shows the user id. An error code
 * leaves the user logged out and shows a toast. A missing WeChat app is reported. A DingTalk
 * answer counts only when its state matches the state of the request sent. Every test starts from
 * a logged-out UserManager.
 */
package com.pelnemex.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnemex.main.R;
import com.pelnemex.main.ddshare.DDShareActivity;
import com.pelnemex.mine.page.mine.MineFragment;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.SignIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import com.pelnemex.test.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.auth.platform.DingTalkLoginHelper;
import app.core.account.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @Before
    public void setUp() {
        AppServer.start();
        // The user manager is shared across the process, so without this a login from an earlier
        // test would make isLoggedIn true from the start.
        UserManager.getInstance().logout();
    }

    @Test
    public void weChatAnswerWithCodeLogsTheUserInAndTheMinePageShowsIt() {
        AccountLoginActivity login = SignIn.withWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-100002");
        // The login finishes only after the server's reply arrives, so the test polls instead of
        // asserting straight away.
        Pages.waitUntil(() -> UserManager.getInstance().isLoggedIn());

        assertEquals("100002", UserManager.getInstance().getUserInfo().getUser().getUser_id());
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; the idle that follows runs whatever it
        // posted before the user label is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户ID：100002", ((TextView) host.findViewById(R.id.mine_user_name)).getText().toString());
    }

    @Test
    public void weChatErrorCodeLeavesTheUserLoggedOutAndSaysSo() {
        AccountLoginActivity login = SignIn.withWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLoggedIn());
        // The toast text ends with the numeric error code passed in with the answer.
        assertEquals("登录失败：-4", ShadowToast.getTextOfLatestToast());
        // A failed answer keeps the login screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatButtonWithoutTheWeChatAppSaysItIsNotInstalled() {
        // Nothing installs the WeChat package in this test, so pressing the button reports the
        // client as missing.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.findViewById(R.id.account_login_wechat).performClick();

        assertEquals("未检测到微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void dingTalkAnswerLogsInOnlyWithTheStateOfTheRequestSent() {
        PackageInfo dingTalk = new PackageInfo();
        // Installing this package makes the app see the DingTalk client as present, so the button
        // sends a request and records its state.
        dingTalk.packageName = "com.alibaba.android.rimet";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dingTalk);
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.findViewById(R.id.account_login_dingtalk).performClick();

        // An answer whose state does not match the sent one is dropped: the receiving activity
        // finishes and no login happens.
        DDShareActivity stale = Robolectric.buildActivity(DDShareActivity.class, dingTalkAnswer("test")).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stale.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());

        // The same answer, carrying the state that getRequestState returns, logs the user in and
        // finishes the login screen.
        Robolectric.buildActivity(DDShareActivity.class, dingTalkAnswer(DingTalkLoginHelper.getRequestState())).create();
        Pages.waitUntil(() -> UserManager.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
    }

    private static Intent dingTalkAnswer(String state) {
        // Puts in the extras the answer activity reads: a response type, error code 0, an auth
        // code and the state to match.
        return new Intent().putExtra("dd_resp_type", 100).putExtra("dd_resp_err_code", 0)
                .putExtra("dd_resp_auth_code", "dd-code-1").putExtra("dd_resp_state", state);
    }
}
