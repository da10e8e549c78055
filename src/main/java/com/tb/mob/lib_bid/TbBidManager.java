/*
 * Holds only the init result callback of the bid side.
 */
package com.tb.mob.lib_bid;

public class TbBidManager {
    public interface IsInitListener {
        void onSuccess();

        void onFail(String error);
    }
}
