/*
 * Loads the widget category list and exposes it, without ids 16 and 17, through the observable
 * categories list that WidgetPageFragment watches. onResume fetches only while the list is empty,
 * so a failed load is retried on the next resume and a successful one is not refetched. Request
 * subscriptions are collected and disposed in onDestroy.
 */
package com.pelnemex.widgets.page.widget;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.pelnemex.api.bean.WidgetCategory;
import com.pelnemex.api.http.ApiException;
import com.pelnemex.api.http.ApiSubscriber;
import com.pelnemex.api.http.RetrofitClient;
import com.pelnemex.api.http.ResponseTransformers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class WidgetViewModel extends BaseViewModel {
    private List<Disposable> disposables = new ArrayList<>();

    /**
     * Observers see a clear followed by a single addAll for each successful load.
     */
    public ObservableArrayList<WidgetCategory> categories = new ObservableArrayList<>();

    public WidgetViewModel(@NonNull Application application) {
        super(application);
    }

    private void fetchCategories() {
        // Errors are only logged; categories stays empty, so the next onResume retries.
        ApiSubscriber<List<WidgetCategory>> subscriber = new ApiSubscriber<List<WidgetCategory>>() {


                    @Override
                    public void onApiError(ApiException ex) {

                        Log.e("onApiException", ex.toString());
                    }

                    @Override
                    public void onOtherError(Throwable ex) {

                        Log.e("onNetException", ex.toString());
                    }

                    @Override
                    public void onSuccess(List<WidgetCategory> widgetCategories) {

                        Log.e("onSuccess", widgetCategories.toString());

                        categories.clear();

                        // Filtering into a separate list lets observers receive one addAll change
                        // instead of one change per row.
                        List<WidgetCategory> categoryList = new ArrayList<>();

                        for (WidgetCategory category : widgetCategories) {
                            if (category.getId() != 16 &&
                                    category.getId() != 17) {
                                categoryList.add(category);
                            }
                        }

                        WidgetViewModel.this.categories.addAll(categoryList);

                    }
                };
        // Requests type "component" with locale "zh-CN" for platform "android"; responseToItems
        // unwraps the list.
        RetrofitClient.getInstance().getComponentsCategories("component", "zh-CN", "android")
                .compose(ResponseTransformers.applyIoSchedulers())
                .compose(ResponseTransformers.responseToItems())
                .subscribe(subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (categories.size() == 0) {
            fetchCategories();
        }
    }
}
