/*
 * Each new instance adds itself to TbManager.rewardPositions on construction.
 */
package com.tb.mob.bean;

import com.tb.mob.TbManager;

/**
 * 已缓存的激励视频；TbManager.destroyRewardVideoAll 销毁全部。
 */
public class RewardPosition {
    public RewardPosition() {
        TbManager.rewardPositions.add(this);
    }
}
