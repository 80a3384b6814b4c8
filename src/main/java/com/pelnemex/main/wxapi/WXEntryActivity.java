package com.pelnemex.main.wxapi;

import com.pelnemex.auth.ui.activity.WXEntryBaseActivity;

/** The entry WeChat opens with its answer: <package>.wxapi.WXEntryActivity. */
public class WXEntryActivity extends WXEntryBaseActivity {
}
