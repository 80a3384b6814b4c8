/*
 * A view model with no state or methods beyond what BaseViewModel supplies. It is built from the
 * Application passed in.
 */
package com.pelnemex.widgets.page.edit;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The widget edit page's view model; the page keeps its state itself.
 */
public class WidgetEditViewModel extends BaseViewModel {

    public WidgetEditViewModel(@NonNull Application application) {
        super(application);
    }
}
