/*
 * Checks that the first row of the about page's list starts WebActivity, and that WebActivity,
 * built from that same Intent, loads the terms url into its WebView and shows the matching title.
 */
package com.pelnemex.mine.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.main.R;
import com.pelnemex.mine.page.about.AboutActivity;
import com.pelnemex.mine.page.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void termsRowOpensTheWebPageWithItsUrl() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView list = about.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1080 by 1920 so its rows get view holders;
        // without a layout, findViewHolderForAdapterPosition(0) would give null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded Intent, so the url and title it shows come only
        // from that Intent's extras.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Idling the main looper runs the page's posted work, so the shadow WebView has a last
        // loaded url to report.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.vendor.example/widgets-terms",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.titleView)).getText().toString());
    }
}
