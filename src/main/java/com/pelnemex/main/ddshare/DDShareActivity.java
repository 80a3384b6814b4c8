package com.pelnemex.main.ddshare;

import com.pelnemex.auth.ui.activity.DDShareBaseActivity;

/** The entry DingTalk opens with its answer: <package>.ddshare.DDShareActivity. */
public class DDShareActivity extends DDShareBaseActivity {
}
