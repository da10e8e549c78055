package com.torrino.zhuanzhuan.event;

/**
 * Asks the play screen to open the share chooser.
 */
public class ShareEvent {
}
