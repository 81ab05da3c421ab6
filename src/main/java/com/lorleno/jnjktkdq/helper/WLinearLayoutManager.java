/*
 * Linear counterpart of the grid manager: a layout pass that throws IndexOutOfBoundsException, as
 * RecyclerView can when adapter data and notifications disagree, is caught and printed.
 */
package com.lorleno.jnjktkdq.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WLinearLayoutManager extends LinearLayoutManager {

    public WLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Orientation and the reverse flag pass straight to LinearLayoutManager.
     */
    public WLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
