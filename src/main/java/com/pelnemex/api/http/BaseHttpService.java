/*
 * Retrofit declarations of the GET endpoints, resolved against the base URL that RetrofitClient
 * builds with; each call returns a Flowable that sends its request when subscribed. Paged lists
 * come back as PageListResponse, for ResponseTransformers.pageListToItems, and category and
 * tutorial lists come back as HttpResponse, for responseToItems.
 */
package com.pelnemex.api.http;

import com.pelnemex.api.bean.HttpResponse;
import com.pelnemex.api.bean.PageListResponse;
import com.pelnemex.api.bean.TemplatePage;
import com.pelnemex.api.bean.WallpaperPage;
import com.pelnemex.api.bean.WidgetCategory;
import com.pelnemex.api.bean.WidgetPage;
import com.pelnemex.api.bean.WidgetTutorial;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaseHttpService {

    @GET("base/support/apps/components")
    Flowable<PageListResponse<WidgetPage>> getComponents(@Query("category") long category, @Query("page") int page, @Query("per_page") int per_page,@Query("app") String appType);

    /**
     * Unlike the other paged calls, the app type goes out under the query name app_type, not app.
     */
    @GET("base/support/apps/wallpapers")
    Flowable<PageListResponse<WallpaperPage>> getWallPapers(@Query("category") long category, @Query("page") int page, @Query("per_page") int per_page, @Query("app_type") String appType);

    @GET("base/support/apps/categories")
    Flowable<HttpResponse<List<WidgetCategory>>> getComponentsCategories(@Query("type") String type, @Query("language") String language, @Query("app") String appType);

    /**
     * Only the language filters wallpaper categories; no type or app is sent.
     */
    @GET("base/support/apps/wallpaper/categories")
    Flowable<HttpResponse<List<WidgetCategory>>> getWallpaperCategories(@Query("language") String language);

    @GET("base/support/apps/templates")
    Flowable<PageListResponse<TemplatePage>> getWidgetTemplates(@Query("category") long category, @Query("page") int page, @Query("per_page") int per_page, @Query("app") String appType);

    @GET("base/support/apps/tutorials")
    Flowable<HttpResponse<List<WidgetTutorial>>> getWidgetTutorials();

}
