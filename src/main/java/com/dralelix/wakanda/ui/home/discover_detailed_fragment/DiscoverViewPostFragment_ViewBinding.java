/*
 * Binds DiscoverViewPostFragment to its inflated layout. The constructor writes each required view
 * into the fragment's fields and attaches debounced click handlers to the share, chat, back and
 * contribute buttons; unbind undoes both. The fragment creates it through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView. A missing view id makes the constructor throw.
 */
package com.dralelix.wakanda.ui.home.discover_detailed_fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotra.model.Roster;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;

import app.contacts.sync.CardHighlighter;

import java.util.Objects;

public class DiscoverViewPostFragment_ViewBinding implements Unbinder {
  public DiscoverViewPostFragment target;

  /**
   * The four button views are kept only so that unbind can detach their listeners.
   */
  public View shareButtonView;

  public View chatButtonView;

  public View backButtonView;

  public View contributeButtonView;

  public DiscoverViewPostFragment_ViewBinding(final DiscoverViewPostFragment target,
      View source) {
    this.target = target;

    View view;
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.frame_image_landscape, "field 'imageLayout'", FrameLayout.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.ll_sub_description, "field 'tv_sub'", CustomFontTextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'tv_tags'", CustomFontTextView.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.ll_heading, "field 'tv_head'", CustomFontTextView.class);
    target.imagesView = Utils.findRequiredViewAsType(source, R.id.img_post_media_view, "field 'imagesView'", MediaView.class);
    target.txtLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'txtLikes'", CustomFontTextView.class);
    target.dislike_iv = Utils.findRequiredViewAsType(source, R.id.img_dislike, "field 'dislike_iv'", ImageView.class);
    // Uses findRequiredView and then castView, because the same view is stored as a field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'setShareButton'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Reads target.screenshotView when the button is clicked. That field is assigned further
        // down this constructor, so it is set by the time a click can happen.
        CardHighlighter.shareScreenshot(target.screenshotView,
            target.rootView.getContext(), true);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat_to_user, "field 'btnChatWithUser' and method 'setChatButton'");
    target.btnChatWithUser = Utils.castView(view, R.id.btn_chat_to_user, "field 'btnChatWithUser'", ImageView.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A post without a user mobile number cannot be matched to a chat user, so only an error
        // toast is shown.
        if (target.post.userMobile == null || target.post.userMobile.length() == 0) {
          target.activity.showShortErrorToast("No user found in chat user!");
        } else {
          /** check is already a friend*/
          String jid = com.talvotra.utils.Utils.getJidFromUser(target.post.userMobile, target.rootView.getContext());

          Roster user = app.chat.store.DataCleaner.rosterRepository.getRosterByJid(jid);

          // An existing friend gets a chat opened with a screenshot of the post.
          if (user != null && user.getIsFriend()) {
            // invite user to chat screen
            target.shareScreenshot(true);

          }else {
            // open friend request
            if (target.post.fields == null || (target.post.fields.images == null && target.post.fields.video == null)) {
              target.shareScreenshot(false);
            }else {
              // Stays empty when the image list is present but empty and there is no video.
              String thumbnailUrl = "";
              if (target.post.fields.images != null && !target.post.fields.images.isEmpty()){
                // The first image's medium-size URL is preferred; the video thumbnail is used only
                // when there are no images.
                thumbnailUrl = "https://media.example/post_images/medium/".concat(target.post.fields.images.get(0).fileName);
              }else if (target.post.fields.video != null){
                thumbnailUrl = "https://media.example/post_videos/thumbnail/".concat(target.post.fields.video.thumbnail);
              }
              target.activity.sharePostToChat(String.valueOf(target.post.id),
                  thumbnailUrl, target.post.userMobile, target.post.userName);
            }
          }

        }
      }
    });
    target.screenshotView = Utils.findRequiredViewAsType(source, R.id.screenShotView, "field 'screenshotView'", LinearLayout.class);
    target.typeCardText = Utils.findRequiredViewAsType(source, R.id.ll_status_post_text, "field 'typeCardText'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'setBackPress'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back behaves like the system back button; requireNonNull throws if the fragment is
        // detached from its activity.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    target.linearMyPost = Utils.findRequiredViewAsType(source, R.id.re_my_post, "field 'linearMyPost'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container, "field 'bannerContainer'", RelativeLayout.class);
    // The contribute button has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_contribute, "method 'setContributeButton'");
    contributeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Asks the activity for location permission, passing this fragment's class name as the
        // tag.
        target.activity.requestLocationPermission(DiscoverViewPostFragment.class.getSimpleName());
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverViewPostFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.tv_sub = null;
    target.tv_tags = null;
    target.tv_head = null;
    target.imagesView = null;
    target.txtLikes = null;
    target.dislike_iv = null;
    target.btnShare = null;
    target.btnChatWithUser = null;
    target.screenshotView = null;
    target.typeCardText = null;
    target.imgBack = null;
    target.linearMyPost = null;
    target.adContainer = null;
    target.bannerContainer = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // fragment through the handlers.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    contributeButtonView.setOnClickListener(null);
    contributeButtonView = null;
  }
}
