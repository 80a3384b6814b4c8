/*
 * Only forwards the Application to BaseViewModel, so the splash page relies entirely on the base
 * class's behaviour.
 */
package com.pelnemex.main.page.splash;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/** The splash page's view model: the page keeps no state of its own. */
public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }
}
