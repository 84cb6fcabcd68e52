package com.velnolia.shoppingguide.network;

/**
 * The server's answer: status 200 with its data, or another status with a message.
 */
public class ApiResult<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
