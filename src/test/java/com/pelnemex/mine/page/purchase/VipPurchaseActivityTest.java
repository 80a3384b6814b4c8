/*
 * Tests the VIP purchase page with a non-VIP user set from JSON. setUp opens the page by route, as
 * the template detail page does for template 7, builds the activity from the Intent the route
 * started and waits until AppServer's product list is shown. The tests then check the product list
 * and price text, the pay dialog opened by the buy button and the cancel toast it ends with, and
 * the Intent the agreement link starts.
 */
package com.pelnemex.mine.page.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.main.R;
import com.pelnemex.mine.MineStrings;
import com.pelnemex.mine.page.web.WebActivity;
import com.pelnemex.server.AppServer;

import com.pelnemex.test.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.account.user.UserManager;
import app.navigation.RouteNavigator;
import app.vip.VipManager;

/**
 * The zh-rCN qualifier selects the Chinese resources that the literal product name and prices are
 * compared against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VipPurchaseActivityTest {

    private VipPurchaseActivity activity;
    private RecyclerView productList;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        // Clearing VIP state first makes every test start with isVip false.
        VipManager.getInstance().clear();
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"identity_token\":\"t-buyer\",\"user\":{\"user_id\":\"u-buyer\"}}", UserInfo.class));

        // As the template detail page opens it for a VIP template.
        Bundle extras = new Bundle();
        extras.putString("buy_for_key", "templateDetail page");
        extras.putString("buy_for_id_key", "7");
        // Under Robolectric the route's activity start is only recorded, so the recorded Intent is
        // taken next and the activity is built from it with these extras.
        RouteNavigator.navigateToPathWithExtras("/mine/vipPurchasePage", extras);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(VipPurchaseActivity.class, intent).setup().get();
        productList = activity.findViewById(R.id.productList);
        // Products arrive asynchronously, so the wait stops at the first item; the looper is then
        // idled so posted UI updates are done before any checks.
        Pages.waitUntil(() -> productList.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheServersProductsAndSelectingOneShowsItsPrice() {
        assertEquals(3, productList.getAdapter().getItemCount());
        // The first product is selected by default, so its price shows before any click.
        assertEquals("¥12", price());
        assertEquals("年度会员", ((TextView) productList.getChildAt(1).findViewById(R.id.productName)).getText().toString());

        // Clicking the second row moves the selection, and the price text follows it.
        productList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("¥68", price());
    }

    @Test
    public void buyingEndsUnpaidWithTheCancelToast() {
        activity.findViewById(R.id.buyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pay dialog is a DialogFragment tagged PayBottomDialog and shows the price of the
        // selected product.
        DialogFragment payDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PayBottomDialog");
        assertEquals("¥12", ((TextView) payDialog.getDialog().findViewById(R.id.pay_price)).getText().toString());

        // Paying through the first channel ends unpaid: the cancel toast is shown and the user
        // does not become VIP.
        payDialog.getDialog().findViewById(R.id.pay_channel_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(MineStrings.PAY_CANCELLED), ShadowToast.getTextOfLatestToast());
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void agreementOpensTheWebPage() {
        activity.findViewById(R.id.agreementText).performClick();

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The agreement link passes its url and title as the url_key and title_key extras of the
        // started Intent.
        assertEquals("https://www.vendor.example/vip-agreement", web.getStringExtra("url_key"));
        assertEquals(activity.getString(MineStrings.AGREEMENT_TITLE), web.getStringExtra("title_key"));
    }

    private String price() {
        return ((TextView) activity.findViewById(R.id.priceText)).getText().toString();
    }
}
