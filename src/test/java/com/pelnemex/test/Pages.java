/*
 * Test helpers that put a routed fragment into a Robolectric activity and drive the main looper by
 * hand. show builds the host, lets ARouter make the page, commits it at once and drains due tasks.
 * waitUntil alternates draining with 20 ms steps of the shadow clock. waitForStart polls the
 * activity's and the application's started-activity queues through waitUntil. All of them share
 * the one main looper and its clock.
 */
package com.pelnemex.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Shows a routed fragment page in an activity, as the app's pagers do, and waits on the main looper. */
public final class Pages {

    private Pages() {
    }

    public static Fragment show(String path, Bundle args) {
        // setup() takes the host through create, start and resume, so the page committed below
        // reaches RESUMED at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build(path).with(args).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        runDueTasks();
        return page;
    }

    /**
     * Runs the main looper's due tasks, at most 200: a Scroller-driven runnable (the pull-to-refresh
     * header's) posts itself again until the clock moves, so a plain idle() would never return.
     */
    public static void runDueTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 200 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
    }

    /**
     * Waits for the next page the activity opens, or the application opens (routes given no page
     * context start from the application), and returns its intent.
     */
    public static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the first intent it finds; once it is set,
        // the first test short-circuits, so later polls never pop a second intent off either
        // queue.
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, moving its clock 20 ms a step, until the condition holds (at most about 20 s). */
    public static void waitUntil(BooleanSupplier condition) {
        // 1000 steps of 20 ms make the 20 s of shadow time; the 5 ms real sleep gives other
        // threads time to post their work before the next check.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Due tasks run before the clock moves and again after it, so tasks that fall due with
            // the 20 ms step run in the same round.
            runDueTasks();
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            runDueTasks();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // After 1000 steps the test fails here instead of going on with the condition unmet.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
