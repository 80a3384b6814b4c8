// Stand-in for the adcdn ad SDK's JS bridge: a handler the page calls by name.
package com.android.adcdn.sdk.utils.webview;

import android.content.Context;

import org.json.JSONException;

public interface BridgeHandler {
    void handler(Context context, String data, CallBackFunction function) throws JSONException;
}
