/*
 * Category holder: type_id with getter and setter, type_name with a getter only.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * A video category from /type/get_list.
 */
public class ChannelEntity {
    public int type_id;
    public String type_name;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
