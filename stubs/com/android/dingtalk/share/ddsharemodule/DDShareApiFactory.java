// Stand-in for the DingTalk share SDK's DDShareApiFactory (not served by any registry): makes the API
// object that the login helper and the DingTalk entry activity use.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

public class DDShareApiFactory {

    /**
     * appKey and checkSignature are ignored here.
     */
    public static IDDShareApi createDDShareApi(Context context, String appKey, boolean checkSignature) {
        return new DDShareApi(context.getApplicationContext());
    }
}
