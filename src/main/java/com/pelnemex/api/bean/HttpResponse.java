/*
 * Read-only holder whose fields carry the JSON key names and expose getters only. data, and items
 * inside it, stay null when the reply leaves them out, and status stays 0.
 */
package com.pelnemex.api.bean;

/**
 * The server's envelope for plain lists: {"status":200,"message":"..","data":{"items":T}}.
 */
public class HttpResponse<T> {
    private int status;
    private String message;
    private Data<T> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        private T items;

        public T getItems() {
            return items;
        }
    }
}
