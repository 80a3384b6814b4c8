/*
 * Configures a WebView subclass at construction with JavaScript, storage, zoom and cookies turned
 * on, exposes a toast method to page scripts, and tracks the page scale through its WebViewClient.
 * On each move, its touch handling decides whether the parent may intercept the gesture. It hands
 * the gesture to the parent when the page sits at its top or bottom and the drag, measured from
 * the touch-down point, points past that edge. A state flag guards onPause and onResume so that
 * repeated calls do not pause or resume timers twice.
 */
package com.pelnemex.main.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class FixedWebView extends WebView {
    protected static final String TAG = "FixedWebView";
    private static final int BROWSER_RUNNING = 1;
    private static final int BROWSER_PAUSE = 2;
    private int mNowState = BROWSER_RUNNING;
    /**
     * Touch-down position; move deltas are measured from this point, not from the previous move.
     */
    private PointF curP = new PointF();
    private boolean isScroll = true;

    public FixedWebView(Context context) {
        super(context);
        mContext = context;
        initWebSetting(context);
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSetting(context);
    }

    /**
     * Clears the memory and disk cache (true includes disk files), the back/forward history and
     * the saved form autofill data.
     */
    public void clearCache() {
        clearCache(true);
        clearHistory();
        clearFormData();
    }

    public int getState() {
        return mNowState;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void initWebSetting(Context context) {

        final WebSettings settings = getSettings();
        if (settings == null) return;

        settings.setDefaultTextEncodingName("utf-8");
        // 不支持多窗口
        settings.setSupportMultipleWindows(false);
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置插件
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 表单数据
        settings.setSaveFormData(true);
        //保存密码
        settings.setSavePassword(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // 缓存参数
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持内容访问
        settings.setAllowContentAccess(true);
        //设置文件访问
        settings.setAllowFileAccess(true);
        //设置加载图片
        settings.setLoadsImagesAutomatically(true);
        //开启应用程序缓存
        settings.setAppCacheEnabled(true);
        // 设置应用程序缓存文件夹
        final String cacheDirPath = context.getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(cacheDirPath);
        //开启数据库
        settings.setDatabaseEnabled(true);
        //开启Dom存储
        settings.setDomStorageEnabled(true);
        //开启地理定位
        settings.setGeolocationEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setScrollbarFadingEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setInitialScale(100);
        setDrawingCacheEnabled(true);

        // Page scripts reach the JsBridge methods marked @JavascriptInterface through
        // window.androidAPI, for example androidAPI.showToast('hi').
        this.addJavascriptInterface(new JsBridge(context), "androidAPI");

        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // Keeps mCurrentScale up to date so isBottom can convert the content height, given
                // in CSS pixels, into view pixels.
                mCurrentScale = newScale;
            }
        });

    }

    public boolean isBottomScroll() {
        // True once the scroll offset reaches the scroll range minus the visible extent, that is,
        // when the last screenful is showing.
        return getScrollY() >= computeVerticalScrollRange() - computeVerticalScrollExtent();
    }

    public boolean isTopScroll() {
        return getScrollY() == 0;
    }

    // setInitialScale(100) starts the page at one view pixel per content pixel.
    private float mCurrentScale = 1f;
    private Context mContext;

    private boolean isBottom() {
        // Subtracts the visible bottom edge from the scaled content height; a result under one
        // pixel counts as the bottom. Example: content of 1000 at scale 2 is 2000 px, and a view
        // 800 px high scrolled to 1200 gives 0, so the result is true.
        return getContentHeight() * mCurrentScale - (getHeight() + getScrollY()) < 1;
    }

    private boolean isTop() {
        return getScrollY() == 0;
    }

    @Override
    public void onPause() {
        // Skips repeat calls so that pauseTimers, which affects every WebView in the process, runs
        // once per pause.
        if (mNowState == BROWSER_PAUSE) return;
        mNowState = BROWSER_PAUSE;
        super.onPause();
        pauseTimers();
    }

    @Override
    public void onResume() {
        if (mNowState == BROWSER_RUNNING) return;
        mNowState = BROWSER_RUNNING;
        super.onResume();
        resumeTimers();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            isScroll = true;
            this.curP.x = event.getX();
            this.curP.y = event.getY();
            // Claims the gesture at touch-down so the parent cannot take the first moves.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;

        case MotionEvent.ACTION_MOVE:
            final float curY = event.getY(event.getPointerCount() - 1);
            if (isBottom())
                isScroll = false;
            // A negative curP.y - curY means the finger moved down, which scrolls the page back
            // up, so the view keeps the gesture even at the bottom.
            if (isBottom() && (curP.y - curY) < 0)
                isScroll = true;
            if (isTop())
                isScroll = false;
            // The top works the same way in reverse: a finger moving up scrolls the page down, so
            // the view keeps the gesture.
            if (isTop() && (curP.y - curY) > 0)
                isScroll = true;
            // false lets an enclosing scroller take over the drag at an edge.
            getParent().requestDisallowInterceptTouchEvent(isScroll);
            break;

        case MotionEvent.ACTION_UP:
            isScroll = false;
            final float endY = event.getY(event.getPointerCount() - 1);
            if (!((curP.y - endY) < -10.0f) && (curP.y - endY) > 10.0f)
                getScrollY();
            break;

        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

}
