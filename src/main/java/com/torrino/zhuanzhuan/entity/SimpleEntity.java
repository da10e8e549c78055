/*
 * Carries a generic id, name and url triple shared by several answers; each accessor reads or
 * writes one field directly, and fields stay null or zero until set.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * Plain id/name/url answer (collect, upload, report reasons).
 */
public class SimpleEntity {
    public int id;
    public String name;
    public String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
