package com.torrino.zhuanzhuan.entity;

/**
 * A region from getRegionList.
 */
public class PlaceEntity {
    public int id;
    public int pid;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
