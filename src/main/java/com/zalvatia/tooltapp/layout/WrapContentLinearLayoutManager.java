/*
 * A LinearLayoutManager that measures every adapter item itself so a RecyclerView can size to its
 * content. It sums the item sizes along the scroll axis and takes the cross-axis size from the
 * first item. An EXACTLY spec overrides either dimension, and the height is then capped.
 * Auto-measuring is turned off so that this size is used, and measureChild fills the shared
 * two-slot buffer that onMeasure reads after each item.
 */
package com.zalvatia.tooltapp.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.Helper.DisplayUtils;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Reused buffer: slot 0 holds the last measured width and slot 1 the height, both including
     * margins.
     */
    private int[] measuredSize = new int[2];

    private int maxSize;

    private int screenWidth;

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int maxSize) {
        super(context, orientation, reverseLayout);

        screenWidth = DisplayUtils.getScreenWidth(context);
        this.maxSize = maxSize;
    }

    /**
     * Turned off, so RecyclerView keeps the size onMeasure sets rather than auto-measuring.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                                 int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Every item is fetched and measured on each pass, so the cost grows with getItemCount;
        // with no items, both sizes stay 0 unless a spec is EXACTLY.
        for (int i = 0; i < getItemCount(); i++) {

            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                    i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            // Example: three horizontal items of 100×50, 120×60 and 80×40 give width 300 and
            // height 50, since only item 0 sets the cross-axis size.
            if (this.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0)
                    height = measuredSize[1];
            } else {
                height = height + measuredSize[1];
                if (i == 0)
                    width = measuredSize[0];
            }
        }

        // Only EXACTLY replaces the summed size; AT_MOST and UNSPECIFIED keep the content size
        // even when it is larger than the spec size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Height is capped at maxSize (px) − 2 × screenWidth (dp). Example: a 1845 px page on a
        // 360 dp wide phone gives a cap of 1125 px.
        height = (int) Math.min(maxSize - 2.0F * screenWidth, height);
        setMeasuredDimension(width,height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                               int heightSpec, int[] measuredDimension) {

        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                    .getLayoutParams();

            // Padding is subtracted from the parent spec, and the child's layout width or height
            // is resolved against it, as ViewGroup does for its own children.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), params.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), params.height);

            view.measure(childWidthSpec, childHeightSpec);

            // Margins are added so that the sums in onMeasure include the space around each item.
            measuredDimension[0] = view.getMeasuredWidth() + params.leftMargin
                    + params.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + params.bottomMargin
                    + params.topMargin;
            // The view goes back through recycler.recycleView once its size has been read.
            recycler.recycleView(view);
        }
    }
}
