// Stand-in for the DingTalk share SDK's BaseResp (not served by any registry): DingTalk's answer, with its
// kind and error code (0 for success).
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {

    public int mErrCode;

    public String mErrStr;

    public abstract int getType();
}
