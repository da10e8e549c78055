package com.torrino.zhuanzhuan.event;

/**
 * Posted after a video was collected (true) or uncollected (false).
 */
public class CollectEvent {
    public boolean isCollect;

    public CollectEvent(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
