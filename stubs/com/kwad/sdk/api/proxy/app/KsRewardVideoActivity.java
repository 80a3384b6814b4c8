// Stand-in for the Kuaishou ad SDK's reward video activity: shows a plain view in place of the video.
// The ad that started it is told when it shows and, once, when it finishes.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsRewardVideoActivity extends Activity {

    private static Runnable pendingShown;
    private static Runnable pendingClosed;
    private Runnable onClosed;

    /** Stand-in only: starts the activity for a reward ad; onShown runs once it is created, onClosed once it finishes. */
    public static void start(Activity from, Runnable onShown, Runnable onClosed) {
        pendingShown = onShown;
        pendingClosed = onClosed;
        from.startActivity(new Intent(from, KsRewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View video = new View(this);
        video.setBackgroundColor(Color.BLACK);
        setContentView(video);
        Runnable onShown = pendingShown;
        onClosed = pendingClosed;
        pendingShown = null;
        pendingClosed = null;
        if (onShown != null) {
            new Handler(Looper.getMainLooper()).post(onShown);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (onClosed != null) {
            new Handler(Looper.getMainLooper()).post(onClosed);
            onClosed = null;
        }
    }
}
