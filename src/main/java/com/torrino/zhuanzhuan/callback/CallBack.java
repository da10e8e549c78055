package com.torrino.zhuanzhuan.callback;

/**
 * A one-value callback.
 */
public interface CallBack<T> {
    void onCallBack(T t);
}
