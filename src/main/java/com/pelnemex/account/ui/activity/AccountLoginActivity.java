/*
 * On create, the page registers its callback as the single login listener, and on destroy it
 * unregisters that callback only if it is still the registered one. The sign-in buttons start the
 * platform login helpers. The callback shows a loading dialog on start. A reply is accepted only
 * when its status is 200 and its data is an object. In that case it is stored in UserManager as a
 * UserInfo, the VIP load starts and the page finishes. Any other reply, or any parse exception,
 * leads to an error toast.
 */
package com.pelnemex.account.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.common.toast.ToastUtils;
import com.pelnemex.main.R;

import org.json.JSONObject;

import app.auth.callback.LoginCallbackManager;
import app.auth.platform.DingTalkLoginHelper;
import app.auth.platform.WeChatLoginHelper;
import app.core.account.user.UserManager;
import app.dialog.LoadingDialog;
import app.vip.VipLoader;

/**
 * The login page: WeChat or DingTalk sign-in. While it is open it is the login listener; the
 * account server's answer becomes the user that UserManager keeps, and the page closes.
 */
public class AccountLoginActivity extends AppCompatActivity {

    /**
     * Null whenever no loading dialog is tracked; set in onStart and cleared by dismissLoading.
     */
    private LoadingDialog loadingDialog;

    private final LoginCallbackManager.LoginCallback loginCallback = new LoginCallbackManager.LoginCallback() {
        @Override
        public void onStart() {
            loadingDialog = new LoadingDialog(AccountLoginActivity.this);
            loadingDialog.setMessage(getString(R.string.account_logging_in));
            loadingDialog.show();
        }

        @Override
        public void onAuthSuccess(String data, String platform) {
            // Dismissed first, so every exit path, success or error, leaves no dialog on screen.
            dismissLoading();
            try {
                JSONObject reply = new JSONObject(data);
                // For example, {"status":-1,"message":"x"}, or status 200 with no "data" object,
                // becomes an error toast with the reply's message, which is an empty string when
                // the message is missing.
                if (reply.optInt("status") != 200 || reply.optJSONObject("data") == null) {
                    onAuthError(reply.optString("message"), platform);
                    return;
                }
                UserInfo userInfo = new Gson().fromJson(reply.getJSONObject("data").toString(), UserInfo.class);
                UserManager.getInstance().setUserInfo(userInfo);
                // The account's VIP status follows the login.
                VipLoader.loadVipInfo(userInfo);
                // The page closes only after the user is stored and the VIP load has been started.
                finish();
            } catch (Exception e) {
                // Catching Exception also covers malformed JSON and Gson mapping failures; the
                // exception's text becomes the toast message.
                onAuthError(e.toString(), platform);
            }
        }

        @Override
        public void onAuthError(String message, String platform) {
            // Also reached from onAuthSuccess after dismissLoading has already run; a second call
            // is harmless because the field is then null.
            dismissLoading();
            ToastUtils.showShort(AccountLoginActivity.this, getString(R.string.account_login_failed, message));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        // setListener replaces any earlier listener, so login replies go to the page opened most
        // recently.
        LoginCallbackManager.getInstance().setListener(loginCallback);
        findViewById(R.id.account_login_back).setOnClickListener(v -> finish());
        findViewById(R.id.account_login_wechat).setOnClickListener(
                v -> WeChatLoginHelper.loginWithWeChat(AccountLoginActivity.this));
        findViewById(R.id.account_login_dingtalk).setOnClickListener(
                v -> DingTalkLoginHelper.loginWithDingTalk(AccountLoginActivity.this));
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        // Another login page may have registered its own callback meanwhile; clearing only this
        // page's own callback keeps that one in place.
        if (LoginCallbackManager.getInstance().getListener() == loginCallback) {
            LoginCallbackManager.getInstance().setListener(null);
        }
        super.onDestroy();
    }

    private void dismissLoading() {
        // The isShowing check skips a dialog that is already gone; the field is cleared either way
        // so the next onStart creates a fresh one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
