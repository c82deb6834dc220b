/*
 * Shows the channels of one user inside the settings screen, loaded through a presenter that all
 * instances share. onCreate reads an optional "userSlug" argument, and onCreateView falls back to
 * the stored slug and works out whether the viewer owns the list. A load starts when the
 * visibility hint changes while the view is shown, and again on swipe-to-refresh. The presenter
 * answers through showChannels, which switches between an empty layout and a RecyclerView. Only
 * the owner can open a channel for editing, and the fragment listens on the default EventBus
 * between onStart and onStop.
 */
package com.dralelix.wakanda.ui.Settings.settings_main.channel_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.create_channel.CreateChannelFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.channel.Channel;
import app.model.misc.ChannelListHolder;
import app.post.upload.ChannelAdapter;
import app.notification.channels.ChannelsPresenterImpl;
import app.notification.channels.ChannelsView;
import app.ui.chart.UserRepository;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelListFragment extends MvpFragment implements ChannelsView, ChannelAdapter.OnChannelClickListener {

    @BindView(R.id.channelRecycler)
    public RecyclerView channelRecycler;
    @BindView(R.id.no_channel_layout)
    public LinearLayout noChannelLayout;

    public View rootView;
    public SettingsActivity settingsActivity;
    public Context context;
    public Unbinder unbinder;
    public String userSlug;

    @BindView(R.id.parentSwipeLayout)
    public SwipeRefreshLayout parentSwipeLayout;
    @BindView(R.id.fabAddchannel)
    public FloatingActionButton fabAddChannel;

    /**
     * Set in onCreateView. It is true when no slug was passed or the passed slug equals the stored
     * one. It gates channel editing here and adding in the view binding.
     */
    public boolean isCurrentUser = false;


    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        context = rootView.getContext();
       unbinder =  ButterKnife.bind(this, rootView);
       UserRepository userRepository = new UserRepository(rootView.getContext());
       // This must run after ButterKnife.bind, because fabAddChannel is only set by the binding.
       // With no argument the stored user's slug is used. A passed slug that differs from the
       // stored one marks a foreign list and hides the add button.
       if(userSlug==null){
           userSlug = userRepository.getSlug();
           isCurrentUser = true;
       }else if(userSlug.equals(userRepository.getSlug())){
            isCurrentUser = true;
       }else {
            isCurrentUser = false;
            fabAddChannel.setVisibility(View.GONE);
        }
       parentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               // The spinner is cleared at once rather than when loading ends. The reload uses the
               // same slug that decided ownership.
               parentSwipeLayout.setRefreshing(false);
               ((ChannelsPresenterImpl) ChannelListFragment.this.presenter).loadChannels(userSlug);
           }
       });
        return rootView;
    }

    @Override
    public Presenter createPresenter() {
        // All instances share one presenter, built with the application context.
        Context context = getContext().getApplicationContext();
        // Once created, the instance is returned to every later fragment and keeps the application
        // context of the first caller.
        if (ChannelsPresenterImpl.instance == null) {
            ChannelsPresenterImpl.instance = new ChannelsPresenterImpl(context);
        }
        return ChannelsPresenterImpl.instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast fails with ClassCastException outside SettingsActivity. Most view callbacks
        // below dereference settingsActivity.
        settingsActivity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView runs, so userSlug is already set when
        // ownership is decided.
        if(getArguments()!=null){
            userSlug = getArguments().getString("userSlug");
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // The unbinder comes from onCreateView. Unbinding nulls the bound views and detaches their
       // click listeners, so views are not touched after this.
       unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog the activity left open whenever this fragment returns to the
        // front.
        settingsActivity.dismissLoadingDialog();
    }


    @Override
    public void onStart() {
        super.onStart();
        // EventBus register in onStart and unregister in onStop form a pair. Registering delivers
        // any stored sticky ChannelListHolder straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() checks that the fragment is added, shown and has its view attached, not the
        // hint argument. Calls made before onCreateView, or while the view is hidden, load
        // nothing.
        if (isVisible()) {
            ((ChannelsPresenterImpl) presenter).loadChannels(userSlug);
        }
    }

    @Override
    public void showLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override
    public void showLoadError() {
        settingsActivity.showError();
    }

    @Override
    public void showError() {
        settingsActivity.showError();
    }

    @Override
    public void showError(String message) {
        settingsActivity.showErrorSnackbar(rootView,message);
    }

    @Override
    public void showSessionExpired() {
        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override
    public void showChannels(List<Channel> channelList) {
        // A null result and an empty list are treated alike and show the empty layout.
        if(channelList==null||channelList.size() == 0){
            noChannelLayout.setVisibility(View.VISIBLE);
            channelRecycler.setVisibility(View.GONE);
        }else {
            noChannelLayout.setVisibility(View.GONE);
            channelRecycler.setVisibility(View.VISIBLE);
            // Every call builds a fresh layout manager and adapter, so each result replaces the
            // previous list as a whole.
            LinearLayoutManager viewManager = new LinearLayoutManager(context);
            channelRecycler.setLayoutManager(viewManager);
            ChannelAdapter mAdapter = new ChannelAdapter(channelList,ChannelListFragment.this);
            channelRecycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onChannelClicked(Channel channel) {
        // Clicks from non-owners are ignored. For the owner, the channel travels as a Parcelable
        // under the package-name key.
        if(isCurrentUser) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.dralelix.wakanda.ui.home.create_channel", channel);
            settingsActivity.addFragment(new CreateChannelFragment(), true, bundle);
        }
    }

    //------------------------Events-------------------------------//

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onChannelCreateSuccessEvent(ChannelListHolder channelHolder){
        // The parameter is ignored. The stored sticky ChannelListHolder is fetched and removed, so
        // it is not delivered again on the next register in onStart.
        ChannelListHolder holder = EventBus.getDefault().getStickyEvent(ChannelListHolder.class);
        if(holder!=null){
            EventBus.getDefault().removeStickyEvent(holder);
        }
    }

}
