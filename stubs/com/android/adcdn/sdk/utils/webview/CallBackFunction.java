// Stand-in for the adcdn ad SDK's JS bridge: the answer channel handed to a handler (no handler here answers).
package com.android.adcdn.sdk.utils.webview;

public interface CallBackFunction {
}
