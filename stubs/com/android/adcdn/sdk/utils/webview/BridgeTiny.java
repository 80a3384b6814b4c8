// Stand-in for the adcdn ad SDK's JS bridge. The page calls window.AdcdnBridge.callHandler(name, data), which sends
// {"handlerName":name,"data":data} through prompt(); onJsPrompt passes data (as a string) to the handler registered
// under that name. callHandler calls the page's global function of that name with the data.
package com.android.adcdn.sdk.utils.webview;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeTiny {

    private static final String BRIDGE_JS = "window.AdcdnBridge={callHandler:function(name,data){"
            + "prompt(JSON.stringify({handlerName:name,data:data}));}};";

    private IWebView webView;

    public BridgeTiny(IWebView webView) {
        this.webView = webView;
    }

    public void webViewLoadJs(IWebView view) {
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    public void onJsPrompt(IWebView view, String message) {
        try {
            JSONObject json = new JSONObject(message);
            BridgeHandler handler = view.getLocalMessageHandlers().get(json.optString("handlerName"));
            if (handler != null) {
                Object data = json.opt("data");
                handler.handler(((View) view).getContext(), data == null ? "" : data.toString(),
                        new CallBackFunction() {
                        });
            }
        } catch (JSONException e) {
            BridgeLog.d("BridgeTiny", "bad message " + message + ": " + e);
        }
    }

    public void callHandler(String handlerName, Object data, OnBridgeCallback callBack) {
        if (webView != null) {
            webView.evaluateJavascript("window." + handlerName + "&&window." + handlerName + "("
                    + JSONObject.quote(String.valueOf(data)) + ")", null);
        }
    }

    public void freeMemory() {
        webView = null;
    }
}
