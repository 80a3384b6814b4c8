/*
 * Loads one category's widgets page by page, 20 per request, and publishes each page together with
 * a state code. refreshWidgets resets to page 1 with state 0; loadNextPage advances the page with
 * state 3. Both then call fetchWidgetPage. The subscriber turns that pending state into a success
 * or failure code, picking the last-page variant once page reaches the server's last_page. widgets
 * holds only the most recent page, and all subscriptions are disposed in onDestroy.
 */
package com.pelnemex.widgets.page.widget;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.pelnemex.api.bean.Widget;
import com.pelnemex.api.bean.WidgetPage;
import com.pelnemex.api.http.ApiException;
import com.pelnemex.api.http.ApiSubscriber;
import com.pelnemex.api.http.RetrofitClient;
import com.pelnemex.api.http.ResponseTransformers;
import com.pelnemex.common.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class WidgetListViewModel extends BaseViewModel {
    /**
     * Every request's subscriber is added here so onDestroy can dispose it.
     */
    private List<Disposable> disposables = new ArrayList<>();

    public ObservableArrayList<Widget> widgets = new ObservableArrayList<>();
    /**
     * 0 refreshing, 1 refresh ok, 2 refresh failed, 3 loading more, 4 load more ok, 5 load more
     * failed, 6 last page loaded by load-more, 7 refresh reached the last page.
     */
    public ObservableField<Integer> state = new ObservableField<>();
    /**
     * 1-based number of the page currently being requested.
     */
    private int page = 1;

    public WidgetListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    public void fetchWidgetPage(long widgetTypeId) {
        Logger.info("WidgetListViewModel", "fetchWidgetTemplate:" + widgetTypeId);
        ApiSubscriber<WidgetPage> subscriber = new ApiSubscriber<WidgetPage>() {

                    @Override
                    public void onApiError(ApiException ex) {
                        Logger.error("WidgetListViewModel", "onApiException" + ex.toString());
                        // Maps 0 to 2 and 3 to 5; any other state is left unchanged.
                        if (state.get() == 0) {
                            state.set(2);
                        } else if (state.get() == 3) {
                            state.set(5);
                        }

                        // Undoes loadNextPage's increment so a retry requests the same page; page
                        // never drops below 1.
                        if(page != 1) {
                            page--;
                        }

                    }

                    @Override
                    public void onOtherError(Throwable ex) {
                        Logger.error("WidgetListViewModel", "onNetException" + ex.toString());
                        if (state.get() == 0) {
                            state.set(2);
                        } else if (state.get() == 3) {
                            state.set(5);
                        }

                        if(page != 1) {
                            page--;
                        }

                    }



                    @Override
                    public void onSuccess(WidgetPage widgetPage) {
                        // Replaces the contents rather than appending; the fragment does the
                        // accumulating.
                        WidgetListViewModel.this.widgets.clear();
                        WidgetListViewModel.this.widgets.addAll(widgetPage.getItems());

                        for(Widget widget: WidgetListViewModel.this.widgets) {
                            // Every fetched widget gets data id -1 and widget size 2 before the
                            // fragment copies it.
                            widget.setDataId(-1L);
                            widget.setWidgetSize(2);
                        }

                         if (state.get() == 0) {
                            // For example, a load-more of page 3 when last_page is 3 yields state
                            // 6; page 2 of 3 yields state 4.
                            if(page >= widgetPage.getLast_page()) {
                                state.set(7);
                            }else {
                                state.set(1);
                            }
                        } else if (state.get() == 3) {
                            if(page >= widgetPage.getLast_page()) {
                                state.set(6);
                            }else {
                                state.set(4);
                            }
                        }
                    }
                };
        // Asks for the category's page with 20 items for platform "android"; pageListToItems
        // unwraps the paged response.
        RetrofitClient.getInstance().getComponents(widgetTypeId, page, 20,"android")
                .compose(ResponseTransformers.applyIoSchedulers())
                .compose(ResponseTransformers.pageListToItems())
                .subscribe(subscriber);
        disposables.add(subscriber);

    }

    public void loadNextPage(long widgetTypeId) {
        // The state is set before the request so the subscriber knows which result code to report.
        state.set(3);
        page++;
        fetchWidgetPage(widgetTypeId);
    }

    public void refreshWidgets(long widgetTypeId) {
        state.set(0);
        page = 1;
        fetchWidgetPage(widgetTypeId);
    }

}
