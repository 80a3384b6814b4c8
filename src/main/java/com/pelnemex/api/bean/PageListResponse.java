/*
 * Same envelope as the list form, but data is bound straight to T, which fits page types such as
 * WidgetPage; data is null when the reply has none.
 */
package com.pelnemex.api.bean;

/**
 * The server's envelope for one page of a list: {"status":200,"message":"..","data":T}.
 */
public class PageListResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
