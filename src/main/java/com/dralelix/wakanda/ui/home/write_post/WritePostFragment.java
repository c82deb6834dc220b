/*
 * Lets the user compose a post, or edit or re-share one handed in through arguments, as cropped
 * photos, a recorded then trimmed and compressed video, or a coloured text status card, optionally
 * under a channel and with a location. onCreate decides which argument, if any, prefills the form,
 * and onCreateView binds the views, fills them, wires listeners and runs a one-time help sequence.
 * onActivityResult chains the external screens: the picker result starts UCrop for the first image
 * and each crop result starts the next, while a recorded video goes to the trimmer and then to
 * thumbnail saving and background compression. postType, the three image lists and imageIndex are
 * the state these steps share. Sticky EventBus events received between onStart and onStop bring a
 * newly created channel and a chosen location back into the form.
 */
package com.dralelix.wakanda.ui.home.write_post;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotra.utils.LogMessage;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.addLocation.AddLocationFragment;
import com.dralelix.wakanda.ui.home.create_channel.CreateChannelFragment;
import com.dralelix.wakanda.ui.home.write_post_discover.VideoTrimmerActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.squareup.picasso.Picasso;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.channel.Channel;
import app.model.misc.ChannelListHolder;
import app.model.misc.ReadFlagMarker;
import app.model.misc.TripleValueHolder;
import app.model.misc.ViewMarker;
import app.feed.model.MyAllPost;
import app.feed.model.PostFields;
import app.feed.model.PostVideo;
import app.home.ui.HomeView;
import app.post.upload.ChannelAdapter;
import app.post.upload.ChannelSelectView;
import app.post.upload.EmptyDialogListener;
import app.post.upload.PostUploadPresenter;
import app.post.upload.WritePostContext;
import app.post.upload.WritePostHandler;
import app.contacts.sync.AvatarHelper;
import app.main.core.utils.picker.MediaTypes;
import app.main.core.utils.picker.PickerBuilder;
import app.main.core.utils.picker.PickerHost;
import app.main.core.utils.picker.engine.impl.ImageTransformer;
import app.main.core.utils.picker.internal.entity.FileProviderConfig;
import app.main.core.utils.picker.internal.entity.PickerOptions;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;
import app.model.Muted;
import app.visitors.FullscreenListener;
import app.player.PlayerState;
import app.player.config.PlayerConfig;
import app.player.sdk.media.playlist.PlaylistItem;
import ads.player.events.types.PlayerEventType;
import androidx.core.content.ContextCompat;
import com.amulyakhare.textdrawable.TextDrawable;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ChannelSelectView that receives the channel list and load results, and as the
 * adapter's listener for a tapped channel; the static helpers take the fragment as a parameter and
 * call back into its public members.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class WritePostFragment extends MvpFragment
        implements ChannelSelectView, ChannelAdapter.OnChannelClickListener {

    public static final String TAG = WritePostFragment.class.getSimpleName();

    // Every @BindView field, including the two declared after onCreateView, is null until
    // ButterKnife.bind runs in onCreateView, so anything touching them must run after the view
    // exists.
    @BindView(R.id.img_icShortStatusPost)
    public ImageView imgIcShortStatusPost;
    @BindView(R.id.img_icShortVideoPost)
    public ImageView imgIcShortVideoPost;
    @BindView(R.id.re_add_status_card)
    public ImageView reAddStatusCard;
    @BindView(R.id.re_add_video)
    public RelativeLayout reAddVideo;
    @BindView(R.id.re_add_photos)
    public RelativeLayout reAddPhotos;
    @BindView(R.id.imgAddStatusPost)
    public ImageView imgAddStatusPost;
    @BindView(R.id.bottom_sheet_new_post)
    public LinearLayout bottomSheetNewPost;
    @BindView(R.id.img_frame)
    public FrameLayout imgFrame;
    @BindView(R.id.imgPost)
    public MediaView imgPost;
    @BindView(R.id.bottom_sheet_status_post)
    public RelativeLayout bottomSheetStatusPost;
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.description)
    public CustomFontEditText edtDescription;
    @BindView(R.id.edt_statusPostText)
    public CustomFontEditText edtStatusPostText;
    @BindView(R.id.img_color_picker)
    public ImageView imgColorPicker;
    @BindView(R.id.txt_statusPostBack)
    public CustomFontTextView txtStatusPostBack;
    @BindView(R.id.edt_PostTitle)
    public CustomFontEditText postTitle;
    @BindView(R.id.img_addPhoto)
    public ImageView imgAddPhoto;
    @BindView(R.id.re_options_small)
    public RelativeLayout reOptionsSmall;
    @BindView(R.id.txt_category)
    public CustomFontTextView txtCategory;
    @BindView(R.id.txt_dotText)
    public CustomFontTextView txtDotText;
    @BindView(R.id.txt_subscribers)
    public CustomFontTextView txtSubscribers;
    @BindView(R.id.txt_subscriberNos)
    public CustomFontTextView txtSubscriberNos;
    @BindView(R.id.count_rel)
    public RelativeLayout countRel;
    @BindView(R.id.images_count)
    public CustomFontTextView images_count;

    @BindView(R.id.llName)
    public CustomFontTextView llName;
    @BindView(R.id.llHeader)
    public CustomFontTextView llHeader;
    @BindView(R.id.img_remove)
    public ImageView imgRemove;
    @BindView(R.id.llNickName)
    public CustomFontTextView llNickName;
    @BindView(R.id.ll_share)
    public CustomFontTextView llShare;

    @BindView(R.id.ll_publish_channel)
    public CustomFontTextView publishChannel;
    @BindView(R.id.img_profile)
    public CircleImageView imgProfile;
    @BindView(R.id.re_hed)
    public RelativeLayout reHed;

    @BindView(R.id.re_header)
    public RelativeLayout reHeader;

    @BindView(R.id.isAt)
    public CustomFontTextView isAt;

    @BindView(R.id.location)
    public CustomFontTextView locationTv;

    @BindView(R.id.addLocation)
    public CustomFontTextView addLocation;

    // Taken from bottomSheetNewPost in onCreateView; the state it is set to decides whether the
    // three short post icons show, through the callback installed there and the check at the end
    // of onCreateView.
    public BottomSheetBehavior bottomSheetBehavior;
    // Created and shown only in showChannels; onChannelClicked calls isShowing on it, so a channel
    // click is expected only after that sheet has been built.
    public BottomSheetDialog channelSheet;

    //used to detect the keyboard position
    public boolean keyboardVisible = false;

    // Five rounded rectangles with no text and corner radius 30, built in the constructor;
    // cycleColor and the edit path put them on imgColorPicker, pairing each background resource
    // with a fixed drawable, e.g. the first background with greyBlueDrawable.
    public TextDrawable greyBlueDrawable, blueDrawable, greyDrawable, brownDrawable, redColorDrawable;

    // Which case cycleColor applies next, kept in 0..4: cases 0 to 3 increment it and case 4
    // resets it to 0. onCreateView calls cycleColor once, so a new form shows the first background
    // with colorIndex left at 1.
    public int colorIndex = 0;

    // 1 while no media or status card is chosen (showRemoveImageDialog sets 1 back), otherwise one
    // of POST_TYPE_IMAGE, POST_TYPE_TEXT or POST_TYPE_VIDEO, set by whichever path filled the
    // form.
    public int postType = 1;

    // What imgPost displays: remote image addresses built from file names when editing, or the
    // string form of each UCrop output URI for new images.
    public List<String> imagePaths = new ArrayList<>();
    // The picker's selection still to be cropped; onActivityResult replaces it with the selection
    // list itself and reads it by imageIndex.
    public List<Uri> imageUris = new ArrayList<>();
    // Cropped output files in the cache directory, deleted from disk when the user confirms
    // removal of the media.
    public List<File> imageFiles = new ArrayList<>();

    // Post type codes stored in postType; the value 1 for a form without media is written as a
    // literal rather than a constant.
    private static final int POST_TYPE_IMAGE = 2;

    private static final int POST_TYPE_TEXT = 3;

    private static final int POST_TYPE_VIDEO = 4;

    // Must equal the literal 23 passed to builder.forResult in openImagePicker, or picker results
    // fall through to the default case.
    private static final int REQUEST_SINGLE_IMAGE = 23;

    // Request code for the system video capture started by captureVideo; its result is handed to
    // the trimmer, whose own result comes back under REQUEST_TRIM_VIDEO.
    private static final int REQUEST_TAKE_VIDEO = 18;

    private static final int REQUEST_TRIM_VIDEO = 342;

    // Only compared in onRequestPermissionsResult, where a grant opens AddLocationFragment.
    private static final int PERMISSION_FINE_LOCATION = 2000;

    // Set in onAttach and used for dialogs, system services and the trimmer intent, so those calls
    // need the fragment to be attached first.
    public Context context;
    public View contentView;

    // True once bindChannel has run; it picks the longer trim duration for recorded videos and
    // decides how showLoadError leaves the screen. Applying content shared from another app sets
    // it back to false.
    public boolean isChannelPost = false;

    // The string resource naming the background currently applied to the status card, always set
    // together with that background colour.
    public String colorLabelText;

    public int counter = 0;
    // How many crop results have arrived for the current selection, and so the index in imageUris
    // of the next image to crop; reset to 0 on a new selection and on removal.
    public int imageIndex = 0;

    // Path and last path segment of the trimmed video; the segment is used to name the saved
    // thumbnail file.
    public String videoFileName = null;
    public String videoPath = null;
    public String colorLabel;
    // What the player loads: showVideoPost stores its argument here, either a full https address
    // or a local file path.
    public String mediaSource = null;
    // Absolute path of the thumbnail written after trimming, or the server's thumbnail value when
    // editing a video; showLoadError deletes a file at this path only if one exists.
    public String thumbnailPath = null;
    // Empty until a trimmed video is given a compression target; showLoadError deletes the file
    // only when this is non-empty and the file exists.
    public String compressedVideoPath = "";
    public File thumbFile;
    // Set only by onChannelClicked; onCreateView rebinds it when there is no sharedPost, so a
    // picked channel survives the view being rebuilt.
    public Channel selectedChannel;

    // Slug of the bound channel, or the empty string while posting as the user.
    public String selectedChannelSlug = "";

    // Opens the channel chooser through WritePostContext; requestMediaPermissions calls it when
    // all permissions are granted and channelImage is true. It reads the context field, so the
    // fragment must already be attached.
    public static void showChannelPicker(WritePostFragment writePostFragment) {

        new WritePostContext(writePostFragment, writePostFragment.context)
                .show();
    }

    public String pendingText;

    // The host activity cast to HomeView in onAttach; its drawer is locked in onCreateView and
    // unlocked in onDestroyView.
    public HomeView activityCallback;

    //set when the fragment was opened with arguments
    public boolean hasArguments = false;
    // Set only when the all_post argument is present; handleBack then launches SettingsActivity,
    // and showLoadError keeps a non-channel post on this screen.
    public boolean fullscreenActive = false;
    //set when the name header shows the nickname
    public boolean postAsNickName = false;

    // The list returned by the picker; imageUris is assigned the same list, so the two refer to
    // one object until the next selection.
    public List<Uri> selectedUris;

    // The hosting activity, cast in onAttach; loading, error, toast and navigation calls all go
    // through it, so a host that is not a HomeActivity throws ClassCastException there.
    public HomeActivity homeActivity;

    //used to detect sharing from outside the app
    public String shareUri, shareText;
    //post passed in through the arguments
    public MyAllPost sharedPost;

    // The same five hex strings are compared in onCreateView to recognise an edited status card's
    // colour, so changing one here needs the matching change there. Each builder call yields an
    // independent drawable with the parsed colour.
    public WritePostFragment() {

        TextDrawable.IShapeBuilder builder = TextDrawable.builder();
        int userColor = Color.parseColor("#D87272");
        redColorDrawable = builder.buildRoundRect("", userColor, 30);

        TextDrawable.IShapeBuilder builder1 = TextDrawable.builder();
        int userColor1 = Color.parseColor("#95AFC0");
        greyBlueDrawable = builder1.buildRoundRect("", userColor1, 30);

        TextDrawable.IShapeBuilder builder2 = TextDrawable.builder();
        int userColor2 = Color.parseColor("#686DE0");
        blueDrawable = builder2.buildRoundRect("", userColor2, 30);

        TextDrawable.IShapeBuilder builder3 = TextDrawable.builder();
        int userColor3 = Color.parseColor("#9E9E9E");
        greyDrawable = builder3.buildRoundRect("", userColor3, 30);

        TextDrawable.IShapeBuilder builder4 = TextDrawable.builder();
        int userColor4 = Color.parseColor("#5D4037");
        brownDrawable = builder4.buildRoundRect("", userColor4, 30);
    }

    // Read from the write_discover argument; when true, onActivityCreated asks the presenter to
    // load the profile and the first-run help is not shown.
    public boolean writeDiscover = false;

    // Length of the current title; the counter label shows 255 minus it, so a title of 40
    // characters reads 215/255.
    public int charCount;
    public String charCountText, postTitleText;
    // Filled from the sticky TripleValueHolder in onLocationSelectedEvent: first value the name,
    // second the address, third the label shown after isAt.
    public String locationName, locationAddress, locationLabel;

    // Used by the close button that showVideoPost adds; isVideo true makes the confirm action also
    // stop and detach the player.
    public static void promptRemoveImage(WritePostFragment writePostFragment, boolean isVideo) {

        writePostFragment.showRemoveImageDialog(isVideo);
    }

    // Shown when Dexter reports a permanently denied permission. The positive button opens this
    // app's details page in system settings, using a package URI built from the host activity's
    // package name; requireNonNull throws if the fragment is no longer attached.
    public static void showPermissionDeniedDialog(WritePostFragment writePostFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(writePostFragment.getActivity(), R.style.Theme_AppCompat_DayNight);

        builder.setTitle(writePostFragment.getString(R.string.permission_needed));
        builder.setMessage(writePostFragment.getString(R.string.this_app_needs_permission));
        builder.setPositiveButton(
                writePostFragment.getString(R.string.goto_settings),
                (dialog, which) -> {
                    dialog.cancel();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", Objects.requireNonNull(writePostFragment.getActivity()).getPackageName(), null);
                    intent.setData(uri);
                    writePostFragment.startActivity(intent);
                });
        builder.setNegativeButton(writePostFragment.getString(R.string.cancel), (di, i) -> di.cancel());
        builder.show();
    }

    @Override
    public Presenter createPresenter() {
        Context presenterContext = getContext().getApplicationContext();
        // The presenter is a shared static instance created once, with the application context.
        // Later instances reuse it.
        if (PostUploadPresenter.instance == null) {
            PostUploadPresenter.instance = new PostUploadPresenter(presenterContext);
        }
        return PostUploadPresenter.instance;
    }


    @Override
    public void showLoading() {

        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        homeActivity.showLoadingDialog(homeActivity);
    }

    // The snackbar is anchored to the fragment's root view, so it needs onCreateView to have run.
    @Override
    public void showServerError(String message) {
        homeActivity.showErrorSnackbar(contentView, message);
    }

    // Besides reporting the error, re-enables the share button so the user can publish again.
    @Override
    public void showEmpty() {
        homeActivity.showError();
        llShare.setEnabled(true);
    }

    @Override
    public void showError() {
        homeActivity.showError();
    }

    @Override
    public void onUnauthorized() {
        homeActivity.handleAuthError(homeActivity);
    }

    // Leaves the player's fullscreen first, then, for a post opened from the all_post argument,
    // launches SettingsActivity. It returns true in every case, telling the caller the back press
    // was consumed.
    public boolean handleBack() {

        if (videoPlayer != null && videoPlayer.getFullscreen()) {
            videoPlayer.setFullscreen(false, true);
        }

        if (fullscreenActive) {
            homeActivity.launchActivity(homeActivity, SettingsActivity.class, null, null, true);
        }

        return true;
    }

    // Runs before onCreate, so homeActivity, context and activityCallback are ready for everything
    // after it; a host that does not implement HomeView fails here with a ClassCastException
    // naming the missing interface.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) getActivity();
        this.context = context;
        try {
            activityCallback = (HomeView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Must implement HomeActivityInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the activity window resize when the soft keyboard opens, instead of the keyboard
        // drawing over the bottom of the form.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Arguments are checked in a fixed order: the all_post post, which also sets
        // fullscreenActive; then the write_post post; then the shared uri or text; then the
        // write_discover flag; otherwise the discover post. hasArguments is set only when a post
        // was handed in.
        if (getArguments() != null) {

            if (getArguments().getParcelable("com.dralelix.wakanda.ui.Settings.all_post") != null) {

                sharedPost = getArguments().getParcelable("com.dralelix.wakanda.ui.Settings.all_post");
                fullscreenActive = true;
            } else if (getArguments().getParcelable("com.dralelix.wakanda.ui.home.write_post") != null) {
                sharedPost = getArguments().getParcelable("com.dralelix.wakanda.ui.home.write_post");
            } else if (getArguments().getString("share_uri") != null || getArguments().getString("share_text") != null) {
                shareUri = getArguments().getString("share_uri");
                shareText = getArguments().getString("share_text");
            } else {

                // With the flag false the discover post is read even if absent, which leaves
                // sharedPost null and hasArguments false.
                if (getArguments().getBoolean("write_discover")) {
                    writeDiscover = true;
                } else {
                    sharedPost = getArguments().getParcelable("com.dralelix.wakanda.discover");
                }
            }

            hasArguments = sharedPost != null;
        }

        NetworkUtils.debugLog(sharedPost);
    }

    // Builds and fills the form in order: bind views, apply the first status colour, fill the
    // author header and counter, prefill from sharedPost or rebind a picked channel, install
    // listeners, choose the sheet state, apply shared content, and show the help once. Every step
    // uses context and the user session, so it relies on onAttach having run.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_write_post, container, false);

        ButterKnife.bind(this, contentView);

        // Runs right after binding because it writes to imgColorPicker and edtStatusPostText; it
        // leaves colorIndex at 1.
        cycleColor();

        // The user record read from here supplies the full name, nickname and profile image, and
        // is compared later to tell which name the header shows.
        userSession = new UserRepository(context);

        llName.setText(userSession.getUser().firstName + " " + userSession.getUser().lastName);

        llNickName.setText(userSession.getUser().nickName);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetNewPost);

        // Subtraction is evaluated before the string join, so this is (255 - charCount) followed
        // by "/255"; on a fresh form charCount is 0 and the label reads 255/255.
        charCountText = 255 - charCount + "/255";
        tvMaxCharacters.setText(charCountText);

        // A stored profile image name is loaded as a remote thumbnail, with a letter avatar from
        // the nickname as placeholder and the app logo on error; no image name means the avatar is
        // shown directly.
        if (userSession.getUser().profileImage != null && !userSession.getUser().profileImage.isEmpty()) {

            Picasso.get()
                    .load("https://media.example/profile_pictures/thumbnail/".concat(userSession.getUser().profileImage))
                    .error(R.drawable.wak_logo_drawable)
                    .placeholder(AvatarHelper.createAvatar(userSession.getUser().nickName))
                    .into(imgProfile);
        } else {
            imgProfile.setImageDrawable(AvatarHelper.createAvatar(userSession.getUser().nickName));
        }

        // A prefilled post is read in priority order: a colour in its fields marks a status card,
        // otherwise image file names, otherwise a video. Its channel, when present, then replaces
        // the author header.
        if (sharedPost != null) {

            postTitle.setText(sharedPost.title);
            edtDescription.setText(sharedPost.description);

            PostFields postFields = sharedPost.fields;

            if (postFields != null) {

                if (postFields.color != null) {

                    // Expands the sheet only from the collapsed state, then forces the soft
                    // keyboard open for the status text.
                    if (bottomSheetBehavior.getState() == STATE_COLLAPSED) {
                        bottomSheetBehavior.setState(STATE_EXPANDED);
                    }

                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    imgFrame.setVisibility(View.GONE);
                    if (videoPlayer != null) {
                        videoPlayer.setVisibility(View.GONE);
                    }

                    if (sharedPost.description != null) {
                        edtStatusPostText.setText(sharedPost.description);
                    } else {
                        edtDescription.setText("");
                    }

                    edtStatusPostText.setVisibility(View.VISIBLE);

                    // Matches case-insensitively against the constructor's hex strings; each match
                    // sets the background resource, label and picker icon exactly as the
                    // corresponding cycleColor case does, e.g. the first string gives the first
                    // background with greyBlueDrawable. A colour matching none keeps what
                    // cycleColor applied earlier in this method.
                    if (sharedPost.fields.color.equalsIgnoreCase("#D87272")) {

                        edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C1));
                        colorLabelText = getResources().getString(R.string.C1);

                        imgColorPicker.setImageDrawable(greyBlueDrawable);

                    } else if (sharedPost.fields.color.equalsIgnoreCase("#95AFC0")) {

                        edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C2));
                        colorLabelText = getResources().getString(R.string.C2);

                        imgColorPicker.setImageDrawable(blueDrawable);

                    } else if (sharedPost.fields.color.equalsIgnoreCase("#686DE0")) {
                        edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C3));
                        colorLabelText = getResources().getString(R.string.C3);

                        imgColorPicker.setImageDrawable(greyDrawable);

                    } else if (sharedPost.fields.color.equalsIgnoreCase("#9E9E9E")) {
                        edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C4));
                        colorLabelText = getResources().getString(R.string.C4);

                        imgColorPicker.setImageDrawable(brownDrawable);

                    } else if (sharedPost.fields.color.equalsIgnoreCase("#5D4037")) {

                        edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C5));
                        colorLabelText = getResources().getString(R.string.C5);
                        imgColorPicker.setImageDrawable(redColorDrawable);
                    }

                    edtStatusPostText.requestFocus();
                    edtDescription.setVisibility(View.GONE);
                    postTitle.setVisibility(View.GONE);

                    // Marks a text post and swaps the chooser sheet for the status card sheet,
                    // after the title, description and media frame were hidden above.
                    postType = POST_TYPE_TEXT;

                    bottomSheetNewPost.setVisibility(View.GONE);
                    bottomSheetStatusPost.setVisibility(View.VISIBLE);
                } else {
                    // Each stored file name is appended to the remote medium-size image prefix.
                    // With exactly five images the count badge shows "+1"; any other count leaves
                    // it hidden.
                    if (postFields.images != null) {

                        for (int i = 0; i < sharedPost.fields.images.size(); i++) {
                            imagePaths.add("https://media.example/post_images/medium/"
                                    .concat(sharedPost.fields.images.get(i).fileName));
                        }

                        imgFrame.setVisibility(View.VISIBLE);
                        postType = POST_TYPE_IMAGE;
                        if (imagePaths.size() == 5) {
                            countRel.setVisibility(View.VISIBLE);
                            images_count.setText("+1");
                        }
                        imgPost.setMedias(imagePaths);
                        imgPost.setVisibility(View.VISIBLE);

                        if (videoPlayer != null) {
                            videoPlayer.setVisibility(View.GONE);
                        }
                    } else { //video of the post being edited

                        // mediaSource and thumbnailPath first take the server values;
                        // showVideoPost then replaces mediaSource with the prefixed address, which
                        // starts with https and so reaches the player unchanged.
                        if (postFields.video != null) {

                            PostVideo video = postFields.video;

                            mediaSource = video.url;
                            thumbnailPath = video.thumbnail;

                            String urlAppendage = "https://media.example/post_videos/".concat(mediaSource);

                            showVideoPost(urlAppendage);
                        }
                    }
                }
            }

            // A Channel is rebuilt from the post's own channel fields; subscribersCount is copied
            // only when non-null, otherwise the Channel default stays. bindChannel switches the
            // header to channel mode.
            if (sharedPost.channelSlug != null) {

                Channel channel = new Channel();

                channel.category = sharedPost.category;
                channel.image = sharedPost.channelImage;
                channel.channelSlug = sharedPost.channelSlug;
                channel.title = sharedPost.channelName;

                if (sharedPost.subscribersCount != null) {
                    channel.subscribersCount = sharedPost.subscribersCount;
                }

                bindChannel(channel);
                isChannelPost = true;
            }

            if (sharedPost.channelImage != null) {

                Picasso.get()
                        .load("https://media.example/channel_images/".concat(sharedPost.channelImage))
                        .error(R.drawable.avatar)
                        .placeholder(R.drawable.avatar)
                        .into(imgProfile);
            }

            // Any prefilled post hides the option to publish to a channel, whether or not it
            // already has one.
            publishChannel.setVisibility(View.GONE);
        } else if (selectedChannel != null) {
            // A channel picked before another screen (Add location) rebuilt the view stays shown.
            bindChannel(selectedChannel);
        }

        // Overwritten further down by the collapsed or expanded state, once the listeners are set.
        bottomSheetBehavior.setState(STATE_HALF_EXPANDED);

        // True unless bindChannel has put a channel title into llName; for a plain new post the
        // nickname line then reads the post_as string, a space and the nickname, while in channel
        // mode it keeps the bare nickname and stays invisible.
        if (llName.getText().equals(userSession.getUser().firstName
                + " " + userSession.getUser().lastName)) {
            llNickName.setText(getString(R.string.post_as).concat(" " + userSession.getUser().nickName));
        }

        // The listener ignores hasFocus, so both gaining and losing focus collapse an expanded
        // sheet.
        edtDescription.setOnFocusChangeListener((v, hasFocus) -> {

            if (bottomSheetBehavior.getState() == STATE_EXPANDED) {
                bottomSheetBehavior.setState(STATE_COLLAPSED);
            }
        });

        //Click on add Location to open AddLocationFragment
        addLocation.setOnClickListener(v -> homeActivity.openFragment(new AddLocationFragment()));

        //used to detect whether the keyboard is visible or not
        txtStatusPostBack.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View rootView = txtStatusPostBack.getRootView();
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
            // Height diff based on device density
            int heightDiff = rootView.getBottom() - r.bottom;
            boolean visible = heightDiff > dm.density * 100;

            if (visible) {
                keyboardVisible = true;
            } else {
                keyboardVisible = false;
            }
        });

        //toggle the short post icons with the sheet state
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Collapsed shows the three icons, dragging hides them, expanded hides them and
                // closes the keyboard; half-expanded, settling and hidden leave them as they were.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    imgIcShortStatusPost.setVisibility(View.VISIBLE);
                    imgIcShortVideoPost.setVisibility(View.VISIBLE);
                    imgAddStatusPost.setVisibility(View.VISIBLE);
                }
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    imgIcShortStatusPost.setVisibility(View.GONE);
                    imgAddStatusPost.setVisibility(View.GONE);
                    imgIcShortVideoPost.setVisibility(View.GONE);
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    imgIcShortStatusPost.setVisibility(View.GONE);
                    imgIcShortVideoPost.setVisibility(View.GONE);
                    imgAddStatusPost.setVisibility(View.GONE);

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // When editing, postAsNickName follows the name in the header: false for the full name,
        // true for the nickname, unchanged for a channel title. An edited post starts with the
        // sheet collapsed, a new one with it expanded.
        if (hasArguments) {

            if (llName.getText().equals(userSession.getUser().firstName
                    + " " + userSession.getUser().lastName)) {
                postAsNickName = false;
            } else if (llName.getText().equals(userSession.getUser().nickName)) {
                postAsNickName = true;
            }

            bottomSheetBehavior.setState(STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(STATE_EXPANDED);
        }

        postTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                postTitleText = postTitle.getText().toString();

                // Null or empty text counts as 0; typing "Hello" makes charCount 5 and the label
                // 250/255.
                if (postTitleText != null && !postTitleText.isEmpty()) {
                    charCount = postTitleText.length();
                } else {
                    charCount = 0;
                }

                charCountText = 255 - charCount + "/255";
                tvMaxCharacters.setText(charCountText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int i1) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Typing in the title collapses an expanded chooser sheet.
                if (bottomSheetBehavior.getState() == STATE_EXPANDED) {
                    bottomSheetBehavior.setState(STATE_COLLAPSED);
                }
            }

        });

        edtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Non-blank text turns the share button to the accept colour and copies the text
                // into colorLabel; nothing here changes the colour back when the text becomes
                // blank.
                if (Objects.requireNonNull(edtDescription.getText()).toString().trim().length() > 0) {
                    llShare.setTextColor(getResources().getColor(R.color.wak_btn_accept_blue));

                    colorLabel = edtDescription.getText().toString();

                }

                if (Objects.requireNonNull(edtDescription.getText()).toString().trim().length() > 0) {
                    llShare.setTextColor(getResources().getColor(R.color.wak_btn_accept_blue));
                }

                if (bottomSheetBehavior.getState() == STATE_EXPANDED) {
                    bottomSheetBehavior.setState(STATE_COLLAPSED);
                }


            }
        });

        // The progress dialog has no title and cannot be cancelled by the user.
        progressDialog = new ProgressDialog(context);

        // Stays null if the encrypted preferences fail to open, which skips the help check below.
        SharedPreferences pref = null;

        progressDialog.setTitle(null);
        progressDialog.setCancelable(false);

        // Unlike the description listener, this one collapses the sheet only when the title gains
        // focus.
        postTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (bottomSheetBehavior.getState() == STATE_EXPANDED) {
                    bottomSheetBehavior.setState(STATE_COLLAPSED);
                }
            }
        });

        // Paired with unlockDrawer in onDestroyView, so the drawer stays locked for as long as
        // this view exists.
        activityCallback.lockDrawer();

        //apply the text and image shared from other apps
        if (shareText != null || shareUri != null) {
            String uriString = shareUri;
            String text = shareText;

            if (text != null && text.length() > 0) {
                edtDescription.setText(text);
            }

            // The shared image goes straight to UCrop, writing to a cache-directory file named
            // from the current time in milliseconds; the crop is started on the activity, and any
            // exception is only printed.
            if (uriString != null) {

                imgFrame.setVisibility(View.VISIBLE);

                Uri uri = Uri.parse(uriString);

                try {
                    Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "/WakandaPost" + System.currentTimeMillis() + ".jpg"));
                    UCrop crop = UCrop.of(uri, destinationUri);
                    applyCropOptions(crop);
                    crop.start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Shared content is handled as a new post: clearing hasArguments lets the help
            // sequence run, and clearing isChannelPost gives a recorded video the shorter trim
            // duration.
            hasArguments = false;

            isChannelPost = false;
        }

        Context prefContext = contentView.getContext();
        // Opens the app preferences encrypted, with AES256_SIV for keys and AES256_GCM for values.
        // Failures are only logged, and the help below is then skipped.
        try {

            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(prefContext);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = masterKeyBuilder.build();

            pref = EncryptedSharedPreferences.create(
                    prefContext,
                    AppConstants.PREFERENCES_NAME,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

            SharedPreferences.Editor editor = pref.edit();

            editor.apply();

        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }

        //show the help view for the first time
        if (pref != null && !pref.getBoolean("write_help_shown", false)) {

            // Runs only for a new post that is neither prefilled nor from the discover flow.
            if (!hasArguments && !writeDiscover) {

                // Five targets in fixed order, photos, video, status card, publish and publish on
                // channel, each non-cancellable and with the same dim, text and circle colours.
                TapTargetSequence sequence = new TapTargetSequence(getActivity());
                TapTarget[] targets = new TapTarget[5];

                TapTarget photosTarget = TapTarget.forView(contentView.findViewById(R.id.re_add_photos), getString(R.string.add_photos), getString(R.string.add_photo_help_msg));
                photosTarget.cancelable(false);
                photosTarget.transparentTarget(true);
                photosTarget.dimColor(R.color.black);
                photosTarget.titleTextColor(R.color.wak_white);
                photosTarget.descriptionTextColor(R.color.wak_white);
                photosTarget.outerCircleColor(R.color.wak_blue);
                targets[0] = photosTarget;

                TapTarget videoTarget = TapTarget.forView(contentView.findViewById(R.id.re_add_video), getString(R.string.add_video), getString(R.string.add_video_help_msg));
                videoTarget.cancelable(false);
                videoTarget.transparentTarget(true);
                videoTarget.dimColor(R.color.black);
                videoTarget.titleTextColor(R.color.wak_white);
                videoTarget.descriptionTextColor(R.color.wak_white);
                videoTarget.outerCircleColor(R.color.wak_blue);
                targets[1] = videoTarget;

                TapTarget statusTarget = TapTarget.forView(contentView.findViewById(R.id.re_add_status_card), getString(R.string.add_status), getString(R.string.add_type_card_help));
                statusTarget.cancelable(false);
                statusTarget.transparentTarget(true);
                statusTarget.dimColor(R.color.black);
                statusTarget.titleTextColor(R.color.wak_white);
                statusTarget.descriptionTextColor(R.color.wak_white);
                statusTarget.outerCircleColor(R.color.wak_blue);
                targets[2] = statusTarget;

                TapTarget shareTarget = TapTarget.forView(contentView.findViewById(R.id.ll_share), getString(R.string.publish), getString(R.string.publish_help_msg));
                shareTarget.cancelable(false);
                shareTarget.transparentTarget(true);
                shareTarget.dimColor(R.color.black);
                shareTarget.titleTextColor(R.color.wak_white);
                shareTarget.descriptionTextColor(R.color.wak_white);
                shareTarget.outerCircleColor(R.color.wak_blue);
                targets[3] = shareTarget;

                TapTarget channelTarget = TapTarget.forView(contentView.findViewById(R.id.ll_publish_channel), getString(R.string.publish), getString(R.string.tap_on_publish_on_channel));
                channelTarget.cancelable(false);
                channelTarget.transparentTarget(true);
                channelTarget.dimColor(R.color.black);
                channelTarget.titleTextColor(R.color.wak_white);
                channelTarget.descriptionTextColor(R.color.wak_white);
                channelTarget.outerCircleColor(R.color.wak_blue);
                targets[4] = channelTarget;

                sequence.targets(targets);

                sequence.listener(new EmptyDialogListener(this));

                sequence.start();

                // The flag is stored through a second opening of the same encrypted preferences
                // and written with commit, which writes synchronously. If that opening fails the
                // flag stays unset and the help shows again the next time the view is built.
                Context helpContext = contentView.getContext();
                SharedPreferences.Editor editor = null;
                try {
                    MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(helpContext);
                    masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    MasterKey masterKey = masterKeyBuilder.build();

                    editor = EncryptedSharedPreferences.create(
                            helpContext,
                            AppConstants.PREFERENCES_NAME,
                            masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ).edit();

                    editor.apply();
                } catch (GeneralSecurityException | IOException e) {
                    LogMessage.e(e);
                }

                if (editor != null) {
                    editor.putBoolean("write_help_shown", true);
                    editor.commit();
                }

            }

        }

        // Applies the collapsed-state icon visibility for the state chosen above.
        if (bottomSheetBehavior.getState() == STATE_COLLAPSED) {
            imgIcShortStatusPost.setVisibility(View.VISIBLE);
            imgIcShortVideoPost.setVisibility(View.VISIBLE);
            imgAddStatusPost.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    // Declared after onCreateView but bound with the other fields by ButterKnife.bind;
    // onCreateView writes the counter right after binding.
    @BindView(R.id.txt_max_characters)
    public CustomFontTextView tvMaxCharacters;

    @BindView(R.id.re_post)
    public LinearLayout rePost;

    public ProgressDialog progressDialog;

    public UserRepository userSession;

    // Only RESULT_OK results enter the switch, and each case reads data without a null check.
    // Image picks, crops, recordings and trims arrive here in sequence, each step starting the
    // next screen.
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                // The picker's list comes from its result extra. Previous paths and the index are
                // reset, imageUris becomes the selection list itself, and only the first image is
                // cropped now; the rest follow from the crop case. An empty selection makes get(0)
                // throw.
                case REQUEST_SINGLE_IMAGE: {
                    selectedUris = data.getParcelableArrayListExtra("extra_result_selection");

                    imageUris.clear();
                    imagePaths.clear();

                    //Reset from previous images
                    imageIndex = 0;

                    imageUris = selectedUris;

                    Uri first = imageUris.get(0);
                    Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "/WakandaPost" + System.currentTimeMillis() + ".jpg"));

                    UCrop firstCrop = UCrop.of(first, destinationUri);
                    applyCropOptions(firstCrop);
                    firstCrop.start(getActivity());

                    int limit = selectedUris.size();
                    break;
                }

                //cropped image result
                case 69: {
                    final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                    bottomSheetBehavior.setState(STATE_COLLAPSED);

                    edtStatusPostText.setText("");
                    edtStatusPostText.setVisibility(View.GONE);
                    edtDescription.setVisibility(View.VISIBLE);
                    // Switching to media clears and hides the status card; the share button takes
                    // the accept colour only if the description already has text.
                    if ((edtDescription.getText()).toString().trim().length() > 0) {
                        llShare.setTextColor(getResources().getColor(R.color.wak_btn_accept_blue));

                    }

                    imgFrame.setVisibility(View.VISIBLE);
                    postType = POST_TYPE_IMAGE;

                    imagePaths.add(resultUri.toString());
                    imageFiles.add(new File(resultUri.getPath()));

                    imageIndex++;

                    //crop the next selected image
                    if (imageIndex < imageUris.size()) {

                        if (imageIndex > 0) {

                            Uri imageX = imageUris.get(imageIndex);

                            StringBuilder uriAppendageBuilder = new StringBuilder();

                            Uri destinationUriX = Uri.fromFile(new File(getActivity().getCacheDir(), uriAppendageBuilder.append("/WakandaPost").append(System.currentTimeMillis()).append(".jpg").toString()));

                            UCrop nextCrop = UCrop.of(imageX, destinationUriX);
                            applyCropOptions(nextCrop);
                            nextCrop.start(getActivity());
                        }
                    }

                    // Five images show the "+1" badge, and imgPost is refreshed after every single
                    // crop result.
                    if (imagePaths.size() == 5) {
                        countRel.setVisibility(View.VISIBLE);
                        images_count.setText("+1");
                    }

                    imgPost.setMedias(imagePaths);
                    imgPost.setVisibility(View.VISIBLE);

                    if (videoPlayer != null) {
                        videoPlayer.setVisibility(View.GONE);
                    }

                    break;
                }

                //Video recorded with the camera
                case REQUEST_TAKE_VIDEO: {

                    try {
                        Uri u = data.getData();

                        if (u != null) {

                            Intent i = new Intent(context, VideoTrimmerActivity.class);

                            // The trimmer gets a maximum duration of 30 for a channel post and 2
                            // otherwise, plus the file path resolved from the content URI by
                            // NetworkUtils.getPath. A null URI shows a toast; any exception shows
                            // the unsupported video snackbar.
                            if (isChannelPost) {
                                i.putExtra("video_upload_duration", 30);
                            } else {
                                i.putExtra("video_upload_duration", 2);
                            }
                            i.putExtra("EXTRA_VIDEO_PATH", NetworkUtils.getPath(context, u));
                            startActivityForResult(i, REQUEST_TRIM_VIDEO);
                        } else {

                            homeActivity.showShortErrorToast(getString(R.string.toast_cannot_retrieve_selected_video));
                        }
                    } catch (Exception e) {
                        homeActivity.showErrorSnackbar(getView(), "Unsupported video type");
                    }
                    break;
                }

                //Trimmed video: save its thumbnail and compress it
                case REQUEST_TRIM_VIDEO: {

                    // The trimmed file yields a thumbnail, then a free destination name for
                    // compression; postType becomes video while compression is still running.
                    Uri videoResult = data.getData();

                    if (videoResult != null) {

                        videoPath = data.getData().getPath();
                        videoFileName = data.getData().getLastPathSegment();

                        // A null bitmap skips the thumbnail file, leaving thumbnailPath as it was.
                        Bitmap bMap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

                        File savedThumb;
                        if (bMap != null) {
                            // The thumbnail file is named from the video's last path segment in
                            // the external storage root; failures to create or write it are only
                            // printed.
                            thumbFile = new File(Environment.getExternalStorageDirectory(), "thumb_" + videoFileName + ".jpg");
                            try {
                                thumbFile.createNewFile();
                            } catch (IOException exception) {
                                exception.printStackTrace();
                            }
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // For PNG the quality argument is ignored, since the format is
                            // lossless.
                            bMap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                            byte[] bitmapdata = bos.toByteArray();

                            try {
                                FileOutputStream fos = new FileOutputStream(thumbFile);
                                fos.write(bitmapdata);
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            savedThumb = thumbFile;
                        } else {
                            savedThumb = null;
                        }

                        if (savedThumb != null) {
                            thumbnailPath = savedThumb.getAbsolutePath();
                        }

                        String srcPath = videoResult.getPath();

                        String subFolder = "/WakandaVideos/";
                        // Compressed videos go to a WakandaVideos folder in external storage,
                        // created if missing.
                        String dst = Environment.getExternalStorageDirectory() + subFolder;
                        File dstFolder = new File(dst);

                        if (!dstFolder.exists()) {
                            dstFolder.mkdirs();
                        }
                        String prefix = "compressed_video";
                        String suffix = ".mp4";

                        String fileName = dst + prefix + suffix;

                        File destFile = new File(fileName);
                        int index = 0;

                        // Picks the first free name: compressed_video.mp4, then
                        // compressed_video1.mp4, compressed_video2.mp4 and so on; with the first
                        // two taken, the loop stops at compressed_video2.mp4.
                        while (destFile.exists()) {
                            ++index;
                            destFile = new File(dstFolder, prefix + index + suffix);
                        }

                        destFile.getAbsolutePath();

                        compressedVideoPath = destFile.getAbsolutePath();

                        //compress the trimmed video in the background
                        VideoCompressor compressor = VideoCompressor.INSTANCE;
                        // VideoCompressor is a shared instance; WritePostHandler is passed in as
                        // the listener for this compression, holding this fragment and the trimmed
                        // source path.
                        WritePostHandler compressListener = new WritePostHandler(this, srcPath);
                        compressor.start(srcPath, compressedVideoPath, compressListener);

                        postType = POST_TYPE_VIDEO;
                    } else {

                        homeActivity.showShortErrorToast(getString(R.string.toast_cannot_retrieve_selected_video));
                    }
                    break;
                }

                default:
                    break;
            }
        }

        //crop error result
        if (resultCode == 96) {

            final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");

        }
    }

    // Writes nothing into outState and skips the super call, so form contents are not saved when
    // the fragment is recreated.
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    // Null until showVideoPost builds a player, and set back to null when the video is removed;
    // every lifecycle and back handler checks for null first.
    public JWPlayerView videoPlayer;
    public Button closeButton;

    // Receives fullscreen events from the player as a Muted value: true shows a tap-to-exit toast
    // and sets the activity's isGuestMode, false clears it.
    private FullscreenListener fullscreenListener = new FullscreenListener() {
        @Override
        public void visit(Muted muted) {

            if (muted.muted) {
                homeActivity.showShortSuccessToast(getString(R.string.tap_to_exit_fullscreen));
                homeActivity.isGuestMode = true;
            } else {
                homeActivity.isGuestMode = false;

            }
        }

    };

    // Shows a video in the media frame: hides the image grid and status card, marks a video post,
    // and builds a new autostarting player with a single playlist item plus a close button. The
    // visibility change at the top applies to whatever player existed before this call, since the
    // new one is created further down.
    public final void showVideoPost(String url) {

        mediaSource = url;
        imgPost.setVisibility(View.GONE);
        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.VISIBLE);
        }

        bottomSheetBehavior.setState(STATE_COLLAPSED);

        edtStatusPostText.setText("");
        edtStatusPostText.setVisibility(View.GONE);
        edtDescription.setVisibility(View.VISIBLE);

        if ((edtDescription.getText()).toString().trim().length() > 0) {
            llShare.setTextColor(getResources().getColor(R.color.wak_btn_accept_blue));

        }

        imgFrame.setVisibility(View.VISIBLE);

        postType = POST_TYPE_VIDEO;

        PlaylistItem mediaSourceConfig;

        if (mediaSource.startsWith("https")) {

            PlaylistItem.PlaylistItemBuilder videoBuilder = new PlaylistItem.PlaylistItemBuilder();
            videoBuilder.file = mediaSource;
            mediaSourceConfig = videoBuilder.build();
        } else {

            StringBuilder stringBuilder = new StringBuilder();

            PlaylistItem.PlaylistItemBuilder videoBuilder = new PlaylistItem.PlaylistItemBuilder();
            videoBuilder.file = stringBuilder.append("file:///").append(mediaSource).toString();
            mediaSourceConfig = videoBuilder.build();
        }

        ArrayList<PlaylistItem> sourceList = new ArrayList<>();
        sourceList.add(mediaSourceConfig);

        PlayerConfig.PlayerConfigBuilder playerConfigBuilder = new PlayerConfig.PlayerConfigBuilder();
        playerConfigBuilder.playlist = sourceList;
        playerConfigBuilder.autostart = true;

        PlayerConfig playerConfig = playerConfigBuilder.build();

        videoPlayer = new JWPlayerView(contentView.getContext(), playerConfig);

        imgFrame.addView(videoPlayer);

        closeButton = new Button(contentView.getContext());
        closeButton.setBackground(getResources().getDrawable(R.drawable.ic_image_close));

        // The close button is 60 by 60 pixels, placed at the end edge of the frame, and asks
        // before removing the video.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(60, 60);
        params.gravity = Gravity.END;

        closeButton.setLayoutParams(params);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptRemoveImage(WritePostFragment.this, true);
            }
        });
        imgFrame.addView(closeButton);

        // Subscribes fullscreenListener to the new player's fullscreen events.
        videoPlayer.B.subscribe(PlayerEventType.FULLSCREEN, fullscreenListener);
    }

    // Non-cancellable confirmation dialog with a transparent window. Confirm discards all attached
    // media whatever its type; cancel only closes the dialog.
    public final void showRemoveImageDialog(boolean isVideo) {

        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);

        dialog.setContentView(R.layout.remove_inserted_image_dialog);

        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView confirm = dialog.findViewById(R.id.ll_confirm);

        TextView cancel = dialog.findViewById(R.id.ll_Cancel);

        confirm.setOnClickListener(v -> {

            imgFrame.setVisibility(View.GONE);

            // Back to the no-media type; clearing sharedPost.fields means an edited post's media
            // is not restored if the view is rebuilt.
            postType = 1;

            imageUris.clear();
            imagePaths.clear();
            if (sharedPost != null) {
                sharedPost.fields = null;
            }

            // Deletes every cropped output file still on disk before emptying the list.
            if (imageFiles.size() > 0) {

                for (File file : imageFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }

                imageFiles.clear();
            }

            imageFiles.clear();
            imageFiles = new ArrayList<>();

            imageIndex = 0;

            // For a video the player is stopped, removed from the frame and dropped, together with
            // its close button; with no player nothing is removed.
            if (isVideo) {
                if (videoPlayer != null) {
                    videoPlayer.stop();

                    imgFrame.removeView(videoPlayer);
                    videoPlayer = null;

                    imgFrame.removeView(closeButton);
                }
            }

            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    // Pause, resume and destroy are forwarded to the player when one exists.
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop; sticky events posted while the fragment is
        // stopped reach its sticky subscribers when it registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the lockDrawer call in onCreateView.
        activityCallback.unlockDrawer();
    }

    // Only the discover flow loads the profile; the inherited presenter is cast to
    // PostUploadPresenter for that call.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (writeDiscover) {
            ((PostUploadPresenter) presenter).loadProfile();
        }
    }

    // Builds the channel chooser sheet: a list with this fragment as click listener, a count label
    // and a row that opens channel creation.
    @Override
    public void showChannels(List<Channel> channels) {

        View customView = getLayoutInflater().inflate(R.layout.select_channel_bottom_sheet, null);
        channelSheet = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);

        RelativeLayout channelRecRaw = customView.findViewById(R.id.channel_recycler_raw);
        RecyclerView channelRecycler = customView.findViewById(R.id.channelRecycler);
        CustomFontTextView noOFChannel = customView.findViewById(R.id.txt_channel_nos);

        channelRecycler.setLayoutManager(new LinearLayoutManager(context));
        ChannelAdapter channelAdapter = new ChannelAdapter(channels, this);
        channelRecycler.setAdapter(channelAdapter);

        // The label reads "1 Channel" for one and e.g. "3 Channels" for three; an empty list hides
        // it.
        if (channels.size() != 0) {

            if (channels.size() == 1) {

                StringBuilder builder = new StringBuilder();
                noOFChannel.setText(builder.append(channels.size()).append(" ").append("Channel").toString());
            } else {

                StringBuilder builder = new StringBuilder();
                noOFChannel.setText(builder.append(channels.size()).append(" ").append("Channels").toString());

            }

            noOFChannel.setVisibility(View.VISIBLE);
        } else {
            noOFChannel.setVisibility(View.GONE);
        }

        // Dismisses the sheet and replaces this fragment with CreateChannelFragment;
        // onChannelCreateSuccessEvent binds the first channel of a later ChannelListHolder event.
        channelRecRaw.setOnClickListener(v -> {

            channelSheet.dismiss();
            homeActivity.replaceFragment(new CreateChannelFragment(), null);
        });

        channelSheet.setContentView(customView);
        channelSheet.show();

    }

    // Delivered on the main thread, including a sticky copy at registration. It acts only while a
    // sticky ChannelListHolder is stored: binds the first channel of the delivered holder, which
    // must not be empty, then removes the sticky event so it is not delivered again.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChannelCreateSuccessEvent(ChannelListHolder channelListHolder) {

        ChannelListHolder stickyEvent = EventBus.getDefault().getStickyEvent(ChannelListHolder.class);

        if (stickyEvent != null) {
            bindChannel(channelListHolder.channels.get(0));

            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    // Only the fine location request is handled; the first grant result decides between opening
    // AddLocationFragment and a permission denied snackbar, and other codes are ignored.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        String message = requestCode + "  " + permissions + "  , " + grantResults;

        switch (requestCode) {
            case PERMISSION_FINE_LOCATION:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    homeActivity.openFragment(new AddLocationFragment());
                } else {
                    homeActivity.showErrorSnackbar(getView(), getString(R.string.permission_denied));
                }
        }

    }

    // Same sticky pattern as channel creation: reads the stored TripleValueHolder, shows its third
    // value after isAt, keeps all three values and removes the event so it is applied once.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationSelectedEvent(TripleValueHolder holder) {

        TripleValueHolder tripleValueHolder = EventBus.getDefault().getStickyEvent(TripleValueHolder.class);

        if (tripleValueHolder != null) {

            locationAddress = tripleValueHolder.secondValue;
            locationName = tripleValueHolder.firstValue;
            locationLabel = tripleValueHolder.thirdValue;

            isAt.setVisibility(View.VISIBLE);
            locationTv.setText(locationLabel);

            EventBus.getDefault().removeStickyEvent(tripleValueHolder);
        }
    }

    // Requests storage and camera permissions through Dexter. When all are granted, channelImage
    // chooses the channel picker over the image picker; when any is permanently denied, the
    // settings dialog is shown. The rationale callback simply continues the request, errors only
    // show a toast, and onSameThread keeps the listener on the calling thread.
    public final void requestMediaPermissions(boolean channelImage) {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                            if (channelImage) {
                                showChannelPicker(WritePostFragment.this);
                            } else {
                                openImagePicker(WritePostFragment.this);
                            }
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // permission is denied permanently, navigate user to app settings
                            showPermissionDeniedDialog(WritePostFragment.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }

    // Starts the system video recorder; its result is handled under REQUEST_TAKE_VIDEO.
    public static void captureVideo(WritePostFragment writePostFragment) {
        writePostFragment.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_TAKE_VIDEO);
    }

    // Applies the background, label and picker icon for colorIndex, then advances it, wrapping
    // after the fifth. Example: from 0, three calls leave the third background applied and
    // colorIndex at 3. A value outside 0 to 4 changes nothing.
    public final void cycleColor() {

        switch (colorIndex) {
            case 0:

                imgColorPicker.setImageDrawable(greyBlueDrawable);

                edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C1));
                colorLabelText = getResources().getString(R.string.C1);

                colorIndex++;

                break;
            case 1:

                imgColorPicker.setImageDrawable(blueDrawable);

                edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C2));
                colorLabelText = getResources().getString(R.string.C2);

                colorIndex++;
                break;
            case 2:

                imgColorPicker.setImageDrawable(greyDrawable);

                edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C3));
                colorLabelText = getResources().getString(R.string.C3);

                colorIndex++;
                break;
            case 3:

                imgColorPicker.setImageDrawable(brownDrawable);

                edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C4));
                colorLabelText = getResources().getString(R.string.C4);
                colorIndex++;
                break;
            case 4:

                imgColorPicker.setImageDrawable(redColorDrawable);

                edtStatusPostText.setBackgroundColor(getResources().getColor(R.color.C5));
                colorLabelText = getResources().getString(R.string.C5);

                colorIndex = 0;
                break;

        }
    }

    // Configures the media picker for up to five items with camera capture, counting badges, no
    // preview or original-size option, and a grid sized from the dp_120 dimension. Its result
    // comes back to onActivityResult with code 23.
    public static void openImagePicker(WritePostFragment writePostFragment) {

        androidx.fragment.app.FragmentActivity activity = writePostFragment.getActivity();

        PickerHost host = new PickerHost(activity);

        Set<MediaTypes> type = MediaTypes.defaultTypes();

        PickerBuilder builder = new PickerBuilder(host, type, false);

        PickerOptions options = builder.options;

        options.countable = true;

        options.capture = true;

        // Camera shots are stored through the app's file provider authority under the
        // WakandaPhotos folder.
        FileProviderConfig fileProviderConfig = new FileProviderConfig(true, "com.dralelix.wakanda.fileprovider", "WakandaPhotos");

        builder.options.captureStrategy = fileProviderConfig;

        builder.maxSelectable(5);

        int dimension = writePostFragment.getResources().getDimensionPixelSize(R.dimen.dp_120);
        options = builder.options;
        options.gridExpectedSize = dimension;

        options.orientation = 1;

        builder.thumbnailScale(0.9f);

        ImageTransformer transformer = new ImageTransformer();
        options = builder.options;
        options.imageTransformer = transformer;

        options.onSelectedListener = (uriList, pathList) -> {
            String message = "onSelected: pathList=" + String.valueOf(pathList);
        };

        options.showSingleMediaType = true;

        options.originalable = false;

        options.originalMaxSize = 10;

        options.showPreview = false;
        options.autoHideToolbar = true;

        options.onCheckedListener = isChecked -> {
        };
        // Same value as REQUEST_SINGLE_IMAGE, which onActivityResult matches.
        builder.forResult(23);
    }

    // Switches the header to channel mode and records the channel slug. The nickname line becomes
    // invisible, keeping its space, and the channel image loads from its remote path, with the
    // default avatar when the name is null or empty. selectedChannel is not set here;
    // onChannelClicked does that.
    public final void bindChannel(Channel channel) {

        isChannelPost = true;
        selectedChannelSlug = channel.channelSlug;

        llHeader.setText("Channel");
        llNickName.setVisibility(View.INVISIBLE);
        llName.setText(channel.title);

        txtCategory.setText(channel.category);
        txtCategory.setVisibility(View.VISIBLE);

        txtDotText.setVisibility(View.VISIBLE);
        txtSubscribers.setVisibility(View.VISIBLE);
        // String.valueOf prints the count, so a Channel whose subscribersCount was never set
        // prints its default value.
        txtSubscriberNos.setText(String.valueOf(channel.subscribersCount));

        txtSubscriberNos.setVisibility(View.VISIBLE);
        txtSubscribers.setVisibility(View.VISIBLE);

        publishChannel.setVisibility(View.GONE);

        if (channel.image != null && channel.image.length() != 0) {

            Picasso.get()
                    .load("https://media.example/channel_images/".concat(channel.image))
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .into(imgProfile);
        } else {

            Picasso.get()
                    .load(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .into(imgProfile);
        }
    }

    // Dismisses the sheet if it is still open, binds the tapped channel and keeps it so
    // onCreateView can rebind it after the view is rebuilt.
    @Override
    public void onChannelClicked(Channel channel) {

        if (channelSheet.isShowing()) {
            channelSheet.dismiss();
        }

        bindChannel(channel);

        selectedChannel = channel;
    }

    //UCrop options: colors, gestures, compression and aspect ratios
    public final UCrop applyCropOptions(UCrop crop) {
        // Fills UCrop's option keys in a bundle and merges it into a new Options object.
        // Compression quality is 50, the grid is hidden, and the aspect ratios offered are 1:1 and
        // 16:9, with index 1, so 16:9, selected by default. Callers then start the crop they
        // passed in.
        Bundle bundle = new Bundle();
        bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive",
                ContextCompat.getColor(context, R.color.wak_blue));
        bundle.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{1, 0, 0});
        bundle.putInt("com.yalantis.ucrop.StatusBarColor", context.getColor(R.color.status_bar_color));
        bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", false);
        bundle.putInt("com.yalantis.ucrop.CompressionQuality", 50);
        AspectRatio[] aspectRatios = {new AspectRatio("1 : 1", 1.0F, 1.0F), new AspectRatio("16 : 9", 16.0F, 9.0F)};
        bundle.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 1);
        bundle.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList<>(Arrays.asList(aspectRatios)));
        UCrop.Options options = new UCrop.Options();
        options.getOptionBundle().putAll(bundle);
        return crop.withOptions(options);
    }

    // Selects the first tab unless it is already selected, then posts a sticky ViewMarker event
    // (the feeds refresh on the sticky copy).
    public final void goHomeTab() {

        // Selects tab 0 only when another tab is selected; a null tab is skipped.
        HomeActivity context = homeActivity;
        if (context.tabLayout.getSelectedTabPosition() != 0) {
            TabLayout.Tab homeTab = context.tabLayout.getTabAt(0);

            if (homeTab != null) {
                homeTab.select();
            }
        }

        // Posted sticky so a subscriber that registers later still receives the latest ViewMarker.
        ViewMarker viewMarker = new ViewMarker();
        EventBus.getDefault().postSticky(viewMarker);
    }

    // Reports the error: toast, share button enabled again, a playing video paused, and the saved
    // thumbnail and compressed video deleted when their files exist.
    @Override
    public void showLoadError(String message) {

        homeActivity.showLongErrorToast(message);

        llShare.setEnabled(true);

        if (videoPlayer != null) {
            if (videoPlayer.getState() != null) {

                if (videoPlayer.getState().equals(PlayerState.PLAYING)) {
                    videoPlayer.pause();
                }
            }
        }

        if (thumbnailPath != null) {
            File file = new File(thumbnailPath);

            if (file.exists()) {
                file.delete();
            }
        }

        if (compressedVideoPath != null && compressedVideoPath.length() != 0) {
            File file = new File(compressedVideoPath);

            if (file.exists()) {
                file.delete();
            }
        }
        // A channel post also posts a ReadFlagMarker; channel posts and non-fullscreen posts then
        // return to the home tab and press back, while a fullscreen non-channel post stays on this
        // screen.
        if (isChannelPost) {

            ReadFlagMarker readFlagMarker = new ReadFlagMarker();
            EventBus.getDefault().post(readFlagMarker);

            goHomeTab();
            Objects.requireNonNull(getActivity()).onBackPressed();
        } else if (!fullscreenActive) {
            goHomeTab();
            Objects.requireNonNull(getActivity()).onBackPressed();
        }
    }
}
