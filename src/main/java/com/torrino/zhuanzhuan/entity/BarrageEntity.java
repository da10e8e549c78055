/*
 * Barrage holder with the ids of the video, episode and user plus text and time; ju_time has a
 * getter but no setter.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * One barrage of an episode; ju_time is the second of the episode it belongs to.
 */
public class BarrageEntity {
    public int id;
    /**
     * vod_id is a String here while ju_id and user_id are ints.
     */
    public String vod_id;
    public int ju_id;
    public int user_id;
    public String content;
    public long ju_time;

    public BarrageEntity() {
    }

    /**
     * Builds an entry from text alone; ids stay 0 or null and ju_time stays 0, so it belongs to
     * second 0.
     */
    public BarrageEntity(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public int getJu_id() {
        return ju_id;
    }

    public void setJu_id(int ju_id) {
        this.ju_id = ju_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getJu_time() {
        return ju_time;
    }
}
