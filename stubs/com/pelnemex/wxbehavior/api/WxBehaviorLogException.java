// Stand-in for the log-service SDK's exception type (renamed in this app), with the members the app
// uses.
package com.pelnemex.wxbehavior.api;

public class WxBehaviorLogException extends Exception {
    public WxBehaviorLogException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
