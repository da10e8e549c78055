/*
 * Video list item holder: id is the record's own id and vod_id the video's, with name, picture and
 * remarks.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * A collected (or watched) video; isChecked is the selection state of the list screens.
 */
public class CollectEntity {
    public int id;
    /**
     * An int here, while BarrageEntity keeps its vod_id as a String.
     */
    public int vod_id;
    public String vod_name;
    public String vod_pic;
    public String vod_remarks;
    /**
     * Client-side selection flag; it starts false and changes only through setChecked or direct
     * writes to the public field.
     */
    public boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVod_id() {
        return vod_id;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
