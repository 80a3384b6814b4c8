package com.pelnemex.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.main.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the login page and delivers WeChat's answer with the code; returns the login page. */
    public static AccountLoginActivity withWeChat(int errCode, String code) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(errCode, code)).create();
        return login;
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (the server answers on
     * other threads).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
