/*
 * Validates the write-post form and starts the upload when the share button is tapped, branching
 * on the fragment's postType. Both share controls are disabled first. For image, text and media
 * posts, an empty or whitespace-only text shows a toast, re-enables llShare and dismisses the
 * dialog. Otherwise the channel choice sets counter and pendingText on the fragment. When the
 * fragment has arguments, the values are written into fragment.sharedPost, which goes to
 * uploadDraftPost. Without arguments, the values are passed one by one to sendPost together with
 * counter and pendingText. The dialog is dismissed on every path.
 */
package app.post.upload;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShareClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final WritePostFragment fragment;
    public final TextView shareButton;

    public ShareClickListener(WritePostFragment writePostFragment, TextView shareButton, Dialog dialog) {
        this.fragment = writePostFragment;
        this.shareButton = shareButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Disabling both controls at once stops a second tap from sending the post twice while
        // this one is handled.
        shareButton.setEnabled(false);
        fragment.llShare.setEnabled(false);
        String description;
        // Stays null unless postAsNickName is set, and then it takes the llName text.
        String name = null;
        // 2: several images, 3: text only, 4: image or video; counter is 2 for a channel post, 1 otherwise
        switch (fragment.postType) {
            case 2:
                int imageCount = fragment.imagePaths.size();
                // The arguments branch updates the existing sharedPost through uploadDraftPost.
                // The other branch builds a new post through sendPost.
                if (fragment.hasArguments) {
                    List<Uri> imageUriList = new ArrayList<>();
                    for (int i = 0; i < fragment.imagePaths.size(); i++) {
                        imageUriList.add(Uri.parse(fragment.imagePaths.get(i).toString()));
                    }

                    imageCount = fragment.imagePaths.size();
                    description = fragment.edtDescription.getText().toString();

                    // trim() makes text like "   " count as empty. The break leaves the switch, so
                    // the dismiss after the branch is skipped and the dialog closes once. Only
                    // llShare is re-enabled here, and shareButton stays disabled.
                    if (description.trim().isEmpty()) {
                        fragment.homeActivity.showShortErrorToast(fragment.getString(R.string.enter_message));
                        fragment.llShare.setEnabled(true);
                        dialog.dismiss();
                        break;
                    }

                    // For a channel post, pendingText gets the selected channel slug and counter
                    // becomes 2; otherwise pendingText is null and counter is 1. These fields are
                    // stored on the fragment before the upload call.
                    if (fragment.isChannelPost) {
                        fragment.pendingText = fragment.selectedChannelSlug;
                        fragment.counter = 2;
                    } else {
                        fragment.pendingText = null;
                        fragment.counter = 1;
                    }

                    // requireNonNull makes a null title text throw NullPointerException before any
                    // upload call is made.
                    fragment.sharedPost.title = Objects.requireNonNull(fragment.postTitle.getText()).toString();
                    fragment.sharedPost.description = fragment.edtDescription.getText().toString();

                    if (fragment.postAsNickName) {
                        name = fragment.llName.getText().toString();
                    }
                    ((PostUploadPresenter) fragment.presenter).uploadDraftPost(fragment.sharedPost, null,
                            name, fragment.imageFiles,
                            fragment.locationName, fragment.locationAddress,
                            fragment.locationLabel, null, null);
                } else {
                    List<Uri> imageUriList = new ArrayList<>();
                    for (int i = 0; i < fragment.imagePaths.size(); i++) {
                        imageUriList.add(Uri.parse(fragment.imagePaths.get(i).toString()));
                    }
                    imageCount = fragment.imagePaths.size();
                    description = fragment.edtDescription.getText().toString();

                    if (description.trim().isEmpty()) {
                        fragment.homeActivity.showShortErrorToast(fragment.getString(R.string.enter_message));
                        fragment.llShare.setEnabled(true);
                        dialog.dismiss();
                        break;
                    }

                    if (fragment.isChannelPost) {
                        fragment.pendingText = fragment.selectedChannelSlug;
                        fragment.counter = 2;
                    } else {
                        fragment.pendingText = null;
                        fragment.counter = 1;
                    }

                    if (fragment.postAsNickName) {
                        name = fragment.llName.getText().toString();
                    }
                    ((PostUploadPresenter) fragment.presenter).sendPost(Objects.requireNonNull(fragment.postTitle.getText()).toString(),
                            fragment.edtDescription.getText().toString(), null,
                            name, fragment.imageFiles,
                            fragment.locationName, fragment.locationAddress,
                            fragment.locationLabel, fragment.counter, fragment.pendingText, null, null);
                }
                // Reached only after an upload call, because the empty-text path has already
                // broken out of the switch.
                dialog.dismiss();
                break;


            // Text status post: the text comes from edtStatusPostText, colorLabelText is passed,
            // and no images or media are sent.
            case 3:
                if (fragment.hasArguments) {
                    description = fragment.edtStatusPostText.getText().toString();

                    if (description.trim().isEmpty()) {
                        fragment.homeActivity.showShortErrorToast(fragment.getString(R.string.enter_message));
                        fragment.llShare.setEnabled(true);
                        dialog.dismiss();
                        break;
                    }

                    if (fragment.isChannelPost) {
                        fragment.pendingText = fragment.selectedChannelSlug;
                        fragment.counter = 2;
                    } else {
                        fragment.pendingText = null;
                        fragment.counter = 1;
                    }

                    // The draft's postType receives counter, 1 or 2, not the 3 this switch matched
                    // on.
                    fragment.sharedPost.postType = fragment.counter;
                    fragment.sharedPost.description = fragment.edtStatusPostText.getText().toString();

                    if (fragment.postAsNickName) {
                        name = fragment.llName.getText().toString();
                    }
                    ((PostUploadPresenter) fragment.presenter).uploadDraftPost(fragment.sharedPost, fragment.colorLabelText,
                            name, null,
                            fragment.locationName, fragment.locationAddress,
                            fragment.locationLabel, null, null);
                } else {
                    description = fragment.edtStatusPostText.getText().toString();

                    if (description.trim().isEmpty()) {
                        fragment.homeActivity.showShortErrorToast(fragment.getString(R.string.enter_message));
                        fragment.llShare.setEnabled(true);
                        dialog.dismiss();
                        break;
                    }

                    if (fragment.isChannelPost) {
                        fragment.pendingText = fragment.selectedChannelSlug;
                        fragment.counter = 2;
                    } else {
                        fragment.pendingText = null;
                        fragment.counter = 1;
                    }

                    if (fragment.postAsNickName) {
                        name = fragment.llName.getText().toString();
                    }
                    ((PostUploadPresenter) fragment.presenter).sendPost(null,
                            fragment.edtStatusPostText.getText().toString(), fragment.colorLabelText,
                            name, null,
                            fragment.locationName, fragment.locationAddress, fragment.locationLabel,
                            fragment.counter, fragment.pendingText, null, null);
                }
                dialog.dismiss();
                break;


            // Image or video post: mediaSource and thumbnailPath are passed, and the image list is
            // null.
            case 4:
                if (fragment.hasArguments) {
                    description = fragment.edtDescription.getText().toString();

                    if (description.trim().isEmpty()) {
                        fragment.homeActivity.showShortErrorToast(fragment.getString(R.string.enter_message));
                        fragment.llShare.setEnabled(true);
                        dialog.dismiss();
                        break;
                    }

                    if (fragment.isChannelPost) {
                        fragment.pendingText = fragment.selectedChannelSlug;
                        fragment.counter = 2;
                    } else {
                        fragment.pendingText = null;
                        fragment.counter = 1;
                    }

                    // Unlike the image branch, this title read is not wrapped in requireNonNull.
                    fragment.sharedPost.title = fragment.postTitle.getText().toString();
                    fragment.sharedPost.description = fragment.edtDescription.getText().toString();

                    if (fragment.postAsNickName) {
                        name = fragment.llName.getText().toString();
                    }
                    ((PostUploadPresenter) fragment.presenter).uploadDraftPost(fragment.sharedPost, null,
                            name, null,
                            fragment.locationName, fragment.locationAddress,
                            fragment.locationLabel, fragment.mediaSource, fragment.thumbnailPath);
                } else {
                    description = fragment.edtDescription.getText().toString();

                    if (description.trim().isEmpty()) {
                        fragment.homeActivity.showShortErrorToast(fragment.getString(R.string.enter_message));
                        fragment.llShare.setEnabled(true);
                        dialog.dismiss();
                        break;
                    }

                    if (fragment.isChannelPost) {
                        fragment.pendingText = fragment.selectedChannelSlug;
                        fragment.counter = 2;
                    } else {
                        fragment.pendingText = null;
                        fragment.counter = 1;
                    }

                    if (fragment.postAsNickName) {
                        name = fragment.llName.getText().toString();
                    }
                    ((PostUploadPresenter) fragment.presenter).sendPost(Objects.requireNonNull(fragment.postTitle.getText()).toString(),
                            fragment.edtDescription.getText().toString(), null,
                            name, null,
                            fragment.locationName, fragment.locationAddress,
                            fragment.locationLabel, fragment.counter, fragment.pendingText,
                            fragment.mediaSource, fragment.thumbnailPath);
                }
                dialog.dismiss();
                break;

            // Any other postType shows an info toast and closes the dialog, and neither share
            // control is re-enabled.
            default:
                fragment.homeActivity.showShortInfoToast(fragment.getString(R.string.please_add_photo_or_video_post));
                dialog.dismiss();
                break;
        }
    }
}
