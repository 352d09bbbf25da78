/*
 * Each row gets its own listener, but all listeners share one set of open rows. Opening a row
 * closes every other row in the set and leaves only this row in it, while any other status removes
 * the row.
 */
package com.veltanex.yrt.feas.tools;

import java.util.Set;

/**
 * Keeps at most one row open: opening a row closes the others in the shared set.
 */
public class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

    private final SwipeListLayout swipeListLayout;
    private final Set<SwipeListLayout> sets;

    public MyOnSlipStatusListener(SwipeListLayout swipeListLayout, Set<SwipeListLayout> sets) {
        this.swipeListLayout = swipeListLayout;
        this.sets = sets;
    }

    @Override
    public void onStatusChanged(SwipeListLayout.Status status) {
        if (status == SwipeListLayout.Status.Open) {
            for (SwipeListLayout layout : sets) {
                if (layout != swipeListLayout) {
                    layout.setStatus(SwipeListLayout.Status.Close, true);
                }
            }
            // Clearing and then adding leaves the set holding exactly this row.
            sets.clear();
            sets.add(swipeListLayout);
        } else {
            sets.remove(swipeListLayout);
        }
    }
}
