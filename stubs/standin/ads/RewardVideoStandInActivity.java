// The body shared by the ad SDK stand-ins' reward video activities (Pangle, GDT, Kuaishou): a plain view in
// place of the video; the ad that started it is told when it shows and, once, when it finishes.
package standin.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class RewardVideoStandInActivity extends Activity {

    private static Runnable pendingShown;
    private static Runnable pendingClosed;
    private Runnable onClosed;

    /** Starts the given reward activity; onShown runs once it is created, onClosed once it finishes. */
    protected static void start(Activity from, Class<? extends RewardVideoStandInActivity> page,
                                Runnable onShown, Runnable onClosed) {
        pendingShown = onShown;
        pendingClosed = onClosed;
        from.startActivity(new Intent(from, page));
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
