// Stand-in for the okhttputils-style HTTP client: the GET builder (GetBuilder).
package net.http.client.core.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.http.client.core.request.RequestCall;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ParamsRequestBuilder extends RequestBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public ParamsRequestBuilder addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    /** The params are appended to the URL, also when it already has a query. */
    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(request.build());
    }
}
