/*
 * Declares the callback that receives a load sequence and whether loading succeeded.
 */
package ads.reward;

import com.pelnemex.mobile.ads.track.TrackHelper;

public interface AdLoadCallback {
    void onLoadResult(TrackHelper.AdLoadSeq adLoadSeq, boolean result);
}
