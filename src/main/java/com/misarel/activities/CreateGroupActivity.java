/*
 * Lets the user choose contacts and asks ChatService to create either a group or a broadcast list
 * for them. onPostCreate loads the unblocked local contacts, leaves out the admin user, and stores
 * the result in allRosters and candidateRosters. It also feeds the autocomplete suggestions and
 * reads the name, image and broadcast flag from the intent. Picking a suggestion, tapping a
 * participant's cancel icon, or a RESULT_OK from SelectionActivity moves contacts between
 * candidateRosters and the selected lists; selectedRosters and selectedJids are kept in step.
 * Creating a group is a chain of service callbacks: onGroupCreated sends the group info, then
 * onGroupUpdatedResponse adds the participants, then onGroupParticipantsAdded opens the dashboard.
 * A broadcast ends at onBroadcastCreated instead.
 */
package com.misarel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.dashboard.DashboardActivity;
import com.misarel.views.CustomRecyclerView;
import com.talvotra.chat.models.Profile;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;
import com.talvotra.utils.BroadcastUtils;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.base.MediaMessageHelper;
import chat.base.ChatBaseActivity;
import app.media.callback.IntListener;
import app.chat.store.DataCleaner;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.StringRes;
import app.adapter.RosterArrayAdapter;
import app.adapter.SelectableRosterAdapter;
import app.ui.voice.ProgressDialog2;
import app.ui.voice.TimedDialog;
import app.util2.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to create the group by selecting the contacts
 */
public class CreateGroupActivity extends ChatBaseActivity implements
    TextView.OnEditorActionListener, View.OnClickListener,
    IntListener, SelectableRosterAdapter.BlockedContactListener {

    /**
     * Selected rosters.
     */
    public List<Roster> selectedRosters;

    /**
     * Candidate rosters.
     */
    public List<Roster> candidateRosters;

    /**
     * List of contacts in the users device.
     */
    public List<Roster> allRosters;
    /**
     * Auto complete text view instance declaration.
     */
    public AutoCompleteTextView contactSearch;

    /**
     * Whether the successful creation was already reported to the user.
     */
    public boolean groupCreated = false;
    /**
     * Participant adapter.
     */
    public SelectableRosterAdapter participantAdapter;
    /**
     * Jid of the group or broadcast being created.
     */
    public String groupId;
    /**
     * Auto complete adapter to implement contact suggestion adapter.
     */
    public RosterArrayAdapter suggestionAdapter;

    /**
     * ProgressDialog instance to initiate the Progress Dialog.
     */
    public ProgressDialog2 progressDialog;
    /**
     * Jids of the selected members.
     */
    public ArrayList<String> selectedJids;
    /**
     * Specifies the group name.
     */
    public String groupName;
    /**
     * Specifies the image of the group profile.
     */
    public String groupImage;

    /**
     * Is a broadcast group.
     */
    public boolean isBroadcast;

    {
        // Runs before onCreate, so candidateRosters already exists when onPostCreate and the
        // adapters use it.
        candidateRosters = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_create_group);
        getIntent().getStringExtra("profile_name");
        getIntent().getStringExtra("profile_image");
        getIntent().getStringExtra("profile_name");
        getIntent().getStringExtra("is_broadcast");
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        int viewId = view.getId();
        if (viewId == IdRes.auto_complete_view) {
            // Pressing the keyboard action on the search field makes it unfocusable. Returning
            // true marks the action as handled.
            contactSearch.setFocusable(false);
        }
        return true;
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();
        if (viewId == IdRes.img_plus) {
            // Sends the currently selected jids to SelectionActivity. The result arrives in
            // onActivityResult, which does not check the 111 request code.
            Intent selectionIntent = new Intent(activity, SelectionActivity.class);
            selectionIntent.putStringArrayListExtra("user_list", selectedJids);
            startActivityForResult(selectionIntent, 111);
        } else if (viewId == IdRes.txt_create) {
            // At least two selected contacts are required.
            if (selectedRosters.size() < 2) {
                AppUtilsKt.showToast(CreateGroupActivity.this, getString(StringRes.msg_add_two_scontacts));
            } else if (MediaMessageHelper.isNetworkConnected(CreateGroupActivity.this)) {
                // The dialog is created with a 10000 ms timeout. The service callbacks close it
                // through dismissCreatingDialog.
                progressDialog = new TimedDialog(CreateGroupActivity.this, 10000L);
                progressDialog.startTimeout();
                // The id is the current time in milliseconds followed by the stored username. For
                // example, 1000 and "u1" give "1000u1"; a suffix is then added depending on the
                // type.
                groupId = System.currentTimeMillis()
                    + SharedPreferenceManager.instance.getStringFromPreference("username");

                if (isBroadcast) {
                    // A broadcast id gets "@" plus the domain. Members are sent as ids taken from
                    // their jids, in the same request.
                    groupId += "@" + Constants.getDomain(this);
                    ArrayList<String> idList = new ArrayList<>();
                    for (int i = 0, j = selectedJids.size(); i < j; i++) {
                        idList.add(Utils.getIdFromJid(selectedJids.get(i)));
                    }
                    Intent intent = new Intent(appContext, ChatService.class);
                    intent.putExtra("group_name", groupName);
                    intent.putStringArrayListExtra("user_list", idList);
                    intent.putExtra("group_id", groupId);
                    intent.setAction("com.contus.create.broadcast");
                    ChatOperationRequestHandler.sendChatServiceRequest(appContext, intent);
                } else {
                    // A group id gets the group host, and it is saved as the pending
                    // "group_creating" value. Members are not sent here; they are added later, in
                    // onGroupUpdatedResponse.
                    groupId += Constants.getGroupHost();
                    SharedPreferenceManager.instance.storeStringInPreference("group_creating", groupId);
                    Intent intent = new Intent(appContext, ChatService.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("group_name", groupName);
                    intent.setAction("com.contus.create.group");
                    ChatOperationRequestHandler.sendChatServiceRequest(appContext, intent);
                }
            } else {
                AppUtilsKt.showToast(CreateGroupActivity.this, getString(StringRes.msg_no_internet));
            }
        }
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        contactSearch = findViewById(IdRes.auto_complete_view);
        contactSearch.setOnEditorActionListener(this);
        TextView createGroup = findViewById(IdRes.txt_create);
        createGroup.setOnClickListener(this);
        try {
            contactSearch.setThreshold(1);
            CustomRecyclerView mSelectedParticipants = findViewById(IdRes.list_selected_mem);
            mSelectedParticipants.setLayoutManager(new LinearLayoutManager(this));
            findViewById(IdRes.img_plus).setOnClickListener(this);
            // The whole list setup sits in a try block, so any failure while loading or wiring the
            // lists is only logged.
            allRosters = DataCleaner.rosterRepository.getUnblockedLocalContacts("chat");
            final String adminUser = SharedPreferenceManager.instance.getStringFromPreference("adminUser");
            List<Roster> rostersWithoutAdmin = new ArrayList<>();
            for (Roster roster : allRosters) {
                String jid = roster.getJid();
                // Leaves out the contact whose jid equals the stored admin user.
                if (!adminUser.equals(jid)) {
                    rostersWithoutAdmin.add(roster);
                }
            }
            allRosters = rostersWithoutAdmin;
            candidateRosters.addAll(rostersWithoutAdmin);
            suggestionAdapter = new RosterArrayAdapter(this, candidateRosters);
            contactSearch.setAdapter(suggestionAdapter);
            participantAdapter = new SelectableRosterAdapter(this, this);
            participantAdapter.multiSelect = false;
            selectedRosters = new ArrayList<>();
            selectedJids = new ArrayList<>();
            participantAdapter.setRosters(selectedRosters);
            // Tapping a participant's cancel icon calls back into accept(position), which removes
            // that participant.
            participantAdapter.cancelListener = this;
            participantAdapter.showCancelIcon = true;
            mSelectedParticipants.setAdapter(participantAdapter);
            mSelectedParticipants.setEmptyView(findViewById(android.R.id.empty));
            contactSearch.setOnItemClickListener((parent, view, position, id) -> {
                Roster roster = suggestionAdapter.rosters.get(position);
                contactSearch.setText("");
                // Picking a contact who is already selected only clears the search text.
                if (!selectedRosters.contains(roster)) {
                    selectedJids.add(Utils.returnEmptyStringIfNull(roster.getJid()));
                    selectedRosters.add(roster);
                    // A contact whose blocked-me flag is set is added and then removed again at
                    // once, so they never stay selected. They are still removed from the
                    // suggestions on the next line.
                    if (roster.getBlockedMe()) {
                        selectedRosters.remove(roster);
                        selectedJids.remove(Utils.returnEmptyStringIfNull(roster.getJid()));
                    }
                    candidateRosters.remove(roster);
                    suggestionAdapter.notifyDataSetChanged();
                }
                participantAdapter.setRosters(selectedRosters);
                participantAdapter.notifyDataSetChanged();
            });
            Intent intent = getIntent();
            if (intent != null) {
                // The name, image and broadcast flag are read here. They are used later when the
                // group or broadcast is created and when its profile is sent.
                groupName = intent.getStringExtra("profile_name");
                groupImage = intent.getStringExtra("profile_image");
                isBroadcast = intent.getBooleanExtra("is_broadcast", false);
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
        // Runs outside the try block, so the toolbar is set up even if the list setup failed.
        AppUtilsKt.setupToolbar(CreateGroupActivity.this, toolbar, getSupportActionBar(),
                getString(StringRes.action_participants));
        if (getIntent() != null) {
            // Loads the initial selection from the launching intent's "username" list.
            loadParticipants(getIntent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the pending group id whenever the screen leaves the foreground.
        SharedPreferenceManager.instance.storeStringInPreference("group_creating", "");
    }

    @Override
    public void accept(final int adapterPosition) {
        try {
            // Removing a participant puts the contact back into the suggestion candidates and
            // removes its jid from selectedJids.
            Roster mRoster = participantAdapter.rosters.get(adapterPosition);
            selectedRosters.remove(mRoster);
            candidateRosters.add(mRoster);
            suggestionAdapter.notifyDataSetChanged();
            selectedJids.remove(mRoster.getJid());
            participantAdapter.setRosters(selectedRosters);
            participantAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    @Override
    public void onUnblockRequest(final String jid) {
        // Not Implemented
    }

    @Override
    public void onGroupCreated(final String groupJid) {
        // The jid reported by the service is normalized with getGroupJid before it is compared
        // with groupId. On a match, the name and image are sent as a group info update, whose
        // reply comes to onGroupUpdatedResponse. Otherwise the progress dialog is closed.
        if (groupId.equals(Constants.getGroupJid(groupJid))) {

            Profile profile = new Profile();
            profile.setImage(groupImage);
            profile.setNickName(groupName);
            profile.setJid(Constants.getGroupJid(groupJid));
            Intent intent = new Intent(appContext, ChatService.class);
            intent.putExtra("group_profile", profile);
            intent.setAction("com.contus.group.info.update");
            ChatOperationRequestHandler.sendChatServiceRequest(appContext, intent);
        } else {
            dismissCreatingDialog();
        }
    }

    @Override
    public void onGroupParticipantsAdded(final boolean isError,
                                         final String message, final String groupJid) {
        dismissCreatingDialog();
        // The dialog is closed first, whatever the outcome. groupCreated makes the success toast
        // appear only once, even if this callback fires again.
        if (groupId.equals(groupJid) && !isError) {
            if (!groupCreated) {
                AppUtilsKt.showToast(appContext,
                        getString(StringRes.group_created_success_info));

            }
            groupCreated = true;
            SharedPreferenceManager.instance.storeStringInPreference("group_creating", "");
            Intent intent = new Intent(this, DashboardActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing DashboardActivity to the front
            // and removes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            AppUtilsKt.showToast(appContext, getString(StringRes.error_occured));

        }
    }

    @Override
    public void onBroadcastCreated(final boolean isError, final String message,
                                   final String groupJid) {
        if (groupId.equals(groupJid) && !isError) {
            // The broadcast is saved locally with the full selected jids, while the service
            // request sent only ids.
            BroadcastUtils.insertBroadcast(this, groupJid, groupName, selectedJids);
            if (!groupCreated) {
                AppUtilsKt.showToast(appContext, getString(StringRes.broadcast_created_success_info));
            }
            groupCreated = true;
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            AppUtilsKt.showToast(appContext, getString(StringRes.error_occured));
        }
        dismissCreatingDialog();
    }

    @Override
    public void onGroupUpdatedResponse(final boolean isError, final String message,
                                       final String groupJid) {

        // Participants are added only after the info update succeeded for this group and at least
        // one jid is selected. In every other case the dialog is closed and nothing more is sent.
        if (groupId.equals(groupJid) && !isError && !selectedJids.isEmpty()) {
            Intent intent = new Intent(appContext, ChatService.class);
            intent.putExtra("group_id", groupJid);
            intent.putExtra("group_name", groupName);
            intent.putStringArrayListExtra("user_list", selectedJids);
            intent.setAction("com.contus.group.add.participants");
            ChatOperationRequestHandler.sendChatServiceRequest(appContext, intent);
        } else dismissCreatingDialog();
    }

    /**
     * Dismissing the progress dialog for group creation.
     */
    public final void dismissCreatingDialog() {
        // Clears the pending id even if no dialog is showing.
        SharedPreferenceManager.instance.storeStringInPreference("group_creating", "");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        // Any RESULT_OK with data replaces the selection, whatever the request code.
        if (resultCode == RESULT_OK && data != null) {
            loadParticipants(data);
        }

    }

    /**
     * Adds roster participants.
     *
     * @param data the intent data.
     */
    public void loadParticipants(final Intent data) {
        // Replaces the selection completely, then rebuilds the candidates as allRosters minus the
        // selected contacts. For example, with allRosters {A, B, C} and a "username" list of [B],
        // the selection becomes [B] and the candidates become [A, C].
        selectedRosters.clear();
        selectedJids.clear();
        selectedJids.addAll(data.getStringArrayListExtra("username"));
        selectedRosters.addAll(DataCleaner.rosterRepository.getRostersFromJids(selectedJids));
        participantAdapter.setRosters(selectedRosters);
        candidateRosters.clear();
        candidateRosters.addAll(allRosters);
        candidateRosters.removeAll(selectedRosters);
        // Points the suggestion adapter's allRosters field at the rebuilt candidate list before
        // refreshing it.
        suggestionAdapter.allRosters = candidateRosters;
        suggestionAdapter.notifyDataSetChanged();
        participantAdapter.notifyDataSetChanged();
    }
}
