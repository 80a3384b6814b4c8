/*
 * Stand-in for the MVVMHabit library's BaseViewModel (not served): an AndroidViewModel whose lifecycle
 * methods follow the activity or fragment that observes it.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class BaseViewModel extends AndroidViewModel implements LifecycleEventObserver {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Only these six events are forwarded; MVVMHabit's BaseViewModel also has an onAny hook that
     * runs on every event.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_START:
                onStart();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                break;
            default:
                break;
        }
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
