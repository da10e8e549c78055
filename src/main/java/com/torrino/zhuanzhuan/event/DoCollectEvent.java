package com.torrino.zhuanzhuan.event;

/**
 * Asks the play screen to collect or uncollect the current video.
 */
public class DoCollectEvent {
}
