package com.leibown.base.http;

/**
 * Envelope of every API answer: {"code":int,"msg":String,"data":T}. Code 1 means success.
 */
public class Root<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
