package com.torrino.zhuanzhuan.entity;

/**
 * System switches from /video/system; show_video 1 shows playback, barrage and downloads.
 */
public class SystemConfigEntity {
    public int show_video;

    public void setShow_video(int show_video) {
        this.show_video = show_video;
    }

    public boolean isShowVideo() {
        return show_video == 1;
    }
}
