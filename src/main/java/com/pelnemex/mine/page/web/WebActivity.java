/*
 * Shows one web page in a WebView with a title bar, a progress bar and a back button. The URL and
 * title come from the "url_key" and "title_key" intent extras. WebPageClient keeps navigation
 * inside the WebView, shows the progress bar from page start to page finish, and handles
 * certificate errors according to the channel. WebChromeHandler fills in the title from the page
 * when the caller gave none.
 */
package com.pelnemex.mine.page.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.common.config.ChannelConfig;
import com.pelnemex.mine.LayoutIds;
import com.pelnemex.mine.databinding.WebBinding;

import app.core.res.SslErrorStrings;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/mine/webPage")
public class WebActivity extends BaseActivity<WebBinding, BaseViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.webPage;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // With no intent or an empty URL, nothing is loaded or wired, including the back button.
        if (getIntent() == null) return;
        String titleStr = getIntent().getStringExtra("title_key");
        String url = getIntent().getStringExtra("url_key");
        if (TextUtils.isEmpty(url)) return;
        // The clients are set before loadUrl so that the first page's start, finish and title
        // callbacks reach them.
        binding.webView.setWebViewClient(new WebPageClient());
        binding.webView.setWebChromeClient(new WebChromeHandler());
        // An empty or missing title is allowed here; onReceivedTitle fills it from the page later.
        binding.titleView.setText(titleStr);
        binding.webView.loadUrl(url);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Also acts as a MediaPlayer listener, so the end of playback can leave custom view mode.
     */
    public class WebChromeHandler extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        private View loadingView;

        @Override
        public void onCloseWindow(WebView window) {
            Log.d("onCloseWindow", "called");
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Leaves custom view mode when playback completes.
            onHideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.i("WebActivity", "onConsoleMessage");
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false tells MediaPlayer the error was not handled, so its completion
            // callback also runs.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Fills the title only when the intent supplied none, so a title given by the caller
            // is never replaced.
            if (TextUtils.isEmpty(binding.titleView.getText().toString())) {
                binding.titleView.setText(title);
            }
        }
    }

    public class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Works with onPageStarted: the bar shows for each page load and hides when that load
            // finishes.
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Compares the build channel against a fixed literal; any other channel goes straight
            // to cancel below.
            if (ChannelConfig.channel.equals("google")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);

                builder.setMessage(SslErrorStrings.sslErrorMessage);
                builder.setPositiveButton(SslErrorStrings.proceedText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(SslErrorStrings.cancelText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                // Releasing the back key cancels the load and closes the dialog; returning true
                // consumes the key.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                handler.cancel();
            } else {
                // Outside that channel, the load stops without asking the user.
                handler.cancel();
            }
        }

    }
}
