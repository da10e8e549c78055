/*
 * Holds one app version as an id and the URL it is fetched from, with plain accessors.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * An app version from /video/applist.
 */
public class VersionEntity {
    public int id;
    public String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
