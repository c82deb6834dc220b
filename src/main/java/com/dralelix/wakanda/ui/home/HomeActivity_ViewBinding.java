/*
 * Binds HomeActivity to its layout in ButterKnife style. The constructor finds each required view
 * in the source layout, assigns it to a field on the activity, and attaches debounced click
 * handlers that call back into the activity: opening screens, toggling the bottom options sheet,
 * showing coming-soon dialogs and hiding the banner. Every clicked view is also kept in a field of
 * this class so unbind can detach its listener, including views the activity holds no field for.
 * unbind must run once: it nulls the activity's view fields and detaches the listeners, and a
 * second call throws.
 */
package com.dralelix.wakanda.ui.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.post_filter.FilterFragment;
import com.dralelix.wakanda.ui.home.search.HomeSearchFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.home.ui.FullScreenAdCallback;
import app.home.ui.InterstitialAdCallback;
import app.util.NetworkUtils;

import app.binding.butterknife.DebouncedClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public HomeActivity target;

  /**
   * This and the following View fields exist only so unbind can remove click listeners.
   */
  public View reFilterView;

  public View icMenuView;

  public View icSearchView;

  public View fabView;

  public View reWritePostView;

  public View linearChatView;

  public View linearWalletView;

  public View linearHomeView;

  public View linearProfileView;

  public View liveVideoView;

  public View oneToOneView;

  public View eShopView;

  public View jobsView;

  public View eventsView;

  public View createDiscoverView;

  public View parentBottomLayoutView;

  public View closeBannerView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type, so a layout change fails here rather than later.
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", FrameLayout.class);
    target.wak_logo = Utils.findRequiredViewAsType(source, R.id.ic_logo, "field 'wak_logo'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    // One lookup serves both the field and the click handler: findRequiredView gets the view,
    // castView types it for the activity field.
    view = Utils.findRequiredView(source, R.id.re_filter, "field 'reFilter' and method 'openFilters'");
    target.reFilter = Utils.castView(view, R.id.re_filter, "field 'reFilter'", RelativeLayout.class);
    reFilterView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The options sheet is closed before the filter screen is opened.
        target.hideBottomSheet();
        target.openFragment(new FilterFragment());
      }
    });
    target.reMyPost = Utils.findRequiredViewAsType(source, R.id.re_my_post, "field 'reMyPost'", RelativeLayout.class);
    target.reChat = Utils.findRequiredViewAsType(source, R.id.re_chat, "field 'reChat'", RelativeLayout.class);
    target.reHeaderOptions = Utils.findRequiredViewAsType(source, R.id.re_header_options, "field 'reHeaderOptions'", RelativeLayout.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'icMenu' and method 'setOnClickMenu'");
    target.icMenu = Utils.castView(view, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    icMenuView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.hideBottomSheet();
        // Opens the navigation drawer from the edge given by this gravity value, after closing the
        // options sheet.
        target.drawerLayout.openDrawer(8388611);
      }
    });
    target.icBell = Utils.findRequiredViewAsType(source, R.id.ic_bell, "field 'icBell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_search, "field 'icSearch' and method 'setHomeSearch'");
    target.icSearch = Utils.castView(view, R.id.ic_search, "field 'icSearch'", ImageView.class);
    icSearchView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Opens the search screen without touching the options sheet.
        target.openFragment(new HomeSearchFragment());
      }
    });
    target.homeBtn = Utils.findRequiredViewAsType(source, R.id.homeBtn, "field 'homeBtn'", ImageView.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.chatBtn, "field 'chatBtn'", ImageView.class);
    target.walletBtn = Utils.findRequiredViewAsType(source, R.id.walletBtn, "field 'walletBtn'", ImageView.class);
    target.profileBtn = Utils.findRequiredViewAsType(source, R.id.profileBtn, "field 'profileBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'setOnClickFab'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The fab toggles the options sheet: a click while it is expanded only hides it.
        if (target.isBottomSheetExpanded) {
          target.hideBottomSheet();
        } else {
          // an interstitial ad is shown once the open counter reaches 3
          int clickCount = target.fabClickCount;
          // Trace from a count of 0: the first three openings raise it to 1, 2 and 3, the fourth
          // finds 3, runs the ad step and resets to 0, so from then on every fourth opening runs
          // the ad step.
          if (clickCount == 3) {
            InterstitialAd ad = target.interstitialAd;
            // A loaded ad is shown and given FullScreenAdCallback; otherwise a load starts with
            // InterstitialAdCallback and no ad is shown on this click.
            if (ad != null) {
              ad.show(target);
              target.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(target));
            } else {
              InterstitialAd.load(target, "ca-app-pub-0000000000000000/0000000000",
                      new AdRequest.Builder().build(), new InterstitialAdCallback(target));
            }
            // Reset happens on both ad paths, so a failed or pending load also waits another three
            // openings.
            target.fabClickCount = 0;
          } else {
            target.fabClickCount = clickCount + 1;
          }
          // The sheet opens on every path through the counter, whether or not an ad was shown.
          target.incBottomSheet.setVisibility(View.VISIBLE);
          // Rotates the fab from 0 to 45 degrees over 100 ms as the open state.
          ObjectAnimator.ofFloat(target.fab, "rotation", 0.0F, 45.0F).setDuration(100L).start();
          target.bottomStroke.setVisibility(View.GONE);
          // Set last so the next fab click takes the hide branch.
          target.isBottomSheetExpanded = true;
        }
      }
    });
    target.navFrame = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'navFrame'", FrameLayout.class);
    target.navFrameHome = Utils.findRequiredViewAsType(source, R.id.frame_home, "field 'navFrameHome'", FrameLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_options, "field 'layoutBottomSheet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.re_write_post, "field 'reWritePost' and method 'setOnClickWritePost'");
    target.reWritePost = Utils.castView(view, R.id.re_write_post, "field 'reWritePost'", LinearLayout.class);
    reWritePostView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.hideBottomSheet();
        target.openFragment(new WritePostFragment());
      }
    });
    target.reDiscover = Utils.findRequiredViewAsType(source, R.id.re_discover, "field 'reDiscover'", LinearLayout.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", CustomFontTextView.class);
    target.txtChat = Utils.findRequiredViewAsType(source, R.id.txtChat, "field 'txtChat'", CustomFontTextView.class);
    target.txtWallet = Utils.findRequiredViewAsType(source, R.id.txtWallet, "field 'txtWallet'", CustomFontTextView.class);
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txtProfile, "field 'txtProfile'", CustomFontTextView.class);
    target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
    target.incBottomSheet = Utils.findRequiredViewAsType(source, R.id.inc_bottom_sheet, "field 'incBottomSheet'", FrameLayout.class);
    // bottomStroke is a plain View, so no type cast is needed.
    target.bottomStroke = Utils.findRequiredView(source, R.id.bottomStroke, "field 'bottomStroke'");
    view = Utils.findRequiredView(source, R.id.linearChat, "field 'linearChat' and method 'setOnChatClick'");
    target.linearChat = Utils.castView(view, R.id.linearChat, "field 'linearChat'", LinearLayout.class);
    linearChatView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The four bottom tabs each delegate straight to an activity method of the same name.
        target.setOnChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearWallet, "field 'linearWallet' and method 'setOnWalletClick'");
    target.linearWallet = Utils.castView(view, R.id.linearWallet, "field 'linearWallet'", LinearLayout.class);
    linearWalletView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.setOnWalletClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearHome, "field 'linearHome' and method 'setOnHomeClick'");
    target.linearHome = Utils.castView(view, R.id.linearHome, "field 'linearHome'", LinearLayout.class);
    linearHomeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.setOnHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearProfile, "field 'linearProfile' and method 'setOnClickProfile'");
    target.linearProfile = Utils.castView(view, R.id.linearProfile, "field 'linearProfile'", LinearLayout.class);
    linearProfileView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.setOnClickProfile();
      }
    });
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.relativeBanner = Utils.findRequiredViewAsType(source, R.id.relative_banner, "field 'relativeBanner'", RelativeLayout.class);
    target.textVersionName = Utils.findRequiredViewAsType(source, R.id.text_version_name, "field 'textVersionName'", CustomFontTextView.class);
    // Bound only for its click, so the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.live_video, "method 'setLiveVideo'");
    liveVideoView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        Activity activity = target;
        // Shows a dialog with the feature's title and the shared coming-soon text; the next four
        // handlers do the same with their own titles.
        NetworkUtils.showMessageDialog(activity, activity.getString(R.string.live_video), activity.getString(R.string.coming_soon));
      }
    });
    view = Utils.findRequiredView(source, R.id.one_to_one, "method 'setOne2One'");
    oneToOneView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        Activity activity = target;
        NetworkUtils.showMessageDialog(activity, activity.getString(R.string.one2one), activity.getString(R.string.coming_soon));
      }
    });
    view = Utils.findRequiredView(source, R.id.e_shop, "method 'setEshop'");
    eShopView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        Activity activity = target;
        NetworkUtils.showMessageDialog(activity, activity.getString(R.string.eshop), activity.getString(R.string.coming_soon));
      }
    });
    view = Utils.findRequiredView(source, R.id.jobs, "method 'setJobs'");
    jobsView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        Activity activity = target;
        NetworkUtils.showMessageDialog(activity, activity.getString(R.string.jobs), activity.getString(R.string.coming_soon));
      }
    });
    view = Utils.findRequiredView(source, R.id.events, "method 'setEvents'");
    eventsView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        Activity activity = target;
        NetworkUtils.showMessageDialog(activity, activity.getString(R.string.events), activity.getString(R.string.coming_soon));
      }
    });
    view = Utils.findRequiredView(source, R.id.create_discover, "method 'setOnWriteDiscover'");
    createDiscoverView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.hideBottomSheet();
        // Opens the same WritePostFragment as the write-post entry, but with write_discover set to
        // true in its arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("write_discover", true);
        target.openFragment(new WritePostFragment(), bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.parentBottomLayout, "method 'setOnClick'");
    parentBottomLayoutView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Tapping the parent bottom layout closes the options sheet.
        target.hideBottomSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_banner, "method 'setBannerClose'");
    closeBannerView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Hides the banner only for this view; nothing here stores that it was closed.
        target.relativeBanner.setVisibility(View.GONE);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it keeps no references to the unbound layout.
    target.viewContainer = null;
    target.wak_logo = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.collapsingToolbar = null;
    target.viewPager = null;
    target.reHeaderOptions = null;
    target.txtHeading = null;
    target.icMenu = null;
    target.icBell = null;
    target.fab = null;
    target.navFrame = null;
    target.navFrameHome = null;
    target.navView = null;
    target.drawerLayout = null;
    target.incBottomSheet = null;
    target.bottomStroke = null;
    target.linearChat = null;
    target.linearWallet = null;
    target.linearHome = null;
    target.linearProfile = null;
    target.bottomNavigationView = null;
    target.relativeBanner = null;
    target.textVersionName = null;
    target.appBar = null;
    target.reFilter = null;
    target.reMyPost = null;
    target.reChat = null;
    target.icSearch = null;
    target.homeBtn = null;
    target.chatBtn = null;
    target.walletBtn = null;
    target.profileBtn = null;
    target.layoutBottomSheet = null;
    target.reWritePost = null;
    target.reDiscover = null;
    target.txtHome = null;
    target.txtChat = null;
    target.txtWallet = null;
    target.txtProfile = null;
    target.parentRelativeLayout = null;

    // Each of the 17 stored views loses its listener before its field is cleared, since the
    // handlers read activity fields that are now null.
    reFilterView.setOnClickListener(null);
    reFilterView = null;
    icMenuView.setOnClickListener(null);
    icMenuView = null;
    icSearchView.setOnClickListener(null);
    icSearchView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    reWritePostView.setOnClickListener(null);
    reWritePostView = null;
    linearChatView.setOnClickListener(null);
    linearChatView = null;
    linearWalletView.setOnClickListener(null);
    linearWalletView = null;
    linearHomeView.setOnClickListener(null);
    linearHomeView = null;
    linearProfileView.setOnClickListener(null);
    linearProfileView = null;
    liveVideoView.setOnClickListener(null);
    liveVideoView = null;
    oneToOneView.setOnClickListener(null);
    oneToOneView = null;
    eShopView.setOnClickListener(null);
    eShopView = null;
    jobsView.setOnClickListener(null);
    jobsView = null;
    eventsView.setOnClickListener(null);
    eventsView = null;
    createDiscoverView.setOnClickListener(null);
    createDiscoverView = null;
    parentBottomLayoutView.setOnClickListener(null);
    parentBottomLayoutView = null;
    closeBannerView.setOnClickListener(null);
    closeBannerView = null;
  }
}
