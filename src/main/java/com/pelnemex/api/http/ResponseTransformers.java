/*
 * Reactive helpers that turn the server's wrapped responses into plain data streams. Callers
 * compose applyIoSchedulers to run work on the IO pool and deliver results on the Android main
 * thread. They add pageListToItems or responseToItems to unwrap each response: status 200 yields
 * the payload as a single item, and any other status becomes an ApiException, which ApiSubscriber
 * routes to onApiError.
 */
package com.pelnemex.api.http;

import com.pelnemex.api.bean.HttpResponse;
import com.pelnemex.api.bean.PageListResponse;
import com.pelnemex.common.logger.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class ResponseTransformers {

    /**
     * Subscription moves to Schedulers.io() and results are observed on the main thread, so
     * subscribers may touch views.
     */
    public static <T> FlowableTransformer<T, T> applyIoSchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Emits data once and completes; a null data ends in an error instead, since RxJava 2 refuses
     * null items, and anything thrown while emitting also goes to onError.
     */
    public static <T> Flowable<T> justData(final T data) {
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) {
                try {
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Unwraps a PageListResponse through getData(); flatMap turns each upstream response into one
     * item or one error.
     */
    public static <T> FlowableTransformer<PageListResponse<T>, T> pageListToItems() {
        return new FlowableTransformer<PageListResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<PageListResponse<T>> upstream) {
                return upstream.flatMap(new Function<PageListResponse<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(PageListResponse<T> response) {
                        //添加统一判断逻辑
                        if (response.getStatus() == 200) {
                            return justData(response.getData());
                        } else {
                            // A missing message is logged and wrapped as an empty string, so
                            // ApiException never gets null from here; e.g. status 404 with no
                            // message gives ApiException(404, "").
                            Logger.d("httpError", response.getStatus() + ", " + (response.getMessage() == null ? "" : response.getMessage()));
                            return Flowable.error(new ApiException(response.getStatus(), response.getMessage() != null ? response.getMessage() : ""));
                        }
                    }
                });
            }
        };
    }

    public static <T> FlowableTransformer<HttpResponse<T>, T> responseToItems() {

        return new FlowableTransformer<HttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
                return upstream.flatMap(new Function<HttpResponse<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(HttpResponse<T> response) {
                        //添加统一判断逻辑
                        if (response.getStatus() == 200) {
                            // Unlike pageListToItems, the payload is getData().getItems(), so a
                            // 200 response must carry non-null data.
                            return justData(response.getData().getItems());
                        } else {
                            Logger.d("httpError", response.getStatus() + ", " + (response.getMessage() == null ? "" : response.getMessage()));
                            return Flowable.error(new ApiException(response.getStatus(), response.getMessage() != null ? response.getMessage() : ""));
                        }
                    }
                });
            }
        };
    }

}
