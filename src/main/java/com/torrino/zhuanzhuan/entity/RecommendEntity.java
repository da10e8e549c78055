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

    public void setTj_name(String tj_name) {
        this.tj_name = tj_name;
    }

    public List<VideoEntity> getVideo() {
        return video;
    }

    public void setVideo(List<VideoEntity> video) {
        this.video = video;
    }
}
