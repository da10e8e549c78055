package com.tb.tb_lib;

import com.tb.mob.lib_bid.TbBidManager;

/**
 * Accepts both bid-manager init outcomes and ignores them; neither method has a body.
 */
public class BidInitListener implements TbBidManager.IsInitListener {
    public void onFail(String error) {
    }

    public void onSuccess() {
    }
}
