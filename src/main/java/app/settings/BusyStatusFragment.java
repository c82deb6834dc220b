/*
 * Lets the user pick, add or delete a busy status text, which is stored in preferences under
 * "user_busy_status" when Done is pressed. Tapping a list row or returning from the editor
 * (request code 111) changes only the in-memory busyStatus and redraws the list. Done writes it,
 * sets the busy flag when non-empty and saves unseen text to the status repository. Long-pressing
 * a row that is not the current status records pendingStatus and statusId, then shows a one-entry
 * option list; choosing it opens statusDeleteDialog, and confirming deletes that row and reloads
 * the list from the repository.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.misarel.activities.CommonEditorActivity;
import com.misarel.activities.SettingsActivity;
import com.misarel.views.CustomTextView;
import com.talvotra.model.Status;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.adapter.StatusAdapter;
import app.ui.voice.ConfirmDialog;
import app.chat.store.DataCleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * This is used for letting the users to update
 * their status by choosing predefined or new status
 */

public class BusyStatusFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        ConfirmDialog.Listener, app.call.ConfirmDialog.OnConfirmListener {

    /**
     * Set in onAttach and cleared in onDetach; onClick checks it before calling onBackPressed.
     */
    public Activity attachedActivity;
    /**
     * Set in onViewCreated and used to reach the toolbar views of the host, so onResume and
     * onActivityResult rely on that having run first.
     */
    public Activity activity;
    /**
     * busyStatus is the current choice, unsaved until Done; pendingStatus is the text of the last
     * long-pressed row.
     */
    public String busyStatus, pendingStatus;
    public ConfirmDialog choiceDialog;
    public CustomTextView statusTextView;
    public StatusAdapter statusAdapter;

    /**
     * Second dialog in the delete flow; its confirm button leads to onConfirm.
     */
    public app.call.ConfirmDialog statusDeleteDialog;

    /**
     * Id of the last long-pressed row, the one onConfirm deletes.
     */
    public Long statusId;
    /** Status List for listview. */
    public List<Status> statusList = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_user_busy_status, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the stored "start_activity_for_result" flag once any result comes back.
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        try {
            // set title on toolbar
            activity.findViewById(IdRes.text_title).setVisibility(View.VISIBLE);
            // 111 is the request code used when opening the editor in onClick; cancelled results
            // leave the choice unchanged.
            if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
                // No data, or text equal to the current choice, changes nothing.
                if (data == null || data.getStringExtra("title").equals(busyStatus)) {
                    return;
                }
                busyStatus = data.getStringExtra("title");
                try {
                    statusTextView.setText(Utils.getUtfDecodedText(busyStatus));
                } catch (Exception e) {
                    LogMessage.e(e);
                }
                // The adapter is given the same list with the new current text, then redrawn.
                statusAdapter.setStatuses(statusList, busyStatus);
                statusAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){LogMessage.e(e);}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedActivity = getActivity();
    }

    @Override
    public void onConfirm() {
        // Deletes by statusId, then reloads the whole list from the store instead of removing the
        // row in memory, so the list matches what is stored.
        DataCleaner.statusRepository.deleteStatus(statusId);
        statusList = DataCleaner.statusRepository.getStatusesByType("user_busy_status");
        statusAdapter.setStatuses(statusList, busyStatus);
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the onClick events
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            // Opens the editor with the current text, a limit of 139 as "text_count" and type 4;
            // the edited text returns through onActivityResult with code 111.
            case IdRes.text_edit_busy_status:
                startActivityForResult(new Intent(activity, CommonEditorActivity.class)
                        .putExtra("title", getString(ResourceIds.msg_add_busy_status))
                        .putExtra("text_count", 139)
                        .putExtra("type", 4)
                        .putExtra("text", busyStatus), 111);
                break;
            case IdRes.text_done:
                if (busyStatus != null && !busyStatus.isEmpty()) {
                    // The busy flag is only set to true here; an empty status leaves it as it was.
                    SharedPreferenceManager.instance.storeBooleanInPreference("com.talvotra.busy_status", true);
                }
                try {
                    // The text is stored even when empty, so clearing it and pressing Done saves
                    // "".
                    SharedPreferenceManager.instance.storeStringInPreference("user_busy_status", busyStatus);
                    try {
                        statusTextView.setText(Utils.getUtfDecodedText(busyStatus));
                    } catch (Exception e) {
                        LogMessage.e(e);
                    }
                    // Unseen non-empty text is added to both the in-memory list and the store, which
                    // avoids duplicate entries for a status that already exists.
                    if (busyStatus != null && !busyStatus.isEmpty()
                            && !DataCleaner.statusRepository.hasStatusText(busyStatus)) {
                        Status status = new Status();
                        status.setType("user_busy_status");
                        status.setStatus(busyStatus);
                        statusList.add(status);
                        DataCleaner.statusRepository.saveStatus(status);
                    }
                }catch (Exception e){LogMessage.e(e);}
                // Goes back only while the fragment is still attached.
                if (attachedActivity != null) {
                    getActivity().onBackPressed();
                }
                // Hides the Done button that onViewCreated made visible.
                activity.findViewById(IdRes.text_done).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivity settingsActivity= (SettingsActivity) getActivity();
        if(settingsActivity!=null) {
            settingsActivity.setTitle(getString(ResourceIds.title_set_busy_status));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        attachedActivity = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void listOptionSelected(int position) {
        switch (position) {
            case 0: {
                // Position 0 is the only entry in the long-press list. The check is repeated so
                // the current status can't be deleted.
                if(!busyStatus.equals(pendingStatus)) {
                    statusDeleteDialog.showOptions();
                }
            }
        }
    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType dialogType, boolean result) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (parent.getId() == IdRes.list_busy_status) {
            // Tapping the row that is already current does nothing.
            if (statusList.get(position).getStatus().equals(busyStatus)) {
                return;
            }
            // The choice changes only in memory; it is stored when Done is pressed.
            busyStatus = statusList.get(position).getStatus();
            try {
                statusTextView.setText(Utils.getUtfDecodedText(busyStatus));
            } catch (Exception e) {
                LogMessage.e(e);
            }
            statusAdapter.setStatuses(statusList, busyStatus);
            statusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // set title on toolbar
        activity.findViewById(IdRes.text_title).setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        statusDeleteDialog = new app.call.ConfirmDialog((FragmentActivity) activity);
        statusDeleteDialog.setConfirmListener(this);
        activity.findViewById(IdRes.text_done).setVisibility(View.VISIBLE);
        ListView statusListView = null;
        try {
            statusListView = view.findViewById(IdRes.list_busy_status);

            statusTextView = view.findViewById(IdRes.text_edit_busy_status);

            busyStatus = SharedPreferenceManager.instance.getStringFromPreference("user_busy_status");
            // A missing preference becomes "", so the equals calls in the long-press handler and
            // listOptionSelected get a non-null receiver.
            busyStatus = Utils.returnEmptyStringIfNull(busyStatus);
            statusList = DataCleaner.statusRepository.getStatusesByType("user_busy_status");
            statusAdapter = new StatusAdapter(activity);
            statusAdapter.setStatuses(statusList, busyStatus);
            statusListView.setAdapter(statusAdapter);
            statusListView.setOnItemClickListener(this);

            // Records the pressed row, then offers delete only for rows other than the current
            // status; returning true consumes the long press.
            statusListView.setOnItemLongClickListener((parent, rowView, position, id) -> {
                pendingStatus = statusList.get(position).getStatus();
                statusId = statusList.get(position).getId();
                if (!busyStatus.equals(pendingStatus))
                    choiceDialog.showListDialog("", new String[]{getResources().getString(ResourceIds.delete_status)});
                return true;
            });

        }catch (Exception e){LogMessage.e(e);}

        try {
            statusTextView.setText(Utils.getUtfDecodedText(busyStatus));
        } catch (Exception e) {
            LogMessage.e(e);
        }
        statusTextView.setOnClickListener(this);
        activity.findViewById(IdRes.text_done).setOnClickListener(this);
        // Created after the long-press listener is set, which works because the lambda reads this
        // field only when a press happens.
        choiceDialog = new ConfirmDialog(activity);
        choiceDialog.setListener(this);


    }
}
