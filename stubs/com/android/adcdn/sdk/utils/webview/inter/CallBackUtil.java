// Stand-in for the adcdn ad SDK: holder of the receiver of the host app's page-result data.
package com.android.adcdn.sdk.utils.webview.inter;

public class CallBackUtil {

    private static CallBack callBack;

    public static void setCallBack(CallBack back) {
        callBack = back;
    }

    public interface CallBack {
        void callBackData(String data);
    }
}
