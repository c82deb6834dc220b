/*
 * Binds the views of a channel create-or-edit screen to fields of CreateChannelFragment and wires
 * debounced click handlers for the channel image, category picker, submit, delete and close
 * controls. The constructor looks up each required view in the source hierarchy, stores it on the
 * fragment, keeps the clickable ones in this class's fields and attaches their listeners. The
 * submit handler checks the form in a fixed order, then builds multipart bodies and sends them
 * through MessageApi along with the presenter: sendFileMessage with the channel slug when editing,
 * sendMediaMessage with the category id when creating. unbind works once per binding: it clears
 * the fragment's view fields and detaches every listener, and a second call throws.
 */
package com.dralelix.wakanda.ui.home.create_channel;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.post_filter.FilterFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.network.api2.MessageApi;
import app.channel.create.ChannelImagePermissionListener;
import app.channel.create.CreateChannelPresenter;
import app.util.NetworkUtils;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateChannelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; set to null by unbind, which uses that null as its
   * "already cleared" marker.
   */
  public CreateChannelFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the fragment's own fields
   * are cleared.
   */
  public View viewImgChannel;

  public View viewChooseCategory;

  public View viewShare;

  public View viewDeleteChannel;

  public View viewClose;

  /**
   * Every id looked up below must exist in source, because the findRequired calls fail on a
   * missing view instead of returning null; the quoted description strings only serve to name the
   * field or method in that failure message.
   */
  public CreateChannelFragment_ViewBinding(final CreateChannelFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_channel, "field 'imgChannel' and method 'setImgChannel'");
    target.imgChannel = Utils.castView(view, R.id.img_channel, "field 'imgChannel'", CircleImageView.class);
    viewImgChannel = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not fire the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Asks for storage and camera access together. onSameThread() makes Dexter deliver the
        // result on the calling thread, and ChannelImagePermissionListener receives it.
        Dexter.withActivity(target.getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new ChannelImagePermissionListener(target)).withErrorListener(error -> target.showError(error)).onSameThread().check();
      }
    });
    target.catName = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'catName'", CustomFontTextView.class);
    target.etChannelName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'etChannelName'", CustomFontEditText.class);
    target.etChannelDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'etChannelDescription'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.frame_choose_category, "field 'frameCategory' and method 'setFrameChooseCategory'");
    target.frameCategory = Utils.castView(view, R.id.frame_choose_category, "field 'frameCategory'", FrameLayout.class);
    viewChooseCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The category is fixed once a channel exists, so edit mode only shows a toast. Otherwise
        // a FilterFragment is opened in whichever host activity this screen lives in, with a flag
        // telling it which flow it was opened from.
        if (target.fromEdit) {
          target.settingsActivity.showToast(target.getString(R.string.cannot_edit_category));
        } else if (target.fromProfile) {
          Bundle bundle = new Bundle();
          bundle.putBoolean("from_profile", true);
          FilterFragment filterFragment = new FilterFragment();
          target.settingsActivity.addFragment(filterFragment, true, bundle);
        } else {
          Bundle bundle = new Bundle();
          bundle.putBoolean("CREATE_CHANNEL", true);
          FilterFragment filterFragment = new FilterFragment();
          target.homeActivity.openFragment(filterFragment, bundle);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'shareTextView' and method 'createChannel'");
    target.shareTextView = Utils.castView(view, R.id.ll_share, "field 'shareTextView'", CustomFontTextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Checks run in this order: name, category, description, cost (only when paid), image. The
        // first failure shows one snackbar and stops the click. The snackbar goes through
        // homeActivity only when the screen is neither in edit mode nor opened from the profile;
        // every other case uses settingsActivity.
        if (TextUtils.isEmpty(target.etChannelName.getText())) {
          if (!target.fromEdit && !target.fromProfile) {
            target.homeActivity.showErrorSnackbar(target.rootView, target.getString(R.string.enter_channel_name));
          } else {
            target.settingsActivity.showErrorSnackbar(target.rootView, target.getString(R.string.enter_channel_name));
          }
        } else if (target.catName.getText().equals(target.getString(R.string.choose_category))) {
          if (!target.fromEdit && !target.fromProfile) {
            target.homeActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_choose_category));
          } else {
            target.settingsActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_choose_category));
          }
        } else if (TextUtils.isEmpty(target.etChannelDescription.getText())) {
          if (!target.fromEdit && !target.fromProfile) {
            target.homeActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_enter_description));
          } else {
            target.settingsActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_enter_description));
          }
        } else if (target.paySwitch.isChecked() && target.etChannelCost.getText().length() == 0) {
          if (!target.fromEdit && !target.fromProfile) {
            target.homeActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_enter_channel_cost));
          } else {
            target.settingsActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_enter_channel_cost));
          }
        } else if (!target.imageSet) {
          if (!target.fromEdit && !target.fromProfile) {
            target.homeActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_add_channel_image));
          } else {
            target.settingsActivity.showErrorSnackbar(target.rootView, target.getString(R.string.please_add_channel_image));
          }
        } else if (target.fromEdit) {
          // Update the existing channel
          CreateChannelPresenter presenter = (CreateChannelPresenter) target.presenter;
          // In the edit path only name, description and image come from the form; slug, currency
          // and price are taken from the loaded channel object, and paidChannel from the
          // fragment's own field.
          String name = Objects.requireNonNull(target.etChannelName.getText()).toString();
          String description = Objects.requireNonNull(target.etChannelDescription.getText()).toString();
          String path = target.imagePath;
          String slug = target.channel.channelSlug;
          int isPaidChannel = target.paidChannel;
          String currency = target.channel.channelCurrency;
          String amount = target.channel.channelPrice;
          // Nothing is sent while the presenter has no attached view; without network the view's
          // showError is called instead.
          if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
              Objects.requireNonNull(presenter.getView()).hideLoading();
              // The header value is the stored access token with a "Bearer " prefix, kept on the
              // presenter.
              presenter.token = "Bearer ".concat(presenter.prefs.getAccessToken());
              if (!presenter.token.isEmpty()) {
                MultipartBody.Part part = null;
                // Each text value travels as its own part body with the multipart/form-data media
                // type.
                RequestBody rName = RequestBody.create(MediaType.parse("multipart/form-data"), name);
                RequestBody rDescription = RequestBody.create(MediaType.parse("multipart/form-data"), description);
                RequestBody rPaid = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(isPaidChannel));
                RequestBody rCurrency = null;
                RequestBody rPrice = null;
                // Currency and price bodies are built only when paidChannel is exactly 1; for any
                // other value, e.g. 0, both are passed on as null.
                if (isPaidChannel == 1) {
                  rCurrency = RequestBody.create(MediaType.parse("multipart/form-data"), currency);
                  rPrice = RequestBody.create(MediaType.parse("multipart/form-data"), amount);
                }
                // With a null path the request goes out with a null image part. With a path whose
                // file no longer exists, no request is sent at all.
                if (path != null) {
                  File file = new File(path);
                  if (file.exists()) {
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The file is attached under the form field name "image", keeping the file's
                    // own name.
                    part = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                    MessageApi.getInstance().sendFileMessage(presenter.token, presenter, rName, rDescription, part, slug, rPaid, rCurrency, rPrice);
                  }
                } else {
                  MessageApi.getInstance().sendFileMessage(presenter.token, presenter, rName, rDescription, part, slug, rPaid, rCurrency, rPrice);
                }
              }
            } else {
              Objects.requireNonNull(presenter.getView()).showError();
            }
          }
        } else {
          // Create a new channel
          CreateChannelPresenter presenter = (CreateChannelPresenter) target.presenter;
          String name = Objects.requireNonNull(target.etChannelName.getText()).toString();
          int id = target.categoryId;
          String description = Objects.requireNonNull(target.etChannelDescription.getText()).toString();
          String path = target.imagePath;
          int isPaidChannel = target.paidChannel;
          String currency = target.currencySpinner.getSelectedItem().toString();
          String amount = Objects.requireNonNull(target.etChannelCost.getText()).toString();
          if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
              Objects.requireNonNull(presenter.getView()).hideLoading();
              presenter.token = "Bearer ".concat(presenter.prefs.getAccessToken());
              if (!presenter.token.isEmpty()) {
                MultipartBody.Part part = null;
                RequestBody rName = RequestBody.create(MediaType.parse("multipart/form-data"), name);
                // The category id is sent as its decimal text, e.g. 7 becomes "7".
                RequestBody rId = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(id));
                RequestBody rDescription = RequestBody.create(MediaType.parse("multipart/form-data"), description);
                RequestBody rPaid = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(isPaidChannel));
                RequestBody rCurrency = null;
                RequestBody rPrice = null;
                if (isPaidChannel == 1) {
                  rCurrency = RequestBody.create(MediaType.parse("multipart/form-data"), currency);
                  rPrice = RequestBody.create(MediaType.parse("multipart/form-data"), amount);
                }
                if (path != null) {
                  File file = new File(path);
                  if (file.exists()) {
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    part = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                    // Unlike the edit path, this call carries the category id body and no slug.
                    MessageApi.getInstance().sendMediaMessage(presenter.token, presenter, rName, rId, rDescription, part, rPaid, rCurrency, rPrice);
                  }
                } else {
                  MessageApi.getInstance().sendMediaMessage(presenter.token, presenter, rName, rId, rDescription, part, rPaid, rCurrency, rPrice);
                }
              }
            } else {
              Objects.requireNonNull(presenter.getView()).showError();
            }
          }
        }
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'txtToolbarTitle'", CustomFontTextView.class);
    target.paySwitch = Utils.findRequiredViewAsType(source, R.id.switch_paid_channel, "field 'paySwitch'", Switch.class);
    target.etChannelCost = Utils.findRequiredViewAsType(source, R.id.et_channel_cost, "field 'etChannelCost'", CustomFontEditText.class);
    target.linearChooseAmount = Utils.findRequiredViewAsType(source, R.id.linear_choose_currency, "field 'linearChooseAmount'", LinearLayout.class);
    target.switchText = Utils.findRequiredViewAsType(source, R.id.switch_text, "field 'switchText'", CustomFontTextView.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'currencySpinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.bt_delete_channel, "field 'btDeleteChannel' and method 'setBtDeleteChannel'");
    target.btDeleteChannel = Utils.castView(view, R.id.bt_delete_channel, "field 'btDeleteChannel'", Button.class);
    viewDeleteChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Deleting is offered only when editing a loaded channel; in any other state the click
        // does nothing.
        if (target.fromEdit && target.channel != null) {
          Context context = target.rootView.getContext();
          Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
          dialog.setContentView(R.layout.delete_channel_dialog);
          // Cancelable, so the back key can close the dialog without deleting.
          dialog.setCancelable(true);
          TextView confirm = (CustomFontTextView) dialog.findViewById(R.id.ll_confirm);
          TextView cancel = (CustomFontTextView) dialog.findViewById(R.id.ll_Cancel);
          // Confirm hands both the dialog and the clicked view to the fragment's deleteChannel;
          // cancel only routes them to the static dismissDialog.
          confirm.setOnClickListener(view -> target.deleteChannel(dialog, view));
          cancel.setOnClickListener(view -> CreateChannelFragment.dismissDialog(dialog, view));
          dialog.show();
        }
      }
    });
    target.textChooseCurrencyMsg = Utils.findRequiredViewAsType(source, R.id.text_choose_currency_msg, "field 'textChooseCurrencyMsg'", CustomFontTextView.class);
    // The close view is bound only for its click handler and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeCreateChannel'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // getFragmentManager returns null while the fragment is not attached, so the pop is
        // skipped then.
        if (target.getFragmentManager() != null) {
          target.getFragmentManager().popBackStack();
        }
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a repeated call hits the null
    // check and throws.
    CreateChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment holding no views once its layout is gone.
    target.imgChannel = null;
    target.catName = null;
    target.etChannelName = null;
    target.etChannelDescription = null;
    target.frameCategory = null;
    target.shareTextView = null;
    target.txtToolbarTitle = null;
    target.paySwitch = null;
    target.etChannelCost = null;
    target.linearChooseAmount = null;
    target.switchText = null;
    target.currencySpinner = null;
    target.btDeleteChannel = null;
    target.textChooseCurrencyMsg = null;

    // Each listener is removed because its anonymous class captures the fragment; leaving it set
    // would keep the fragment reachable through the view.
    viewImgChannel.setOnClickListener(null);
    viewImgChannel = null;
    viewChooseCategory.setOnClickListener(null);
    viewChooseCategory = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDeleteChannel.setOnClickListener(null);
    viewDeleteChannel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
