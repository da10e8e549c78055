/*
 * Lists two video kinds, each carrying an Integer code (1 or 2) and a text label, and TYPES holds
 * both constants in declaration order.
 */
package com.tb.mob.bean;

public enum VideoTypeEnum {

    /**
     * 短视频
     */
    TYPE_VIDEO(1,"\u77ed\u89c6\u9891"),
    /**
     * Draw信息流
     */
    TYPE_DRAW(2,"Draw\u4fe1\u606f\u6d41");

    public static final VideoTypeEnum[] TYPES = {TYPE_VIDEO, TYPE_DRAW};


    public Integer code;
    public String content;

    VideoTypeEnum(Integer code, String content) {
        this.code = code;
        this.content = content;
    }


    public Integer getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
