// Stand-in for the Pangle (bytedance) ad SDK's reward video activity: a plain view in place of the video
// (standin.ads.RewardVideoStandInActivity).
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

import standin.ads.RewardVideoStandInActivity;

public class TTRewardExpressVideoActivity extends RewardVideoStandInActivity {

    /** Stand-in only: starts the activity for a reward ad; onShown runs once it is created, onClosed once it finishes. */
    public static void start(Activity from, Runnable onShown, Runnable onClosed) {
        start(from, TTRewardExpressVideoActivity.class, onShown, onClosed);
    }
}
