/*
 * Loads the widget category list for the template tabs and publishes it through an observable list
 * and two LiveData values that the fragment watches. A load runs on resume while the list is
 * empty, and again on each refresh. Each load's subscriber is kept so that onDestroy can dispose
 * all of them.
 */
package com.pelnemex.main.page.template;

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
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class TemplateViewModel extends BaseViewModel {
    /**
     * Replaced in full on each successful load: observers see the clear first and then the added
     * items.
     */
    public ObservableArrayList<WidgetCategory> categories=new ObservableArrayList<>();
    // true after a network failure, false after a successful load
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    // 1 after a successful load, 2 after a failed one
    private final MutableLiveData<Integer> status = new MutableLiveData<>();
    /**
     * Holds every subscriber that loadCategories creates, until onDestroy disposes them.
     */
    private List<Disposable> disposables=new ArrayList<>();

    public TemplateViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable disposable: disposables){
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while no categories are held, so later resumes fetch again only if every
        // earlier load has failed.
        if(categories.size()==0){
            loadCategories();
        }
    }

    public void loadCategories() {
        // Requests the image categories for Android in zh-CN, applies the IO scheduler setup, and
        // unwraps the response to its list of items.
        Flowable observable = RetrofitClient.getInstance().getComponentsCategories("image","zh-CN","android")
                .compose(ResponseTransformers.applyIoSchedulers())
                .compose(ResponseTransformers.responseToItems());
        ApiSubscriber<List<WidgetCategory>> subscriber= new ApiSubscriber<List<WidgetCategory>>() {
            @Override
            public void onSuccess(List<WidgetCategory> categories) {
                Log.e("onSuccess", categories.toString());
                TemplateViewModel.this.categories.clear();
                TemplateViewModel.this.categories.addAll(categories);

                // Clears the error flag so the fragment brings the pager back.
                loading.setValue(false);
                status.setValue(1);
            }

            @Override
            public void onApiError(ApiException error) {
                // A server-reported error only ends the refresh. The loading flag keeps its value,
                // so the error view is not shown for this case.
                status.setValue(2);
                Log.e("onApiException", error.toString());

            }

            @Override
            public void onOtherError(Throwable e) {
                // Other failures, such as having no network, raise the flag that shows the error
                // view.
                loading.setValue(true);
                status.setValue(2);
                Log.e("onNetException", e.toString());

            }
        };
        observable.subscribe(subscriber);
        disposables.add(subscriber);
    }

    public MutableLiveData<Integer> getStatus() {
        return status;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }
}
