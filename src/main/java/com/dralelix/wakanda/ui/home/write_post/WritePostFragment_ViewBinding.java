/*
 * Wires WritePostFragment to its inflated layout. The constructor looks up each required view
 * under the given root and stores it in the fragment's fields. It also attaches click listeners
 * and text watchers that switch the composer between two bottom sheets, expand or collapse the
 * sheet, toggle the keyboard and start sharing. Every handler reads and writes fragment state
 * through the captured target: bottomSheetBehavior, postType, keyboardVisible, the editors and the
 * views. So the fragment's own fields, such as context, userSession, homeActivity and presenter,
 * must be set before the user can click. unbind undoes the wiring and may run only once.
 */
package com.dralelix.wakanda.ui.home.write_post;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;

import app.util.NetworkUtils;
import app.post.upload.DismissClickListener;
import app.post.upload.PostUploadPresenter;
import app.post.upload.ShareClickListener;

import java.util.Objects;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind when its
 * view is destroyed. Each public View field below keeps a view that got a listener, so unbind can
 * detach that listener later.
 */
public class WritePostFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here as its "already cleared"
   * marker.
   */
  public WritePostFragment target;

  public View statusPostBackView;

  public View nicknameView;

  public View imgRemoveView;

  public View imgCloseView;

  public View llShareView;

  public View edtDescriptionView;

  /**
   * The same instance must be passed to removeTextChangedListener in unbind, so it is kept in a
   * field rather than created inline.
   */
  public TextWatcher descriptionWatcher;

  public View statusTextView;

  /**
   * Kept for the same reason as descriptionWatcher; this editor gets a watcher but no click
   * listener.
   */
  public TextWatcher statusTextWatcher;

  public View imgShortStatusView;

  public View imgAddStatusView;

  public View imgShortVideoView;

  public View colorPickerView;

  public View addPhotosView;

  public View addVideoView;

  public View publishChannelView;

  public View addToPostTextView;

  public View addStatusCardView;

  /**
   * ButterKnife's findRequiredView throws IllegalStateException when the id is absent under
   * source, and castView throws when the view has a different type. The quoted description strings
   * only feed those error messages.
   */
  public WritePostFragment_ViewBinding(final WritePostFragment target, View source) {
    this.target = target;

    target.bottomSheetNewPost = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_newPost, "field 'bottomSheetNewPost'", LinearLayout.class);
    target.bottomSheetStatusPost = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_status_post, "field 'bottomSheetStatusPost'", RelativeLayout.class);
    target.addLocation = Utils.findRequiredViewAsType(source, R.id.addlocationTv, "field 'addLocation'", CustomFontTextView.class);
    // Reused for each view that also gets a listener; views that only fill a field use
    // findRequiredViewAsType directly.
    View view;
    view = Utils.findRequiredView(source, R.id.txt_status_post_back, "field 'txtStatusPostBack' and method 'onClickTxtStatusPostBack'");
    target.txtStatusPostBack = Utils.castView(view, R.id.txt_status_post_back, "field 'txtStatusPostBack'", CustomFontTextView.class);
    statusPostBackView = view;
    // DebouncingOnClickListener drops rapid repeated clicks across all views that use it, so a
    // double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The title is shown whichever branch runs next.
        target.postTitle.setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) target.context.getSystemService("input_method");
        // With the keyboard open, the first press only hides it. A second press, made with the
        // keyboard already hidden, resets the composer from the status sheet back to the new-post
        // sheet.
        if (!target.keyboardVisible) {
          inputMethodManager.hideSoftInputFromWindow(target.contentView.getWindowToken(), 0);
          target.imgFrame.setVisibility(View.GONE);
          target.bottomSheetNewPost.setVisibility(View.VISIBLE);
          target.bottomSheetStatusPost.setVisibility(View.GONE);
          // 4: collapsed
          target.bottomSheetBehavior.setState(4);
          // With postType 1, the share handler below refuses to open the confirmation dialog and
          // shows a toast instead.
          target.postType = 1;
          target.edtStatusPostText.setText("");
          target.edtStatusPostText.setVisibility(View.GONE);
          target.edtDescription.setVisibility(View.VISIBLE);
          target.edtDescription.setText("");
          // Runs on every reset, so going back moves the colour selection forward, as the picker
          // button does.
          target.cycleColor();
        } else {
          inputMethodManager.hideSoftInputFromWindow(target.contentView.getWindowToken(), 0);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onNicknameSelect'");
    target.llNickName = Utils.castView(view, R.id.ll_nick_name, "field 'llNickName'", CustomFontTextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Switches the displayed author between full name and nickname
        if ((target.userSession.getUser().firstName != null && !target.userSession.getUser().firstName.trim().isEmpty()
            || target.userSession.getUser().lastName != null && !target.userSession.getUser().lastName.trim().isEmpty())
            && target.userSession.getUser().nickName != null
            && !target.userSession.getUser().nickName.trim().isEmpty()) {
          // The handler swaps the name and nickname by checking which one llName shows now, and
          // llNickName always offers the other one. It acts only when a first or last name is
          // non-blank and the nickname is non-blank. For example, with first "Ada", last "Lee" and
          // nick "al", a click while llName shows "Ada Lee" sets llName to "al", the label to
          // "post as Ada Lee" (using the R.string.post_as text) and postAsNickName to true. A
          // second click reverses all three. If llName matches neither form, nothing changes.
          if (target.llName.getText()
              .equals(target.userSession.getUser().firstName + " " + target.userSession.getUser().lastName)) {
            target.llNickName.setText(target.getString(R.string.post_as)
                .concat(" " + target.userSession.getUser().firstName + " " + target.userSession.getUser().lastName));
            target.llName.setText(target.userSession.getUser().nickName);
            target.postAsNickName = true;
          } else if (target.llName.getText().equals(target.userSession.getUser().nickName)) {
            String postAs = target.getString(R.string.post_as);
            target.llNickName.setText(postAs.concat(" " + target.userSession.getUser().nickName));
            String firstName = target.userSession.getUser().firstName;
            target.llName.setText(firstName + " " + target.userSession.getUser().lastName);
            target.postAsNickName = false;
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_remove, "field 'imgRemove' and method 'imgRemove'");
    target.imgRemove = Utils.castView(view, R.id.img_remove, "field 'imgRemove'", ImageView.class);
    imgRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // videoPlayer may be null before any video is loaded. The dialog gets true only when the
        // player exists and is visible.
        FrameLayout layout = target.videoPlayer;
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
          target.showRemoveImageDialog(true);
        } else {
          target.showRemoveImageDialog(false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClickClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Fragment fragment = target;
        // requireNonNull throws a NullPointerException if the fragment is no longer attached to an
        // activity, so this handler assumes an attached fragment.
        NetworkUtils.hideKeyboard(Objects.requireNonNull(fragment.getActivity()));
        Objects.requireNonNull(fragment.getActivity()).onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'setOnClickShrePost'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", CustomFontTextView.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Checked first, so offline users get the error toast and neither the postType check nor
        // the dialog runs.
        if (NetworkUtils.isNetworkAvailable(target.contentView.getContext())) {
          if (target.postType == 1) {
            target.homeActivity.showShortInfoToast(target.getString(R.string.please_add_photo_or_video_post));
          } else {
            NetworkUtils.hideKeyboard(target.getActivity());
            // A new dialog is built on every valid click. setCancelable(false) blocks the back key
            // and outside taps, so only the two buttons close it.
            Dialog dialog = new Dialog(target.homeActivity);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.share_dialoge);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            TextView confirmView = (TextView) dialog.findViewById(R.id.ll_confirm);
            TextView cancelView = (TextView) dialog.findViewById(R.id.ll_Cancel);
            // The confirm listener gets the fragment, the confirm view and the dialog; cancel gets
            // only the fragment and the dialog. The sharing itself happens in those listener
            // classes.
            confirmView.setOnClickListener(new ShareClickListener(target, confirmView, dialog));
            cancelView.setOnClickListener(new DismissClickListener(target, dialog));
            dialog.show();
          }
        } else {
          target.homeActivity.showShortErrorToast(target.getString(R.string.check_internet));
        }
      }
    });
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
    target.images_count = Utils.findRequiredViewAsType(source, R.id.images_count, "field 'images_count'", CustomFontTextView.class);
    target.isAt = Utils.findRequiredViewAsType(source, R.id.ll_isAt, "field 'isAt'", CustomFontTextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'locationTv'", CustomFontTextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    // This editor gets both a click listener and a text watcher, and unbind must remove both.
    view = Utils.findRequiredView(source, R.id.edt_description, "field 'edtDescription', method 'onTextClicked', and method 'onTextChange'");
    target.edtDescription = Utils.castView(view, R.id.edt_description, "field 'edtDescription'", CustomFontEditText.class);
    edtDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // 3: expanded, 4: collapsed
        if (target.bottomSheetBehavior.getState() == 3) {
          target.bottomSheetBehavior.setState(4);
        }
      }
    });
    // onTextChanged also fires for programmatic setText calls made by the other handlers, not only
    // for typing.
    descriptionWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Turns the share label blue once the description has non-whitespace text. The watcher
        // never sets any other colour.
        if (target.edtDescription.getText().toString().trim().length() > 0) {
          target.llShare.setTextColor(target.getResources().getColor(R.color.wak_btn_accept_blue));
        }
        // Typing into the description collapses an expanded sheet, the same way a tap on the
        // editor does.
        if (target.bottomSheetBehavior.getState() == 3) {
          target.bottomSheetBehavior.setState(4);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(descriptionWatcher);
    target.imgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgPost'", MediaView.class);
    view = Utils.findRequiredView(source, R.id.edt_status_post_text, "field 'edtStatusPostText' and method 'onStatusTextChange'");
    target.edtStatusPostText = Utils.castView(view, R.id.edt_status_post_text, "field 'edtStatusPostText'", CustomFontEditText.class);
    statusTextView = view;
    // Gives the status editor the same share-colour rule as the description, but typing here
    // leaves the bottom sheet as it is.
    statusTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // requireNonNull throws if the editor's Editable is null, rather than letting toString
        // fail.
        if (Objects.requireNonNull(target.edtStatusPostText.getText()).toString().trim().length() > 0) {
          target.llShare.setTextColor(target.getResources().getColor(R.color.wak_btn_accept_blue));
        }
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(statusTextWatcher);
    view = Utils.findRequiredView(source, R.id.img_ic_short_status_post, "field 'imgIcShortStatusPost' and method 'setStatusPostShort'");
    target.imgIcShortStatusPost = Utils.castView(view, R.id.img_ic_short_status_post, "field 'imgIcShortStatusPost'", ImageView.class);
    imgShortStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The short status, image and video icons (this one and the next two) only expand a
        // collapsed sheet. Any extra action comes from the options in the expanded sheet.
        if (target.bottomSheetBehavior.getState() == 4) {
          target.bottomSheetBehavior.setState(3);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ic_short_img_post, "field 'imgAddStatusPost' and method 'setAddStatusPost'");
    target.imgAddStatusPost = Utils.castView(view, R.id.img_ic_short_img_post, "field 'imgAddStatusPost'", ImageView.class);
    imgAddStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        if (target.bottomSheetBehavior.getState() == 4) {
          target.bottomSheetBehavior.setState(3);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ic_short_video_post, "field 'imgIcShortVideoPost' and method 'setAddVideoPost'");
    target.imgIcShortVideoPost = Utils.castView(view, R.id.img_ic_short_video_post, "field 'imgIcShortVideoPost'", ImageView.class);
    imgShortVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        if (target.bottomSheetBehavior.getState() == 4) {
          target.bottomSheetBehavior.setState(3);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_color_picker, "field 'imgColorPicker' and method 'onClickImgColorPicker'");
    target.imgColorPicker = Utils.castView(view, R.id.img_color_picker, "field 'imgColorPicker'", ImageView.class);
    colorPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Same colour-cycling call as the back handler's reset.
        target.cycleColor();
      }
    });
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", CustomFontTextView.class);
    target.reHed = Utils.findRequiredViewAsType(source, R.id.re_hed, "field 'reHed'", RelativeLayout.class);
    target.countRel = Utils.findRequiredViewAsType(source, R.id.count_relative, "field 'countRel'", RelativeLayout.class);
    target.imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", RelativeLayout.class);
    target.rePost = Utils.findRequiredViewAsType(source, R.id.re_post, "field 'rePost'", LinearLayout.class);
    target.reOptionsSmall = Utils.findRequiredViewAsType(source, R.id.re_options_small, "field 'reOptionsSmall'", RelativeLayout.class);
    target.imgAddPhoto = Utils.findRequiredViewAsType(source, R.id.img_add_photo, "field 'imgAddPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_add_photos, "field 'reAddPhotos' and method 'setAddPhoto'");
    target.reAddPhotos = Utils.castView(view, R.id.re_add_photos, "field 'reAddPhotos'", RelativeLayout.class);
    addPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The sheet is collapsed before the permission request. The flag passed to
        // requestMediaPermissions is false for photos and true for video.
        if (target.bottomSheetBehavior.getState() == 3) {
          target.bottomSheetBehavior.setState(4);
        }
        target.requestMediaPermissions(false);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_add_video, "field 'reAddVideo' and method 'setAddVideo'");
    target.reAddVideo = Utils.castView(view, R.id.re_add_video, "field 'reAddVideo'", RelativeLayout.class);
    addVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        if (target.bottomSheetBehavior.getState() == 3) {
          target.bottomSheetBehavior.setState(4);
        }
        target.requestMediaPermissions(true);
      }
    });
    // Only the image inside the status-card option is kept as a field. The clickable container
    // re_add_status_card is bound further down without a field.
    target.reAddStatusCard = Utils.findRequiredViewAsType(source, R.id.img_add_status_post, "field 'reAddStatusCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_publish_channel, "field 'publishChannel' and method 'setPublishChannel'");
    target.publishChannel = Utils.castView(view, R.id.ll_publish_channel, "field 'publishChannel'", CustomFontTextView.class);
    publishChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        ((PostUploadPresenter) target.presenter).loadProfile();
      }
    });
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'txtCategory'", CustomFontTextView.class);
    target.txtDotText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'txtDotText'", CustomFontTextView.class);
    target.txtSubscribers = Utils.findRequiredViewAsType(source, R.id.ll_subscribers, "field 'txtSubscribers'", CustomFontTextView.class);
    target.txtSubscriberNos = Utils.findRequiredViewAsType(source, R.id.ll_subcriber_nos, "field 'txtSubscriberNos'", CustomFontTextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'postTitle'", CustomFontEditText.class);
    target.tvMaxCharacters = Utils.findRequiredViewAsType(source, R.id.tvMaxCharacters, "field 'tvMaxCharacters'", CustomFontTextView.class);
    // Bound only for its click handler; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.add_to_post_txt, "method 'setTextClick'");
    addToPostTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Toggles the sheet: expanded (3) goes to collapsed (4), and any other state, including
        // settling or hidden, goes to expanded.
        if (target.bottomSheetBehavior.getState() == 3) {
          target.bottomSheetBehavior.setState(4);
        } else {
          target.bottomSheetBehavior.setState(3);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.re_add_status_card, "method 'setAddStatusCard'");
    addStatusCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Reverses what the back handler does. It expands the sheet, brings up the keyboard, hides
        // the image frame and any video player, loads target.shareText into the status editor and
        // focuses it, then clears and hides the description and title. Finally it sets postType 3
        // and swaps the new-post sheet for the status sheet.
        if (target.bottomSheetBehavior.getState() == 4) {
          target.bottomSheetBehavior.setState(3);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) target.context.getSystemService("input_method");
        // The null check guards the lookup from Context.getSystemService.
        if (inputMethodManager != null) {
          inputMethodManager.toggleSoftInput(2, 0);
        }
        target.imgFrame.setVisibility(View.GONE);
        FrameLayout layout = target.videoPlayer;
        if (layout != null) {
          layout.setVisibility(View.GONE);
        }
        // This setText fires statusTextWatcher, so a non-blank shareText turns the share label
        // blue right away.
        target.edtStatusPostText.setText(target.shareText);
        target.edtStatusPostText.setVisibility(View.VISIBLE);
        target.edtStatusPostText.requestFocus();
        target.edtDescription.setText("");
        target.edtDescription.setVisibility(View.GONE);
        target.postTitle.setVisibility(View.GONE);
        target.postType = 3;
        target.bottomSheetNewPost.setVisibility(View.GONE);
        target.bottomSheetStatusPost.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void unbind() {
    // The copy lets this.target be cleared before the fragment's fields are nulled. A second call
    // finds null and throws instead of running twice.
    WritePostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment drop its references to the destroyed view tree.
    target.bottomSheetNewPost = null;
    target.bottomSheetStatusPost = null;
    target.addLocation = null;
    target.txtStatusPostBack = null;
    target.llNickName = null;
    target.llShare = null;
    target.llName = null;
    target.images_count = null;
    target.isAt = null;
    target.locationTv = null;
    target.imgProfile = null;
    target.edtDescription = null;
    target.imgPost = null;
    target.edtStatusPostText = null;
    target.imgIcShortStatusPost = null;
    target.imgAddStatusPost = null;
    target.imgIcShortVideoPost = null;
    target.imgColorPicker = null;
    target.llHeader = null;
    target.countRel = null;
    target.imgFrame = null;
    target.imgRemove = null;
    target.imgClose = null;
    target.reHed = null;
    target.reHeader = null;
    target.rePost = null;
    target.reOptionsSmall = null;
    target.imgAddPhoto = null;
    target.reAddPhotos = null;
    target.reAddVideo = null;
    target.reAddStatusCard = null;
    target.publishChannel = null;
    target.txtCategory = null;
    target.txtDotText = null;
    target.txtSubscribers = null;
    target.txtSubscriberNos = null;
    target.postTitle = null;
    target.tvMaxCharacters = null;

    // Each listener is detached before its view reference is dropped, because the anonymous
    // listeners capture target and would otherwise stay reachable from views that may still exist.
    // Each field is assumed non-null here, which holds for a single unbind after a successful
    // constructor.
    statusPostBackView.setOnClickListener(null);
    statusPostBackView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    imgRemoveView.setOnClickListener(null);
    imgRemoveView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    edtDescriptionView.setOnClickListener(null);
    ((TextView) edtDescriptionView).removeTextChangedListener(descriptionWatcher);
    descriptionWatcher = null;
    edtDescriptionView = null;
    ((TextView) statusTextView).removeTextChangedListener(statusTextWatcher);
    statusTextWatcher = null;
    statusTextView = null;
    imgShortStatusView.setOnClickListener(null);
    imgShortStatusView = null;
    imgAddStatusView.setOnClickListener(null);
    imgAddStatusView = null;
    imgShortVideoView.setOnClickListener(null);
    imgShortVideoView = null;
    colorPickerView.setOnClickListener(null);
    colorPickerView = null;
    addPhotosView.setOnClickListener(null);
    addPhotosView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    publishChannelView.setOnClickListener(null);
    publishChannelView = null;
    addToPostTextView.setOnClickListener(null);
    addToPostTextView = null;
    addStatusCardView.setOnClickListener(null);
    addStatusCardView = null;
  }
}
