/*
 * Lets the user choose, edit and delete their profile status text. The current status is read from
 * the "user_status" preference, and the saved statuses come from the status repository under the
 * same type; both feed StatusAdapter, whose selectedStatus marks the current one. Tapping a list
 * item or returning edited text from the editor (request code 111) updates the status field and
 * calls syncStatus. syncStatus sends the profile to ChatService and arms a 10 second timeout.
 * onProfileUpdated cancels that timeout, then either stores the new status or reverts to the
 * stored preference. The handler must exist (onCreate) before syncStatus runs, and the adapter and
 * dialog (onPostCreate) before any list callback fires.
 */
package com.misarel.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.MediaMessageHelper;
import chat.base.ChatBaseActivity;
import app.chat.store.DataCleaner;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.chat.Style;
import app.adapter.StatusAdapter;
import app.ui.voice.ConfirmDialog;
import app.ui.voice.ProgressDialog2;

import com.misarel.views.CustomTextView;
import com.talvotra.chat.models.Profile;
import com.talvotra.model.Status;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.util2.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's state lives in public fields shared by the lifecycle callbacks, list listeners and
 * service callbacks. Wherever statusList is reassigned, statusAdapter.statuses is set to the same
 * object, so the rows shown are the rows the click handlers index into.
 */
public class ProfileStatusActivity extends ChatBaseActivity implements View.OnClickListener, ConfirmDialog.Listener, app.call.ConfirmDialog.OnConfirmListener {

    /**
     * Specifies the text view of status.
     */
    public CustomTextView statusTextView;

    /**
     * Specifies the adapter of the status list.
     */
    public StatusAdapter statusAdapter;

    /**
     * Specifies the status.
     */
    public String status;

    /**
     * Specifies the status selected for deletion.
     */
    public String selectedStatus;

    /**
     * Specifies the progress dialog.
     */
    public ProgressDialog2 progressDialog;

    /**
     * Specifies the dialog.
     */
    public ConfirmDialog optionsDialog;

    /**
     * Specifies the key of deleting status.
     */
    public Long deleteStatusId;

    /**
     * Specifies the status model list.
     */
    public List<Status> statusList = new ArrayList<>();
    /**
     * Handler to wait for service response..
     */
    public Handler handler;
    /**
     * Specifies the runnable of connection timeout..
     */
    public Runnable timeoutRunnable = null;

    /**
     * Closing the confirm dialog is not acted on; deletion goes through listOptionSelected and
     * onConfirm instead.
     */
    @Override
    public void onDialogClosed(ConfirmDialog.DialogType type, boolean isTrue) {
    }

    /**
     * Confirm to delete status.
     */
    @Override
    public void onConfirm() {
        // Delete the status from the data base
        DataCleaner.statusRepository.deleteStatus(deleteStatusId);
        // Get the status list
        statusList = DataCleaner.statusRepository.getStatusesByType("user_status");
        // Update the status change.
        statusAdapter.statuses = statusList;
        // The list reloaded above is a new object, so the current status has to be marked again.
        // deleteStatusId is the id captured by the most recent long press.
        statusAdapter.selectedStatus = status;
        // Refresh the list.
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes from the stored preference and repository; the profile argument itself is not
     * read.
     */
    @Override
    public void profileCallback(final Profile profile) {
        // Turning null into an empty string keeps status non-null, so the status.equals calls in
        // the long-press and listOptionSelected paths cannot fail on it.
        status = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("user_status"));
        try {
            // Decoding may throw; catching it here lets the list refresh below still run.
            statusTextView.setText(Utils.getUtfDecodedText(status));
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
        // Get the status list
        statusList = DataCleaner.statusRepository.getStatusesByType("user_status");
        // Update the status change.
        statusAdapter.statuses = statusList;
        statusAdapter.selectedStatus = status;
        // Refresh the list.
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK with an empty intent, whether or not a sync succeeded.
        final Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Sync the status to the server.
     */
    public final void syncStatus() {
        try {
            // By this point the caller has already changed status and the adapter selection. When
            // offline, only a toast is shown and those values are not reverted here.
            if (MediaMessageHelper.isNetworkConnected(this)) {
                // A new dialog replaces the previous reference on each call, which is why the item
                // click handler dismisses the old one first.
                progressDialog = new ProgressDialog2(this);
                progressDialog.showProgress();
                final Profile profile = new Profile();

                // Name and nickname are both taken from the profile_name preference.
                profile.setName(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_name")));
                profile.setNickName(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_name")));
                // The in-memory status is sent, not the preference; the preference is written only
                // when onProfileUpdated reports success.
                profile.setStatus(status);
                profile.setMobileNumber(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("mobile_number")));
                profile.setImage(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_image")));
                profile.setEmail(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("email")));


                Intent intent = new Intent(this, ChatService.class);
                intent.putExtra("profile", profile);
                intent.setAction("com.contus.profile");

                // The request reaches ChatService with the "com.contus.profile" action; its result
                // comes back through onProfileUpdated.
                ChatOperationRequestHandler.sendChatServiceRequest(this, intent);

                // Cancelling any earlier timer keeps at most one timeout pending, so repeated taps
                // do not leave an old timer that would dismiss a newer dialog.
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                timeoutRunnable = () -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Toast.makeText(appContext, getString(ResourceIds.msg_no_internet), Toast.LENGTH_SHORT).show();
                    }
                };
                // 10000 ms means the toast appears 10 seconds after sending unless
                // onProfileUpdated removes this runnable first. On timeout the status field is not
                // reverted.
                handler.postDelayed(timeoutRunnable, 10000);
            } else {
                AppUtilsKt.showToast(this, getString(ResourceIds.msg_no_internet));
            }
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
    }

    /**
     * Update the status in local after the profile update response.
     *
     * @param success Status update status.
     */
    @Override
    public void onProfileUpdated(final boolean success) {

        // Removing the timer first stops a late "no internet" toast from appearing after a real
        // response.
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        try {
            // On failure status is restored from the preference, so the list highlight returns to
            // the last confirmed value. The text view was never changed by the selection, so it is
            // left alone.
            if (!success) {
                progressDialog.dismiss();
                status = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("user_status"));
                statusAdapter.selectedStatus = status;
                statusAdapter.notifyDataSetChanged();
                return;
            }
            // Store the status in preference
            SharedPreferenceManager.instance.storeStringInPreference("user_status", status);

            progressDialog.dismiss();
            try {
                statusTextView.setText(Utils.getUtfDecodedText(status));
            } catch (Exception exception) {
                LogMessage.e(exception);
            }
            // The text is added only if it is not stored yet. It is inserted at index 0 of
            // statusList, which is the adapter's own list, so it shows at the top without a
            // reload. For example, ["Busy","Away"] plus "At gym" becomes ["At gym","Busy","Away"].
            if (!DataCleaner.statusRepository.hasStatusText(status)) {
                //storeStatus
                final Status saveStatus = new Status();
                saveStatus.setType("user_status");
                saveStatus.setStatus(status);
                statusList.add(0, saveStatus);
                DataCleaner.statusRepository.saveStatus(saveStatus);
            }
            statusAdapter.notifyDataSetChanged();
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
    }

    /**
     * After status edit and refresh UI data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared on every return, whatever the request code or result.
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        // 111 is the request code used by onClick when it opens the editor.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            try {
                // If the "title" extra is missing, the resulting exception is caught and logged
                // below. Saving unchanged text, for example editing "Busy" and keeping "Busy",
                // sends nothing.
                if (!data.getStringExtra("title").equals(status)) {
                    status = data.getStringExtra("title");
                    // statusList is not changed here; new text is marked in the adapter but joins
                    // the list only when onProfileUpdated succeeds.
                    statusAdapter.statuses = statusList;
                    statusAdapter.selectedStatus = status;
                    statusAdapter.notifyDataSetChanged();
                    syncStatus();
                }
            } catch (Exception exception) {
                LogMessage.e(exception);
            }
        }
    }

    /**
     * On click listener for editing the status
     *
     * @param view The view that is clicked.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == IdRes.text_edit) {
            // The editor starts with the current status as its text. Its result returns to
            // onActivityResult under request code 111, with the edited text in the "title" extra.
            startActivityForResult(new Intent(this, CommonEditorActivity.class)
                    .putExtra("title", getString(ResourceIds.msg_add_new_status))
                    .putExtra("type", 134)
                    .putExtra("text_count", 139)
                    .putExtra("text", status), 111);
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_status);
        // A no-argument Handler binds to the looper of the creating thread, here the main thread,
        // so the timeout runs on the UI thread.
        handler = new Handler();
    }


    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Built here so the long-press listener below can show it.
        optionsDialog = new ConfirmDialog(this);
        optionsDialog.setListener(this);
        try {
            final Toolbar toolbar = findViewById(IdRes.toolbar);
            setSupportActionBar(toolbar);
            AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), getString(ResourceIds.title_status));
            final ListView statusListView = findViewById(IdRes.list_status);
            statusTextView = findViewById(IdRes.text_edit);
            status = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("user_status"));
            // Get the status list
            statusList = DataCleaner.statusRepository.getStatusesByType("user_status");
            // Set up the status adapter
            statusAdapter = new StatusAdapter(this);
            statusAdapter.statuses = statusList;
            statusAdapter.selectedStatus = status;
            statusListView.setAdapter(statusAdapter);

            // Any earlier progress dialog is closed before a new sync creates another. The
            // highlight is refreshed right away, before the server answers.
            statusListView.setOnItemClickListener((parent, view, position, id) -> {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                status = statusList.get(position).getStatus();
                statusAdapter.statuses = statusList;
                statusAdapter.selectedStatus = status;
                syncStatus();
                statusAdapter.notifyDataSetChanged();
            });

            // The tapped item's text and id are captured for listOptionSelected and onConfirm. The
            // delete option is offered only when the item is not the current status.
            statusListView.setOnItemLongClickListener((parent, view, position, id) -> {
                selectedStatus = statusList.get(position).getStatus();
                deleteStatusId = statusList.get(position).getId();
                if (!status.equals(selectedStatus)) {
                    optionsDialog.showListDialog("", new String[]{getResources().getString(ResourceIds.delete_status)});
                }
                // Returning true consumes the long press, so the item click (which would sync)
                // does not also fire.
                return true;
            });

            try {
                statusTextView.setText(Utils.getUtfDecodedText(status));
            } catch (Exception exception) {
                LogMessage.e(exception);
            }
            // Tapping the status text opens the editor through onClick.
            statusTextView.setOnClickListener(this);
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
    }

    @Override
    public void listOptionSelected(final int position) {
        // The list dialog has a single entry, delete, at position 0.
        if (position == 0) {
            // This is checked again because status can change between the long press and this
            // choice, for example when a failed sync reverts it.
            if (!status.equals(selectedStatus)) {

                try {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, Style.AlertDialogStyle);
                    alertDialogBuilder.setMessage(appContext.getString(ResourceIds.msg_status_delete));
                    alertDialogBuilder.setPositiveButton(appContext.getString(ResourceIds.action_yes), (dialog, which) -> {
                        dialog.dismiss();
                        // Delete the status from the data base
                        DataCleaner.statusRepository.deleteStatus(deleteStatusId);
                        // Get the status list
                        statusList = DataCleaner.statusRepository.getStatusesByType("user_status");
                        // Update the status change.
                        statusAdapter.statuses = statusList;
                        statusAdapter.selectedStatus = status;
                        // Refresh the list.
                        statusAdapter.notifyDataSetChanged();
                    });
                    alertDialogBuilder.setNegativeButton(appContext.getString(ResourceIds.action_no), (dialog, which) -> dialog.dismiss());
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // Not cancelable, so only Yes or No closes it, and only Yes deletes.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } catch (Exception e) {
                    LogMessage.e("Messenger", e);
                }

            }
        }
    }

}
