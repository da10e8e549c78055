/*
 * Describes one video: its ids, name, poster, remarks, category, area, year, two scores kept as
 * strings, a blurb, its list of sources and a collect flag. Being Serializable, it can be written
 * as one unit only because PlayerBean, the element type of the player list, is Serializable too.
 * The collect flag is stored as an int and exposed as a boolean through isCollect and setCollect.
 */
package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A video; Serializable because PlayActivity passes it in an Intent.
 */
public class VideoEntity implements Serializable {
    public int vod_id;
    public int type_id;
    public String vod_name;
    public String vod_pic;
    public String vod_remarks;
    public String vod_class;
    public String vod_area;
    public String vod_year;
    public String vod_score;
    public String vod_douban_score;
    public String vod_blurb;
    /**
     * Stays null until set; code that walks the sources must check for null first.
     */
    public List<PlayerBean> player;
    /**
     * 1 means collected; read and write it through isCollect and setCollect rather than directly.
     */
    public int is_collect;

    public int getVod_id() {
        return vod_id;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public void setVod_name(String vod_name) {
        this.vod_name = vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public void setVod_pic(String vod_pic) {
        this.vod_pic = vod_pic;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }

    public String getVod_class() {
        return vod_class;
    }

    public String getVod_area() {
        return vod_area;
    }

    public String getVod_year() {
        return vod_year;
    }

    public String getVod_score() {
        return vod_score;
    }

    public String getVod_douban_score() {
        return vod_douban_score;
    }

    public String getVod_blurb() {
        return vod_blurb;
    }

    public List<PlayerBean> getPlayer() {
        return player;
    }

    public void setPlayer(List<PlayerBean> player) {
        this.player = player;
    }

    public boolean isCollect() {
        return is_collect == 1;
    }

    /**
     * Writes 1 for true and 0 for false, so a later isCollect returns the boolean that was set.
     */
    public void setCollect(boolean collect) {
        is_collect = collect ? 1 : 0;
    }
}
