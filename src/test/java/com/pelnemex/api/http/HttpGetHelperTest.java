package com.pelnemex.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.BitmapFactory;

import com.pelnemex.api.bean.PageListResponse;
import com.pelnemex.api.bean.TemplatePage;
import com.pelnemex.server.AppServer;

import java.io.File;

import net.http.client.core.callback.FileCallback;

import okhttp3.Call;

import com.pelnemex.test.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Publisher;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpGetHelperTest {

    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        AppServer.start();
    }

    @Test
    public void itemImageIsDownloadedToAFile() throws Exception {
        String url = fetchTemplates(1).getItems().get(0).getWallpaper_url();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Wallpaper");
        HttpGetHelper.get(url, callback(dir, "a.png"));
        waitForResult();
        assertEquals(108, BitmapFactory.decodeFile(((File) result[0]).getPath()).getWidth());

        HttpGetHelper.get(ServerSettings.getBaseUrl() + "images/missing.png", callback(dir, "b.png"));
        waitForResult();
        assertNull(result[0]);
        assertNotNull(result[1]);
    }

    private TemplatePage fetchTemplates(int page) throws Exception {
        await(RetrofitClient.getInstance().getWidgetTemplates(1, page, 20, "android"));
        assertNull(result[1]);
        PageListResponse<TemplatePage> response = (PageListResponse<TemplatePage>) result[0];
        assertEquals(200, response.getStatus());
        return response.getData();
    }

    private <T> void await(Publisher<T> flowable) throws Exception {
        result[0] = null;
        result[1] = null;
        flowable.subscribe(new ApiSubscriber<T>() {
            @Override
            public void onSuccess(T t) {
                result[0] = t;
            }

            @Override
            public void onApiError(ApiException e) {
                result[1] = e;
            }

            @Override
            public void onOtherError(Throwable e) {
                result[1] = e;
            }
        });
        waitForResult();
    }

    private FileCallback callback(File dir, String name) {
        result[0] = null;
        result[1] = null;
        return new FileCallback(dir.getPath(), name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                result[1] = e;
            }

            @Override
            public void onResponse(File response, int id) {
                result[0] = response;
            }
        };
    }

    /** Callbacks arrive on the main looper, which the test thread runs. */
    private void waitForResult() {
        Pages.waitUntil(() -> result[0] != null || result[1] != null);
    }
}
