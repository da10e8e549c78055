/*
 * Holds one viewing-history record as a LitePal model, so an instance can be saved to and queried
 * from the local database through methods inherited from LitePalSupport. Each field is public and
 * also has a plain getter and setter, so callers can use either.
 */
package com.torrino.zhuanzhuan.entity;

import org.litepal.crud.LitePalSupport;

public class HistoryEntity extends LitePalSupport {
    public String drama;

    /**
     * Kept as a long to match the long end_time that updateUserHistory sends.
     */
    public long end_time;

    public String name;

    public String pic;

    public String player;

    public int vod_id;

    public String vod_remarks;

    public String getDrama() {
        return drama;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPlayer() {
        return player;
    }

    public int getVod_id() {
        return vod_id;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }

    /**
     * Has its own isChecked()/setChecked pair below, which read and write this flag directly.
     */
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
