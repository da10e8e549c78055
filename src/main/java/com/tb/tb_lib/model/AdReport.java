package com.tb.tb_lib.model;

/**
 * 一次上报（初始化、展示、点击、关闭、奖励、跳过）交给 AdSdkFacade 的对象。
 */
public class AdReport {
}
