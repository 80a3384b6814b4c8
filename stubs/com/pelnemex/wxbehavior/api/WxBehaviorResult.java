// Stand-in for the log-service SDK's post result type (renamed in this app).
package com.pelnemex.wxbehavior.api;

public class WxBehaviorResult {
}
