// Stand-in for the Tencent GDT (优量汇) ad SDK's reward video activity: a plain view in place of the video
// (standin.ads.RewardVideoStandInActivity).
package com.qq.e.ads;

import android.app.Activity;

import standin.ads.RewardVideoStandInActivity;

public class PortraitADActivity extends RewardVideoStandInActivity {

    /** Stand-in only: starts the activity for a reward ad; onShown runs once it is created, onClosed once it finishes. */
    public static void start(Activity from, Runnable onShown, Runnable onClosed) {
        start(from, PortraitADActivity.class, onShown, onClosed);
    }
}
