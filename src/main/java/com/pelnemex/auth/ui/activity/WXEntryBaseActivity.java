/*
 * Entry activity for WeChat login answers: the SDK hands the launching intent to onResp. A failed
 * answer is reported by its code; on success the auth code is traded for a login through
 * WeChatLoginTask. The listener comes from LoginCallbackManager when the answer arrives, and the
 * activity closes after each answer.
 */
package com.pelnemex.auth.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.auth.callback.LoginCallbackManager;
import app.share.config.AppConfig;
import app.account.auth.task.LoginTask;
import app.account.auth.task.WeChatLoginTask;

import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;

public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    String TAG = "WXEntryBaseActivity";
    private LoginTask loginTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current before the SDK reads the new answer.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged.
        Log.i(TAG, baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        final LoginCallbackManager.LoginCallback callback = LoginCallbackManager.getInstance().getListener();
        // With no listener, nothing is reported and the activity closes.
        if (callback == null) {
            finish();
            return;
        }

        // Any code other than ERR_OK, such as a cancel, goes to onAuthError as its number in text,
        // tagged "WeChat".
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {//认证出错
            callback.onAuthError("" + baseResp.errCode, "WeChat");
            finish();

        } else {// 认证成功

            callback.onStart();
            // The cast assumes that a successful answer is a SendAuth response.
            String code = ((SendAuth.Resp) baseResp).code;
            loginTask = new WeChatLoginTask(code);
            // The task's result arrives after the finish() below, so only the listener sees it,
            // and onStart has already fired.
            loginTask.execute(new TextResponseCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onAuthError(e.toString(), "WeChat");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "wechat login success");
                    callback.onAuthSuccess(response, "WeChat");
                }
            });


        }
        finish();
    }
}
