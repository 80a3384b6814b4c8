/*
 * Loads one tag's wallpapers from the server, 20 per request, and reports each outcome by setting
 * pageState, which the fragment observes. refresh restarts at page 1 with state 0, and
 * loadNextPage advances the page with state 3. loadPage's callback then turns that starting state,
 * together with whether the page equals last_page, into the result state. wallpapers holds only
 * the most recent page.
 */
package com.pelnemex.main.page.wallpaper.staticlist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.api.bean.WallpaperPage;
import com.pelnemex.api.http.ApiException;
import com.pelnemex.api.http.ApiSubscriber;
import com.pelnemex.api.http.ResponseTransformers;
import com.pelnemex.api.http.RetrofitClient;
import com.pelnemex.common.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class StaticWallpaperListViewModel extends BaseViewModel {

    /**
     * Every subscriber created by loadPage; refresh and onDestroy dispose them all.
     */
    private List<Disposable> disposables = new ArrayList<>();

     public ObservableArrayList<Wallpaper> wallpapers = new ObservableArrayList<>();

    /**
     * 0 refreshing, 1 refreshed, 2 refresh failed, 3 loading more, 4 more loaded,
     * 5 loading more failed, 6 last page loaded by loading more, 7 last page loaded by refreshing
     */
    public ObservableField<Integer> pageState = new ObservableField<>();

    /**
     * True when the error view is to be shown instead of the list
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;

    public StaticWallpaperListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables ) {
            disposable.dispose();
        }
    }

    public void loadPage(long tagId) {
        // Requests page number page, with 20 items, for the given tag and the "android" platform
        // string.
        Flowable observable = RetrofitClient.getInstance().getWallPapers(tagId,page,20,"android").compose(ResponseTransformers.applyIoSchedulers()).compose(ResponseTransformers.pageListToItems());
        ApiSubscriber<WallpaperPage> callback = new ApiSubscriber<WallpaperPage>() {
            @Override
            public void onApiError(ApiException e) {
                Logger.d("StaticWallpaperListViewModel", "onApiException"+e.toString());
                // Only states 0 and 3 are mapped: a failed refresh becomes 2 and a failed
                // load-more becomes 5.
                if(pageState.get() == 0){
                    pageState.set(2);
                }else if (pageState.get() == 3) {
                    pageState.set(5);
                }
                // Undoes loadNextPage's increment. If a request for page 3 fails, page returns to
                // 2, so the next load-more asks for 3 again. On a refresh page is already 1 and
                // stays there.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onOtherError(Throwable e) {
                Logger.d("StaticWallpaperListViewModel", "onNetException" + e.toString());
                // Only non-API failures bring up the error view; API errors change pageState
                // alone.
                loadingLiveData.setValue(true);
                if (pageState.get() == 0) {
                    pageState.set(2);

                } else if (pageState.get() == 3) {
                    pageState.set(5);
                }
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(WallpaperPage wallpaperPage) {
                Logger.d("StaticWallpaperListViewModel", "fetchWidgetTemplate onSuccess");
                // Replaces the contents with just this page; the fragment decides whether to
                // append it or replace its list.
                wallpapers.clear();
                wallpapers.addAll(wallpaperPage.getItems());
                if (pageState.get() == 0) {
                    // For example, a refresh where last_page is 1 gives 7, and a load-more of page
                    // 5 of 5 gives 6.
                    if (page == wallpaperPage.getLast_page()) {
                        pageState.set(7);
                    } else {
                        pageState.set(1);
                    }

                } else if (pageState.get() == 3) {
                    if (page == wallpaperPage.getLast_page()) {
                        pageState.set(6);
                    } else {
                        pageState.set(4);
                    }
                }
                loadingLiveData.setValue(false);
            }
        };

        observable.subscribe(callback);
        // The subscriber is itself the Disposable, kept so that refresh and onDestroy can cancel
        // it.
        disposables.add(callback);
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public void loadNextPage(long tagId) {
        // Set before the request, so the callback knows this is a load-more and maps its result to
        // 4, 5 or 6.
        pageState.set(3);
        page++;
        loadPage(tagId);
    }

    public void refresh(long tagId) {
        // A load-more still unanswered is dropped, so its reply is not taken for the refresh's.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        // State 0 tells the callback that this is a refresh, so it maps the result to 1, 2 or 7.
        pageState.set(0);
        page = 1;
        loadPage(tagId);
    }
}
