/*
 * Fetches a category's widget templates in pages of 20. It reports each result through the state
 * field, the loading flag and a templates list that holds only the latest page. refreshTemplates
 * and loadNextPage set the in-flight state and the page counter before calling fetchTemplates. The
 * reply handlers read that state to pick the final one, and they step the page back when a request
 * fails. Subscribers are kept so that refresh and onDestroy can dispose them.
 */
package com.pelnemex.main.page.template.templatelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.pelnemex.api.bean.TemplatePage;
import com.pelnemex.api.bean.WidgetTemplate;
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

public class TemplateListViewModel extends BaseViewModel {
    /**
     * Holds only the page from the last successful reply; the fragment replaces or appends from it
     * based on state.
     */
    public ObservableArrayList<WidgetTemplate> templates = new ObservableArrayList<WidgetTemplate>();
    // 0 refreshing, 1 refreshed, 2 refresh failed, 3 loading more, 4 more loaded,
    // 5 load more failed, 6 last page reached by load more, 7 last page reached by refresh
    public ObservableField<Integer> state = new ObservableField<>();
    // true after a network failure, false after a successful load
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private List<Disposable> disposables = new ArrayList<>();
    /**
     * Page to request next, starting at 1. It is raised before each load more and lowered again if
     * that load fails.
     */
    private int page = 1;

    public TemplateListViewModel(@NonNull Application application) {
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

    public void fetchTemplates(Long tagId) {
        Logger.debug("TemplateListViewModel", "fetchWidgetTemplate:" + tagId + " curpage:" + page);
        // A null id is sent as category 0.
        if (tagId == null) {
            tagId = 0l;
        }
        // Requests the current page of 20 for Android, applies the IO scheduler setup, and unwraps
        // the reply to a page object.
        Flowable observable = RetrofitClient.getInstance().getWidgetTemplates(tagId, page, 20, "android")
                .compose(ResponseTransformers.applyIoSchedulers())
                .compose(ResponseTransformers.pageListToItems());

       ApiSubscriber<TemplatePage> apiSubscriber = new ApiSubscriber<TemplatePage>() {
            // The parameter named page hides the counter field, so the counter is read through the
            // outer instance below.
            @Override
            public void onSuccess(TemplatePage page) {

                templates.clear();
                templates.addAll(page.getItems());

                // Reaching the last page picks the state for no more pages. A load more for page 3
                // when last_page is 3 gives 6, and a refresh whose first page is also the last
                // gives 7. A reply that arrives in any state other than 0 or 3 leaves the state
                // unchanged.
                if (state.get() == 0) {
                    if (TemplateListViewModel.this.page == page.getLast_page()) {
                        state.set(7);
                    } else {
                        state.set(1);
                    }
                } else if (state.get() == 3) {
                    if (TemplateListViewModel.this.page == page.getLast_page()) {
                        state.set(6);
                    } else {
                        state.set(4);
                    }
                }
                // Clears the error flag so the grid is shown again.
                loading.setValue(false);
            }

            @Override
            public void onApiError(ApiException error) {
                Logger.error("TemplateListViewModel", "onApiException" + error.toString());
                // A server error does not set the loading flag, so the error view is not shown for
                // it.
                if (state.get() == 0) {
                    state.set(2);
                } else if (state.get() == 3) {
                    state.set(5);
                }
                // Undoes the increment from loadNextPage, so the failed page is asked for again
                // next time. For example, if page 3 fails the counter goes back to 2. The counter
                // never drops below 1.
                if (TemplateListViewModel.this.page != 1) {
                    TemplateListViewModel.this.page--;
                }
            }

            @Override
            public void onOtherError(Throwable e) {
                Logger.error("TemplateListViewModel", "onNetException" + e.toString());
                // Network and other failures set the flag that shows the error view.
                loading.setValue(true);
                if (state.get() == 0) {
                    state.set(2);
                } else if (state.get() == 3) {
                    state.set(5);
                }
                if (TemplateListViewModel.this.page != 1) {
                    TemplateListViewModel.this.page--;
                }
            }
        };
        observable.subscribe(apiSubscriber);
        disposables.add(apiSubscriber);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void loadNextPage(long tagId) {
        // The in-flight state is set before the request, so the reply handlers can tell that it
        // came from load more.
        state.set(3);
        this.page++;
        fetchTemplates(tagId);
    }

    public void refreshTemplates(long tagId) {
        // A load more still unanswered is dropped, so its reply is not taken for the refresh's.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        // Starting again at page one means a successful refresh always replaces the whole list.
        state.set(0);
        this.page = 1;
        fetchTemplates(tagId);
    }

}
