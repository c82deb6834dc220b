/*
 * Shows a searchable, multi-select list of chat contacts from the local greenDAO roster tables and
 * then acts on the chosen jids according to the launching intent's flags. onPostCreate reads the
 * flags, runs one of three query sets (plain contacts, a group's members for a group call, or
 * contacts not yet selected), merges and sorts the rows and hands them to SelectableRosterAdapter.
 * The toolbar's done action calls proceedWithSelection, which opens group or broadcast creation,
 * starts a call, invites users into a running conference or returns the jids as an activity
 * result. Unblocking a contact runs through the confirm dialog, a ChatService request and
 * onBlockListChanged, linked by pendingUnblockJid and unblockPending.
 */
package com.misarel.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.views.CustomRecyclerView;
import com.talvotra.dao.CallLogsDao;
import com.talvotra.dao.GroupUserDao;
import com.talvotra.dao.RosterDao;
import com.talvotra.dao.VcardDao;
import com.talvotra.model.CallLogs;
import com.talvotra.model.GroupUser;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.ImagePopUpUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import app.main.R;
import app.adapter.SelectableRosterAdapter;
import app.api.callbacks.CallHelper;
import app.call.CallActionHandler;
import app.call.ChatMessageSaver;
import app.ui.voice.ConfirmDialog;
import app.ui.voice.ProgressDialog2;
import app.base.MisaRelApplication;
import chat.base.ChatBaseActivity;
import app.chat.store.DataCleaner;

import java.util.ArrayList;
import java.util.List;

import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService;

import app.util2.AppUtilsKt;
import app.call.CallManager;
import app.util.NetworkUtils;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Implements the adapter's blocked-contact callbacks and the confirm dialog listener, so row taps
 * on blocked users and the unblock dialog's answer come back to this activity.
 */
public class SelectionActivity extends ChatBaseActivity implements SelectableRosterAdapter.BlockedContactListener,
        SelectableRosterAdapter.BlockedMeListener, ConfirmDialog.Listener {

    /**
     * Mode flags read from intent extras in onPostCreate; proceedWithSelection tests them in the
     * order createGroup, createBroadcast, createConference or groupCall, addUsersToConference, and
     * falls back to returning a result.
     */
    public boolean createGroup, createBroadcast;
    public boolean createConference;
    public boolean addUsersToConference;
    public boolean groupCall;
    /**
     * Rows handed to the adapter; it is replaced by a new ArrayList before any add or set instead
     * of being changed in place.
     */
    public List<Roster> rosters;
    /**
     * Filled only when no group_id extra is given; merged into rosters after sorting.
     */
    public List<Roster> contusRosters;
    /**
     * Filled only when a group_id is given and groupCall is false; merged into rosters like
     * contusRosters.
     */
    public List<Roster> contusRostersForJids;
    public SelectableRosterAdapter adapter;
    public SearchView searchView;
    public String groupProfileName, broadcastProfileName, callType;
    /**
     * Empty for the create and add-to-conference modes, the user_list extra otherwise, or every
     * member jid of the group when groupCall is set.
     */
    public List<String> selectedJids;
    public String profileImage;
    /**
     * Set by onUnblockRequest and read when the ChatService request is built and when the result
     * arrives; cleared to an empty string after a successful unblock.
     */
    public String pendingUnblockJid;
    /**
     * True only between sending an unblock request and the next onBlockListChanged call, so
     * block-list updates arriving at other times are ignored.
     */
    public boolean unblockPending = false;
    public ConfirmDialog unblockDialog;
    public ProgressDialog2 progressDialog;
    public boolean addInfo;

    public void onCountChanged(final int selectedCount) {
    }


    @Override
    public void onBlockListChanged(Intent intent) {
        // A missing "error" extra counts as success.
        final boolean isError = intent.getBooleanExtra("error", false);
        if(unblockPending) {
            if (!isError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtilsKt.showToast(SelectionActivity.this, getString(R.string.msg_user_unblocked));
                // The jid is copied out before the field is cleared, because the loop below still
                // needs it.
                String unblockedJid = pendingUnblockJid;
                pendingUnblockJid ="";
                // Working on a fresh copy means the set calls below change only the copy, not the
                // list object passed to the adapter earlier.
                rosters = new ArrayList<>(rosters);
                for (int i = 0; i < rosters.size(); i++) {
                    // Every row is compared; TextUtils.equals also handles a null jid without
                    // throwing.
                    if (TextUtils.equals(unblockedJid, rosters.get(i).getJid())) {
                        // Reloads the row from the database so the replaced entry carries the new
                        // block state.
                        List<Roster> updated = MisaRelApplication.getDaoSession().rosterDao.queryBuilder()
                                .where(RosterDao.Properties.Jid.eq(unblockedJid)).list();
                        // If the contact no longer exists in the table, the old row stays in the
                        // list.
                        if (!updated.isEmpty()) {
                            rosters.set(i, updated.get(0));
                        }
                    }
                }
                adapter.setRosters(rosters);
                adapter.notifyDataSetChanged();


            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The progress dialog is closed on both paths so it never stays on screen after a
                // reply.
                AppUtilsKt.showToast(SelectionActivity.this, "Server error, kindly try again later");
            }
        }
        // Reset on every path, including when no unblock was pending, so the next broadcast needs
        // a new request.
        unblockPending = false;
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so a caller waiting for a result receives the
        // default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ChatMessageSaver.logSelectContent("View", "Contact selection", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_contact, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Each text change filters the adapter's rows and redraws the list; returning false leaves
        // the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.filterRosters(query);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // With a search text present, the query is cleared first; setQuery fires
            // onQueryTextChange with an empty string, which removes the adapter filter before the
            // selection is used.
            if (searchView.getQuery().toString().isEmpty()) {
                proceedWithSelection();
            } else {
                searchView.setQuery("", false);
                searchView.clearFocus();
                proceedWithSelection();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is always add_participants, whatever mode the screen was opened in.
        AppUtilsKt.setupToolbar(SelectionActivity.this, toolbar, getSupportActionBar(), getString(R.string.add_participants));

        // Absent boolean extras default to false, so a plain launch ends in the result branch of
        // proceedWithSelection.
        createGroup = getIntent().getBooleanExtra("create_group", false);
        createBroadcast = getIntent().getBooleanExtra("create_broadcast", false);
        addInfo = getIntent().getBooleanExtra("add_info_info", false);

        // Group and broadcast names both come from the same profile_name extra; the mode flag
        // decides which one is forwarded.
        groupProfileName = getIntent().getStringExtra("profile_name");
        profileImage = getIntent().getStringExtra("profile_image");
        broadcastProfileName = getIntent().getStringExtra("profile_name");
        getIntent().getStringExtra("is_broadcast");
        createConference = getIntent().getBooleanExtra("create_conference", false);
        addUsersToConference = getIntent().getBooleanExtra("add_users_to_conference", false);
        groupCall = getIntent().getBooleanExtra("group_call", false);
        callType = getIntent().getStringExtra("call_type");
        final CustomRecyclerView recyclerView = findViewById(R.id.view_contact_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectionActivity.this));

        TextView textEmpty = findViewById(R.id.text_empty_view);
        textEmpty.setText(getString(R.string.msg_no_results));
        recyclerView.setEmptyView(textEmpty);

        // A null or empty group_id selects the plain contact queries; any other value selects one
        // of the group-based queries.
        final String jid = getIntent().getStringExtra("group_id");
        unblockDialog = new ConfirmDialog(this);
        unblockDialog.setListener(this);

        // Example: with create_group true the selection starts as a new empty list; with all four
        // flags false it is the user_list extra, which is null when the extra is absent.
        selectedJids = (createGroup || createBroadcast || createConference || addUsersToConference) ? new ArrayList<String>() : getIntent().getStringArrayListExtra("user_list");


        if (TextUtils.isEmpty(jid)) {
            // live chat contacts that have not blocked the user
            QueryBuilder<Roster> friendsQuery = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
            // The three where calls are combined with AND: chat rosters that have not blocked the
            // user and are of type live_contact.
            friendsQuery.where(RosterDao.Properties.RosterType.eq("chat"));
            friendsQuery.where(RosterDao.Properties.IsBlockedMe.eq(0));
            friendsQuery.where(RosterDao.Properties.IsActiveType.eq("live_contact"));
            rosters = friendsQuery.list();
            // A second in-memory pass keeps only rows that are friends and not blocked by the
            // user.
            ArrayList<Roster> frameRostersList = new ArrayList<>();
            for (int i = 0; i < rosters.size(); i++) {
                if ((rosters.get(i).getIsFriend()) && (!rosters.get(i).getIsBlock())) {
                    frameRostersList.add(rosters.get(i));
                }
            }
            rosters = frameRostersList;
            frameRostersList.size();

            // ContusContact rows get the same three query conditions but not the friend and block
            // filtering applied to live contacts.
            QueryBuilder<Roster> contusQuery = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
            contusQuery.where(RosterDao.Properties.RosterType.eq("chat"));
            contusQuery.where(RosterDao.Properties.IsBlockedMe.eq(0));
            contusQuery.where(RosterDao.Properties.IsActiveType.eq("ContusContact"));
            contusRosters = contusQuery.list();
            contusRosters.size();
        } else {
            if(groupCall) {
                // members of the group except the current user
                QueryBuilder<Roster> membersQuery = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
                // Excludes the signed-in user; the stored jid is trimmed so surrounding whitespace
                // does not defeat the comparison.
                membersQuery.where(RosterDao.Properties.Jid.notEq(SharedPreferenceManager.instance.getUserJidFromPreference()
                        .trim()));
                membersQuery.orderAsc(RosterDao.Properties.Jid);
                // Joins roster rows to GroupUser rows whose user jid matches, and the where on the
                // join keeps only members of the group named by group_id.
                Join<Roster, GroupUser> groupJoin = membersQuery.join(VcardDao.Properties.Jid, GroupUser.class,
                        GroupUserDao.Properties.UserJid);
                groupJoin.where(GroupUserDao.Properties.Jid.eq(jid));
                rosters = membersQuery.list();
                int size = rosters.size();
                // Collects each member's jid, in the order produced by the ascending jid sort, as
                // the selection for the group call.
                List<String> jidList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    jidList.add(rosters.get(i).getJid());
                }
                selectedJids=jidList;
                rosters = ImagePopUpUtils.sortRosterList(rosters);
            } else {
                // unblocked contacts that are not selected yet
                QueryBuilder<Roster> rosterQuery = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
                // Excludes jids already in selectedJids and blocked rows; all listed conditions
                // must hold for a row to be returned.
                rosterQuery.where(RosterDao.Properties.RosterType.eq("chat"), RosterDao.Properties.Jid.notIn(selectedJids),
                        RosterDao.Properties.IsBlock.eq(false), RosterDao.Properties.IsActiveType.eq("live_contact"));
                rosters = rosterQuery.list();
                rosters.size();

                // Same exclusions for ContusContact rows, kept in a separate list and merged after
                // sorting.
                QueryBuilder<Roster> contusQuery = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
                contusQuery.where(RosterDao.Properties.RosterType.eq("chat"), RosterDao.Properties.Jid.notIn(selectedJids),
                        RosterDao.Properties.IsBlock.eq(false), RosterDao.Properties.IsActiveType.eq("ContusContact"));
                contusRostersForJids = contusQuery.list();
                contusRostersForJids.size();
            }
        }
        rosters = ImagePopUpUtils.sortRosterList(rosters);

        // The adapter is switched to selection mode and given this activity as its blocked-me
        // listener before any rows are set.
        adapter = new SelectableRosterAdapter(this, this);
        adapter.selectionMode = true;
        adapter.blockedMeListener = this;
        // In this method only one of the two extra lists is filled on each path; the merged list
        // is sorted again so the added rows take their sorted places.
        if (contusRosters != null) {
            rosters = new ArrayList<>(rosters);
            rosters.addAll(contusRosters);
            rosters = ImagePopUpUtils.sortRosterList(rosters);
        }

        if (contusRostersForJids != null) {
            rosters = new ArrayList<Roster>(rosters);
            rosters.addAll(contusRostersForJids);
            rosters = ImagePopUpUtils.sortRosterList(rosters);
        }
        adapter.setRosters(rosters);
        // In add-info and group-call modes the adapter does not receive this list, so it keeps its
        // own selection.
        if(!addInfo && !groupCall) {
            adapter.selectedJids = selectedJids;
        }
        adapter.multiSelect = true;
        recyclerView.setAdapter(adapter);


        // Starts with no selected roster objects, whatever was preselected by jid.
        adapter.selectedRosters = new ArrayList<>();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // item clicks need no handling on this screen
        adapter.itemClickListener = (itemView, position, roster) -> { };
    }

    /**
     * Acts on adapter.selectedJids; the casts to ArrayList require that list to be an ArrayList.
     */
    public final void proceedWithSelection() {

        if (createGroup) {
            // The screen finishes after starting creation, so going back from CreateGroupActivity
            // skips this list.
            startActivity(new Intent(activity, CreateGroupActivity.class)
                    .putStringArrayListExtra("username",
                            (ArrayList<String>) adapter.selectedJids)
                    .putExtra("profile_name", groupProfileName)
                    .putExtra("profile_image", profileImage));
            finish();
        } else if (createBroadcast) {
            startActivity(new Intent(activity, CreateGroupActivity.class)
                    .putStringArrayListExtra("username",
                            (ArrayList<String>) adapter.selectedJids)
                    .putExtra("profile_name", broadcastProfileName)
                    .putExtra("is_broadcast", true));
            finish();
        } else if (createConference || groupCall) {
            if (!adapter.selectedJids.isEmpty()) {
                if (CallManager.isPhoneCallActive(activity)) {
                    Activity activity = SelectionActivity.this.activity;
                    AppUtilsKt.showMessage(activity, activity.getResources().getString(R.string.msg_telephony_call_alert));
                } else if (CallManager.isOnGoingVideoCall() || CallManager.isOnGoingAudioCall()
                        || CallManager.isOnGoingConferenceCall() || CallManager.isOnGoingMeetingCall()) {
                    Activity activity = SelectionActivity.this.activity;
                    AppUtilsKt.showMessage(activity, activity.getResources().getString(R.string.msg_ongoing_call_alert));
                } else if (AppUtilsKt.hasPermission(activity, Manifest.permission.RECORD_AUDIO) &&
                        AppUtilsKt.hasPermission(activity, Manifest.permission.CAMERA) &&
                        AppUtilsKt.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
                    // The handler is built with the first selected jid, and the whole list is
                    // passed to startCall with the call_type extra.
                    CallActionHandler conferenceCall = new CallActionHandler(activity, false, adapter.selectedJids.get(0));
                    conferenceCall.startCall(callType, (ArrayList<String>) adapter.selectedJids);
                    finish();
                } else {
                    // Request code 235 is matched in onRequestPermissionsResult, which continues
                    // the call after a grant.
                    AppUtilsKt.requestVideoCallPermissions(activity, 235);
                }
            } else {
                Toast.makeText(this, "Cannot initiate with empty members", Toast.LENGTH_SHORT).show();
            }
        } else if (addUsersToConference) {
            if (!adapter.selectedJids.isEmpty()) {
                if (AppUtilsKt.hasPermission(activity, Manifest.permission.RECORD_AUDIO) &&
                        AppUtilsKt.hasPermission(activity, Manifest.permission.CAMERA) &&
                        AppUtilsKt.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
                    // Invites are sent only while the Jitsi ongoing-conference service is running;
                    // otherwise a toast says the user is not in a conference.
                    if (CallHelper.INSTANCE.isServiceRunning(appContext, JitsiMeetOngoingConferenceService.class)) {
                        Toast.makeText(appContext, "Add users invite has been sent", Toast.LENGTH_LONG).show();
                        LogMessage.d(AppUtilsKt.getTagName(CallHelper.INSTANCE), "adding users in call: " + (ArrayList<String>) adapter.selectedJids);
                        LogMessage.d(AppUtilsKt.getTagName(CallHelper.INSTANCE), "existingRoomId: " + CallManager.roomName);
                        // The INVITEUSERS message carries the participant list as it was before
                        // the new jids are appended below.
                        CallHelper.INSTANCE.sendMeetingCallingMessage(appContext, CallManager.roomName, CallManager.getCallMode(), CallManager.callType, "INVITEUSERS", CallManager.participants, (ArrayList<String>) adapter.selectedJids);
                        LogMessage.d(AppUtilsKt.getTagName(CallHelper.INSTANCE), "before userlist: " + CallHelper.INSTANCE.joinJids(CallManager.participants));
                        CallManager.participants.addAll(adapter.selectedJids);
                        LogMessage.d(AppUtilsKt.getTagName(CallHelper.INSTANCE), "updated userlist: " + CallHelper.INSTANCE.joinJids(CallManager.participants));

                        // store the updated participants on the call log of this room
                        String roomId = CallManager.roomName;
                        String userList = CallHelper.INSTANCE.joinJids(CallManager.participants);
                        // unique() expects at most one call log per room id; that row's user list
                        // is overwritten with the joined participants and a call_logs_refresh
                        // broadcast tells listeners to reload.
                        QueryBuilder callLogQuery = MisaRelApplication.getDaoSession().getDao(CallLogs.class).queryBuilder();
                        callLogQuery.where(CallLogsDao.Properties.RoomId.eq(roomId));
                        CallLogs callLog = (CallLogs) callLogQuery.unique();
                        callLog.setUserList(userList);
                        MisaRelApplication.getDaoSession().callLogsDao.update(callLog);
                        LocalBroadcastManager.getInstance(MisaRelApplication.getAppContext()).sendBroadcast(new Intent("call_logs_refresh"));
                    } else
                        Toast.makeText(appContext, "You are not in a conference Call", Toast.LENGTH_SHORT).show();
                    // Finishes after the invite or after the not-in-conference toast, but not when
                    // permissions are still being requested.
                    finish();
                } else
                    AppUtilsKt.requestVideoCallPermissions(activity, 235);
            } else
                Toast.makeText(this, "Please choose users to add to conference!", Toast.LENGTH_SHORT).show();
        } else {
            // The default mode returns the chosen jids under the username extra with RESULT_OK.
            final Intent intent = new Intent();
            intent.putStringArrayListExtra("username", (ArrayList<String>) adapter.selectedJids);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Tints every menu icon with text_color_black using MULTIPLY, leaving items without an
        // icon untouched.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                item.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.text_color_black), PorterDuff.Mode.MULTIPLY);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; for adding users all three permissions are
        // checked again before proceedWithSelection reruns, while other modes start the outgoing
        // call directly through CallHelper.
        if (requestCode == 235 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (addUsersToConference) {
                if (AppUtilsKt.hasPermission(activity, Manifest.permission.RECORD_AUDIO) &&
                        AppUtilsKt.hasPermission(activity, Manifest.permission.CAMERA) &&
                        AppUtilsKt.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
                    proceedWithSelection();
                }
            } else {
                CallHelper.INSTANCE.startOutgoingCall(this, callType, (ArrayList<String>) adapter.selectedJids);
            }
        }
    }



    @Override
    public void onUnblockRequest(String jid) {
        // Kept until the dialog answer, when onDialogClosed sends it to ChatService.
        pendingUnblockJid = jid;

        // Two-button dialog whose answer arrives in onDialogClosed.
        unblockDialog.showDialog(getString(R.string.msg_unblock_add_group),
                getString(R.string.action_unblock),
                getString(R.string.action_cancel),
                ConfirmDialog.DialogType.DIALOG_DUAL, false);
    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType type, boolean confirmed) {
        // On cancel nothing is sent and unblockPending stays false, so a later block-list
        // broadcast is ignored.
        if (confirmed) {
            // If the network check fails, only the no-internet message is shown and nothing becomes
            // pending.
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The progress dialog stays open until onBlockListChanged dismisses it on success
                // or on error.
                progressDialog = new ProgressDialog2(this);
                progressDialog.showProgress();
                final Intent service = new Intent(appContext, ChatService.class);
                service.putExtra("user_jid", pendingUnblockJid);
                service.setAction("com.contus.unblockuser");
                ChatOperationRequestHandler.sendChatServiceRequest(this, service);
                // Set after the request is sent, so onBlockListChanged processes only the reply to
                // this request.
                unblockPending = true;
            } else {
                AppUtilsKt.showToast(this, getString(R.string.msg_no_internet));
            }
        }
    }
    /**
     * Shows an information dialog naming the contact by blockName; the single OK button only
     * dismisses it.
     */
    @Override
    public void onBlockedContactClick(final String jid, final String blockName) {

        AlertDialog addGroupDialog;
        addGroupDialog = new AlertDialog.Builder(this).create();
        addGroupDialog.setTitle(R.string.blocked_me);
        addGroupDialog.setMessage("You are not able to add " + blockName);
        addGroupDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        addGroupDialog.show();
    }


}
