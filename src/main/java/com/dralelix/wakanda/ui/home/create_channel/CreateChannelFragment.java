/*
 * Provides a form to create or edit a channel: name, description, square-cropped image, category,
 * and an optional paid setting with currency and price. onCreate picks the mode from the arguments
 * and keeps whichever host, HomeActivity or SettingsActivity, it runs in. Most presenter callbacks
 * send feedback to settingsActivity when fromEdit or fromProfile is set and to homeActivity
 * otherwise, so the mode must match the host. An image goes from the picker (code 25) through
 * uCrop to imagePath. The category arrives as a sticky EventBus event while the fragment is
 * started, and created channels are posted to EventBus as a ChannelListHolder.
 */
package com.dralelix.wakanda.ui.home.create_channel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravevia.roomdbhelper.AppDatabase;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.listener.DexterError;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.data.api.category.CategoryItem;
import app.channel.Channel;
import app.model.misc.CategoryHolder;
import app.model.misc.ChannelListHolder;
import app.network.api2.MessageApi;
import app.channel.create.ChannelManager;
import app.channel.create.CreateChannelPresenter;
import app.channel.create.CreateChannelView;
import app.channel.create.MessageCallback;
import app.main.core.utils.picker.MediaTypes;
import app.main.core.utils.picker.PickerBuilder;
import app.main.core.utils.picker.PickerHost;
import app.main.core.utils.picker.engine.impl.ImageTransformer;
import app.main.core.utils.picker.internal.entity.FileProviderConfig;

import retrofit2.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class CreateChannelFragment extends MvpFragment implements CreateChannelView {

    public static String TAG = CreateChannelFragment.class.getSimpleName();

    public View rootView;

    @BindView(R.id.channel_name)
    public CustomFontEditText etChannelName;

    @BindView(R.id.channel_description)
    public CustomFontEditText etChannelDescription;

    @BindView(R.id.profile_pic)
    public CircleImageView imgChannel;


    @BindView(R.id.share_text_view)
    public CustomFontTextView shareTextView;

    @BindView(R.id.currency_spinner)
    public AppCompatSpinner currencySpinner;

    @BindView(R.id.switchText)
    public CustomFontTextView switchText;

    @BindView(R.id.pay_switch)
    public Switch paySwitch;

    @BindView(R.id.linearChooseAmount)
    public LinearLayout linearChooseAmount;

    @BindView(R.id.textChooseCurrencyMsg)
    public CustomFontTextView textChooseCurrencyMsg;

    @BindView(R.id.channel_cost)
    public CustomFontEditText etChannelCost;

    @BindView(R.id.btDeleteChannel)
    public Button btDeleteChannel;

    @BindView(R.id.catName)
    public CustomFontTextView catName;

    @BindView(R.id.frameCategory)
    public FrameLayout frameCategory;

    @BindView(R.id.txt_toolbar_title)
    public CustomFontTextView txtToolbarTitle;


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Holds the file path of the last cropped image; it stays null for an edited channel that
     * keeps its existing image.
     */
    public String imagePath = null;
    /**
     * Set to true when a crop result arrives or when an edited channel already has a non-empty
     * image name.
     */
    public boolean imageSet = false;
    /**
     * fromEdit and fromProfile are set in onCreate by an if/else-if, so at most one of them is
     * true.
     */
    public boolean fromEdit = false;
    public boolean fromProfile = false;
    /**
     * Stays 0 until a CategoryHolder event delivers a chosen category id.
     */
    public int categoryId = 0;
    /**
     * Holds 1 for a paid channel and 0 for a free one, kept in step with paySwitch.
     */
    public int paidChannel = 0;

    /**
     * Read from the stored user in onCreateView and may be null or empty.
     */
    public ArrayList<String> currencies;

    public HomeActivity homeActivity;

    public SettingsActivity settingsActivity;

    public Channel channel;

    public Context context;

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // opens the image picker; the selection comes back with request code 25
    public static void openImagePicker(CreateChannelFragment Activity) {
        // Allows a single pick, because onActivityResult reads only the first returned Uri. Camera
        // capture goes through the given FileProvider authority, and only images are shown, with
        // cropping enabled.
        PickerHost pickerHost = new PickerHost(Activity.getActivity());
        Set<MediaTypes> mediaTypes = MediaTypes.defaultTypes();
        PickerBuilder pickerBuilder = new PickerBuilder(pickerHost, mediaTypes, false);

        pickerBuilder.options.capture = true;
        FileProviderConfig config = new FileProviderConfig(true, "com.dralelix.wakanda.fileprovider", "WakandaPhotos");
        pickerBuilder.options.captureStrategy = config;

        pickerBuilder.maxSelectable(1);

        pickerBuilder.options.gridExpectedSize = Activity.getResources().getDimensionPixelSize(R.dimen.dp_120);
        pickerBuilder.options.orientation = 1;
        pickerBuilder.thumbnailScale(0.9f);
        pickerBuilder.options.imageTransformer = new ImageTransformer();

        pickerBuilder.options.showImages = true;
        pickerBuilder.options.showVideos = false;
        pickerBuilder.options.enableCrop = true;

        pickerBuilder.forResult(25);
    }

    public static void showPermissionDialog(CreateChannelFragment Activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity.getActivity(), R.style.Theme_AppCompat_DayNight);
        builder.setTitle(Activity.getString(R.string.need_permissions));
        builder.setMessage(Activity.getString(R.string.need_permission_app));
        // The dialog is cancelled before leaving for the app's system settings page.
        builder.setPositiveButton(Activity.getString(R.string.goto_settings),
                (dialogs, which) -> {
                    dialogs.cancel();
                    Activity.openAppSettings();
                });
        builder.setNegativeButton(Activity.getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    @Override
    public void showCreateFailure() {
        // Only edit mode shows this failure; other modes give no feedback.
        if (fromEdit) {
            settingsActivity.showError();
        }
    }

    @Override
    public void showChannels(List<Channel> channels) {


        // send to eventbus
        ChannelListHolder holder = new ChannelListHolder();
        holder.channels = channels;

        EventBus.getDefault().post(holder);

        if (fromEdit || fromProfile) {
            settingsActivity.showShortSuccessToast(channels.get(0).title + " " + getString(R.string.channel_created));

        } else {
            homeActivity.showShortSuccessToast(channels.get(0).title + " " + getString(R.string.channel_created));

        }
        // The fragment manager is null once the fragment is detached; popping the back stack
        // closes this form.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }

    }

    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI for this app, for example package:<this app's package>, which the
        // details-settings action opens. requireNonNull throws if the fragment is detached.
        Uri uri = Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        if (fromEdit || fromProfile) {
            settingsActivity.dismissLoadingDialog();
        } else {
            homeActivity.dismissLoadingDialog();

        }
    }

    @Override
    public void showChannelsFailure() {
        if (fromEdit || fromProfile) {
            settingsActivity.showError();
        } else {
            homeActivity.showError();

        }
    }

    @Override
    public void onUnauthorized() {
        if (fromEdit || fromProfile) {
            settingsActivity.handleAuthError(settingsActivity);
        } else {
            homeActivity.handleAuthError(homeActivity);
        }
    }

    @Override
    public void showRequestError(String message) {
        // Only edit mode reports the message.
        if (fromEdit) {
            settingsActivity.showShortErrorToast(message);
        }
    }

    @Override
    public void showChannelsError(String message) {
        if (fromEdit || fromProfile) {
            settingsActivity.showErrorSnackbar(rootView, message);
        } else {
            homeActivity.showErrorSnackbar(rootView, message);
        }
    }

    @Override
    public void hideLoading() {
        if (fromEdit || fromProfile) {
            settingsActivity.showLoadingDialog(settingsActivity);
        } else {
            homeActivity.showLoadingDialog(homeActivity);

        }
    }

    @Override
    public void showError() {
        if (fromEdit || fromProfile) {
            settingsActivity.showError();
        } else {
            homeActivity.showError();

        }
    }

    @Override
    public void showRequestSuccess(String response) {
        // In edit mode the screen is left after the toast through the activity's back handling.
        if (fromEdit) {
            settingsActivity.showLongSuccessToast(response);
            settingsActivity.onBackPressed();
        }
    }

    @Override
    public void showCreateSuccess(String response) {
        settingsActivity.showShortSuccessToast(response);
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void showRequestFailure() {
        if (fromEdit) {
            settingsActivity.showError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so cancelled results and results without data are ignored.
        if (resultCode == -1 && data != null) {
            if (requestCode == 25) {
                // The picker returns its selection as a Uri list under this key; only index 0 is
                // used.
                ArrayList<Uri> selectedUris = data.getParcelableArrayListExtra("extra_result_selection");
                Uri sourceImage = selectedUris.get(0);
                Uri destImage;

                try {
                    // The crop output goes to the cache dir with the current time in the name, for
                    // example WakandaPost<millis>.jpg, so each crop writes a new file.
                    destImage = Uri.fromFile(new File(Objects.requireNonNull(getActivity()).getCacheDir(),
                            "/WakandaPost" + System.currentTimeMillis() + ".jpg"));
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    // uCrop reads its input and output Uris from these extras.
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceImage);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", destImage);

                    Bundle options = new Bundle();
                    // The JPEG quality is on a 0 to 100 scale, so 50 trades size for detail.
                    options.putInt("com.yalantis.ucrop.CompressionQuality", 50);

                    options.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", ContextCompat.getColor(context, R.color.wak_blue));
                    options.putIntArray("com.yalantis.ucrop.AllowedGestures",
                            new int[]{UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE});
                    options.putInt("com.yalantis.ucrop.StatusBarColor", context.getColor(R.color.status_bar_color));
                    options.putBoolean("com.yalantis.ucrop.ShowCropGrid", false);
                    // Equal X and Y ratios force a square crop.
                    options.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                    options.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);

                    // The options are merged into the same extras bundle that uCrop reads.
                    bundle.putAll(options);
                    Activity mActicity = getActivity();
                    intent.setClass(mActicity, UCropActivity.class);
                    intent.putExtras(bundle);

                    // Started from the activity with code REQUEST_CROP, so the result goes to the
                    // activity's onActivityResult and reaches this method only if the activity
                    // passes it on.
                    mActicity.startActivityForResult(intent, UCrop.REQUEST_CROP);

                } catch (Exception e) {
                    // On failure the error is only printed; no crop starts and the current image
                    // stays.
                    e.printStackTrace();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // uCrop hands back its output Uri under the same key used for the input.
                Uri imageUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (imageUri != null) {

                    String _uri = imageUri.toString();
                    // The path and imageSet record that a new image was chosen for the form.
                    imagePath = imageUri.getPath();

                    new File(imagePath);
                    // fit() scales the image to the bounds of imgChannel.
                    Picasso.get().load(_uri).fit().into(imgChannel);

                    imageSet = true;
                }
            }
        }

    }

    @Override
    public void showCreateError(String message) {
        // Only edit mode shows the error.
        if (fromEdit) {
            settingsActivity.showErrorSnackbar(rootView, message);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Channel argument selects edit mode and takes precedence over the from_profile flag;
        // with neither, the form creates a new channel.
        if (getArguments() != null) {
            if (getArguments().getParcelable("com.dralelix.wakanda.ui.home.create_channel") != null) {
                channel = getArguments().getParcelable("com.dralelix.wakanda.ui.home.create_channel");
                fromEdit = true;
            } else if (getArguments().getBoolean("from_profile")) {
                fromProfile = true;
            }
        }

        // Only the matching host field is set; with any other host both stay null.
        if (getActivity() instanceof HomeActivity) {
            homeActivity = (HomeActivity) getActivity();
        } else if (getActivity() instanceof SettingsActivity) {
            settingsActivity = (SettingsActivity) getActivity();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_channel, container, false);

        context = rootView.getContext();
        AppDatabase.getInstance(rootView.getContext());

        // Binding must happen before any @BindView field is used below.
        unbinder = ButterKnife.bind(this, rootView);

        // In edit mode the payment controls are disabled, and the form is filled from the channel.
        if (channel != null) {
            paySwitch.setEnabled(false);
            linearChooseAmount.setEnabled(false);
            currencySpinner.setEnabled(false);
            etChannelCost.setEnabled(false);

            shareTextView.setText(getString(R.string.update));

            txtToolbarTitle.setText(getString(R.string.edit_channel));

            etChannelName.setText(channel.title);

            etChannelDescription.setText(channel.channelDescription);

            btDeleteChannel.setVisibility(View.VISIBLE);

            catName.setText(channel.category);
            // A non-empty image name is loaded from the fixed media base path plus that name, and
            // imageSet becomes true, so an existing image counts as present.
            if (channel.image != null && channel.image.length() != 0) {
                imageSet = true;
                Picasso.get().load("https://media.example/channel_images/" + channel.image).error(R.drawable.ic_default_channel).
                        placeholder(R.drawable.ic_default_channel).into(imgChannel);
            } else {
                Picasso.get().load(R.drawable.ic_default_channel).error(R.drawable.ic_default_channel).
                        placeholder(R.drawable.ic_default_channel).into(imgChannel);
            }

            // A paid channel shows its price as read-only text, for example "<channel_price_is>
            // USD 5", and hides the currency picker. A free channel hides the switch and its
            // label.
            if (channel.paidChannel) {
                paidChannel = 1;
                paySwitch.setChecked(true);
                linearChooseAmount.setVisibility(View.VISIBLE);
                textChooseCurrencyMsg.setVisibility(View.GONE);
                currencySpinner.setVisibility(View.GONE);

                etChannelCost.setText(getString(R.string.channel_price_is) + " " + channel.channelCurrency + " " + channel.channelPrice);

            } else {
                paySwitch.setVisibility(View.GONE);
                switchText.setVisibility(View.GONE);
            }
        }

        // The listener is added after the edit prefill, so setChecked(true) above does not call
        // it, which is why paidChannel is set by hand there.
        paySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                paidChannel = 1;
                linearChooseAmount.setVisibility(View.VISIBLE);
            } else {
                paidChannel = 0;
                linearChooseAmount.setVisibility(View.GONE);
            }
        });

        UserRepository userRepository = new UserRepository(rootView.getContext());
        currencies = userRepository.getUser().currencies;

        // With no currencies the spinner gets no adapter and stays empty.
        if (currencies != null && currencies.size() != 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(),
                    android.R.layout.simple_spinner_item, currencies);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            currencySpinner.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the bound view references before the view is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String logmsg = requestCode + "  " + permissions + "  , " + grantResults;

        // After code 2121 is granted, WRITE_EXTERNAL_STORAGE is requested with code 3030; both
        // rationale branches send the same request.
        if (requestCode == 2121) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Activity activity = getActivity();

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3030);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3030);
                }

            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

                // On denial, when no CAMERA rationale is to be shown, a red snackbar offers a link
                // to the app settings.
                Snackbar snackbar = Snackbar.make(rootView,
                        getString(R.string.cam_permission_denied), Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.wak_red));
                snackbar.setAction(getString(R.string.enable2), view -> openAppSettings());
                snackbar.show();

            } else {
                // Uses the host that matches the mode, as the other callbacks do.
                if (fromEdit || fromProfile) {
                    settingsActivity.showErrorSnackbar(getView(), getString(R.string.cam_permission_needed));
                } else {
                    homeActivity.showErrorSnackbar(getView(), getString(R.string.cam_permission_needed));
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelectedCategoryEvent(CategoryHolder holder) {
        // The event is read back from the sticky store and then removed, so one category choice is
        // applied once and not delivered again on the next register.
        CategoryHolder finalHolder = EventBus.getDefault().getStickyEvent(CategoryHolder.class);
        if (finalHolder != null) {
            CategoryItem category = finalHolder.category;
            String cat = category.category;
            categoryId = category.id;
            catName.setText(cat);
        }
        if (finalHolder != null) {
            EventBus.getDefault().removeStickyEvent(finalHolder);
        }
    }

    @Override
    public void onStart() {
        // Registering in onStart delivers any sticky CategoryHolder posted while this fragment was
        // stopped.
        super.onStart();
        // subscribe to the EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unsubscribe to the EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Presenter createPresenter() {
        Context context = getContext();
        // The first caller's context builds the shared presenter, and later calls reuse it.
        if (CreateChannelPresenter.instance == null) {
            CreateChannelPresenter.instance = new CreateChannelPresenter(context);
        }
        return CreateChannelPresenter.instance;
    }


    public void showError(DexterError error) {
        // The toast uses the application context; requireNonNull throws if the fragment is
        // detached.
        Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();

    }

    // deletes the edited channel through the API, then closes the dialog
    public void deleteChannel(Dialog dialog, View view) {
        // Requires edit mode, because channel.channelSlug throws when channel is null. Nothing is
        // sent unless the presenter's view is attached.
        CreateChannelPresenter createChannelPresenter = (CreateChannelPresenter) this.presenter;
        String channelSlug = channel.channelSlug;
        if (createChannelPresenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(createChannelPresenter.contextRef.get())) {
                Objects.requireNonNull(createChannelPresenter.getView()).hideLoading();
                // The "Bearer " token is stored on the presenter as the condition is evaluated.
                if (!(createChannelPresenter.token = "Bearer ".concat(createChannelPresenter.prefs.getAccessToken())).isEmpty()) {
                    MessageApi messageApi = MessageApi.getInstance();
                    String authHeader = createChannelPresenter.token;
                    Call<GenericResponse> call = messageApi.service.deleteChannel(authHeader, channelSlug);
                    ChannelManager channelManager = ChannelManager.getInstance();
                    // The delete result goes to MessageCallback, which holds the channel manager
                    // and the presenter.
                    call.enqueue(new MessageCallback(channelManager, createChannelPresenter));
                }
            } else {
                Objects.requireNonNull(createChannelPresenter.getView()).showError();
            }
        }
        // The dialog closes whether or not a request was sent.
        dialog.dismiss();
    }
}
