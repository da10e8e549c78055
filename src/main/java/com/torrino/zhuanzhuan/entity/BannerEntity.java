/*
 * Banner holder with title, picture URL, category and link; only the id has a setter.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * banner_cat 1: banner_link is a video id; 3: banner_link is a web page.
 */
public class BannerEntity {
    public int id;
    public String banner_title;
    public String banner_pic;
    /**
     * Values other than 1 and 3 have no meaning defined here; banner_link must be read according
     * to this value.
     */
    public int banner_cat;
    public String banner_link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public int getBanner_cat() {
        return banner_cat;
    }

    public String getBanner_link() {
        return banner_link;
    }
}
