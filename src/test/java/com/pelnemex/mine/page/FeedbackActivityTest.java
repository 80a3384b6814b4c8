/*
 * Tests the feedback form against AppServer, with every test starting signed out. submit builds a
 * fresh FeedbackActivity, fills the email and content fields and presses submit, keeping the
 * activity for later checks. FeedbackRoutes.received() is the list of bodies the server got, so
 * each test records its size first and compares against that, whatever earlier tests sent.
 */
package com.pelnemex.mine.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnemex.common.storage.path.FilePaths;
import com.pelnemex.main.R;
import com.pelnemex.mine.page.feedback.FeedbackActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.server.FeedbackRoutes;
import com.pelnemex.test.SignIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import com.pelnemex.test.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import app.core.account.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Set by submit; only the most recently built activity is kept.
     */
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        AppServer.start();
        // Signing out first keeps a user left by an earlier test from appearing in the content
        // prefix.
        UserManager.getInstance().logout();
    }

    private void submit(String email, String content) {
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emailInput)).setText(email);
        ((EditText) activity.findViewById(R.id.contentInput)).setText(content);
        activity.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void emptyOrInvalidEmailIsRefused() {
        // Neither refused submit may reach the server, so the count afterwards must equal this
        // one.
        int before = FeedbackRoutes.received().size();
        submit("", "图标不显示");
        // Idling the main looper makes sure any posted toast has been shown before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写反馈内容和邮箱", ShadowToast.getTextOfLatestToast());

        // The field is non-empty but has no @, so it is refused with the format message rather
        // than the empty-field message.
        submit("user.example.com", "图标不显示");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertEquals(before, FeedbackRoutes.received().size());
    }

    @Test
    public void feedbackReachesTheServerWithUserIdAndZippedLog() throws Exception {
        // Signing in with this code makes user 100002 current, and that id then appears as the
        // prefix of the sent content.
        SignIn.withWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-100002");
        Pages.waitUntil(() -> UserManager.getInstance().isLoggedIn());
        // A log file is written at FilePaths.logPath so submit has something to zip; its parent
        // folders may not exist yet in a fresh test environment.
        File log = new File(FilePaths.logPath);
        log.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("app log");
        }
        int before = FeedbackRoutes.received().size();

        submit("user@example.com", "图标不显示");
        // The page finishes on success, which marks that the request has completed.
        Pages.waitUntil(() -> activity.isFinishing());

        List<JsonObject> received = FeedbackRoutes.received();
        assertEquals(before + 1, received.size());
        // The list grows by appending, so the entry at the old size is the one new body.
        JsonObject feedback = received.get(before);
        assertEquals("user@example.com", feedback.get("email").getAsString());
        // The content is prefixed with the signed-in user's id in brackets.
        assertEquals("【UID:100002】图标不显示", feedback.get("content").getAsString());
        assertTrue(feedback.get("attachment_name").getAsString().endsWith(".zip"));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
