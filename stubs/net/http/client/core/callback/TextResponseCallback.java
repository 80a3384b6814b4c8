// Stand-in for the okhttputils-style HTTP client: the string callback (StringCallback).
package net.http.client.core.callback;

import okhttp3.Response;

public abstract class TextResponseCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
