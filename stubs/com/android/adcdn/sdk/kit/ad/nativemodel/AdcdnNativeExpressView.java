// Stand-in for the adcdn ad SDK: native express ad loader. No network: loadAd answers later on the main thread
// with the asked number of ads (onADLoaded; onADError before AdcdnMobSDK.initSdk).
package com.android.adcdn.sdk.kit.ad.nativemodel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnNativeExpressAdListener;
import com.android.adcdn.sdk.kit.helper.NativeExpressADDatas;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

import java.util.ArrayList;
import java.util.List;

public class AdcdnNativeExpressView {

    private final Activity activity;
    private int adCount = 1;
    private boolean destroyed;

    public AdcdnNativeExpressView(Activity activity, String placeId) {
        this.activity = activity;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void loadAd(AdcdnNativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (AdcdnMobSDK.instance().getContext() == null) {
                listener.onADError("-1", "AdcdnMobSDK not initialized");
                return;
            }
            List<NativeExpressADDatas> ads = new ArrayList<>();
            for (int i = 0; i < adCount; i++) {
                ads.add(new NativeExpressADDatas(activity, listener));
            }
            listener.onADLoaded(ads);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
