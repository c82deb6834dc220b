package com.dralelix.wakanda.utils.ad_adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical layout manager for the feeds that an ad-slot adapter wraps.
 */
public class AdLinearLayoutManager extends LinearLayoutManager {

    public AdLinearLayoutManager(Context context) {
        super(context);
    }
}
