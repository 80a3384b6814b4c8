// Stand-in for the okhttputils-style HTTP client: the callback base (Callback<T>).
package net.http.client.core.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** A response is passed on to parseNetworkResponse only when this accepts it. */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
