package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;

/**
 * A video source (player code and title); travels inside VideoEntity.
 */
public class PlayerBean implements Serializable {
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
