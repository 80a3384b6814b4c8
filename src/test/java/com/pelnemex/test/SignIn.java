/*
 * Test helpers that sign in through WeChat as the app does: weChatAnswer builds an authorization
 * response, sends it through the OpenSDK's message channel aimed at the entry activity and takes
 * the resulting start intent off the application's queue; withWeChat opens the login page first,
 * then creates the entry activity from that intent.
 */
package com.pelnemex.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.main.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Signing in as the app does it: the login page open, WeChat's answer delivered to the entry activity. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * WeChat's answer to the sign-in request, sent the way WeChat sends it (through the OpenSDK's
     * message channel) and caught as the intent that would start the entry activity.
     */
    public static Intent weChatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and code into the bundle, so the entry activity can read them
        // back as a SendAuth.Resp.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The send used the application as its context, so the intent lands on the application's
        // queue, not an activity's.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the login page and delivers WeChat's answer with the code; returns the login page. */
    public static AccountLoginActivity withWeChat(int errCode, String code) {
        // The login page is built and running before the entry activity handles the answer.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // Only create() runs on the entry activity, and its controller is not kept, so it is never
        // resumed or destroyed here.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(errCode, code)).create();
        return login;
    }
}
