/*
 * Log tag constants; Network is the tag EventTracker writes its event lines under.
 */
package com.tb.mob.bean;

/**
 * 日志 tag
 */
public class TbTag {
    public static final String QbManagerHolder = "QbManagerHolder";
    public static final String Network = "TbNetwork";
    public static final String BaseWebActivity = "BaseWebActivity";
}
