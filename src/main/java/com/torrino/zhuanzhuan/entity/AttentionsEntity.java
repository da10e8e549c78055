/*
 * Notice holder with id, title and content, each with a plain getter and setter and no other
 * logic.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * One notice from /banner/gonggao_list.
 */
public class AttentionsEntity {
    public int id;
    public String title;
    public String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
