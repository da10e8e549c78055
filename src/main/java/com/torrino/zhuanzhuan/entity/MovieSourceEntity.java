/*
 * Holds one playable source of an episode as a display name and a URL, with plain getters and
 * setters and no checks on either value.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * One playable URL of an episode, from /video/get_definition.
 */
public class MovieSourceEntity {
    public String name;
    public String url;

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
