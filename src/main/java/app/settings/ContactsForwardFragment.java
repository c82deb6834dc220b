/*
 * Shows a single-select list of chat contacts that can receive forwarded messages, and filters it
 * with the host activity's search query. It merges non-blocked "live_contact" rosters that are
 * friends with non-blocked "ContusContact" rosters, then sorts them. Tapping a contact stores it
 * and asks for confirmation. A positive answer opens ChatActivity for that contact with the
 * forward data and finishes the host activity.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.activities.ForwardMessageActivity;
import com.misarel.newchat.ChatActivity;
import com.misarel.views.CustomRecyclerView;
import com.talvotra.dao.RosterDao;
import com.talvotra.model.Roster;
import com.talvotra.utils.ImagePopUpUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.adapter.SelectableRosterAdapter;
import app.ui.voice.ConfirmDialog;
import app.base.MisaRelApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * The class for initializing forward fragment
 * </p>
 */
public class ContactsForwardFragment extends Fragment implements ConfirmDialog.Listener, SelectableRosterAdapter.BlockedContactListener {

    public Activity activity;

    /**
     * Never assigned in this class; whatever it holds when the dialog succeeds is sent as the
     * "chatmessage" extra, null included.
     */
    public ArrayList<String> chatMessages;

    public ConfirmDialog dialogHelper;
    public SelectableRosterAdapter contactsAdapter;
    /**
     * Set on each row tap and read only when the confirmation dialog succeeds.
     */
    public Roster selectedRoster;
    public List<Roster> allRosters;



    /**
     * Filters the adapter's rosters by the query, then notifies so the visible rows are redrawn.
     */
    public void applySearchQuery(String query) {
        contactsAdapter.filterRosters(query);
        contactsAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        dialogHelper = new ConfirmDialog(activity);
        dialogHelper.setListener(this);
        CustomRecyclerView recyclerView = (CustomRecyclerView) view.findViewById(IdRes.view_list_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        contactsAdapter = new SelectableRosterAdapter(activity, this);
        contactsAdapter.multiSelect = false;
        // Successive where calls on a greenDAO QueryBuilder are combined with AND, so all three
        // conditions must hold.
        QueryBuilder<Roster> queryBuilder = MisaRelApplication.getDaoSession()
                .rosterDao.queryBuilder();
        queryBuilder.where(RosterDao.Properties.RosterType.eq("chat"));
        queryBuilder.where(RosterDao.Properties.IsActiveType.eq("live_contact"));
        queryBuilder.where(RosterDao.Properties.IsBlock.eq(false));
        List<Roster> liveContactList = queryBuilder.list();
        List<Roster> friendList = new ArrayList<>();

        // Of the live contacts, only those flagged as friends are kept.
        for (int i = 0; i < liveContactList.size(); i++) {
            if (liveContactList.get(i).getIsFriend()) {
                friendList.add(liveContactList.get(i));
            }
        }
        QueryBuilder<Roster> contusContactListBuilder = MisaRelApplication.getDaoSession()
                .rosterDao.queryBuilder();
        contusContactListBuilder.where(RosterDao.Properties.RosterType.eq("chat"));
        contusContactListBuilder.where(RosterDao.Properties.IsActiveType.eq("ContusContact"));
        contusContactListBuilder.where(RosterDao.Properties.IsBlock.eq(false));
        allRosters = contusContactListBuilder.list();

        // The friends come first and the second query's rosters are appended, then the whole list
        // is sorted together.
        friendList.addAll(allRosters);
        friendList = ImagePopUpUtils.sortRosterList(friendList);
        contactsAdapter.setRosters(friendList);
        recyclerView.setAdapter(contactsAdapter);
        TextView tvEmpty = (TextView) view.findViewById(IdRes.text_empty_view);
        tvEmpty.setText(getString(ResourceIds.msg_no_results));
        recyclerView.setEmptyView(tvEmpty);
        // The dialog is shown before selectedRoster is set. This works because onDialogClosed runs
        // only later, when the user answers.
        contactsAdapter.itemClickListener = (itemView, position, friend) -> {
            dialogHelper.showDialog(getString(ResourceIds.msg_are_you_sure_you_want_to_forward),
                    getString(ResourceIds.action_yes),
                    getString(ResourceIds.action_no),
                    ConfirmDialog.DialogType.DIALOG_DUAL, false);
            selectedRoster = friend;
        };
        // Requires a ForwardMessageActivity host; the current search text is applied as soon as
        // the list is built.
        applySearchQuery(((ForwardMessageActivity) getActivity()).searchQuery);
    }

    @Override
    public void onUnblockRequest(String jid) {
        //no implementation
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can be called before onViewCreated, while the adapter is still null, so the query
        // is reapplied only once the list exists.
        if (isVisibleToUser && contactsAdapter != null)
            applySearchQuery(((ForwardMessageActivity) getActivity()).searchQuery);
    }

    @Override
    public void listOptionSelected(int result) {
//no implementation
    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType type, boolean success) {
        if (success) {
            // REORDER_TO_FRONT brings an existing ChatActivity forward instead of creating another
            // on top. The extras carry the jid, the "chat" type, the forward flag and the
            // messages.
            Intent chatIntent = new Intent(activity, ChatActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra("jid", selectedRoster.getJid())
                    .putExtra("chat_type", "chat")
                    .putExtra("from_forward", true)
                    .putStringArrayListExtra("chatmessage", chatMessages);
            startActivity(chatIntent);
            // The host is finished only on success; a negative answer leaves the list open.
            activity.finish();
        }

    }


}
