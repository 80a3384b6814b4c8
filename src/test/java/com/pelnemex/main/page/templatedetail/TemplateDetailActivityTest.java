/*
 * Robolectric tests of the template detail screen and the VIP rule for saving. build turns a JSON
 * template carrying this test's id and a vip flag into a WidgetTemplate, passes it as
 * "template_key" and sets up TemplateDetailActivity; open also runs the due tasks. Tapping
 * detailText saves, and stored looks in the user widget table for a row of type 0 with this id.
 * The tests cover a free save followed by the works page, observer cleanup on destroy, a VIP save
 * refused, and VIP granted or expired by the server through VipRoutes.
 */
package com.pelnemex.main.page.templatedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Observer;

import com.google.gson.Gson;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.main.R;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.page.MainActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.server.VipRoutes;
import com.pelnemex.test.Pages;
import com.pelnemex.test.SignIn;
import com.pelnemex.works.IdRes;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.core.account.user.UserManager;
import app.dialog.ConfirmDialog;
import app.state.UserStateObservable;
import app.vip.VipLoader;
import app.vip.VipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * For a non-negative nanoTime this gives a fresh id from 100000 to 199999, so stored() does
     * not match rows from other tests; a nanoTime of 9876543210 gives 43210 and so 143210.
     */
    private final int id = 100000 + (int) (System.nanoTime() % 100000);

    private ActivityController<TemplateDetailActivity> build(int vip) {
        // start returns the server's base URL, and the images are served under its images/ path,
        // so the works card can load a real picture.
        String image = AppServer.start() + "images/";
        WidgetTemplate template = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"t" + id + "\",\"vip\":" + vip
                + ",\"sample_url\":\"" + image + "red_portrait.png\",\"component_small_url\":\"" + image
                + "red_square.png\"}", WidgetTemplate.class);
        return Robolectric.buildActivity(TemplateDetailActivity.class,
                new Intent(context, TemplateDetailActivity.class).putExtra("template_key", template)).setup();
    }

    private TemplateDetailActivity open(int vip) {
        TemplateDetailActivity page = build(vip).get();
        // Runs the work the screen posted during setup before the test clicks.
        Pages.runDueTasks();
        return page;
    }

    private boolean stored() {
        for (UserWidgetInfo info : UserWidgetInfoManager.getInstance(context)
                .queryByUserId(UserWidgetInfoManager.getUserId(context))) {
            // Only type 0 rows with this widget id count; rows of other types with the same id do
            // not.
            if (info.getType() == 0 && info.getWidgetId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savingAFreeTemplateStoresItAndTheWorksTabListsIt() {
        TemplateDetailActivity page = open(0);
        page.findViewById(ViewIds.detailText).performClick();
        Pages.runDueTasks();
        assertTrue(stored());
        // Saving starts MainActivity with tab_key 2, and the works list is then checked on its own
        // page.
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("tab_key", -1));

        RecyclerView works = Pages.show("/works/worksPage", null).getView().findViewById(IdRes.swipeRecyclerView);
        Pages.waitUntil(() -> works.findViewHolderForAdapterPosition(0) != null);
        assertEquals("t" + id, ((TextView) works.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.tv_title))
                .getText().toString());
        ImageView picture = works.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.iv_template);
        // The picture loads asynchronously, so the test waits for the drawable before checking
        // that it is shown with a height above zero.
        Pages.waitUntil(() -> picture.getDrawable() != null);
        assertTrue(picture.isShown() && picture.getHeight() > 0);
    }

    @Test
    public void aClosedScreenNoLongerObservesTheUserState() {
        // Two screens built and destroyed must leave this count unchanged; a screen that kept its
        // observer would raise it by one.
        int observers = UserStateObservable.getInstance().countObservers();
        build(0).destroy();
        build(0).destroy();
        assertEquals(observers, UserStateObservable.getInstance().countObservers());
    }

    @Test
    public void vipTemplateIsRefusedWithoutVip() {
        // Checks the precondition: a VIP left over from an earlier test would make this save
        // succeed.
        assertFalse(VipManager.getInstance().isVip());
        open(1).findViewById(ViewIds.detailText).performClick();
        Pages.runDueTasks();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertFalse(stored());
    }

    @Test
    public void vipTemplateSavesOnceTheServerGrantsVip() {
        AppServer.start();
        UserInfo user = new Gson().fromJson("{\"api_token\":\"a-v\",\"identity_token\":\"i-v\","
                + "\"user\":{\"user_id\":\"u-vip-template\"}}", UserInfo.class);
        UserManager.getInstance().setUserInfo(user);
        // The server will report 30 VIP days for this user id, which loadVipInfo fetches before
        // the save.
        VipRoutes.setVipDays("u-vip-template", 30);
        try {
            VipLoader.loadVipInfo(user);
            // VIP state updates asynchronously, so the save is tried only after isVip turns true.
            Pages.waitUntil(() -> VipManager.getInstance().isVip());

            open(1).findViewById(ViewIds.detailText).performClick();
            Pages.runDueTasks();

            assertTrue(stored());
        } finally {
            // Cleared in finally so VIP and the signed-in user don't leak into tests such as
            // vipTemplateIsRefusedWithoutVip, which asserts there is no VIP.
            VipManager.getInstance().clear();
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void theMineTabAsksTheServerSoAVipWhoseDaysRanOutIsNoLongerVip() {
        AppServer.start();
        int[] vipLoads = new int[1];
        // Counts each notification from VipManager, one per VIP load, so each wait below can tell
        // the server round trips apart.
        Observer counter = (o, arg) -> vipLoads[0]++;
        VipManager.getInstance().addObserver(counter);
        SignIn.withWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-vip-expiry");
        Pages.waitUntil(() -> vipLoads[0] == 1); // the login's own VIP load
        String user = UserManager.getInstance().getUserInfo().getUser().getUser_id();
        try {
            VipRoutes.setVipDays(user, 45);
            // Showing the mine page starts the second counted VIP load, which reads the 45 days
            // just set.
            TextView state = Pages.show("/mine/minePage", null).getView().findViewById(R.id.mine_vip_state);
            Pages.waitUntil(() -> vipLoads[0] == 2);
            Pages.runDueTasks();
            assertEquals("VIP剩余45天", state.getText().toString());

            VipRoutes.setVipDays(user, 0);
            // A new mine page loads again, the third count, and gets 0 days, so the text must
            // change to "未开通VIP".
            TextView shownAgain = Pages.show("/mine/minePage", null).getView().findViewById(R.id.mine_vip_state);
            Pages.waitUntil(() -> vipLoads[0] == 3);
            Pages.runDueTasks();
            assertEquals("未开通VIP", shownAgain.getText().toString());

            // With VIP expired, saving a VIP template must again be refused through a
            // ConfirmDialog.
            open(1).findViewById(ViewIds.detailText).performClick();
            Pages.runDueTasks();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
            assertFalse(stored());
        } finally {
            // The counter is removed so later VIP changes do not write into this test's array.
            VipManager.getInstance().deleteObserver(counter);
            VipManager.getInstance().clear();
            UserManager.getInstance().logout();
        }
    }
}
