/*
 * A FrameLayout that reports presses of the back key to an optional listener, while still passing
 * every key event on to normal dispatch.
 */
package com.pelnemex.mobile.ads.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {
    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press counts; repeats and the up event are ignored,
        // so one press gives one callback.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            if (mKeyListener != null) mKeyListener.onBackPressed();
        }
        // Always dispatched onward, so the listener sees the back press but cannot consume it.
        return super.dispatchKeyEvent(event);
    }

    private BackPressListener mKeyListener;

    public void setKeyListener(BackPressListener listener) {
        this.mKeyListener = listener;
    }

    public interface BackPressListener {
        void onBackPressed();
    }
}
