// Stand-in for the okhttputils-style HTTP client: the common request builder (OkHttpRequestBuilder).
package net.http.client.core.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.http.client.core.request.RequestCall;

public abstract class RequestBuilder {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Returns RequestBuilder, not the subclass type as in okhttputils.
     */
    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public abstract RequestCall build();
}
