// Stand-in for the adcdn ad SDK: one loaded native express ad. render() answers later on the main thread
// (onRenderSuccess, onExposured); clicking its view closes it (onAdClose).
package com.android.adcdn.sdk.kit.helper;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnNativeExpressAdListener;

public class NativeExpressADDatas {

    private final View view;
    private final AdcdnNativeExpressAdListener listener;

    /** Stand-in only: made by AdcdnNativeExpressView. */
    public NativeExpressADDatas(Context context, AdcdnNativeExpressAdListener listener) {
        this.listener = listener;
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> listener.onAdClose(v));
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(view);
            listener.onExposured(view);
        });
    }

    public View getADView() {
        return view;
    }
}
