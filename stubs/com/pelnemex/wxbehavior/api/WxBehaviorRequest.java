// Stand-in for the log-service SDK's post request type (renamed in this app), with the members the
// app uses.
package com.pelnemex.wxbehavior.api;

public class WxBehaviorRequest {
    public String body;

    public WxBehaviorRequest(String body) {
        this.body = body;
    }
}
