// Stand-in for the adcdn ad SDK's JS bridge: callback of a call into the page (no caller here passes one).
package com.android.adcdn.sdk.utils.webview;

public interface OnBridgeCallback {
}
