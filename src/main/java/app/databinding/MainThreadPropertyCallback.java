/*
 * Base property callback that routes every onPropertyChanged to onPropertyChangedOnMain on the
 * main thread, discarding the sender and propertyId.
 */
package app.databinding;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.Observable;

abstract public class MainThreadPropertyCallback extends Observable.OnPropertyChangedCallback {

    private boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
    /**
     * Runs immediately on the main thread and posts otherwise. A posted call runs after the
     * current main-thread work.
     */
    private void runOnMainThread() {
        if (isOnMainThread()) {
            onPropertyChangedOnMain();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onPropertyChangedOnMain();
                }
            });
        }
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        runOnMainThread();
    }

    // Make sure this will be dispatched on main thread
    abstract protected void onPropertyChangedOnMain();
}
