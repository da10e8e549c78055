/*
 * Episode holder with its id, video id, player, drama and episode name.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * One episode of a video's source, from /video/get_player.
 */
public class EpisodesEntity {
    public int ju_id;
    public String video_id;
    public String player;
    public String drama;
    public String ju_name;

    public int getJu_id() {
        return ju_id;
    }

    public void setJu_id(int ju_id) {
        this.ju_id = ju_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getDrama() {
        return drama;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    /**
     * The getter is named getJuName while the field is ju_name, unlike the underscore getters of
     * the other fields.
     */
    public String getJuName() {
        return ju_name;
    }
}
