// Stand-in for the Tencent GDT (优量汇) ad SDK: half-screen interstitial. No network: loadHalfScreenAD answers
// later on the main thread (onAdLoaded, onVideoCached; onError before GDTADManager.initWith). showHalfScreenAD puts
// a plain view over the activity (onShow, onExpose, onVideoComplete); clicking it closes the ad (onClose).
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class ExpressInterstitialAD {

    private final ExpressInterstitialAdListener listener;
    private final View view;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.listener = listener;
        view = new View(context);
        view.setBackgroundColor(0x99000000);
        view.setOnClickListener(v -> {
            destroy();
            listener.onClose();
        });
    }

    /**
     * Empty body: the options are ignored, unlike the real SDK, which applies them to the ad's
     * video.
     */
    public void setVideoOption(VideoOption2 option) {
    }

    public void loadHalfScreenAD() {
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
     * Always VALID here, even after the ad was shown or has expired; the real SDK also reports
     * states such as SHOWED and OVERDUE.
     */
    public VideoAdValidity checkValidity() {
        return VideoAdValidity.VALID;
    }

    public void showHalfScreenAD(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && view.getParent() == null) {
            content.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShow();
            listener.onExpose();
            listener.onVideoComplete();
        });
    }

    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
