package com.torrino.zhuanzhuan.entity;

/**
 * Ad ids and switches from /banner/index; a switch is on when it is 1.
 */
public class ADConfigEntity {
    public String app_id;
    public String open_pos_id;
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

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getOpen_pos_id() {
        return open_pos_id;
    }

    public void setOpen_pos_id(String open_pos_id) {
        this.open_pos_id = open_pos_id;
    }

    public int getOpen_switch() {
        return open_switch;
    }

    public void setOpen_switch(int open_switch) {
        this.open_switch = open_switch;
    }

    public String getFlow_pos_id() {
        return flow_pos_id;
    }

    public void setFlow_pos_id(String flow_pos_id) {
        this.flow_pos_id = flow_pos_id;
    }

    public int getFlow_switch() {
        return flow_switch;
    }

    public void setFlow_switch(int flow_switch) {
        this.flow_switch = flow_switch;
    }

    public String getInsert_pos_id() {
        return insert_pos_id;
    }

    public void setInsert_pos_id(String insert_pos_id) {
        this.insert_pos_id = insert_pos_id;
    }

    public int getInsert_switch() {
        return insert_switch;
    }

    public void setInsert_switch(int insert_switch) {
        this.insert_switch = insert_switch;
    }

    public String getFull_pos_id() {
        return full_pos_id;
    }

    public void setFull_pos_id(String full_pos_id) {
        this.full_pos_id = full_pos_id;
    }

    public int getFull_switch() {
        return full_switch;
    }

    public void setFull_switch(int full_switch) {
        this.full_switch = full_switch;
    }

    public String getExc_pos_id() {
        return exc_pos_id;
    }

    public void setExc_pos_id(String exc_pos_id) {
        this.exc_pos_id = exc_pos_id;
    }

    public int getExc_switch() {
        return exc_switch;
    }

    public void setExc_switch(int exc_switch) {
        this.exc_switch = exc_switch;
    }
}
