/*
 * Scroll listener that adds up the dx and dy deltas the RecyclerView reports, so getTotalDy gives
 * the net vertical offset since it was attached.
 */
package com.zalvatia.tooltapp.listener;

import android.support.v7.widget.RecyclerView;

public class ScrollTracker extends RecyclerView.OnScrollListener {
    private int totalDy = 0;
    private int totalDx = 0;
    private int lastDy = 0;
    private int lastDx = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        lastDy = dy;
        lastDx = dx;
        // Deltas are signed: scrolling 30 down and then 10 up leaves totalDy at 20.
        totalDy += dy;
        totalDx += dx;
    }

    public int getTotalDy() {
        return totalDy;
    }
}
