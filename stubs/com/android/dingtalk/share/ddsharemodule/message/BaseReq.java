// Stand-in for the DingTalk share SDK's BaseReq (not served by any registry): a request to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {

    /** The lowest DingTalk API level that can answer this request. */
    public abstract int getSupportVersion();
}
