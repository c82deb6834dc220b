/*
 * Binds the discover-post writing screen's views to a WriteDiscoverFragment and attaches click
 * handlers that read and change that fragment's state directly. The constructor finds each
 * required view under the given root and casts it into the fragment's fields. It also keeps every
 * clickable view in a field of its own, so unbind can detach its listener later. The photo, video,
 * album and text buttons follow one pattern: collapse the bottom sheet, then either commit the
 * ready card or open the card editor. The share button checks the card and the category, then
 * hands the post to FileUploadService through the fragment's DraftPostPresenter.
 */
package com.dralelix.wakanda.ui.home.write_post_discover;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.service.FileUploadService;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.post.ui.CardItem;
import app.post.ui.DraftPostPresenter;
import app.post.ui.ShowEditDoneRunnable;
import app.post.ui.ShowUploadDoneRunnable;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the fragment until unbind runs; a null target means the bindings were already cleared, and
 * a second unbind throws.
 */
public class WriteDiscoverFragment_ViewBinding implements Unbinder {
  public WriteDiscoverFragment target;

  /**
   * Kept only so unbind can remove the nickname listener; each View field below does the same for
   * its own button.
   */
  public View viewNickName;

  public View viewAddCard;

  public View viewAddPhotos;

  public View viewAddVideo;

  public View viewAddAlbum;

  public View viewAddText;

  public View viewShare;

  public View viewAddLocation;

  public View viewClose;

  /**
   * Every id looked up here must exist under source, because Utils.findRequiredView throws if one
   * is missing; the quoted text names the field or method in that error.
   */
  public WriteDiscoverFragment_ViewBinding(final WriteDiscoverFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onNicknameSelect'");
    target.llNickName = Utils.castView(view, R.id.ll_nick_name, "field 'llNickName'", CustomFontTextView.class);
    viewNickName = view;
    // Butter Knife's DebouncingOnClickListener calls doClick only after filtering out rapid repeat
    // clicks, so a double tap runs each handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The toggle does anything only if the user has a non-blank nickname and at least one
        // non-blank first or last name; otherwise the click is ignored.
        WriteDiscoverFragment fragment = target;
        // Switches between posting under the full name and under the nickname
        if ((fragment.preferences.getUser().firstName != null && !fragment.preferences.getUser().firstName.trim().isEmpty()
            || fragment.preferences.getUser().lastName != null && !fragment.preferences.getUser().lastName.trim().isEmpty())
            && fragment.preferences.getUser().nickName != null && !fragment.preferences.getUser().nickName.trim().isEmpty()) {
          // Example with first "Ada", last "Lee" and nick "Ace": if llName shows "Ada Lee", llName
          // becomes "Ace" and llNickName shows the post_as text followed by " Ada Lee".
          if (fragment.llName.getText()
              .equals(fragment.preferences.getUser().firstName + " " + fragment.preferences.getUser().lastName)) {
            fragment.llNickName.setText(fragment.getString(R.string.post_as)
                .concat(" " + fragment.preferences.getUser().firstName + " " + fragment.preferences.getUser().lastName));
            fragment.llName.setText(fragment.preferences.getUser().nickName);
          } else if (fragment.llName.getText().equals(fragment.preferences.getUser().nickName)) {
            CustomFontTextView llNickName = fragment.llNickName;
            String postAs = fragment.getString(R.string.post_as);
            llNickName.setText(postAs.concat(" " + fragment.preferences.getUser().nickName));
            CustomFontTextView llName = fragment.llName;
            String firstName = fragment.preferences.getUser().firstName;
            llName.setText(firstName + " " + fragment.preferences.getUser().lastName);
          }
        }
      }
    });
    // llName is bound after the nickname listener is set, which works because that listener reads
    // it only when clicked.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    target.imgShortImagePost = Utils.findRequiredViewAsType(source, R.id.img_ic_short_img_post, "field 'imgShortImagePost'", ImageView.class);
    target.imgShortVideoPost = Utils.findRequiredViewAsType(source, R.id.img_ic_short_video_post, "field 'imgShortVideoPost'", ImageView.class);
    target.imgShortAlbumPost = Utils.findRequiredViewAsType(source, R.id.img_ic_short_album_post, "field 'imgShortAlbumPost'", ImageView.class);
    target.imgShortTextPost = Utils.findRequiredViewAsType(source, R.id.img_ic_short_text_post, "field 'imgShortTextPost'", ImageView.class);
    target.bottomSheetDiscoverPost = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_discover, "field 'bottomSheetDiscoverPost'", LinearLayout.class);
    target.cardRecycler = Utils.findRequiredViewAsType(source, R.id.cardRecycler, "field 'cardRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btAddCard, "field 'btAddCard' and method 'addCard'");
    target.btAddCard = Utils.castView(view, R.id.btAddCard, "field 'btAddCard'", ImageButton.class);
    viewAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WriteDiscoverFragment fragment = target;
        // Five is the card limit: at exactly five cards a warning is shown and the bottom sheet
        // stays as it is.
        if (fragment.cards.size() == 5) {
          fragment.baseActivity.showWarning(fragment.getResources().getString(R.string.max_size_reached));
        } else {
          fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
      }
    });
    target.postFrame = Utils.findRequiredViewAsType(source, R.id.post_frame, "field 'postFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.re_add_photos, "field 'addImagePost' and method 'addImagePost'");
    target.addImagePost = Utils.castView(view, R.id.re_add_photos, "field 'addImagePost'", RelativeLayout.class);
    viewAddPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WriteDiscoverFragment fragment = target;
        // An expanded sheet is collapsed before any card action, whichever branch follows.
        if (fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // A ready card is committed: the editor opens with false as its second argument,
        // updateCards runs, and isCardReady is cleared, so the next tap takes the else branch.
        if (fragment.isCardReady) {
          fragment.showCardEditor(102, false);
          fragment.updateCards();
          fragment.isCardReady = false;
        } else {
          // Only when canAddCard is set does a new editor open with true; either way the peek
          // height is set to 160 pixels.
          if (fragment.canAddCard) {
            fragment.showCardEditor(102, true);
          } else {
            // Unlike the video, album and text handlers, this one reports through
            // baseActivity.showToast instead of Toast.makeText.
            fragment.baseActivity.showToast(fragment.getString(R.string.complete_your_card));
          }
          fragment.bottomSheetBehavior.setPeekHeight(160);
        }
      }
    });
    target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'categorySpinner'", Spinner.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'placeName'", CustomFontTextView.class);
    // The video button has no fragment field, only a listener. Its flow matches the photo button
    // but passes 104 to showCardEditor.
    view = Utils.findRequiredView(source, R.id.re_add_video, "method 'addVideoPost'");
    viewAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WriteDiscoverFragment fragment = target;
        if (fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (fragment.isCardReady) {
          fragment.showCardEditor(104, false);
          fragment.updateCards();
          fragment.isCardReady = false;
        } else {
          if (fragment.canAddCard) {
            fragment.showCardEditor(104, true);
          } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.complete_your_card), Toast.LENGTH_SHORT).show();
          }
          fragment.bottomSheetBehavior.setPeekHeight(160);
        }
      }
    });
    // Same flow as the video button, passing 103 to showCardEditor.
    view = Utils.findRequiredView(source, R.id.re_add_album, "method 'addAlbumPost'");
    viewAddAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WriteDiscoverFragment fragment = target;
        if (fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (fragment.isCardReady) {
          fragment.showCardEditor(103, false);
          fragment.updateCards();
          fragment.isCardReady = false;
        } else {
          if (fragment.canAddCard) {
            fragment.showCardEditor(103, true);
          } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.complete_your_card), Toast.LENGTH_SHORT).show();
          }
          fragment.bottomSheetBehavior.setPeekHeight(160);
        }
      }
    });
    // Same flow again, passing 101 to showCardEditor.
    view = Utils.findRequiredView(source, R.id.re_add_text, "method 'addTextPost'");
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WriteDiscoverFragment fragment = target;
        if (fragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (fragment.isCardReady) {
          fragment.showCardEditor(101, false);
          fragment.updateCards();
          fragment.isCardReady = false;
        } else {
          if (fragment.canAddCard) {
            fragment.showCardEditor(101, true);
          } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.complete_your_card), Toast.LENGTH_SHORT).show();
          }
          fragment.bottomSheetBehavior.setPeekHeight(160);
        }
      }
    });
    // Share checks run in order: the card must be ready, then a category must be picked, and only
    // then is the post sent. A non-null editPost selects the edit path.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'publishDiscover'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        WriteDiscoverFragment fragment = target;
        if (!fragment.isCardReady) {
          fragment.baseActivity.showError(fragment.getString(R.string.complete_your_card));
        } else if (fragment.categorySpinner.getSelectedItemPosition() == 0) {
          fragment.baseActivity.showError(fragment.getString(R.string.select_post_category));
        } else if (fragment.editPost != null) {
          // Editing an existing post
          DraftPostPresenter presenter = (DraftPostPresenter) fragment.presenter;
          // The location values are passed on as the fragment holds them, and the category is sent
          // as the selected item's text.
          String latitude = fragment.latitude;
          String longitude = fragment.longitude;
          String locationName = fragment.locationName;
          String category = fragment.categorySpinner.getSelectedItem().toString();
          List<CardItem> cards = fragment.cards;
          int postId = fragment.postId;
          // With the view detached or no network available, the click does nothing and shows no
          // message.
          if (presenter.isViewAttached() && NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            // The token is re-read from preferences and stored on the presenter; an empty token
            // ends the flow with onSessionExpired instead of an upload.
            if ((presenter.token = presenter.preferences.getToken()).length() != 0) {
              // Example: a stored token "abc" is sent as the TOKEN extra "Bearer abc".
              String bearerToken = "Bearer ".concat(presenter.token);
              Intent intent = new Intent(presenter.contextRef.get(), FileUploadService.class);
              intent.putExtra("EDIT_POST", true);
              intent.putExtra("TOKEN", bearerToken);
              intent.putExtra("LATITUDE", latitude);
              intent.putExtra("LONGITUDE", longitude);
              intent.putExtra("PLACE_NAME", locationName);
              intent.putExtra("CATEGORY", category);
              intent.putExtra("ALLOW_ADS", "true");
              intent.putExtra("POST_ID", postId);
              // putParcelableArrayListExtra needs an ArrayList, so fragment.cards must really be
              // one or this cast throws ClassCastException.
              intent.putParcelableArrayListExtra("CARDS", (ArrayList) cards);
              FileUploadService.startUpload(presenter.contextRef.get(), intent);
              // new Handler() uses the click thread's looper, so ShowEditDoneRunnable runs on that
              // thread 100 ms after the upload starts.
              new Handler().postDelayed(new ShowEditDoneRunnable(presenter), 100L);
            } else {
              Objects.requireNonNull(presenter.getView()).onSessionExpired();
            }
          }
        } else {
          // Creating a new post
          DraftPostPresenter presenter = (DraftPostPresenter) fragment.presenter;
          // A new post sends the same extras as an edit, except EDIT_POST is false and POST_ID is
          // 0.
          String latitude = fragment.latitude;
          String longitude = fragment.longitude;
          String locationName = fragment.locationName;
          String category = fragment.categorySpinner.getSelectedItem().toString();
          List<CardItem> cards = fragment.cards;
          if (presenter.isViewAttached() && NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if ((presenter.token = presenter.preferences.getToken()).length() != 0) {
              String bearerToken = "Bearer ".concat(presenter.token);
              Intent intent = new Intent(presenter.contextRef.get(), FileUploadService.class);
              intent.putExtra("EDIT_POST", false);
              intent.putExtra("TOKEN", bearerToken);
              intent.putExtra("LATITUDE", latitude);
              intent.putExtra("LONGITUDE", longitude);
              intent.putExtra("PLACE_NAME", locationName);
              intent.putExtra("CATEGORY", category);
              intent.putExtra("ALLOW_ADS", "true");
              intent.putExtra("POST_ID", 0);
              intent.putParcelableArrayListExtra("CARDS", (ArrayList) cards);
              FileUploadService.startUpload(presenter.contextRef.get(), intent);
              // The create path schedules ShowUploadDoneRunnable instead of ShowEditDoneRunnable,
              // with the same 100 ms delay.
              new Handler().postDelayed(new ShowUploadDoneRunnable(presenter), 100L);
            } else {
              Objects.requireNonNull(presenter.getView()).onSessionExpired();
            }
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_add_location, "method 'addLocation'");
    viewAddLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The location button does nothing here itself; it only calls the fragment's addLocation.
        target.addLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeWriteDiscover'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Closing acts like a back press; requireNonNull throws NullPointerException if the
        // fragment is no longer attached to an activity.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  /**
   * unbind clears target first, so a second call throws IllegalStateException before anything else
   * is touched.
   */
  @Override
  public void unbind() {
    WriteDiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment fields set in the constructor are nulled; the video, album, text, share,
    // location and close views never had one.
    target.llNickName = null;
    target.llName = null;
    target.imgProfile = null;
    target.imgShortImagePost = null;
    target.imgShortVideoPost = null;
    target.imgShortAlbumPost = null;
    target.imgShortTextPost = null;
    target.bottomSheetDiscoverPost = null;
    target.cardRecycler = null;
    target.btAddCard = null;
    target.postFrame = null;
    target.addImagePost = null;
    target.categorySpinner = null;
    target.placeName = null;

    // Each anonymous listener captured the fragment, so removing the listeners drops the views'
    // last reference to it from these bindings.
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewAddCard.setOnClickListener(null);
    viewAddCard = null;
    viewAddPhotos.setOnClickListener(null);
    viewAddPhotos = null;
    viewAddVideo.setOnClickListener(null);
    viewAddVideo = null;
    viewAddAlbum.setOnClickListener(null);
    viewAddAlbum = null;
    viewAddText.setOnClickListener(null);
    viewAddText = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAddLocation.setOnClickListener(null);
    viewAddLocation = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
