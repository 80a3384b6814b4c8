// Stand-in for the okhttputils-style HTTP client: the post-string builder (PostStringBuilder).
package net.http.client.core.builder;

import java.util.Map;

import net.http.client.core.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends RequestBuilder {
    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // Takes the media type from a Content-Type header; okhttputils uses mediaType(), default
        // text/plain.
        String type = headers.containsKey("Content-Type") ? headers.get("Content-Type") : "text/plain;charset=utf-8";
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get(type), content));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(request.build());
    }
}
