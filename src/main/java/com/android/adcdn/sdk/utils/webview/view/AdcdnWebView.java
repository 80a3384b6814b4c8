/*
 * Hosts a game web page and connects its JavaScript to native ad views. Both constructors install
 * a page client that injects the bridge script after every load and routes link clicks through
 * loadInGameView. They also install a chrome client that passes every prompt() message to
 * BridgeTiny, which dispatches to the handlers kept in mLocalMessageHandlers. showGamePage creates
 * a second instance inside a FrameLayout, registers the openAd, closeAd, closeGame, openPage, copy
 * and preloadAd handlers on it, and starts a splash ad. Place IDs come from sceneAdMap, which
 * getMap fills from stored JSON, and ad outcomes go back to the page as javascript: URLs.
 */
package com.android.adcdn.sdk.utils.webview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import b.a.a.a.a.b;
import b.a.a.a.a.e;
import b.a.a.a.a.h;

import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.ad.insert.AdcdnInsertView;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnBannerAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnInsertitailAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnNativeExpressAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnSplashAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoAdListener;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoFullAdListener;
import com.android.adcdn.sdk.kit.ad.nativemodel.AdcdnNativeExpressView;
import com.android.adcdn.sdk.kit.ad.splash.AdcdnSplashView;
import com.android.adcdn.sdk.kit.ad.video.AdcdnFullVideoView;
import com.android.adcdn.sdk.kit.ad.video.AdcdnVideoView;
import com.android.adcdn.sdk.kit.helper.AdVideoSlot;
import com.android.adcdn.sdk.kit.helper.NativeExpressADDatas;
import com.android.adcdn.sdk.utils.AdcdnLogTool;
import com.android.adcdn.sdk.utils.CarOnlyIdUtils;
import com.android.adcdn.sdk.utils.SharedPreferencesUtil;
import com.android.adcdn.sdk.utils.Tools;
import com.android.adcdn.sdk.utils.webview.BridgeHandler;
import com.android.adcdn.sdk.utils.webview.BridgeLog;
import com.android.adcdn.sdk.utils.webview.BridgeTiny;
import com.android.adcdn.sdk.utils.webview.CallBackFunction;
import com.android.adcdn.sdk.utils.webview.IWebView;
import com.android.adcdn.sdk.utils.webview.OnBridgeCallback;
import com.android.adcdn.sdk.utils.webview.inter.CallBackUtil;
import com.pelnemex.api.http.ServerSettings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdcdnWebView extends WebView implements IWebView, CallBackUtil.CallBack {

    /**
     * Tag shared by BridgeLog and every ad listener's Log.e call.
     */
    private static String TAG = "WebView";
    /**
     * Map用于保存在本地注册的所有BridgeHandler
     */
    private Map<String, BridgeHandler> mLocalMessageHandlers = new HashMap<String, BridgeHandler>();
    /**
     * Both constructors create this only after installing the clients. That works because the
     * client callbacks read the field when a page event fires, not when the client is built.
     * destroy releases it.
     */
    private BridgeTiny bridgeTiny;
    /**
     * Starts as a no-op. The openPage handler hands its built path to whatever is stored here, so
     * a host must call setListener for that path to be used.
     */
    public Interactive interactive = new Interactive() {
        @Override
        public void intentPath(String address, ICallBackFunction callBackFunction) {

        }
    };
    /**
     * 存储场景广告位ID信息
     */
    public Map<String, Map<String, String>> sceneAdMap = new HashMap<>();

    /**
     * 激励视频广告
     */
    private AdcdnVideoView adcdnVideoView;
    /**
     * The inner view that showGamePage creates and adds to the FrameLayout. Handlers are
     * registered on it, not on this view. The ad listeners, backToWebview and callBackData also
     * send their JavaScript to it, and it is null until showGamePage runs.
     */
    private AdcdnWebView adcdnWebView;
    /**
     * 全屏幕视频广告
     */
    private AdcdnFullVideoView adcdnFullVideoView;
    /**
     * 横幅广告
     */
    private AdcdnBannerView adcdnBannerView;
    /**
     * 原生广告
     */
    private AdcdnNativeExpressView adcdnNativeExpressView;
    /**
     * 插屏广告
     */
    private AdcdnInsertView adcdnInsertView;
    /**
     * 开屏广告
     */
    private AdcdnSplashView adcdnSplashView;
    /**
     * Time of the previous isFastClick call in milliseconds; only isFastClick reads and writes it.
     */
    private long lastClickTime;
    private final int FAST_CLICK_DELAY_TIME = 1000; // 定义快速点击的时间间隔，单位为毫秒

    /**
     * Constructor that showGamePage uses for the inner view. Unlike the XML constructor it
     * re-applies the current interactive listener and skips the process-name step, so it never
     * throws.
     */
    public AdcdnWebView(Context context) {
        super(context, null);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injects the bridge script on each finished page so the page can send messages.
                // clearHistory then drops the back/forward list.
                bridgeTiny.webViewLoadJs((IWebView) view);
                view.clearHistory();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops WebView from loading the URL itself; loadInGameView decides
                // whether it loads here or goes to another app.
                loadInGameView(view, url);
                return true;
            }
        };

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                BridgeLog.d(TAG, "message->" + message);
                bridgeTiny.onJsPrompt(AdcdnWebView.this, message);
                result.confirm("do");
                return true;
            }
        };

        setWebViewClient(client);
        setWebChromeClient(chromeClient);
        initWebViewSettings();
        // The view has no parent yet at this point, so getRootView resolves to this view itself.
        getRootView().setClickable(true);
        this.bridgeTiny = new BridgeTiny(AdcdnWebView.this);
        setListener(interactive);
        // Reloads sceneAdMap from stored config so getPlaceId sees current data for this instance.
        getMap();
    }

    /**
     * Used when inflated from XML. It declares Exception because the process-name lookup below
     * uses reflection on hidden framework classes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public AdcdnWebView(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bridgeTiny.webViewLoadJs((IWebView) view);
                view.clearHistory();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadInGameView(view, url);
                return true;
            }
        };

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                BridgeLog.d(TAG, "message->" + message);
                bridgeTiny.onJsPrompt(AdcdnWebView.this, message);
                result.confirm("do");
                return true;
            }
        };

        setWebViewClient(client);
        setWebChromeClient(chromeClient);
        initWebViewSettings();
        getRootView().setClickable(true);
        this.bridgeTiny = new BridgeTiny(AdcdnWebView.this);
        getMap();

        // On Android P and later, WebView data directories can be separated per process with
        // setDataDirectorySuffix; the reflected process name is the suffix used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName();
            if (!processName.equals(processName)) {
                AdcdnWebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void addHandlerLocal(String handlerName, BridgeHandler handler) {
        // HashMap put, so registering a name twice replaces the earlier handler.
        mLocalMessageHandlers.put(handlerName, handler);
    }

    @Override
    public void callHandler(String handlerName, Object data, OnBridgeCallback callBack) {
        // Sends a call to a handler on the page side; BridgeTiny owns the message format and the
        // callback.
        bridgeTiny.callHandler(handlerName, data, callBack);
    }

    @Override
    public void destroy() {
        // Destroys the native WebView first, then lets BridgeTiny release what it holds.
        super.destroy();
        bridgeTiny.freeMemory();
    }

    @Override
    public void evaluateJavascript(String script, @Nullable Object o) {
        if (o == null) {
            super.evaluateJavascript(script, null);
        } else {
            super.evaluateJavascript(script, (ValueCallback<String>) o);
        }

    }

    @Override
    public Map<String, BridgeHandler> getLocalMessageHandlers() {
        // Returns the live map, so handlers added later through addHandlerLocal are visible to
        // callers.
        return mLocalMessageHandlers;
    }


    /**
     * 设置和WEB交互的接口
     */
    public interface Interactive {
        /**
         * Receives a path built by the openPage handler plus a callback for the result.
         */
        void intentPath(String address, ICallBackFunction callBackFunction);
    }

    public void setListener(Interactive interactive) {
        this.interactive = interactive;
    }


    /**
     * 游戏展示页面
     */
    public void showGamePage(Context context, FrameLayout frameLayout, String game_sn) {
        // One inner view per outer view; later calls reuse the same instance.
        if (adcdnWebView == null) {
            adcdnWebView = new AdcdnWebView(context);
        }
        frameLayout.addView(adcdnWebView);


        // The splash container is added after the inner view, so it draws on top of the game page
        // until its close callback removes it. Style "1" selects the splash place ID.
        initSplashAd(context, frameLayout, getPlaceId("1", game_sn));
        adcdnWebView.loadUrl(getUrl(context, game_sn));
        // Expects JSON with type, widthRate and heightRate. All three keys must be present, or
        // getString throws JSONException before any ad is handled.
        adcdnWebView.addHandlerLocal("openAd", new BridgeHandler() {
            @Override
            public void handler(Context context, String data, CallBackFunction function) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                String adType = jsonObject.getString("type");
                String widthRate = jsonObject.getString("widthRate");
                String heightRate = jsonObject.getString("heightRate");
                // Types "2" and "6" only show views that preloadAd already created, and do nothing
                // if none exists. Types "3", "4" and "5" build their ad on demand. For example,
                // {"type":"6",...} plays a reward video only after preloadAd "6" has run.
                if (adType.equals("2")) {//全屏视频广告
                    if (adcdnFullVideoView != null) {
                        adcdnFullVideoView.showAd(context);
                    }
                } else if (adType.equals("3")) {//原生
                    AdcdnLogTool.show("显示原生广告");
                    try {
                        initNativeAd(context, frameLayout, getPlaceId("3", game_sn));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (adType.equals("4")) {//插屏
                    initInsertAd(context, frameLayout, getPlaceId("4", game_sn));
                } else if (adType.equals("5")) {//横幅广告
                    initBannerAd(context, frameLayout, getPlaceId("5", game_sn));
                    Tools.shown("横幅广告是否有进入+++++" + getPlaceId("5", game_sn));
                } else if (adType.equals("6")) {//激励视频
                    Tools.shown("激励广告是否有进入+++++" + data);
                    if (adcdnVideoView != null) {
                        adcdnVideoView.showAd();
                    }

                }
            }
        });
        // Here data is the bare type string, such as "5", not JSON.
        adcdnWebView.addHandlerLocal("closeAd", new BridgeHandler() {
            @Override
            public void handler(Context context, String data, CallBackFunction function) {
                closeAd(data);
                Tools.shown("关闭广告" + data);
            }


            // Destroys the matching ad view and nulls its field, so the next open or preload
            // creates a fresh one.
            private void closeAd(String adType) {
                if (adType.equals("2")) {//全屏视频广告
                    if (adcdnFullVideoView != null) {
                        adcdnFullVideoView.destroy();
                        adcdnFullVideoView = null;
                    }
                } else if (adType.equals("3")) {//原生
                    if (adcdnNativeExpressView != null) {
                        adcdnNativeExpressView.destroy();
                        adcdnNativeExpressView = null;
                    }
                } else if (adType.equals("4")) {//插屏
                    if (adcdnInsertView != null) {
                        adcdnInsertView.destroy();
                        adcdnInsertView = null;
                    }
                } else if (adType.equals("5")) {//横幅广告
                    // Walks backwards so removing a child does not shift indices still to be
                    // visited. Every LinearLayout child goes, including splash, video or native
                    // containers, not just the banner.
                    for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
                        if (frameLayout.getChildAt(i) instanceof LinearLayout) {
                            Tools.shown("当前布局内的控件:" + frameLayout.getChildAt(i));
                            frameLayout.removeView(frameLayout.getChildAt(i));
                        }
                    }
                    if (adcdnBannerView != null) {
                        adcdnBannerView.destroy();
                        adcdnBannerView = null;
                    }
                } else if (adType.equals("6")) {//激励视频
                    if (adcdnVideoView != null) {
                        adcdnVideoView.destroy();
                        adcdnVideoView = null;
                    }
                }
            }
        });
        // Shows a toast, then closes the game through the activity found by reflection.
        adcdnWebView.addHandlerLocal("closeGame", new BridgeHandler() {
            @Override
            public void handler(Context context, String data, CallBackFunction function) {
                Toast.makeText(context, "JS调用SDK内部方法:关闭游戏" + data, Toast.LENGTH_LONG).show();
                Tools.shown("JS调用SDK内部方法:关闭游戏");
                closeGame();
            }

            private void closeGame() {
                // getCurrentActivity may return null; then the views stay and nothing is finished.
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    frameLayout.removeAllViews();
                    activity.finish();
                }
            }
        });
        // Expects JSON with href, device_sn and task_sn. For example, href "/task", device_sn "D1"
        // and task_sn "T9" give "/task?device_sn=D1&task_sn=T9".
        adcdnWebView.addHandlerLocal("openPage", new BridgeHandler() {
            @Override
            public void handler(Context context, String data, CallBackFunction function) throws JSONException {
                Tools.shown("JS调用SDK内部方法:跳转路径");
                JSONObject jsonObject = new JSONObject(data);
                String address = jsonObject.getString("href");

                Tools.shown("路径:" + address);
                String deviceSn = jsonObject.getString("device_sn");
                String taskSn = jsonObject.getString("task_sn");
                String intentAddress = address + "?device_sn=" + deviceSn + "&task_sn=" + taskSn;
                Tools.shown("H5返回的路径:" + intentAddress);
                SharedPreferencesUtil.getInstance().commitValue("task_sn", jsonObject.getString("task_sn"));
                // callBackData later accepts data only when it equals this stored path exactly.
                SharedPreferencesUtil.getInstance().commitValue("config_path", intentAddress);
                // The path goes to the host's Interactive implementation; the no-op default just
                // drops it.
                interactive.intentPath(intentAddress, new ICallBackFunction() {
                    @Override
                    public void callBack(String str) {
                        str.equals(intentAddress);
                    }
                });
                setListener(interactive);
            }
        });
        // The page's string is placed on the system clipboard with all double quotes removed.
        adcdnWebView.addHandlerLocal("copy", new BridgeHandler() {
            @Override
            public void handler(Context context, String data, CallBackFunction function) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", stringReplace(data));
                cm.setPrimaryClip(clipData);
                Tools.shown("JS调用SDK内部方法:复制方法" + data);
            }
        });
        // data is a bare type. For "6", a missing or no-longer-alive reward view is rebuilt, and a
        // live one just reloads. For "2", a full-screen video view is created only if none exists.
        // Any other value is only logged.
        adcdnWebView.addHandlerLocal("preloadAd", new BridgeHandler() {
            @Override
            public void handler(Context context, String data, CallBackFunction function) throws JSONException {
                if (data.equals("6")) {
                    if (adcdnVideoView == null) {
                        // Uses this outer view's context, while the "2" branch uses the context
                        // passed to the handler.
                        initRewardVideoAd(getContext(), frameLayout, adcdnWebView, getPlaceId("6", game_sn));
                    } else {
                        if (adcdnVideoView.isAlive()) {
                            adcdnVideoView.loadAd();
                        } else {
                            initRewardVideoAd(getContext(), frameLayout, adcdnWebView, getPlaceId("6", game_sn));
                        }
                    }
                } else if (data.equals("2")) {
                    if (adcdnFullVideoView == null) {
                        initFullVideoAd(context, frameLayout, adcdnWebView, getPlaceId("2", game_sn));
                    }
                    Tools.shown("JS调用SDK内部方法:全屏视频预加载类型:" + data);
                } else {
                    Tools.shown("JS调用SDK内部方法:返回数据异常:" + data);
                }
            }
        });

        // Registers this outer view as the receiver for CallBackUtil data, which arrives in
        // callBackData.
        CallBackUtil.setCallBack(AdcdnWebView.this);
    }

    /**
     * 展示开屏广告
     *
     * @param placeId     广告位ID
     */
    private void initSplashAd(Context context, FrameLayout frameLayout, String placeId) {
        // An empty ID is only logged; the splash is still built and loaded with it.
        if (TextUtils.isEmpty(placeId)) {
            Tools.shown("开屏广告位ID为空:");
        }
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        adcdnSplashView = new AdcdnSplashView((Activity) context, placeId, linearLayout);
        adcdnSplashView.setListener(new AdcdnSplashAdListener() {
            @Override
            public void onADClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onADExposure() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String code, String error) {
                Log.e(TAG, "广告获取失败了 ::::: " + code + "-" + error);
            }

            @Override
            public void onADReceiv() {
                Log.e(TAG, "广告获取成功了 ::::: ");
            }

            @Override
            public void onAdClose() {
                // Removing the full-size container on close uncovers the game page.
                if (linearLayout != null) {
                    frameLayout.removeView(linearLayout);
                }
            }
        });
        frameLayout.removeView(linearLayout);
        linearLayout.addView(adcdnSplashView);
        frameLayout.addView(linearLayout);
        // Loading starts after the view is attached to the layout.
        adcdnSplashView.loadAd();
    }

    /**
     * 展示全屏幕视频广告
     */
    private void initFullVideoAd(Context context, FrameLayout frameLayout, AdcdnWebView adcdnWebview, String game_sn) {
        // Despite its name, game_sn receives a place ID from getPlaceId. An empty ID returns
        // before any view is built.
        if (TextUtils.isEmpty(game_sn)) {
            Tools.shown("全屏视频广告位ID为空");
            return;
        }
        // preloadAd calls this only when adcdnFullVideoView is null, so on that path the creation
        // block below always runs.
        if (adcdnFullVideoView != null) {
            adcdnFullVideoView.destroy();
        }
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        if (adcdnFullVideoView == null) {
            adcdnFullVideoView = new AdcdnFullVideoView((Activity) context, game_sn, 1);
            adcdnFullVideoView.loadAd();
            adcdnFullVideoView.setListener(new AdcdnVideoFullAdListener() {
                @Override
                public void onAdClose() {
                    Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");
                }

                @Override
                public void onAdShow() {
                    Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.e(TAG, "广告被点击了 ::::: ");
                }

                @Override
                public void onError(String code, String error) {
                    // Each listener event is reported to the page by running a JS function:
                    // fullVideoFailure on error, preloadComplete(1) when cached, fullVideoSuccess
                    // on completion.
                    adcdnWebview.loadUrl("javascript:fullVideoFailure()");
                    Log.e(TAG, "广告加载失败了 ::::: " + code + "-" + error);
                }

                @Override
                public void onFullScreenVideoCached() {
                    // Uses the field, while the other callbacks use the parameter. On the
                    // preloadAd path both refer to the same inner view.
                    adcdnWebView.loadUrl("javascript:preloadComplete(1)");
                    Log.e(TAG, "广告下载完成了 ::::: ");
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "广告被跳过了 ::::: ");
                }

                @Override
                public void onVideoComplete() {
                    adcdnWebview.loadUrl("javascript:fullVideoSuccess()");
                    Log.e(TAG, "广告播放完成 ::::: ");
                }
            });
            // Clears every LinearLayout child, such as splash, banner or native containers, before
            // the full-screen container is added.
            removeLinearLayout(frameLayout);
            linearLayout.addView(adcdnFullVideoView);
            frameLayout.addView(linearLayout);
        }
    }

    /**
     * 展示激励视频广告
     */
    private void initRewardVideoAd(Context context, FrameLayout frameLayout, AdcdnWebView adcdnWebview, String game_sn) {
        // An empty ID is only logged, and the slot is still built with it.
        if (TextUtils.isEmpty(game_sn)) {
            AdcdnLogTool.show("激励视频广告位ID为空");
        }
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        AdVideoSlot adVideoSlot = new AdVideoSlot.Builder()
                .setCodeId(game_sn) //广告位id
                .setSupportDeepLink(true) //是否支持DeepLink，true:支持，false:不支持
                .setImageAcceptedSize(1080, 1920) //期望模板广告view的size
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setUserID("user123") //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(2) //期望视频的播放方向
                .build();

        // Replaces the field without destroying any previous view; preloadAd only gets here when
        // the old one is null or not alive.
        adcdnVideoView = new AdcdnVideoView((Activity) context, adVideoSlot);
        adcdnVideoView.setListener(new AdcdnVideoAdListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot) {
                Log.e(TAG, "verify:" + rewardVerify + " amount:" + adVideoSlot.getRewardAmount() +
                        " name:" + adVideoSlot.getRewardName() + " userId:" + adVideoSlot.getUserID());
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void playCompletion() {
                Log.e(TAG, "广告播放完成 ::::: ");
                // The page receives rewardVideoSuccess on completion, preloadAdComplete(1) or (2)
                // for download success or failure, and rewardVideoFailure on load error.
                adcdnWebview.loadUrl("javascript:rewardVideoSuccess()");
            }

            @Override
            public void onVideoDownloadSuccess() {
                Log.e(TAG, "广告下载完成了 ::::: ");
                Tools.shown("广告下载成功");
                adcdnWebView.loadUrl("javascript:preloadAdComplete(1)");
            }

            @Override
            public void onVideoDownloadFailed() {
                adcdnWebview.loadUrl("javascript:preloadAdComplete(2)");
                Log.e(TAG, "广告下载失败了 ::::: ");
            }

            @Override
            public void onAdFailed(String code, String error) {
                adcdnWebview.loadUrl("javascript:rewardVideoFailure()");
                Log.e(TAG, "广告加载失败了 ::::: " + code + "-" + error);
            }
        });

        // The container is new and has no parent, so this call removes nothing before the add.
        frameLayout.removeView(linearLayout);
        linearLayout.addView(adcdnVideoView);
        frameLayout.addView(linearLayout);
        adcdnVideoView.loadAd();
    }

    /**
     * 展示横幅广告
     */
    private void initBannerAd(Context context, FrameLayout frameLayout, String placeId) {
        // All failures, including a cast of a non-Activity context, are caught and only logged.
        try {

            if (TextUtils.isEmpty(placeId)) {
                Tools.shown("横幅广告id为空:");
                return;
            }
            // Only one banner at a time: the old one is destroyed before a new one is built.
            if (adcdnBannerView != null) {
                adcdnBannerView.destroy();
                adcdnBannerView = null;
            }
            Tools.shown("横幅广告ID+++++" + placeId);
            LinearLayout linearLayout = new LinearLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Bottom gravity in a full-size container pins the banner to the lower edge of the
            // game.
            linearLayout.setGravity(Gravity.BOTTOM);
            linearLayout.setLayoutParams(params);
            adcdnBannerView = new AdcdnBannerView((Activity) context, placeId);
            adcdnBannerView.setListener(new AdcdnBannerAdListener() {
                @Override
                public void onADClick() {
                    Log.e(TAG, "广告被点击了 ::::: ");
                }

                @Override
                public void onADExposure() {
                    Tools.shown("横幅广告曝光了=============");
                    Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                }

                @Override
                public void onADFailed(String code, String error) {
                    Log.e(TAG, "广告获取失败了 ::::: " + code + "-" + error);
                }

                @Override
                public void onADReceiv() {
                    Tools.shown("横幅广告获取成功+++++");
                    Log.e(TAG, "广告获取成功了 ::::: ");
                }

                @Override
                public void onAdClose() {
                    Log.e(TAG, "广告被关闭了，改回调不一定会有 ::::: ");
                }
            });
            // Removes every LinearLayout child, including other ad containers, before adding the
            // banner's.
            removeLinearLayout(frameLayout);
            linearLayout.addView(adcdnBannerView);
            frameLayout.addView(linearLayout);
            adcdnBannerView.loadAd();
            //设置横幅广告刷新时间
            adcdnBannerView.setRefreshTime(30);
        } catch (Exception e) {
            Tools.shown("横幅广告:" + e.getMessage());
        }

    }

    /**
     * 展示原生广告
     */
    private void initNativeAd(Context context, FrameLayout frameLayout, String placeId) {
        try {
            // Clearing first means the null check below always creates a new view.
            if (adcdnNativeExpressView != null) {
                adcdnNativeExpressView.destroy();
                adcdnNativeExpressView = null;
            }
            // One-element arrays let the anonymous listener store results in locals captured as
            // final.
            final NativeExpressADDatas[] firstAD = new NativeExpressADDatas[1];
            final NativeExpressADDatas[] secondAD = new NativeExpressADDatas[1];
            final NativeExpressADDatas[] thirdAD = new NativeExpressADDatas[1];

            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout nativeAdContainer = new LinearLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            linearLayout.setGravity(Gravity.BOTTOM);
            // 设置背景颜色
            nativeAdContainer.setBackgroundColor(android.graphics.Color.WHITE);

            int widthPixels = getResources().getDisplayMetrics().widthPixels * 5 / 4;

            int heightPixels = getResources().getDisplayMetrics().heightPixels * 20 / 9;

            linearLayout.setLayoutParams(params);
            nativeAdContainer.setLayoutParams(containerParams);

            if (adcdnNativeExpressView == null) {
                adcdnNativeExpressView = new AdcdnNativeExpressView((Activity) context, placeId);
                // Requests one ad, so normally only firstAD is set in onADLoaded.
                adcdnNativeExpressView.setAdCount(1);
            }

            adcdnNativeExpressView.loadAd(new AdcdnNativeExpressAdListener() {
                @Override
                public void onADError(String code, String error) {
                    Tools.shown("广告下载失败 ::::: " + code + "-" + error);
                    Log.e(TAG, "广告下载失败 ::::: " + code + "-" + error);
                }

                @Override
                public void onADLoaded(List<NativeExpressADDatas> list) {
                    Log.e(TAG, "广告下载成功 ::::: " + list.size());
                    if (list.size() > 0) {
                        firstAD[0] = list.get(0);
                        firstAD[0].render();
                    }
                    if (list.size() > 1) {
                        secondAD[0] = list.get(1);
                        secondAD[0].render();
                    }
                    if (list.size() > 2) {
                        thirdAD[0] = list.get(2);
                        thirdAD[0].render();
                    }
                }

                @Override
                public void onAdClose(View ad) {
                    // Tells the page the native ad closed through closeAdComplete, and through
                    // showAdComplete on exposure.
                    adcdnWebView.loadUrl("javascript:closeAdComplete()");
                    Log.e(TAG, "广告被关闭了 ::::: ");
                }

                @Override
                public void onClicked(View ad) {
                    Log.e(TAG, "广告被点击了 ::::: ");
                }

                @Override
                public void onExposured(View ad) {
                    adcdnWebView.loadUrl("javascript:showAdComplete()");
                    Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                }

                @Override
                public void onRenderSuccess(View ad) {
                    Log.e(TAG, "广告渲染成功 ::::: ");
                    Tools.shown("广告渲染成功 ::::: ");
                    if (firstAD[0] != null) {
                        nativeAdContainer.addView(firstAD[0].getADView());
                    }
                    if (secondAD[0] != null) {
                        nativeAdContainer.addView(secondAD[0].getADView());
                    }
                    if (thirdAD[0] != null) {
                        nativeAdContainer.addView(thirdAD[0].getADView());
                    }
                }
            });
            Toast.makeText(context, "原生广告", Toast.LENGTH_SHORT).show();
            // Unlike the banner and video paths, existing LinearLayout children are not removed
            // first, so repeated native ads stack.
            linearLayout.addView(nativeAdContainer);
            frameLayout.addView(linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 展示插屏广告
     *
     * @param placeId     广告位ID
     */
    private void initInsertAd(Context context, FrameLayout frameLayout, String placeId) {

        final LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        // A new view is built only when none exists. Once closeAd "4" nulls the field, the next
        // openAd "4" creates and loads another.
        if (adcdnInsertView == null) {
            adcdnInsertView = new AdcdnInsertView((Activity) context, placeId);
            adcdnInsertView.setListener(new AdcdnInsertitailAdListener() {
                @Override
                public void onADClick() {
                    Log.e(TAG, "广告被点击了 ::::: ");
                }

                @Override
                public void onADExposure() {
                    Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                }

                @Override
                public void onADFailed(String code, String error) {
                    Log.e(TAG, "广告获取失败了 ::::: " + code + "-" + error);
                }

                @Override
                public void onADLeftApplication() {
                    Log.e(TAG, "广告onADLeftApplication ::::: ");
                }

                @Override
                public void onADOpen() {
                    Log.e(TAG, "广告打开成功了 ::::: ");
                }

                @Override
                public void onADReceiv() {
                    Log.e(TAG, "广告获取成功了 ::::: ");
                }

                @Override
                public void onAdClose() {
                    // Closing removes the container this call added.
                    if (frameLayout != null && linearLayout != null) {
                        frameLayout.removeView(linearLayout);
                        Log.e(TAG, "广告被关闭了，改回调不一定会有 ::::: ");
                    }
                }
            });
            frameLayout.removeView(adcdnInsertView);
            frameLayout.removeView(linearLayout);
            linearLayout.addView(adcdnInsertView);
            frameLayout.addView(linearLayout);
            adcdnInsertView.loadAd();
        }

    }

    /**
     * 读取配置，生成场景类型到广告位ID与游戏编号的映射
     */
    private Map<String, Map<String, String>> getMap() {
        try {
            // Expects JSON shaped as APIDATA.scenesAdLists[], each entry having style_id, plc_id
            // and game_sn. A null value leaves the map as it was.
            String configdata = SharedPreferencesUtil.getInstance().getValue("configdata");
            if (configdata != null) {
                JSONObject jsonObject = new JSONObject(configdata);
                JSONArray jsonArray = jsonObject.getJSONObject("APIDATA").getJSONArray("scenesAdLists");
                // Cleared only after the list parsed, so a missing key keeps old data. A failure
                // partway through the loop leaves a partly filled map.
                AdcdnWebView.this.sceneAdMap.clear();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String style_id = jsonObj.getString("style_id");//获取场景广告类型ID
                    String plc_id = jsonObj.getString("plc_id");//获取场景广告类型下的广告位ID
                    String game_sn = jsonObj.getString("game_sn");//获取场景广告类下广告位所对应的游戏编号

                    Map<String, String> adMap = sceneAdMap.get(style_id);
                    if (adMap == null) {
                        adMap = new HashMap<>();
                        sceneAdMap.put(style_id, adMap);
                    }
                    // For example, {style_id "5", plc_id "P1", game_sn "G1"} gives sceneAdMap
                    // {"5": {"P1": "G1"}}. A repeated plc_id in the same style keeps the last
                    // game_sn.
                    adMap.put(plc_id, game_sn);
                }
            }
        } catch (Exception e) {
            Tools.shown("获取配置信息异常:" + e.getMessage());
        }

        return sceneAdMap;
    }

    /**
     * 获取广告id
     */
    private String getPlaceId(String type, String game_sn) {
        // A reverse lookup returns the first place ID whose game number matches. For example, type
        // "5" with "G1" returns "P1" from the map above. With several matches, HashMap order
        // decides which one.
        if (sceneAdMap.size() > 0) {
            Map<String, String> map = sceneAdMap.get(type);
            Tools.shown("广告位列表:" + map);
            if (map != null) {
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    String value = map.get(next);
                    Tools.shown(next + "  " + value);
                    if (value.equals(game_sn)) {
                        Tools.shown("广告位Id:" + next);
                        return next;
                    }
                }
            }
        }
        Tools.shown("广告位Id获取为空:" + "对应的请求广告类型:" + type);
        // An empty string means no match, and callers treat it as a missing ID.
        return "";
    }

    /**
     * 移除布局内的LinearLayout控件
     */
    private void removeLinearLayout(FrameLayout frameLayout) {
        if (frameLayout != null) {
            // Goes from the end so removals do not skip children.
            for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
                if (frameLayout.getChildAt(i) instanceof LinearLayout) {
                    AdcdnLogTool.show("添加横幅后当前布局内的控件:" + frameLayout.getChildAt(i));
                    frameLayout.removeView(frameLayout.getChildAt(i));
                }
            }
        }
    }

    /**
     * intentPath的结果回调
     */
    public interface ICallBackFunction {
        void callBack(String data);
    }


    private void initWebViewSettings() {
        WebSettings webSettings = this.getSettings();
        // JavaScript must be on for the prompt-based bridge and the javascript: URLs the ad
        // listeners load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load fetch from the network, whatever the app-cache settings
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 禁用缓存
    }

    /**
     * 返回上一页；当前位置为指定下标时改为加载历史中的第二项
     */
    private boolean backToWebview(int index) {
        // If the current history index equals index, the method loads the entry at position 1
        // instead of going back. Every path returns true.
        if (adcdnWebView.canGoBack()) {
            WebBackForwardList backForwardList = adcdnWebView.copyBackForwardList();
            if (backForwardList.getCurrentIndex() == index) {
                adcdnWebView.loadUrl(backForwardList.getItemAtIndex(1).getUrl());
                return true;
            }
            adcdnWebView.goBack();
        }
        return true;
    }

    /**
     * 判断两次点击间隔是否小于快速点击时间间隔
     */
    private boolean isFastClick() {
        // For example, with the last call at 1000 and now at 1500, 500 < 1000 gives true.
        // lastClickTime is updated either way, so each call restarts the window.
        long currentTime = System.currentTimeMillis();
        boolean isFast = currentTime - lastClickTime < FAST_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return isFast;
    }

    /**
     * 通过反射获取当前进程的名字
     **/
    private String getCurrentProcessName() throws Exception {
        // Uses hidden ActivityThread methods by reflection; any failure propagates to the XML
        // constructor.
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        Method method = activityThread.getDeclaredMethod("currentActivityThread");
        Object currentActivityThread = method.invoke(null);
        Method getProcessName = activityThread.getDeclaredMethod("getProcessName");
        return getProcessName.invoke(currentActivityThread).toString();
    }

    /**
     * 游戏站点内的地址在本页面加载；其他网站交给外部应用打开，不在带有JS桥的页面内加载
     */
    private static void loadInGameView(WebView view, String url) {
        // Only URLs starting with the ServerSettings base URL load in the bridged view.
        if (url.startsWith(ServerSettings.getBaseUrl())) {
            view.loadUrl(url);
            return;
        }
        // Other URLs go to an external app. NEW_TASK is needed because the view's context may not
        // be an Activity.
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // 没有能打开该地址的应用，不加载
        }
    }

    /**
     * 拼接游戏页面地址
     */
    private String getUrl(Context context, String game_sn) {
        // For example, base B, game "G1", device "D1" and time 12345 give
        // "B?game_sn=G1&device_sn=D1&time_stamp=12345". The timestamp makes each request URL
        // unique.
        String deviceSn = CarOnlyIdUtils.getOnlyID(context);
        long currentTime = System.currentTimeMillis();
        return ServerSettings.getBaseUrl() + "?" + "game_sn=" + game_sn + "&" + "device_sn=" + deviceSn
                + "&" + "time_stamp=" + currentTime;
    }


    /**
     * 返回当前Activity页面
     */
    private Activity getCurrentActivity() {
        // Reads ActivityThread's mActivities records by reflection and returns the first whose
        // paused flag is false; map order decides among several. Every failure is logged and
        // yields null.
        Class activityThreadClass;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            AdcdnLogTool.show(e.getMessage());
        } catch (InvocationTargetException e) {
            AdcdnLogTool.show(e.getMessage());
        } catch (NoSuchMethodException e) {
            AdcdnLogTool.show(e.getMessage());
        } catch (NoSuchFieldException e) {
            AdcdnLogTool.show(e.getMessage());
        } catch (IllegalAccessException e) {
            AdcdnLogTool.show(e.getMessage());
        } catch (Exception e) {
            AdcdnLogTool.show(e.getMessage());
        }

        return null;
    }


    @Override
    public void callBackData(String data) {
        // Completes the openPage round trip. Empty data, or no stored config_path, ends here.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String value = SharedPreferencesUtil.getInstance().getValue("config_path");
        AdcdnLogTool.show(value);
        if (TextUtils.isEmpty(value)){
            return;
        }
        // The incoming data must match the stored path exactly, including query order.
        if (data.equals(value)) {
            if (data.contains("&task_sn")) {
                // Takes the text after the last '='. For "/task?device_sn=D1&task_sn=T9" that is
                // "T9", which relies on task_sn being the final parameter.
                int idIndex = data.lastIndexOf("=");
                String task_sn = data.substring(idIndex + 1);
                Tools.shown("任务编号：" + task_sn);
                e requestManager = e.i();
                Context context = getContext();
                b request = new b();
                request.b = 2;
                request.a = ServerSettings.getBaseUrl() + "api/mission/sdkCallback";
                // The parameters sent are the task number and this device's Android ID.
                HashMap params = new HashMap<>();
                params.put("task_sn", task_sn);
                params.put("device_sn", CarOnlyIdUtils.getANDROID_ID(context));
                AdcdnLogTool.show("sdk请求数据:" + params);
                request.c = params;
                new h(requestManager).execute(request);
                if (adcdnWebView != null) {
                    // The JS guard makes this a no-op on pages that do not define window.awaken.
                    adcdnWebView.loadUrl("javascript:if(window.awaken){window.awaken('refresh');}");
                }
            }
        } else {
            Tools.shown("请传输正确的配置跳转路径信息！！");
        }

    }

    /**
     * Removes every double quote, so "\"abc\"" becomes abc; text without quotes is returned
     * unchanged.
     */
    private String stringReplace(String data) {
        if (data.contains("\"")) {
            data = data.replace("\"", "");
        }
        return data;
    }


}
