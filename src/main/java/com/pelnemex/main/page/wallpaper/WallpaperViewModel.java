/*
 * Fetches wallpaper categories over HTTP and publishes them through an observable list and two
 * LiveData signals. loading becomes true on non-API failures and false on success. resultState
 * becomes 1 on success and 2 on any failure. A load starts on resume while the list is empty, or
 * when the fragment's refresh calls loadCategories. Each request's subscriber is kept so onDestroy
 * can dispose all of them.
 */
package com.pelnemex.main.page.wallpaper;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.MutableLiveData;

import com.pelnemex.api.bean.WidgetCategory;
import com.pelnemex.api.http.ApiException;
import com.pelnemex.api.http.ApiSubscriber;
import com.pelnemex.api.http.RetrofitClient;
import com.pelnemex.api.http.ResponseTransformers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class WallpaperViewModel extends BaseViewModel {

    /**
     * Grows by one subscriber for each loadCategories call. It is never pruned, only disposed in
     * bulk in onDestroy.
     */
    private List<Disposable> disposables = new ArrayList<>();

    public ObservableArrayList<WidgetCategory> categories = new ObservableArrayList<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private MutableLiveData<Integer> resultState = new MutableLiveData<>();

    public WallpaperViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * 在ViewModel销毁的时候解除订阅,
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    /**
     * 恢复的时候加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // A failed load leaves the list empty, so the next resume tries again. After a success,
        // further loads come only from refresh.
        if(categories.size() == 0) {
            loadCategories();
        }
    }

    public void loadCategories() {
        ApiSubscriber<List<WidgetCategory>> subscriber = new ApiSubscriber<List<WidgetCategory>>() {

            @Override
            public void onApiError(ApiException de) {
                Log.e("onApiException", de.toString());
                // API errors set only resultState, not loading, so this path ends the spinner
                // without showing the error view.
                resultState.setValue(2);
            }

            @Override
            public void onOtherError(Throwable e) {
                loading.setValue(true);
                resultState.setValue(2);
                Log.e("onNetException", e.toString());
            }

            @Override
            public void onSuccess(List<WidgetCategory> list) {
                Log.e("onSuccess", list.toString());
                // clear() notifies list observers with an empty list before addAll() notifies
                // again with the new items.
                categories.clear();
                categories.addAll(list);
                loading.setValue(false);
                resultState.setValue(1);
            }
        };

        RetrofitClient.getInstance().getWallpaperCategories("zh-CN")
                .compose(ResponseTransformers.applyIoSchedulers())
                .compose(ResponseTransformers.<List<WidgetCategory>>responseToItems())
                .subscribe(subscriber);

        // The subscriber itself is stored as a Disposable, so disposing it cancels this request.
        disposables.add(subscriber);
    }

    public MutableLiveData<Integer> getResultState() {
        return resultState;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }
}
