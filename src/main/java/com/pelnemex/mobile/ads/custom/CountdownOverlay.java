/*
 * Adds a countdown strip to the top of an activity's content view and drives it from a Timer that
 * ticks every 1.1 seconds. showOverlay inflates and wires the views, then startTimer schedules a
 * CountdownTask. Each tick decrements a show count and an expire count on the timer thread, then
 * posts Runnables that update the views and call the reward listener on the main thread. setPaused
 * freezes both counts without stopping the timer, and elapsedSeconds is passed to the icon and
 * skip click callbacks.
 */
package com.pelnemex.mobile.ads.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.reward.RewardVideoAds.ActivityRewardListener;

import app.ads.CountdownDoneColorRes;
import app.ads.CountdownFormatStringRes;
import app.ads.CountdownOverlayLayoutRes;
import app.ads.AdViewIds;

import com.pelnemex.common.MainHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Draws a countdown bar over an activity's content and counts down on a Timer thread, which ends
 * when the activity is destroyed. All view changes are posted to the main thread.
 */
public class CountdownOverlay {
    /**
     * Each overlay has one timer; startTimer cancels any earlier one so that two tasks never count
     * at once.
     */
    private Timer timer;
    /**
     * Counts ticks that are 1.1 seconds apart, so it falls slightly behind wall-clock seconds.
     */
    int elapsedSeconds = 0;
    /**
     * Read by the timer thread on each tick; while it is true, a tick returns before any
     * decrement, so the counts resume where they stopped.
     */
    boolean paused = false;
    Activity activity;

    public CountdownOverlay(Activity activity) {
        this.activity = activity;
    }

    private void startTimer(final Context context, final OverlayViews views, final AdConfig adConfig, final ActivityRewardListener listener) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        elapsedSeconds = 0;
        timer = new Timer();
        // The first tick runs at once, then one runs every 1100 ms.
        timer.schedule(new CountdownTask(this, adConfig, listener, views, context), 0, 1100);
    }

    static class OverlayViews {
        RelativeLayout container;
        ImageView icon;
        TextView titleView;
        View divider;
        TextView skipView;
        TextView countdownView;

        private OverlayViews() {
        }
    }

    final void hideContainer(Context context, OverlayViews views) {
        views.container.setVisibility(View.GONE);
    }

    /**
     * Runs once the expire count reaches zero: recolours the title and swaps the countdown text
     * for the skip label.
     */
    final void showSkipLabel(Context context, OverlayViews views) {
        views.titleView.setTextColor(context.getResources().getColor(CountdownDoneColorRes.resourceId));
        views.countdownView.setVisibility(View.GONE);
        views.skipView.setVisibility(View.VISIBLE);
    }

    final void hideCountdownViews(Context context, OverlayViews views) {
        views.titleView.setVisibility(View.GONE);
        views.divider.setVisibility(View.GONE);
    }

    final void setCountdownText(Context context, TextView countdownTextView, int delay) {
        // The format receives the delay as a string, so 12 is passed as "12".
        countdownTextView.setText(String.format(context.getResources().getString(CountdownFormatStringRes.resourceId), "" + delay));
    }

    public void setPaused(boolean pause) {
        this.paused = pause;
    }

    class CountdownTask extends TimerTask {
        final CountdownOverlay overlay;
        final AdConfig config;
        final ActivityRewardListener listener;
        final OverlayViews views;
        final Context context;
        int showDelay;
        int expireDelay;

        CountdownTask(CountdownOverlay overlay, AdConfig adConfig, ActivityRewardListener listener, OverlayViews views, Context context) {
            this.overlay = overlay;
            this.config = adConfig;
            this.listener = listener;
            this.views = views;
            this.context = context;

            int delay30sec = 30;
            // Both counts start one above the configured value, or at 31 when there is no config,
            // so each count reaches zero one tick later than the raw value suggests.
            int delay = (adConfig == null ? delay30sec : adConfig.getShowDelay()) + 1;
            this.showDelay = delay;

            delay = (adConfig == null ? delay30sec : adConfig.getExpireDelay()) + 1;
            this.expireDelay = delay;
        }

        @Override
        public void run() {
            // A destroyed activity ends the countdown, paused or not.
            if (overlay.activity.isDestroyed()) {
                // Cancels the whole Timer, not just this task, so the timer thread can end.
                overlay.timer.cancel();
                return;
            }
            if (overlay.paused) return;
            // With the no-config counts of 31: tick 31 brings both counts to 0 and posts dismiss
            // and complete, tick 32 sees 0 and posts onAdReady, and tick 33 sees -1 and cancels
            // this task. cancel() does not return, so that last tick still posts its runners.
            if (showDelay < 0) cancel();
            else if (showDelay == 0) MainHandler.getInstance().post(new ShowCallbackRunner(this));
            // Posted on every unpaused tick; the runner reads the live showDelay field when it
            // runs, not a copy taken here.
            MainHandler.getInstance().post(new TickCallbackRunner(this));
            showDelay--;
            expireDelay--;
            overlay.elapsedSeconds++;
            // The task runs showDelay+2 ticks in total, so onAdDismissed can fire only if the
            // expire count starts no more than two above the show count. Once a count reaches
            // zero, these runners are posted again on each later tick.
            if (expireDelay <= 0) MainHandler.getInstance().post(new ExpireCallbackRunner(this));
            if (showDelay <= 0) MainHandler.getInstance().post(new CompleteCallbackRunner(this));
        }

        class ShowCallbackRunner implements Runnable {
            final CountdownTask task;

            ShowCallbackRunner(CountdownTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // Fires on the tick that saw a show count of exactly 0, which is one tick after
                // the decrement reached zero.
                if (task.listener != null) task.listener.onAdReady(task.overlay.activity);
            }
        }

        // Refreshes the remaining seconds shown in the overlay on each tick
        class TickCallbackRunner implements Runnable {
            final CountdownTask task;

            TickCallbackRunner(CountdownTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // The title shows the raw show count; the countdown view shows the formatted
                // expire count.
                task.views.titleView.setText(String.valueOf(task.showDelay));
                task.overlay.setCountdownText(task.context, task.views.countdownView, task.expireDelay);
            }
        }

        class ExpireCallbackRunner implements Runnable {
            final CountdownTask task;
            final int expireDelay;

            ExpireCallbackRunner(CountdownTask task) {
                this.task = task;
                // Takes a copy at posting time, because the timer thread keeps decrementing the
                // shared field before this runs.
                this.expireDelay = task.expireDelay;
            }

            @Override
            public void run() {
                // onAdDismissed fires only when the posting tick's count is exactly 0. Later ticks
                // with negative counts just keep the skip label.
                if (expireDelay == 0) {
                    if (task.listener != null) task.listener.onAdDismissed();
                }
                task.overlay.showSkipLabel(task.context, task.views);
            }
        }

        class CompleteCallbackRunner implements Runnable {
            final CountdownTask task;

            CompleteCallbackRunner(CountdownTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // Repeats on each later tick, which only sets visibility to GONE again.
                task.overlay.hideCountdownViews(task.context, task.views);
                // The whole strip is hidden only when the config asks for it.
                if (task.config != null && task.config.isHideOnComplete())
                    task.overlay.hideContainer(task.context, task.views);
            }
        }
    }


    /**
     * Must run on the main thread because it adds views; HostInjector does this by posting to the
     * decor view.
     */
    public void showOverlay(final AdConfig adConfig, final ActivityRewardListener listener) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Inflated without a parent, so the layout parameters are given when adding: full width,
        // content height, pinned to the top.
        View overlayView = activity.getLayoutInflater().inflate(CountdownOverlayLayoutRes.resourceId, null);
        OverlayViews views = new OverlayViews();
        views.container = overlayView.findViewById(AdViewIds.containerId);
        views.icon = overlayView.findViewById(AdViewIds.iconId);
        views.titleView = overlayView.findViewById(AdViewIds.titleId);
        views.divider = overlayView.findViewById(AdViewIds.dividerId);
        views.skipView = overlayView.findViewById(AdViewIds.skipId);
        views.countdownView = overlayView.findViewById(AdViewIds.countdownId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.TOP;
        content.addView(overlayView, params);
        // Without a config, the views keep their layout defaults until the first tick fills them.
        if (adConfig != null) {
            //icon
            views.icon.setVisibility(adConfig.isIconHidden() ? View.INVISIBLE : View.VISIBLE);
            //title
            views.titleView.setText(String.valueOf(adConfig.getShowDelay()));
            //countdown
            setCountdownText(activity, views.countdownView, adConfig.getExpireDelay());
        }
        views.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the number of ticks so far, not true seconds.
                if (listener != null) listener.onAdShown(activity, elapsedSeconds);
            }
        });
        views.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdError(activity, elapsedSeconds);
            }
        });
        // Starts counting only after the views are attached and their listeners are set; the first
        // tick fires at once on the timer thread.
        startTimer(activity, views, adConfig, listener);
    }
}
