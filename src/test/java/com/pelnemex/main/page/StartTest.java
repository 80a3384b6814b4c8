/*
 * Checks how the app starts. The launcher intent opens the splash page, which starts the main
 * page, and the main page shows its four tabs and content from the local server. A tab_key extra
 * selects the page shown, and on a channel that needs consent the splash waits for the policy
 * dialog. Text on screen is found by walking the window's view tree for an exact match.
 */
package com.pelnemex.main.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnemex.main.R;
import com.pelnemex.main.page.splash.SplashActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;
import com.pelnemex.works.page.works.WorksFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any page starts, so the start path runs with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void theLauncherIntentReachesTheMainPageWithItsTabsAndTheServersContent() {
        // The launcher entry is resolved from the manifest, so this also checks which activity it
        // names.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // waitForStart returns the next activity that the splash starts.
        Intent next = Pages.waitForStart(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab's wallpaper page lists the server's wallpaper categories.
        Pages.waitUntil(() -> screenHas(main, "静态壁纸"));
        for (String tab : new String[]{"首页", "小组件", "作品", "我的"}) {
            assertTrue(tab, screenHas(main, tab));
        }
    }

    @Test
    public void tabKeyTwoOpensTheWorksPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("tab_key", 2)).setup().get();
        // Runs due tasks so the pager's page selection and the fragment resumes take place.
        Pages.runDueTasks();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.tabViewPager);
        assertEquals(2, pager.getCurrentItem());
        // Only the page on screen is resumed.
        boolean worksResumed = false;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Fragments of other pages may also be attached, so every fragment is checked instead
            // of only the first.
            worksResumed |= page instanceof WorksFragment && page.isResumed();
        }
        assertTrue(worksResumed);
    }

    @Test
    public void onAConsentChannelAgreeingGoesOnToTheMainPage() {
        // Changes the installed app's category metadata, which puts the splash on the consent path
        // with the policy dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("category", "chn-test");
        FragmentActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Pages.runDueTasks();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("policy");
        assertNotNull(dialog);

        // In this dialog the title view acts as the agree action, so clicking it lets the splash
        // continue.
        dialog.getDialog().findViewById(R.id.titleView).performClick();

        assertEquals(MainActivity.class.getName(), Pages.waitForStart(splash).getComponent().getClassName());
    }

    private static boolean screenHas(Activity activity, String text) {
        return has(activity.getWindow().getDecorView(), text);
    }

    private static boolean has(View view, String text) {
        // contentEquals works with any CharSequence, so styled text with spans still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth-first through every child, and the first match ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
