/*
 * Fetches widget tutorials when the view model is created, and on success hands the list to
 * WidgetTutorialManager to replace the stored tutorials. The request goes through two
 * ResponseTransformers steps that set its schedulers and turn the response into the item list. API
 * errors and other errors are only logged, and the stored tutorials are left as they were. Each
 * subscriber is kept so that onDestroy can cancel a request that has not finished.
 */
package com.pelnemex.main.page.home;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelnemex.api.bean.WidgetTutorial;
import com.pelnemex.api.http.ApiException;
import com.pelnemex.api.http.ApiSubscriber;
import com.pelnemex.api.http.RetrofitClient;
import com.pelnemex.api.http.ResponseTransformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import app.config.WidgetTutorialManager;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class HomeViewModel extends BaseViewModel {

    /**
     * Holds every subscriber started by loadWidgetTutorials, which runs once per onCreate, so
     * onDestroy can cancel each one.
     */
    private List<Disposable> disposables = new ArrayList<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    private void loadWidgetTutorials() {
        Flowable<List<WidgetTutorial>> itemsEvent = RetrofitClient.getInstance().getWidgetTutorials()
                .compose(ResponseTransformers.applyIoSchedulers())
                .compose(ResponseTransformers.responseToItems());

        ApiSubscriber<List<WidgetTutorial>> subscriber = new ApiSubscriber<List<WidgetTutorial>>() {
            @Override
            public void onSuccess(List<WidgetTutorial> data) {
                Log.e("onSuccess", data.toString());
                WidgetTutorialManager.getInstance().replaceTutorials(data);
            }

            @Override
            public void onApiError(ApiException e) {
                Log.e("onApiException", e.toString());
            }

            @Override
            public void onOtherError(Throwable e) {
                Log.e("onNetException", e.toString());
            }
        };

        itemsEvent.subscribe(subscriber);
        // The subscriber is stored as the handle for the request, so disposing it in onDestroy
        // stops callbacks after the view model is gone.
        disposables.add(subscriber);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadWidgetTutorials();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }
}
