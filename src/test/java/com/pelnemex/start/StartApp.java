/*
 * Drives the app from its launcher activity the way a user would. Two stacks keep the built
 * activities and the Intents that started them in step. A loop of 60 steps advances the clock,
 * grants any new permission request, builds any activity the top one started, and pops a finished
 * one, passing its result to the one below. After the loop, the top activity's visible texts are
 * printed by a depth-first walk and its decor view is drawn into a PNG.
 */
package com.pelnemex.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's start under Robolectric (README: "Start the app"): the server stand-in runs, the
 * launcher activity starts, the app runs on to the main screen, whose texts are printed and whose
 * screenshot is saved as target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + AppServer.start());
        // The manifest's launcher activity.
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // pages and intents are pushed and popped together, so the top Intent is always the one
        // that started the top page, which receiveResult needs.
        Deque<Activity> pages = new ArrayDeque<>();
        Deque<Intent> intents = new ArrayDeque<>();
        pages.push(Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get());
        intents.push(launcher);
        // Answered requests are remembered so a request that is still the last one asked on a
        // later step is not granted twice.
        Set<Object> answered = new HashSet<>();
        // Follow the pages the app opens (the user grants what is asked) until one stays.
        for (int step = 0; step < 60; step++) {
            // Five ticks of 20 ms move the clock 100 ms per step, so delayed posts become due; 60
            // steps cover about 6 seconds of app time.
            for (int tick = 0; tick < 5; tick++) {
                Pages.runDueTasks();
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            }
            Pages.runDueTasks();
            // The real sleep gives work on other threads time to finish and post back to the main
            // thread.
            Thread.sleep(20);
            Activity top = pages.peek();
            ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                // Routes without a page context start from the application.
                next = shadowOf(top.getApplication()).getNextStartedActivity();
            }
            // An Intent with no component, such as an implicit one, is not followed.
            if (next != null && next.getComponent() != null) {
                System.out.println("Opened " + next.getComponent().getClassName());
                pages.push(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get());
                intents.push(next);
            } else if (top.isFinishing() && pages.size() > 1) {
                pages.pop();
                Intent started = intents.pop();
                // The finished page's result code and data go to the page below, paired with the
                // Intent that started it, as onActivityResult would receive them.
                shadowOf(pages.peek()).receiveResult(started, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
        }
        Activity activity = pages.peek();
        View screen = activity.getWindow().getDecorView();
        assertNotNull(screen);
        System.out.println("On screen (" + activity.getClass().getSimpleName() + "):");
        printTexts(screen);
        // NATIVE graphics mode makes draw produce real pixels; ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints the non-empty text of every visible TextView, depth first; an invisible or gone view
     * is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
