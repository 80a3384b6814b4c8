/*
 * Empty view model with only the Application constructor, so all of the screen's logic lives in
 * the activity.
 */
package com.pelnemex.main.page.templatedetail;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class TemplateDetailViewModel extends BaseViewModel {
    public TemplateDetailViewModel(@NonNull Application application) {
        super(application);
    }
}
