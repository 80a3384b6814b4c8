// Stand-in for the adcdn ad SDK's JS bridge: the web view side of the bridge.
package com.android.adcdn.sdk.utils.webview;

import java.util.Map;

public interface IWebView {
    void addHandlerLocal(String handlerName, BridgeHandler handler);

    void callHandler(String handlerName, Object data, OnBridgeCallback callBack);

    void evaluateJavascript(String script, Object callback);

    Map<String, BridgeHandler> getLocalMessageHandlers();
}
