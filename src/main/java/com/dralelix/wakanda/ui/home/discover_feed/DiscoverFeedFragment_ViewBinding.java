/*
 * Connects the discover-feed fragment's fields to views in its inflated layout, and adds click
 * handlers for one filter-screen button and four single-topic filter chips. The constructor finds
 * each required view by resource id. It writes ten views straight into the fragment and keeps the
 * five clickable views in its own fields, so that unbind can detach their listeners. Each topic
 * handler replaces the fragment's selected filter list with a single id, resets and then
 * highlights the chip backgrounds, and reloads the feed. unbind nulls the fragment's view fields
 * and the listeners, and a second call throws IllegalStateException.
 */
package com.dralelix.wakanda.ui.home.discover_feed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.post_filter.FilterFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.ArrayList;

public class DiscoverFeedFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind clears it so that a repeated unbind can be detected.
     */
    public DiscoverFeedFragment target;

    /**
     * Held only so that unbind can remove the click listener set in the constructor; the four
     * filter view fields below serve the same purpose.
     */
    public View filterMoreButtonView;

    public View sportsFilterView;

    public View musicFilterView;

    public View animalFilterView;

    public View newsFilterView;


    public DiscoverFeedFragment_ViewBinding(final DiscoverFeedFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another class, and the error names the field, so a broken layout fails at bind time
        // rather than as a later null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.llNoPost = Utils.findRequiredViewAsType(source, R.id.ll_no_post, "field 'llNoPost'", CustomFontTextView.class);
        target.parentSwipeLayout = Utils.findRequiredViewAsType(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
        // imgFilterMore is bound to filter_more_button, while the click handler below goes on a
        // separate view, filter_more_button1.
        target.imgFilterMore = Utils.findRequiredViewAsType(source, R.id.filter_more_button, "field 'imgFilterMore'", LinearLayout.class);
        target.imgSportsFilter = Utils.findRequiredViewAsType(source, R.id.text_sports, "field 'imgSportsFilter'", CustomFontTextView.class);
        target.imgMusicFilter = Utils.findRequiredViewAsType(source, R.id.text_music, "field 'imgMusicFilter'", CustomFontTextView.class);
        target.imgFilterAnimal = Utils.findRequiredViewAsType(source, R.id.text_animal, "field 'imgFilterAnimal'", CustomFontTextView.class);
        target.imgFilterNews = Utils.findRequiredViewAsType(source, R.id.text_news, "field 'imgFilterNews'", CustomFontTextView.class);
        target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.fav_recycler, "field 'favouriteRecycler'", RecyclerView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        // The handler opens a new FilterFragment through the fragment's homeActivity field, so
        // that field must be set before any click arrives; the debouncing listener ignores rapid
        // repeat taps.
        view = Utils.findRequiredView(source, R.id.filter_more_button1, "method 'openFilters'");
        filterMoreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeActivity.openFragment(new FilterFragment());
            }
        });
        // The click is taken by the sports_filter container, but the highlight goes on the
        // text_sports view bound above as imgSportsFilter.
        view = Utils.findRequiredView(source, R.id.sports_filter, "method 'setSportsFilter'");
        sportsFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // A fresh list replaces any earlier selection, so only one topic is ever selected;
                // for example, tapping music and then sports leaves the list holding only "36".
                target.selectedFilterIds = new ArrayList<>();
                target.selectedFilterIds.add("36");
                target.resetFilterBackgrounds();
                // The highlight is set after resetFilterBackgrounds. refreshFeed runs last, once
                // selectedFilterIds already holds the new id.
                target.imgSportsFilter.setBackground(target.getResources()
                        .getDrawable(R.drawable.curved_border_bg_discover2));
                target.refreshFeed();
            }
        });
        // Same steps as the sports handler, using the music id "33" and the imgMusicFilter
        // highlight.
        view = Utils.findRequiredView(source, R.id.musicFilter, "method 'setMusicFilter'");
        musicFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedFilterIds = new ArrayList<>();
                target.selectedFilterIds.add("33");
                target.resetFilterBackgrounds();
                target.imgMusicFilter.setBackground(target.getResources()
                        .getDrawable(R.drawable.curved_border_bg_discover2));
                target.refreshFeed();
            }
        });
        // Same steps as the sports handler, using the id "25" and the imgFilterAnimal highlight.
        view = Utils.findRequiredView(source, R.id.filterAnimal, "method 'setAnimalFilter'");
        animalFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedFilterIds = new ArrayList<>();
                target.selectedFilterIds.add("25");
                target.resetFilterBackgrounds();
                target.imgFilterAnimal.setBackground(target.getResources()
                        .getDrawable(R.drawable.curved_border_bg_discover2));
                target.refreshFeed();
            }
        });
        // Same steps as the sports handler, using the id "34" and the imgFilterNews highlight.
        view = Utils.findRequiredView(source, R.id.filterNews, "method 'setNewsFilter'");
        newsFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedFilterIds = new ArrayList<>();
                target.selectedFilterIds.add("34");
                target.resetFilterBackgrounds();
                target.imgFilterNews.setBackground(target.getResources()
                        .getDrawable(R.drawable.curved_border_bg_discover2));
                target.refreshFeed();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the fragment's views can
        // still be nulled after this.target becomes null.
        DiscoverFeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.llNoPost = null;
        target.parentSwipeLayout = null;
        target.imgFilterMore = null;
        target.imgSportsFilter = null;
        target.imgMusicFilter = null;
        target.imgFilterAnimal = null;
        target.imgFilterNews = null;
        target.favouriteRecycler = null;
        target.shimmerFrameLayout = null;

        // Removing the listeners drops the views' references to the anonymous handlers, which in
        // turn hold the fragment.
        filterMoreButtonView.setOnClickListener(null);
        filterMoreButtonView = null;
        sportsFilterView.setOnClickListener(null);
        sportsFilterView = null;
        musicFilterView.setOnClickListener(null);
        musicFilterView = null;
        animalFilterView.setOnClickListener(null);
        animalFilterView = null;
        newsFilterView.setOnClickListener(null);
        newsFilterView = null;
    }
}
