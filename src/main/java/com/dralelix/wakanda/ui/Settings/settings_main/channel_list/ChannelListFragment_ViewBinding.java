/*
 * Binds the channel list layout's views into ChannelListFragment fields and wires two click
 * handlers, on the empty layout and on the add button. Both handlers open CreateChannelFragment
 * with "from_profile" set to true. ButterKnife.bind builds this class from the fragment's
 * onCreateView, and unbind undoes every assignment and listener.
 */
package com.dralelix.wakanda.ui.Settings.settings_main.channel_list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.create_channel.CreateChannelFragment;

public class ChannelListFragment_ViewBinding implements Unbinder {
    public ChannelListFragment target;
    public View noChannelView;
    public View fabAddView;

    public ChannelListFragment_ViewBinding(ChannelListFragment target, View source) {
        this.target = target;

        // findRequiredView throws when an id is absent from the inflated layout, so
        // fragment_channel_list must contain all four ids.
        target.channelRecycler = Utils.findRequiredViewAsType(source, R.id.channelRecycler, "field 'channelRecycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.no_channel_layout, "field 'noChannelLayout' and method 'setChannelCreation'");
        target.noChannelLayout = Utils.castView(view, R.id.no_channel_layout, "field 'noChannelLayout'", LinearLayout.class);
        noChannelView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled. This handler does not check isCurrentUser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_profile", true);
                // settingsActivity is set in onCreate, which runs before onCreateView creates this
                // binding.
                target.settingsActivity.addFragment(new CreateChannelFragment(), true, bundle);
            }
        });
        target.parentSwipeLayout = Utils.findRequiredViewAsType(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.fabAddchannel, "field 'fabAddChannel' and method 'setAddChannel'");
        target.fabAddChannel = Utils.castView(view, R.id.fabAddchannel, "field 'fabAddChannel'", FloatingActionButton.class);
        fabAddView = view;
        // For a foreign list this button is also hidden in onCreateView, so the check here only
        // matters if it is shown again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the owner of the profile may add channels
                if (target.isCurrentUser) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_profile", true);
                    target.settingsActivity.addFragment(new CreateChannelFragment(), true, bundle);
                }
            }
        });
    }
    @Override
    public void unbind() {
        ChannelListFragment target = this.target;
        // A second unbind throws. The fragment calls unbind once, from onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.channelRecycler = null;
        target.noChannelLayout = null;
        target.parentSwipeLayout = null;
        target.fabAddChannel = null;

        // Detaching the listeners keeps the views from holding the fragment through the handlers
        // after the view is destroyed.
        noChannelView.setOnClickListener(null);
        noChannelView = null;
        fabAddView.setOnClickListener(null);
        fabAddView = null;
    }
}
