/*
 * Comparison returns item2 minus item1: comparing an item of priority 2 with one of priority 5
 * gives 3, so the priority 5 item sorts ahead.
 */
package com.tb.tb_lib;

import com.tb.tb_lib.model.AdSourceItem;

import java.util.Comparator;

// Sorts sources by descending priority.
public class SourcePriorityComparator implements Comparator<AdSourceItem> {
    @Override
    public int compare(AdSourceItem item1, AdSourceItem item2) {
        return item2.getPriority() - item1.getPriority();
    }
}
