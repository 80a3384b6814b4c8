// Stand-in for the adcdn ad SDK: native express ad listener.
package com.android.adcdn.sdk.kit.ad.listener;

import android.view.View;

import com.android.adcdn.sdk.kit.helper.NativeExpressADDatas;

import java.util.List;

public interface AdcdnNativeExpressAdListener {
    void onADError(String code, String msg);

    void onADLoaded(List<NativeExpressADDatas> ads);

    void onAdClose(View ad);

    void onClicked(View ad);

    void onExposured(View ad);

    void onRenderSuccess(View ad);
}
