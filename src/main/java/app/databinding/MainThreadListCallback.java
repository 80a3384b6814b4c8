/*
 * Base ObservableList callback that collapses insert, remove, move and range-change notifications
 * into one abstract method, onListChangedOnMain, always run on the main thread. The position and
 * count arguments are dropped, so subclasses must read the list's state themselves. onChanged has
 * an empty body, so whole-list change notifications do not reach onListChangedOnMain.
 */
package app.databinding;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableList;

abstract public class MainThreadListCallback <T extends ObservableList> extends ObservableList.OnListChangedCallback<T> {

    private boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
    /**
     * Runs the method immediately on the main thread. From any other thread it posts to a new
     * main-looper Handler, so by the time it runs the list may have changed again.
     */
    private void runOnMainThread() {
        if (isOnMainThread()) {
            onListChangedOnMain();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onListChangedOnMain();
                }
            });
        }
    }

    @Override
    public void onChanged(T sender) {
    }

    @Override
    public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        runOnMainThread();
    }

    @Override
    public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        runOnMainThread();
    }

    @Override
    public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        runOnMainThread();
    }

    @Override
    public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        runOnMainThread();
    }

    abstract public void onListChangedOnMain();
}
