/*
 * Ad app id plus five slots, each a position id paired with an int switch: open, flow, insert,
 * full and exc.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * Ad ids and switches from /banner/index; a switch is on when it is 1.
 */
public class ADConfigEntity {
    /**
     * Every getter returns its field unchanged; there are no setters, so values come only from
     * direct field writes.
     */
    public String app_id;
    public String open_pos_id;
    /**
     * A switch left unset keeps Java's default 0, so that slot reads as off.
     */
    public int open_switch;
    public String flow_pos_id;
    public int flow_switch;
    public String insert_pos_id;
    public int insert_switch;
    public String full_pos_id;
    public int full_switch;
    public String exc_pos_id;
    public int exc_switch;

    public String getApp_id() {
        return app_id;
    }

    public String getOpen_pos_id() {
        return open_pos_id;
    }

    public int getOpen_switch() {
        return open_switch;
    }

    public String getFlow_pos_id() {
        return flow_pos_id;
    }

    public int getFlow_switch() {
        return flow_switch;
    }

    public String getInsert_pos_id() {
        return insert_pos_id;
    }

    public int getInsert_switch() {
        return insert_switch;
    }

    public String getFull_pos_id() {
        return full_pos_id;
    }

    public int getFull_switch() {
        return full_switch;
    }

    public String getExc_pos_id() {
        return exc_pos_id;
    }

    public int getExc_switch() {
        return exc_switch;
    }
}
