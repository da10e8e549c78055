package com.torrino.zhuanzhuan.entity;

import java.util.List;

/**
 * A page of a list answer: {"list":[...],"total":int}.
 */
public class ListRoot<T> {
    public List<T> list;
    public int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
