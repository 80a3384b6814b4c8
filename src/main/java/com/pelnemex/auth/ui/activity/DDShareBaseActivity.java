/*
 * Entry activity for DingTalk login answers: the SDK parses the launching intent and calls onResp,
 * which checks the answer and, on success, trades the auth code for a login through DingLoginTask.
 * Results go to the listener that LoginCallbackManager holds. That listener is read only when the
 * answer arrives, so it must be registered before the login starts. onResp closes the activity on
 * each of its exits.
 */
package com.pelnemex.auth.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

import app.auth.callback.LoginCallbackManager;
import app.auth.platform.DingTalkLoginHelper;
import app.share.config.AppConfig;
import app.account.auth.task.DingLoginTask;
import app.account.auth.task.LoginTask;

import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;

public class DDShareBaseActivity extends Activity implements IDDAPIEventHandler {
    private LoginTask loginTask;
    private IDDShareApi shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while building the API or handling the intent is only printed, and the
        // activity stays open with no answer handled.
        try {
            shareApi = DDShareApiFactory.createDDShareApi(this, AppConfig.dingTalkAppKey, false);
            shareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest launch before the SDK reads it.
        setIntent(intent);
        shareApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        final LoginCallbackManager.LoginCallback callback = LoginCallbackManager.getInstance().getListener();
        // Type 1 answers close the activity at once, before the listener is checked.
        if (resp.getType() == 1) {
            finish();
            return;
        }

        // With no listener, return early: no login task runs and the activity closes.
        if (callback == null) {
            finish();
            return;
        }

        int errCode = resp.mErrCode;
        String errMsg = resp.mErrStr;
        // The cast assumes that every other answer is a SendAuth response.
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        // An answer without the state of the request that DingTalkLoginHelper sent is not this
        // app's sign-in: it closes the activity and reaches no callback.
        if (authResp.state == null || !authResp.state.equals(DingTalkLoginHelper.getRequestState())) {
            finish();
            return;
        }
        switch (errCode) {
            // Code 0: the listener hears onStart first, then onAuthError or onAuthSuccess when the
            // task ends, both tagged "Ding".
            case 0:
                callback.onStart();
                loginTask = new DingLoginTask(authResp.code);
                // These callbacks arrive after the finish() below has run, so they reach the
                // listener, not this activity.
                loginTask.execute(new TextResponseCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("LoginLogic", "onError:" + e.getMessage());
                        callback.onAuthError(e.toString(), "Ding");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("LoginLogic", "onResponse");
                        callback.onAuthSuccess(response, "Ding");
                    }
                });
                break;
            case -1:
                // no callback for this code
                break;
            // Any other code is reported as its number in text; e.g. -2 becomes "-2".
            default:
                callback.onAuthError("" + errCode, "Ding");
                break;
        }

        finish();
    }
}
