/*
 * Displays one channel's header (avatar, title, subscriber count), a single tab of its posts and a
 * subscribe/unsubscribe button. onCreate resolves the channel slug from the arguments, and
 * onCreateView inflates and binds the views and creates the UserRepository. onActivityCreated then
 * asks the shared presenter to load the channel with a prefixed access token. The presenter
 * replies through showChannels, which fills the header, sets subscriptionState and builds the
 * posts pager. It also replies through showSubscribed and showUnsubscribed, which flip the state,
 * relabel the button and broadcast the change on EventBus. The button's click handling lives in
 * the view binding, which reads subscriptionState to choose which request to send.
 */
package com.dralelix.wakanda.ui.Settings.channel_settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.channel2.ChannelInfo;
import app.constants.AppConstants;
import app.contacts.sync.AvatarHelper;
import app.data.api.channel.ChannelResponse;
import app.feed.model.MyAllPost;
import app.model.misc.LabelPriorityHolder;
import app.post.model.SubscriptionResponse;
import app.settings.channels.ChannelsAppBarListener;
import app.settings.channels.ChannelsPresenter;
import app.settings.channels.ChannelsPresenterImpl;
import app.settings.channels.ChannelsView;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

/**
 * Shows a channel's details and posts and lets the user subscribe or unsubscribe.
 */
public class ChannelsMainFragment extends MvpFragment implements
    ChannelsView {

  public String TAG = ChannelsMainFragment.class.getSimpleName();

  /**
   * Taken from the inflated root view in onCreateView. showChannels uses it for the status bar
   * height and the tab_height dimension, so it must be set before the first response arrives.
   */
  public Context context;

  /**
   * 0 means not subscribed; any other value means subscribed. The settings button's click handler
   * sends subscribe on 0 and unsubscribe otherwise. It is set from the server in showChannels and
   * set directly in showSubscribed and showUnsubscribed when the request succeeds.
   */
  public int subscriptionState = 0;

  public Unbinder unbinder;

  /**
   * Built in onCreateView, then read in onActivityCreated and by the settings button's click
   * handler to get the access token.
   */
  public UserRepository loader;

  public View rootView;

  /**
   * Set only when the arguments carry a "channel" parcelable. It is null when the fragment was
   * opened with a bare slug, and the tab title then falls back to a fixed string.
   */
  public MyAllPost channel;

  /**
   * Identifies the channel for loading, subscribing, unsubscribing and each posts page; it stays
   * null if neither argument was supplied.
   */
  public String channelSlug;

  @BindView(R.id.app_bar) public AppBarLayout appBar;
  @BindView(R.id.collapsing_toolbar) public CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.tabLayout) public TabLayout tabLayout;
  @BindView(R.id.post_view_pager) public CustomViewPager postViewPager;
  @BindView(R.id.channel_subscribers) public CustomFontTextView channelSubscribers;
  @BindView(R.id.toolbar_title) public TextView toolbarTitle;
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.view_container) public FrameLayout viewContainer;

  @BindView(R.id.ic_menu) public ImageView ic_menu;
  @BindView(R.id.settingsIcon) public ImageView ic_settingsIcon;
  @BindView(R.id.img_verified) public ImageView imgVerifyStatus;

  //channel images
  @BindView(R.id.channelAvatar) public CircleImageView channelImage;
  @BindView(R.id.channel_name_tv) public CustomFontTextView channelNameTv;
  @BindView(R.id.channel_subTit) public CustomFontTextView channelSubTit;
  @BindView(R.id.channelSettingsLayout) public RelativeLayout btnChannelSettings;
  @BindView(R.id.channelSettings) public CustomFontTextView channelSettingsTv;
  @BindView(R.id.channelSendBtn) public ImageView channelChat;

  public PostsPagerAdapter pagerAdapter;

  public SettingsActivity settingsActivity;

  public ChannelsMainFragment() {
    // Required empty public constructor
  }

  @Override public void showResponseMessage(String message) {
    settingsActivity.showErrorSnackbar(getView(), message);
  }

  @Override public void showErrorMessage(String message) {
    settingsActivity.showErrorSnackbar(getView(), message);
  }

  @Override
  public void showChannels(ChannelResponse response) {
    // A null response leaves the screen untouched.
    if (response != null) {

      String logs2 = "setData: " + (response.responseBody.channel != null
          ? response.responseBody.channel.subscribersCount : null);

      String logs3  = "setData: Subscribed " + (response.responseBody.channel != null
          ? response.responseBody.channel.isSubscribed : null);

      // The avatar is shown and the subtitle hidden as soon as any response arrives, even one that
      // carries no channel.
      channelImage.setVisibility(View.VISIBLE);
      channelSubTit.setVisibility(View.GONE);

      ChannelInfo channelInfo = response.responseBody.channel;

      if (channelInfo != null) {
        subscriptionState = channelInfo.isSubscribed;
        // An image name from the server is loaded from the CDN path, with the default avatar as
        // placeholder and on error; with no image name, an avatar is generated from the title.
        if (channelInfo.image != null) {
          Picasso.get().load(
              "https://cdn.example/channel_images/" + channelInfo.image)
              .placeholder(R.drawable.avatar)
              .error(R.drawable.avatar).into(channelImage);
        } else {
          channelImage.setImageDrawable(AvatarHelper.createAvatar(channelInfo.title));
        }

        if (channelInfo.title != null) {
          channelNameTv.setText(channelInfo.title);
        }

        if (channelInfo.subscribersCount != null) {
          channelSubscribers.setText(String.valueOf(channelInfo.subscribersCount));
        }

        // For the user's own channel (myChannel == 1) the subscribe button and chat icon are
        // hidden. Otherwise the label follows isSubscribed: 0 gives a blue subscribe label and 1
        // gives a red unsubscribe label.
        if (channelInfo.myChannel != 1) {
          if (channelInfo.isSubscribed == 0) {
            channelSettingsTv.setText(getString(R.string.subscribe));
            channelSettingsTv.setTextColor(getResources().getColor(R.color.blue));
          } else {
            channelSettingsTv.setText(getString(R.string.unsubscribe));
            channelSettingsTv.setTextColor(getResources().getColor(R.color.red));
          }
        }else{
          btnChannelSettings.setVisibility(View.GONE);
          channelChat.setVisibility(View.GONE);
        }


      }
      // A new adapter is built on each response. Its single page gives an offscreen limit of 1,
      // swiping is turned off, and the tab layout shows one tab named after the channel.
      pagerAdapter = new PostsPagerAdapter(getChildFragmentManager(), null);
      postViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
      postViewPager.setAdapter(pagerAdapter);
      postViewPager.setPagingEnabled(false);
      tabLayout.setupWithViewPager(postViewPager);

      postViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });

      //Collapsing toolbar setup
      collapsingToolbar.setTitleEnabled(false);
      // When a status bar height is reported, the toolbar is resized to the tab_height dimension
      // and laid out again.
      int statusBarHeight = NetworkUtils.getStatusBarHeight(context);
      int actionBarHeight =
          context.getResources().getDimensionPixelSize(R.dimen.tab_height);

      if (statusBarHeight > 0) {
        //Sets the height of the toolbar when there is a status bar
        toolbar.getLayoutParams().height = actionBarHeight;
        toolbar.requestLayout();
      }
      // The listener receives the fragment itself, so it can reach the fragment's views while the
      // app bar collapses.
      appBar.addOnOffsetChangedListener(new ChannelsAppBarListener(this));

      // Consuming the system window insets here stops children of the container from applying them
      // again.
      ViewCompat.setOnApplyWindowInsetsListener(viewContainer, (v, windowInsets) -> windowInsets.consumeSystemWindowInsets());
    }
  }

  /**
   * Only a successful response changes anything; on failure the state and label stay as they were.
   * The event carries the channel slug as label and the server's subscribed value as priority, so
   * other EventBus subscribers can update their own copies.
   */
  @Override public void showUnsubscribed(SubscriptionResponse response) {
    if (response.success) {
      subscriptionState = 0;
      channelSettingsTv.setText(getString(R.string.subscribe));
      channelSettingsTv.setTextColor(getResources().getColor(R.color.blue));
      settingsActivity.showInfoSnackbar(getView(), response.responseMessage);
      LabelPriorityHolder holder = new LabelPriorityHolder();
      holder.label = response.responseBody.channel_slug;
      holder.priority = response.responseBody.subscribed;
      EventBus.getDefault().post(holder);
    }
  }

  /**
   * Mirrors showUnsubscribed: success sets the state to 1, so the next tap on the button sends
   * unsubscribe.
   */
  @Override public void showSubscribed(SubscriptionResponse response) {
    if (response.success) {
      subscriptionState = 1;
      channelSettingsTv.setText(getString(R.string.unsubscribe));
      channelSettingsTv.setTextColor(getResources().getColor(R.color.red));
      settingsActivity.showInfoSnackbar(getView(), response.responseMessage);
      LabelPriorityHolder holder = new LabelPriorityHolder();
      holder.label = response.responseBody.channel_slug;
      holder.priority = response.responseBody.subscribed;
      EventBus.getDefault().post(holder);
    }
  }

  /**
   * Runs after onCreateView, so loader and the bound views already exist; the request uses the
   * channelSlug resolved in onCreate.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ChannelsPresenter channelsPresenter = (ChannelsPresenter) presenter;
    Context currentContext = getContext();
    StringBuilder b = new StringBuilder().append(AppConstants.TOKEN_PREFIX);
    channelsPresenter.loadChannels(currentContext, b.append(loader.getAccessToken()).toString(), channelSlug);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    settingsActivity = (SettingsActivity) getActivity();

    // A "channel" parcelable takes precedence and supplies both the channel and its slug; the
    // "vox_channelSlug" string is used only when that parcelable is absent.
    if (getArguments() != null) {
      if (getArguments().getParcelable("channel") != null) {
        channel = getArguments().getParcelable("channel");
        if (channel != null) {
          channelSlug = channel.channelSlug;
        }
      } else if (getArguments().getString("vox_channelSlug") != null) {
        channelSlug = getArguments().getString("vox_channelSlug");
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View result = inflater.inflate(R.layout.channels_main, container, false);
    rootView = result;
    // The returned Unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, result);
    context = rootView.getContext();
    loader = new UserRepository(getActivity());

    return result;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls every bound view field and removes both click listeners; the binding throws if unbind
    // runs twice.
    unbinder.unbind();
  }

  @Override
  public Presenter createPresenter() {
    // A lazily created static presenter shared by all instances of this fragment.
    if (ChannelsPresenterImpl.instance == null) {
      ChannelsPresenterImpl.instance = new ChannelsPresenterImpl();
    }
    return ChannelsPresenterImpl.instance;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void showError() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showFailure() {

  }

  /**
   * Applies a fixed alpha through a zero-length animation that keeps its end state. For example,
   * alpha 0.4 leaves the view drawn at 40% opacity until another animation replaces it. The view's
   * own alpha property is not changed.
   */
  public static void setViewAlpha(ChannelsMainFragment fragment, View view,
      float alpha) {

    AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
    alphaAnimation.setDuration(0);
    alphaAnimation.setFillAfter(true);
    view.startAnimation(alphaAnimation);
  }

  /**
   * A pager with exactly one page, holding the channel's posts.
   */
  public class PostsPagerAdapter extends FragmentPagerAdapter {

    public PostsPagerAdapter(FragmentManager fm, ChannelsAppBarListener onOffsetChangedListener) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Falls back to a fixed title when the fragment was opened with only a slug.
      return channel != null ? channel.channelName : "Horizon TV";
    }

    @Override
    public Fragment getItem(int position) {
      // Each call creates a new posts fragment that receives only the slug, stored under
      // "channelSlug".
      Fragment fragment = new ChannelPostsFragment();
      Bundle bundle = new Bundle();
      bundle.putString("channelSlug", channelSlug);
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override
    public int getCount() {
      return 1;
    }
  }

  @Override
  public void onUnauthorized() {
    settingsActivity.handleAuthError(settingsActivity);
  }
}
