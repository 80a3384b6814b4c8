// Stand-in for the okhttputils-style HTTP client: the built request (RequestCall).
package net.http.client.core.request;

import java.io.IOException;

import net.http.client.core.HttpRequests;
import net.http.client.core.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request asynchronously. The body is parsed on OkHttp's thread; onResponse or onError
     * then runs on the main thread. A response that validateResponse rejects (by default any non-2xx)
     * goes to onError.
     */
    public <T> void execute(final Callback<T> callback) {
        // The id is always 0 here, whereas okhttputils passes on the id set on the request
        // builder.
        final int id = 0;
        HttpRequests.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpRequests.runOnMain(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (Response r = response) {
                    if (!callback.validateResponse(r, id)) {
                        IOException e = new IOException("request failed, response's code is: " + r.code());
                        HttpRequests.runOnMain(() -> callback.onError(call, e, id));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(r, id);
                    HttpRequests.runOnMain(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    HttpRequests.runOnMain(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}
