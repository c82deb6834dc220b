package com.dralelix.wakanda.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid layout manager carrying an autoFitEnabled flag. Layout itself is passed unchanged to
 * GridLayoutManager.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {

    public boolean autoFitEnabled;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        boolean autoFit = this.autoFitEnabled;
        super.onLayoutChildren(recycler, state);
    }

    protected AutoFitGridLayoutManager() {
        super(null, 1);
    }
}
