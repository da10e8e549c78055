/*
 * Lists the ad placement kinds, each pairing a numeric code with a display label; codes run 1 to 7
 * and then jump to 13, and allTypes repeats all eight constants in declaration order.
 */
package com.tb.mob.enums;

/**
 * 描述: 类型
 */
public enum PositionEnum {

    TYPE_splash(1, "开屏"),
    TYPE_interaction(2, "插屏"),
    TYPE_banner(3, "Banner"),
    TYPE_Feed(4, "信息流"),
    TYPE_rewardVideo(5, "激励视频"),
    TYPE_drawFeed(6, "draw信息流"),
    TYPE_native(7, "自渲染"),
    TYPE_newInteraction(13, "新插屏");

    public static final PositionEnum[] allTypes = {
            TYPE_splash, TYPE_interaction, TYPE_banner, TYPE_Feed, TYPE_rewardVideo, TYPE_drawFeed, TYPE_native, TYPE_newInteraction
    };


    public Integer code;
    public String content;

    PositionEnum(Integer code, String content) {
        this.code = code;
        this.content = content;
    }

    public  Integer getCode() {
        return code;
    }

    public  String getContent() {
        return content;
    }
}
