/*
 * Runs the settings menu screen. Each row click either shows a sub-screen through
 * SettingsActivity, opens the PIN setting activity, or raises the shared ConfirmDialog. That one
 * dialog confirms both logout and log export, and the exportTheLog flag, set before the dialog is
 * shown, decides which action onDialogClosed runs. Logout can pass through PinActivity first, and
 * its OK result re-enters deleteAccount. Account deletion runs as a coroutine on the main
 * dispatcher under a Job that onDetach cancels and onAttach recreates.
 */
package app.settings;

import dagger.android.support.AndroidSupportInjection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.misarel.activities.SettingsActivity;
import com.misarel.pinmodule.PinActivity;
import com.misarel.pinmodule.PinSetting;
import com.misarel.views.CustomTextView;
import com.talvotra.AppLifecycleListener;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.base.MediaMessageHelper;
import app.call.FileUtils;
import app.chat.BuildTimestamp;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.chat.store.DataCleaner;
import app.network.ApiCalls;
import app.ui.voice.ConfirmDialog;
import app.util2.AppUtilsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingsFragment extends Fragment implements CoroutineScope, View.OnClickListener, ConfirmDialog.Listener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Chooses deleteAccount's branch: false sends the deletion to the server, true only wipes
     * local user data. onClick sets it to false before logout.
     */
    public boolean isClearChat;
    public SwitchCompat button;
    public ConfirmDialog alertDialog;
    /**
     * Tells onDialogClosed which question the shared dialog was asking. exportLogs sets it to
     * true, while the logout click and a finished export set it to false.
     */
    public boolean exportTheLog;
    public ProgressDialog progressDialog;

    /**
     * The host activity, captured in onCreateView, so it stays null until the view is first
     * created.
     */
    public Activity context;

    public SettingsActivity settingsActivity;

    @Inject
    public ApiCalls apiCalls;

    @NotNull
    private final CoroutineErrorHandler dispatcher = new CoroutineErrorHandler(CoroutineExceptionHandler.Key, this);

    /**
     * Parent of every coroutine launched in this scope. It is replaced in onAttach once cancelled,
     * because a cancelled Job cannot start new children.
     */
    @NotNull
    private Job job = JobKt.Job(null);


    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if any activity other than SettingsActivity hosts
        // this fragment.
        settingsActivity = (SettingsActivity) getActivity();
        context = settingsActivity;
        assert settingsActivity != null;
        settingsActivity.setTitle(getResources().getString(ResourceIds.settings));

        return createView(inflater, container);
    }

    private View createView(@NotNull final LayoutInflater inflater, @Nullable final ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NotNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every row shares this fragment as its listener, and onClick tells the rows apart by view
        // id.
        view.findViewById(IdRes.layout_my_profile).setOnClickListener(this);
        view.findViewById(IdRes.layout_chats).setOnClickListener(this);
        view.findViewById(IdRes.layout_starred_messages).setOnClickListener(this);
        view.findViewById(IdRes.layout_notifications).setOnClickListener(this);
        view.findViewById(IdRes.layout_blocked_contacts).setOnClickListener(this);
        view.findViewById(IdRes.layout_logout_account).setOnClickListener(this);
        view.findViewById(IdRes.layout_about_help).setOnClickListener(this);
        view.findViewById(IdRes.layout_feedback).setOnClickListener(this);
        view.findViewById(IdRes.layout_report_log).setOnClickListener(this);
        view.findViewById(IdRes.layout_app_lock).setOnClickListener(this);
        view.findViewById(IdRes.write_log_layout).setOnClickListener(this);

        // The listener only saves toggles; the stored value is applied to the switch later, in
        // onStart.
        button = view.findViewById(IdRes.btn_switch_connection);
        button.setOnCheckedChangeListener(ConnectionSwitchListener.INSTANCE);

        // A single dialog and a single progress dialog are created per view and reused for every
        // confirmation and wait.
        alertDialog = new ConfirmDialog(context);
        alertDialog.setListener(this);
        progressDialog = new ProgressDialog(context);
        final CustomTextView versionName = view.findViewById(IdRes.text_version_name);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        final StringBuilder versionNameString = new StringBuilder();
        // Builds two lines: "Released On: " followed by the build time (month name, two-digit day,
        // four-digit year), then the version_name resource filled with the version string.
        versionNameString.append("Released On: ").append(dateFormat.format(BuildTimestamp.BUILD_TIMESTAMP));
        versionNameString.append(System.getProperty("line.separator"));
        String format = getString(ResourceIds.version_name);
        // Arrays.copyOf returns a one-element copy, which becomes the single format argument.
        String versionText = String.format(format, Arrays.copyOf(new Object[]{"3.9.1"}, 1));
        versionNameString.append(versionText);
        // Bold black styling for the release date and the version number
        final int firstIndex = versionNameString.indexOf(dateFormat.format(BuildTimestamp.BUILD_TIMESTAMP));
        // Both ranges are found with indexOf, which returns the first match. If either text were
        // missing, the index would be -1 and setSpan would throw IndexOutOfBoundsException.
        final int lastIndex = versionNameString.indexOf("3.9.1");
        final SpannableString spannableString = new SpannableString(versionNameString);
        final StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        // SpannableString text cannot change after creation, so the inclusive flags here behave
        // the same as the exclusive ones on the other spans.
        spannableString.setSpan(styleSpan, firstIndex, firstIndex + (dateFormat.format(BuildTimestamp.BUILD_TIMESTAMP)).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                firstIndex, firstIndex + (dateFormat.format(BuildTimestamp.BUILD_TIMESTAMP)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lastIndex, lastIndex + ("3.9.1").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), lastIndex, lastIndex + ("3.9.1").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPANNABLE keeps the bold and color spans when the text is set.
        versionName.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void listOptionSelected(final int position) {

    }

    @Override
    public void onClick(@NotNull final View v) {
        // Sub-screens replace this fragment through settingsActivity.showFragment. Logout and log
        // export only open the confirmation dialog; the actual work happens in onDialogClosed.
        final int id = v.getId();
        if (id == IdRes.layout_my_profile) {
            settingsActivity.showFragment(new MyProfileFragment());
        } else if (id == IdRes.layout_chats) {
            settingsActivity.showFragment(new ChatSettingsFragment());
        } else if (id == IdRes.layout_starred_messages) {
            settingsActivity.showFragment(new StarredMessagesFragment());
        } else if (id == IdRes.layout_notifications) {
            settingsActivity.showFragment(new NotificationSettingsFragment());
        } else if (id == IdRes.layout_blocked_contacts) {
            settingsActivity.showFragment(new BlockedContactsFragment());
        } else if (id == IdRes.layout_logout_account) {
            // Clearing both flags makes a Yes in onDialogClosed mean logout, and makes
            // deleteAccount contact the server instead of wiping only local data.
            isClearChat = false;
            exportTheLog = false;
            alertDialog.showDialog(getString(ResourceIds.logout_dialog_msg), getString(ResourceIds.action_yes), getString(ResourceIds.action_no), ConfirmDialog.DialogType.DIALOG_DUAL, false);
        } else if (id == IdRes.layout_about_help) {
            settingsActivity.showFragment(new AboutHelpFragment());
        } else if (id == IdRes.layout_feedback) {
            settingsActivity.showFragment(new FeedbackFragment());
        } else if (id == IdRes.layout_report_log) {
            if ("release".equals("qa") || "release".equals("dev") || "release".equals("uat"))
                settingsActivity.showFragment(new CallLogFragment());
        } else if (id == IdRes.layout_app_lock) {
            final Intent pinSettingIntent = new Intent(context, PinSetting.class);
            startActivity(pinSettingIntent);
        } else if (id == IdRes.write_log_layout) {
            // Without both storage permissions, a permission request with code 3197 is made
            // instead and no dialog is shown.
            if (AppUtilsKt.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) && AppUtilsKt.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                exportLogs();
            else AppUtilsKt.requestStoragePermissions(context, 3197);
        }
    }

    /**
     * Sets exportTheLog before showing the dialog, so that a Yes runs the file copy in
     * onDialogClosed instead of logout.
     */
    public final void exportLogs() {
        exportTheLog = true;
        alertDialog.showDialog("Do want to export the logs to External Storage?", getString(ResourceIds.action_yes), getString(ResourceIds.action_no), ConfirmDialog.DialogType.DIALOG_DUAL, false);


    }


    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        // Launched coroutines run on the main thread and are children of job, so the cancel in
        // onDetach reaches them.
        return Dispatchers.getMain().plus(job);

    }

    @Override
    public void onDialogClosed(@NotNull final ConfirmDialog.DialogType dialogType, final boolean isSuccess) {
        // A No leaves exportTheLog unchanged, which is why the logout click resets it explicitly.
        if (isSuccess) {

            if (exportTheLog) {
                progressDialog.show();
                // Each file in the internal logcat directory is copied to the matching path under
                // the external log directory and deleted only after the copy succeeds. An
                // exception skips the delete, so the original is kept.
                final File dir = new File(FileUtils.getLogFilePath("logcat", context));
                if (dir.exists()) {
                    final File[] dirFiles = dir.listFiles();
                    assert dirFiles != null;
                    if (!(dirFiles.length == 0)) {
                        // Copy each log file to the export directory, then delete the original
                        for (final File dirFile : dirFiles) {
                            String writeFileName = "OutputLogcat" + dirFile;
                            String targatePath = dirFile.toString();
                            try {
                                // stripLogPath turns the internal path into a relative name under
                                // the external root. Parent directories are created first. The
                                // results of mkdirs and createNewFile are not checked, because
                                // FileOutputStream truncates an existing file anyway.
                                File outputFile = new File(FileUtils.getExternalLogFilePath("logcat", context).toString() + File.separator + FileUtils.stripLogPath(targatePath, context));
                                String msg = "writeFileToexternal: " + FileUtils.getExternalLogFilePath("logcat", context) + File.separator + FileUtils.stripLogPath(targatePath, context);
                                File dirs = new File(outputFile.getParent());
                                boolean makeDirs = dirs.mkdirs();

                                boolean fileDirs = outputFile.createNewFile();
                                // try-with-resources closes both streams even when the write
                                // fails.
                                try (FileOutputStream fOut = new FileOutputStream(outputFile);
                                     OutputStreamWriter myOutWriter =
                                        new OutputStreamWriter(fOut)) {
                                    // With no charset given, OutputStreamWriter writes in the
                                    // platform default encoding.
                                    myOutWriter.append(FileUtils.readFileContents(targatePath));

                                    myOutWriter.close();

                                    fOut.close();
                                }
                                dirFile.delete();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                String TAG = "InternalLogging";
                                String MESSAGE = "******* File not found. Did you add a WRITE_EXTERNAL_STORAGE permission to the   manifest?";
                                LogMessage.d(TAG, MESSAGE);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }


                // Reached whether the directory was missing, empty or copied. The toast shows the
                // internal source path, not the export destination.
                Toast.makeText(context, "Log files are exported to : " + dir.getAbsolutePath(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                exportTheLog = false;

            } else {
                // With a PIN set, logout waits for PinActivity under request code 111, and its OK
                // result calls deleteAccount through onActivityResult.
                if (AppLifecycleListener.isPinEnabled()) {
                    Intent intent = new Intent(getActivity(), PinActivity.class);
                    intent.putExtra("GO_TO", "logOutPin");
                    startActivityForResult(intent, 111);
                } else {
                    // Without a PIN, the stored PIN, its change marker and the biometric flag are
                    // cleared before deletion starts.
                    SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", false);
                    SharedPreferenceManager.instance.storeBooleanInPreference("Biometric", false);
                    SharedPreferenceManager.instance.storeStringInPreference("ChangePinNext", "");
                    SharedPreferenceManager.instance.storeStringInPreference("my_pin", "");
                    deleteAccount();
                }

            }
        }
    }

    /**
     * With isClearChat false, it shows progress and, if the device is online, launches
     * DeleteAccountCoroutine in this scope; offline, it dismisses progress and shows a toast. With
     * isClearChat true, it deletes all local user data synchronously and shows a confirmation.
     */
    public final void deleteAccount() {
        if (!isClearChat) {


            progressDialog.show();

            if (MediaMessageHelper.isNetworkConnected(context)) {
                // EmptyCoroutineContext adds nothing, so the coroutine takes the main dispatcher
                // and job from getCoroutineContext. A detach while deletion is running cancels it.
                BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteAccountCoroutine(this).invoke(continuation));

            } else {
                progressDialog.dismiss();
                AppUtilsKt.showToast(context, "Please check your network connection and try again later");
            }
        } else {
            DataCleaner.getInstance().deleteAllUserData();
            AppUtilsKt.showToast(context, getResources().getString(ResourceIds.msg_chat_msg_deleted));
        }


    }

    @Override
    public void onAttach(@NotNull final Context context) {
        // Injection runs before super.onAttach, so apiCalls is set before any later lifecycle
        // callback.
        AndroidSupportInjection.inject(this);
        // A Job cancelled by an earlier onDetach cannot accept children, so a reattached fragment
        // gets a fresh one.
        if (job.isCancelled()) job = JobKt.Job(null);
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result continues the logout regardless of requestCode; PinActivity is the only
        // activity this fragment starts for a result.
        if (resultCode == Activity.RESULT_OK)
            deleteAccount();
    }

    @Override
    public void onDetach() {
        // Cancels job through the context, stopping any running deletion. The exception message
        // names this fragment.
        JobKt.cancel(getCoroutineContext(), new CancellationException(AppUtilsKt.getTagName(this) + " onDetach"));
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the switch from "label" each time the fragment starts. If the value changes,
        // setChecked fires ConnectionSwitchListener, which stores the same value back.
        button.setChecked(SharedPreferenceManager.instance.getBooleanFromPreference("label"));
    }

    @Override
    public void onConnectionFailed(@NotNull final ConnectionResult connectionResult) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
