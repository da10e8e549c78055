package com.torrino.zhuanzhuan.entity;

import java.util.List;

/**
 * A recommendation section of the home page with its videos.
 */
public class RecommendEntity {
    public int id;
    public String tj_name;
    public List<VideoEntity> video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTj_name() {
        return tj_name;
    }

    public List<VideoEntity> getVideo() {
        return video;
    }
}
