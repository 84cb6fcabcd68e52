package com.velnolia.shoppingguide.network;

/**
 * The server's answer: status 200 with its data, or another status.
 */
public class ApiResult<T> {

    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
