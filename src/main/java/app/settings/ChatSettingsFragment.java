/*
 * Shows and edits chat settings: last seen, busy status, media auto-download, translation, saving
 * media to the gallery, wallpaper, and clearing all conversations. When the view is created, it
 * finds its views and calls the display methods, which read stored preferences and set tick icons
 * and layout visibility. Each click flips a stored value and runs the matching display method
 * again, or opens another settings fragment. Actions that need confirmation first set
 * pendingAction and show the shared ConfirmDialog, and onDialogClosed acts on that value.
 * Coroutines run on the main dispatcher under job, which is cancelled in onDetach and rebuilt in
 * onAttach.
 */
package app.settings;

import app.util2.AppUtilsKt;
import dagger.android.support.AndroidSupportInjection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;
import com.misarel.views.CustomTextView;
import com.talvotra.dao.RecentDao;
import com.talvotra.model.Recent;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.RequestCode;
import com.talvotra.utils.DeleteApiUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SettingsUtil;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.VideoRecUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.chat.store.DataCleaner;
import app.chat.store.RecentChatManager;
import app.network.ApiCalls;
import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;
import app.ui.voice.ConfirmDialog;
import app.call.ImageUtils;
import app.util.PreferenceHelper;

import java.io.File;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

/**
 * This fragment class provides the different options that needs to perform when user clicks on
 * Chats.
 *
 * @see ChatSettingsFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
 * @see ChatSettingsFragment#onClick(View)
 */
public final class ChatSettingsFragment extends Fragment implements CoroutineScope,
        View.OnClickListener, ConfirmDialog.Listener, DeleteApiUtils.OnRevoke,
        DialogInterface.OnClickListener {


    /**
     * Filled by AndroidSupportInjection.inject in onAttach, so it is unset before the fragment
     * attaches.
     */
    @Inject
    public ApiCalls apiCalls;
    /**
     * Records which confirmation is showing, because onDialogClosed only learns the dialog type
     * and whether the user confirmed. It is set before each dual dialog opens and is never reset
     * afterwards.
     */
    public ChatSettingsFragment.PendingAction pendingAction;
    public SettingsActivity settingsActivity;
    /**
     * One dialog is shared by the clear, delete and remove-wallpaper prompts; pendingAction tells
     * the results apart.
     */
    public ConfirmDialog commonAlertDialog;
    public ImageView lastSeenImage;
    public ImageView userBusyStatusImage;
    public ImageView autoDownloadImage;
    public CustomTextView busyHintTextView;
    public RelativeLayout editBusyStatusLayout;
    public ImageView translateImage;
    public RelativeLayout translateLanguageLayout;
    public CustomTextView selectedLanguage;
    public ImageView saveToGalleryImage;
    /**
     * Created in onViewCreated; the save-to-gallery display and toggle read and write through it.
     */
    public SettingsUtil settingsUtil;

    /**
     * Passed to launch in onDialogClosed, so errors thrown by the clear-conversation coroutine go
     * to this handler.
     */
    public final CoroutineExceptionHandler exceptionHandler = new CoroutineErrorHandler(CoroutineExceptionHandler.Key, this);


    public VideoRecUtils videoRecUtils;

    /**
     * A SupervisorJob does not cancel its other children when one child fails. Once cancelled in
     * onDetach it cannot start new children, so onAttach replaces it.
     */
    private Job job = SupervisorKt.SupervisorJob(null);

    /**
     * { @inheritDoc}.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        // Built on every call, so coroutines started after onAttach replaces job attach to the new
        // job. Each launch runs on the main thread.
        return Dispatchers.getMain().plus(job);
    }

    /**
     * { @inheritDoc}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a SettingsActivity; any other host throws ClassCastException here.
        // The click handlers use this reference to navigate, show toasts and start pickers.
        settingsActivity = (SettingsActivity) getActivity();
        settingsActivity.setTitle(getResources().getString(ResourceIds.chats));
    }

    /**
     * { @inheritDoc}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_chats, container, false);
    }

    /**
     * { @inheritDoc}.
     */
    @Override
    public void onDetach() {
        // Cancelling through the context cancels job, which stops a clear-conversation coroutine
        // that is still running when the fragment detaches.
        JobKt.cancel(getCoroutineContext(), new CancellationException(AppUtilsKt.getTagName(this) + " Destroyed"));
        super.onDetach();
    }

    /**
     * { @inheritDoc}.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt on each view creation so the dialog is bound to the current activity; this
        // fragment receives its results.
        commonAlertDialog = new ConfirmDialog(getActivity());
        commonAlertDialog.setListener(this);
        settingsUtil = new SettingsUtil();
        saveToGalleryImage = (ImageView) view.findViewById(IdRes.image_save_to_gallery);
        view.findViewById(IdRes.layout_save_to_gallery).setOnClickListener(this);

        view.findViewById(IdRes.layout_last_seen).setOnClickListener(this);
        editBusyStatusLayout = (RelativeLayout) view.findViewById(IdRes.layout_set_busy_status);
        lastSeenImage = (ImageView) view.findViewById(IdRes.image_last_seen);

        view.findViewById(IdRes.layout_user_busy_status).setOnClickListener(this);
        userBusyStatusImage = (ImageView) view.findViewById(IdRes.image_user_busy_status);

        view.findViewById(IdRes.layout_auto_download).setOnClickListener(this);
        autoDownloadImage = (ImageView) view.findViewById(IdRes.image_auto_download);
        busyHintTextView = (CustomTextView) view.findViewById(IdRes.busy_status_hint);

        translateImage = (ImageView) view.findViewById(IdRes.image_translation);
        view.findViewById(IdRes.layout_data_usage_settings).setOnClickListener(this);
        view.findViewById(IdRes.text_clear_conversation).setOnClickListener(this);
        view.findViewById(IdRes.text_delete_conversation).setOnClickListener(this);
        view.findViewById(IdRes.layout_translation).setOnClickListener(this);
        view.findViewById(IdRes.layout_wallpaper_settings).setOnClickListener(this);
        translateLanguageLayout = (RelativeLayout) view.findViewById(IdRes.layout_translate_language);
        selectedLanguage = (CustomTextView) view.findViewById(IdRes.tv_selected_Language);
        // These calls must come after every findViewById above, because they write into the view
        // fields.
        displayLastSeenPreference();
        displayUserBusyStatusPreference();
        displayAutoDownloadPreference();
        displayTranslateLanguagePreference();
        displaySaveToGalleryPreference();

        // Temporary photo location: external storage when mounted, else the app's files dir
        File cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "temp_photo");
        } else {
            Context context = getContext();
            cacheDir = new File(context.getFilesDir(), "temp_photo");
        }
    }

    public final void displaySaveToGalleryPreference() {
        // The tick is selected when the flag is on and unselected otherwise; the click handler
        // calls this again after each toggle.
        if (settingsUtil.shouldSaveToGallery()) {
            saveToGalleryImage.setImageResource(DrawableIds.ic_selected_tick);
        } else {
            saveToGalleryImage.setImageResource(DrawableIds.ic_unselected_tick);
        }
    }

    public final void displayAutoDownloadPreference() {
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download")) {
            autoDownloadImage.setImageResource(DrawableIds.ic_selected_tick);
        } else {
            autoDownloadImage.setImageResource(DrawableIds.ic_unselected_tick);
        }
    }


    public final void displayTranslateLanguagePreference() {

        // The whitespace check below needs a non-null value from the store.
        CharSequence languageName = SharedPreferenceManager.instance.getStringFromPreference("LanguageName");
        // Trim characters up to and including space from both ends
        int i = 0;
        boolean startFound = false;
        int length = languageName.length() - 1;
        // Moves i forward past leading characters <= ' ', then moves length back past trailing
        // ones. Example: "  Hindi " (8 chars) gives i=2 and length=6, so the slice is "Hindi". For
        // "" the loop never runs, and for "   " i ends at 3, so both slices are empty.
        while (i <= length) {
            boolean isBlank;
            if (!startFound) {
                isBlank = languageName.charAt(i) <= ' ';
            } else {
                isBlank = languageName.charAt(length) <= ' ';
            }
            boolean needsCheck = isBlank;
            if (!startFound) {
                if (needsCheck) {
                    i++;
                } else {
                    startFound = true;
                }
            } else if (!needsCheck) {
                break;
            } else {
                length--;
            }
        }
        // Only emptiness after trimming is tested; the stored, untrimmed name is what gets
        // displayed. An empty or blank name resets the name to English and the code to "en", and
        // sets the first-time flag.
        if (!(languageName.subSequence(i, length + 1).toString().length() == 0)) {
            selectedLanguage.setText(SharedPreferenceManager.instance.getStringFromPreference("LanguageName"));
        } else {
            SharedPreferenceManager.instance.storeStringInPreference("LanguageName", "English");
            selectedLanguage.setText("English");
            SharedPreferenceManager.instance.storeStringInPreference("LanguageCode", "en");
            SharedPreferenceManager.instance.storeBooleanInPreference("TranslatedLanguageCheckedInFirstTime", true);
        }

        // The language picker row is visible and clickable only while translation is on; when it
        // is off the row is GONE.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("TranslateLanguageChecked")) {
            translateImage.setImageResource(DrawableIds.ic_selected_tick);
            translateLanguageLayout.setVisibility(View.VISIBLE);
            translateLanguageLayout.setOnClickListener(this);
        } else {
            translateImage.setImageResource(DrawableIds.ic_unselected_tick);
            translateLanguageLayout.setVisibility(View.GONE);
        }
    }

    public final void displayUserBusyStatusPreference() {
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status")) {
            String busy_status = String.valueOf(ResourceIds.default_busy_status);
            busyHintTextView.setText(busy_status);
            userBusyStatusImage.setImageResource(DrawableIds.ic_selected_tick);
            editBusyStatusLayout.setVisibility(View.VISIBLE);
            // The stored user_busy_status text overwrites the hint set above, so the stored text
            // is what stays on screen.
            busyHintTextView.setText(SharedPreferenceManager.instance.getStringFromPreference("user_busy_status"));
            // The edit row gets its listener only while busy status is on; when off the row is
            // hidden.
            editBusyStatusLayout.setOnClickListener(this);
        } else {
            userBusyStatusImage.setImageResource(DrawableIds.ic_unselected_tick);
            editBusyStatusLayout.setVisibility(View.GONE);
        }
    }

    public final void displayLastSeenPreference() {
        // A selected tick means last seen is hidden.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.hide_last_seen")) {
            lastSeenImage.setImageResource(DrawableIds.ic_selected_tick);
        } else {
            lastSeenImage.setImageResource(DrawableIds.ic_unselected_tick);
        }
    }

    /**
     * { @inheritDoc}.
     */
    @Override
    public void onClick(View v) {
        // Branches are chosen by the clicked view's id. Toggle branches store the inverted boolean
        // first and then redraw, so the icon always matches the stored value.
        if (v.getId() == IdRes.layout_last_seen) {
            // The last-seen change is sent to ChatService with the lastseen action, so it needs a
            // connection. When offline, only a toast appears and the preference is unchanged.
            if (MediaMessageHelper.isNetworkConnected(settingsActivity.getApplicationContext())) {
                SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.hide_last_seen", !SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.hide_last_seen"));
                displayLastSeenPreference();
                Context context = settingsActivity.getApplicationContext();
                Intent intent = new Intent(context, ChatService.class);
                intent.setAction("com.contus.lastseen");
                ChatOperationRequestHandler.sendChatServiceRequest(settingsActivity.getApplicationContext(), intent);
            } else {
                AppUtilsKt.showToast(settingsActivity.getApplicationContext(), "Please check your network connection and try again later");
            }
        } else if (v.getId() == IdRes.layout_user_busy_status) {
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.busy_status", !SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status"));
            displayUserBusyStatusPreference();
        } else if (v.getId() == IdRes.layout_auto_download) {
            SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.media_auto_download", !SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download"));
            displayAutoDownloadPreference();
        } else if (v.getId() == IdRes.layout_data_usage_settings) {
            // Navigation goes through the host activity's showFragment.
            settingsActivity.showFragment(new DataUsageFragment());
        } else if (v.getId() == IdRes.layout_save_to_gallery) {
            settingsUtil.setSaveToGallery(!settingsUtil.shouldSaveToGallery());
            displaySaveToGalleryPreference();
        } else if (v.getId() == IdRes.text_clear_conversation) {
            // pendingAction must be set before the dialog shows, because onDialogClosed reads it
            // when the user answers.
            pendingAction = PendingAction.CLEAR_CONVERSATION;
            commonAlertDialog.showDialog(getResources().getString(ResourceIds.clear_conversation_alert)
                    , getString(ResourceIds.action_yes), getString(ResourceIds.action_no)
                    , ConfirmDialog.DialogType.DIALOG_DUAL, false);
        } else if (v.getId() == IdRes.layout_set_busy_status) {
            settingsActivity.showFragment(new BusyStatusFragment());
        } else if (v.getId() == IdRes.text_delete_conversation) {
            pendingAction = PendingAction.DELETE_CONVERSATION;
            commonAlertDialog.showDialog(getString(ResourceIds.delete_conversation_alert)
                    , getString(ResourceIds.action_yes), getString(ResourceIds.action_no)
                    , ConfirmDialog.DialogType.DIALOG_DUAL, false);
        } else if (v.getId() == IdRes.layout_translation) {
            SharedPreferenceManager.instance.storeBooleanInPreference("TranslateLanguageChecked", !SharedPreferenceManager.instance.getBooleanFromPreference("TranslateLanguageChecked"));
            displayTranslateLanguagePreference();
        } else if (v.getId() == IdRes.layout_translate_language) {
            settingsActivity.showFragment(new LanguageListFragment());
        } else if (v.getId() == IdRes.layout_wallpaper_settings) {
            // The bottom sheet's boolean argument is true only when a non-empty wallpaper value is
            // stored. A null or empty value counts as no wallpaper.
            String wallpaper = PreferenceHelper.getString("WallPaper");
            if (wallpaper != null && !wallpaper.equals("")) {
                CommonUtils.showBottomSheetView(settingsActivity, true, this, "Wallpaper");
            } else {
                CommonUtils.showBottomSheetView(settingsActivity, false, this, "Wallpaper");
            }
        }
    }


    @Override
    public void onDialogClosed(ConfirmDialog.DialogType dialogType, boolean isSuccess) {
        // A cancelled dialog, or one with no pending action, does nothing. Pending values without
        // a case reach the empty default.
        if (isSuccess && pendingAction != null) {
            switch (pendingAction) {
                case CLEAR_CONVERSATION:
                    boolean isNetworkConnected = MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext());
                    // Connectivity is checked before launching, so offline taps only show the
                    // no-internet toast.
                    if (isNetworkConnected) {
                        // Launched in this fragment's scope, so onDetach cancels it, and failures
                        // go to exceptionHandler.
                        BuildersKt.launch(this, exceptionHandler, CoroutineStart.DEFAULT, (scope, continuation) -> new RevokeMediaAccessCoroutine(this).invoke(continuation));
                    } else
                        AppUtilsKt.showToast(MisaRelApplication.getAppContext(), getString(ResourceIds.msg_no_internet));
                    break;
                case REMOVE_WALLPAPER:
                    // An empty string is the "no wallpaper" value the wallpaper click branch
                    // checks for.
                    SharedPreferenceManager.instance.storeStringInPreference("WallPaper", "");
                    AppUtilsKt.showToast(settingsActivity, "Wallpaper removed successfully");
                    break;
                default:
            }
        }
    }

    @Override
    public void listOptionSelected(int position) {
    }

    /**
     * { @inheritDoc}.
     */
    @Override
    public void onClick(DialogInterface dialogs, int i) {
        // Called with the id of the bottom-sheet option chosen after the wallpaper row is clicked.
        // sourceTag and imageSource are set on the host activity before any picker starts, because
        // results started through settingsActivity return to the activity, not to this fragment.
        videoRecUtils = new VideoRecUtils();
        settingsActivity.sourceTag = "chatsfrag";
        // i is compared with option ids, not a button index.
        if (i == IdRes.action_gallery) {
            settingsActivity.imageSource = "gallery";
            if (AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.READ_EXTERNAL_STORAGE) && AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Let the user pick an image from the media store
                try {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    settingsActivity.startActivityForResult(intent, RequestCode.FROM_GALLERY);
                    // Set only after startActivityForResult returns; if the launch throws, the
                    // catch logs it and the flag stays unchanged.
                    SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);
                } catch (Exception e) {
                    LogMessage.e(e);
                }
            } else {
                // Without both storage permissions, no picker opens; only the permission request
                // is made.
                AppUtilsKt.requestStoragePermissions(getActivity(), 233);
            }
        } else if (i == IdRes.action_take) {
            settingsActivity.imageSource = "camera";
            if (AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.CAMERA) && AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The camera is given a path from VideoRecUtils built from the wallpaper name
                // string.
                ImageUtils.openCamera(getActivity(), videoRecUtils != null ? videoRecUtils.getPath(settingsActivity, this.getString(ResourceIds.wall_paper)) : null, true);
            } else {
                AppUtilsKt.requestCameraStoragePermissions(getActivity(), 236);
            }
        } else if (i == IdRes.action_remove) {
            // Removal only asks for confirmation here; the stored wallpaper is cleared in
            // onDialogClosed under REMOVE_WALLPAPER.
            pendingAction = PendingAction.REMOVE_WALLPAPER;
            commonAlertDialog.showDialog(getString(ResourceIds.msg_are_you_sure_you_want_to_remove_wallpaper), getString(ResourceIds.action_remove), getString(ResourceIds.action_cancel), ConfirmDialog.DialogType.DIALOG_DUAL, false);
        }
    }

    /**
     * { @inheritDoc}.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void isRevokeSuccessful(boolean isSuccessful) {
        // On success, all user data is deleted first. Every recent chat is then marked read
        // through DataCleaner's RecentChatManager, newest message first. Finally a toast shows and
        // ChatService is asked to clear all chat messages.
        if (isSuccessful) {
            DataCleaner.getInstance().deleteAllUserData();
            RecentChatManager recentChatManager = DataCleaner.recentChatManager;
            QueryBuilder<Recent> queryBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
            queryBuilder.orderDesc(RecentDao.Properties.MsgTime);
            // list() runs the query once, and the loop walks that snapshot.
            for (Recent recent : queryBuilder.list()) {
                recentChatManager.markAsRead(recent.getJid());
            }
            AppUtilsKt.showToast(settingsActivity.getApplicationContext(), getResources().getString(ResourceIds.clear_conversation_message));
            Intent intent = new Intent(getActivity(), ChatService.class);
            intent.putExtra("chat_type", "chat");
            intent.setAction("com.contus.clear.all.messages");
            ChatOperationRequestHandler.sendChatServiceRequest(getActivity(), intent);
        } else {
            // On failure nothing is deleted; only the error toast is shown.
            AppUtilsKt.showToast(settingsActivity.getApplicationContext(), "Server error, kindly try again later");
        }
    }

    @Override
    public void onAttach(Context context) {
        // Replaces the job that onDetach cancelled so that launches after reattaching can run.
        if (job.isCancelled()) {
            job = SupervisorKt.SupervisorJob(null);
        }
        // Injection runs before super.onAttach, so apiCalls is set before any later lifecycle
        // callback.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Confirmation actions that can be waiting on the shared dialog; onDialogClosed switches on
     * the stored value.
     */
    public enum PendingAction {
        CLEAR_CONVERSATION,
        DELETE_CONVERSATION,
        REMOVE_WALLPAPER
    }
}
