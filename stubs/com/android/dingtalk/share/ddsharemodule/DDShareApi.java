// Stand-in for the DingTalk share SDK's API object (not served by any registry). DingTalk is an app
// ("com.alibaba.android.rimet") that this host does not have: the install check asks the package
// manager, and a request has no app to go to. A response comes back as an intent to
// <package>.ddshare.DDShareActivity with the extras "dd_resp_type" (int), "dd_resp_err_code" (int),
// "dd_resp_err_str" and, for a sign-in, "dd_resp_auth_code" and "dd_resp_state".
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

class DDShareApi implements IDDShareApi {

    private static final String DD_PACKAGE = "com.alibaba.android.rimet";
    /** The API level the stand-in's DingTalk would have: enough for a sign-in. */
    private static final int DD_API_LEVEL = 1;

    private final Context context;

    DDShareApi(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDDAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The API level of the installed DingTalk app; 0 without it. */
    @Override
    public int getDDSupportAPI() {
        return isDDAppInstalled() ? DD_API_LEVEL : 0;
    }

    /** Nothing on this host answers a request. */
    @Override
    public boolean sendReq(BaseReq req) {
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("dd_resp_type")) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp(intent.getIntExtra("dd_resp_type", 0));
        resp.mErrCode = intent.getIntExtra("dd_resp_err_code", 0);
        resp.mErrStr = intent.getStringExtra("dd_resp_err_str");
        resp.code = intent.getStringExtra("dd_resp_auth_code");
        resp.state = intent.getStringExtra("dd_resp_state");
        handler.onResp(resp);
        return true;
    }
}
