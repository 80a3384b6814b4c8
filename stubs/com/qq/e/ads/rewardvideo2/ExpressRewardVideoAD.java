// Stand-in for the Tencent GDT (优量汇) ad SDK: reward video ad. No network: loadAD answers later on the main
// thread (onAdLoaded, onVideoCached; onError before GDTADManager.initWith). showAD plays it in PortraitADActivity,
// and the reward and close callbacks run when that activity finishes.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.PortraitADActivity;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Collections;
import java.util.UUID;

public class ExpressRewardVideoAD {

    private final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setVolumeOn(boolean volumeOn) {
    }

    public void loadAD() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!GDTADManager.getInstance().isInitialized()) {
                listener.onError(new AdError(-1, "GDTADManager not initialized"));
                return;
            }
            listener.onAdLoaded();
            main.post(listener::onVideoCached);
        });
    }

    /**
     * Always VALID here, even after showing or expiry, unlike the real SDK, which reports those
     * states.
     */
    public VideoAdValidity checkValidity() {
        return VideoAdValidity.VALID;
    }

    public void showAD(Activity activity) {
        PortraitADActivity.start(activity, () -> {
            listener.onShow();
            listener.onExpose();
        }, () -> {
            listener.onReward(Collections.singletonMap("transId", UUID.randomUUID().toString()));
            listener.onVideoComplete();
            listener.onClose();
        });
    }
}
