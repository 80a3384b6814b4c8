// Stand-in for the Baidu mobads SDK: splash listener told when a landing page opened from the ad closes.
package com.baidu.mobads;

public interface SplashLpCloseListener extends SplashAdListener {
    void onLpClosed();
}
