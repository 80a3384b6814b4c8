/*
 * Fetches one tag's wallpapers 20 at a time and publishes each result through loadState,
 * wallpapers and loadFinished. refresh resets to page 1 with state 0 and loadMore advances the
 * page with state 3. loadWallpapers then maps that starting state and the outcome to a final code:
 * 1 or 7 after a refresh, 4 or 6 after a load-more, 2 or 5 on error. Requests are kept in
 * disposables so they can be cancelled.
 */
package com.pelnemex.main.page.wallpaper.dynamiclist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.api.bean.WallpaperPage;
import com.pelnemex.api.http.ApiException;
import com.pelnemex.api.http.ApiSubscriber;
import com.pelnemex.api.http.RetrofitClient;
import com.pelnemex.api.http.ResponseTransformers;
import com.pelnemex.common.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class DynamicWallpaperListViewModel extends BaseViewModel {
    /**
     * Every request's subscriber is kept here so onDestroy and refresh can cancel any still in flight.
     */
    private List<Disposable> disposables = new ArrayList<>();
    /**
     * Holds only the most recent page, because onSuccess clears it first; the fragment does the
     * appending itself.
     */
    public ObservableArrayList<Wallpaper> wallpapers = new ObservableArrayList<>();

    /**
     * 0 and 3 mark a pending refresh or load-more; 1 and 7, or 4 and 6, are their successes, with
     * 7 and 6 meaning the last page; 2 and 5 are their failures. It starts null until refresh or
     * loadMore sets it.
     */
    public ObservableField<Integer> loadState = new ObservableField<>();
    private final MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();
    /**
     * 1-based page to request; loadMore raises it before the request and an error lowers it again.
     */
    private int pageNumber = 1;

    public DynamicWallpaperListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    /**
     * Requests page pageNumber with 20 items per page for "android". loadState must already be 0
     * or 3, since the callbacks compare it, and unboxing a null state would throw.
     */
    public void loadWallpapers(long tagId) {
        Flowable observable = RetrofitClient.getInstance().getWallPapers(tagId, pageNumber, 20, "android")
                .compose(ResponseTransformers.applyIoSchedulers())
                .compose(ResponseTransformers.pageListToItems());
        ApiSubscriber<WallpaperPage> disposable = new ApiSubscriber<WallpaperPage>() {

            @Override
            public void onApiError(ApiException e) {
                Logger.d("DynamicWallpaperListViewModel", "onApiException" + e.toString());
                // Only states 0 and 3 are mapped; loadFinished is not touched on this path.
                if (loadState.get() == 0) {
                    loadState.set(2);
                } else if (loadState.get() == 3) {
                    loadState.set(5);
                }
                // Undoes loadMore's increment so a later loadMore asks for the same page again: if
                // page 3 fails, pageNumber drops back to 2 and the next loadMore requests 3. After
                // a refresh it is already 1 and stays there.
                if (pageNumber != 1) {
                    pageNumber--;
                }
            }

            @Override
            public void onOtherError(Throwable e) {
                Logger.d("DynamicWallpaperListViewModel", "onNetException" + e.toString());
                if (loadState.get() == 0) {
                    loadState.set(2);
                } else if (loadState.get() == 3) {
                    loadState.set(5);
                }
                if (pageNumber != 1) {
                    pageNumber--;
                }
                // The fragment shows the empty view on this signal, even when the failed request
                // was a load-more.
                loadFinished.setValue(true);
            }

            @Override
            public void onSuccess(WallpaperPage wallpaperPage) {

                Logger.d("DynamicWallpaperListViewModel", "fetchWidgetTemplate onSuccess");
                wallpapers.clear();
                wallpapers.addAll(wallpaperPage.getItems());

                if (loadState.get() == 0) {
                    // For example, if last_page is 3 and two load-mores have raised pageNumber to
                    // 3, the state becomes 6; a tag with a single page gives 7 on refresh.
                    if (pageNumber == wallpaperPage.getLast_page()) {
                        loadState.set(7);
                    } else {
                        loadState.set(1);
                    }
                } else if (loadState.get() == 3) {
                    if (pageNumber == wallpaperPage.getLast_page()) {
                        loadState.set(6);
                    } else {
                        loadState.set(4);
                    }
                }
                loadFinished.setValue(false);
            }
        };
        observable.subscribe(disposable);
        // Kept so that refresh and onDestroy can dispose of it.
        disposables.add(disposable);
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    public void loadMore(long tagId) {
        // The state is set before the request, so the callbacks treat its outcome as a load-more.
        loadState.set(3);
        pageNumber++;
        loadWallpapers(tagId);
    }

    public void refresh(long tagId) {
        // A load-more still unanswered is dropped, so its reply is not taken for the refresh's.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        //从默认加载为0
        loadState.set(0);
        //下拉刷新默认只请求第一页
        pageNumber = 1;

        loadWallpapers(tagId);
    }
}
