/*
 * Holds one region as a numeric id and a display name; the accessors read and write the fields
 * directly with no checks.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * A region from getRegionList.
 */
public class PlaceEntity {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
