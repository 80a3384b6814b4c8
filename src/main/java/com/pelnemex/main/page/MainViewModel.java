/*
 * Adds nothing to BaseViewModel; the one constructor passes the Application up, so all behaviour
 * comes from the base class.
 */
package com.pelnemex.main.page;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/** The main page's view model: the page keeps no state of its own. */
public class MainViewModel extends BaseViewModel {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }
}
