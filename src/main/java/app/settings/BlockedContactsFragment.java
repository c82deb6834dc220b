/*
 * Lists the blocked one-to-one chat contacts from the local roster database and offers to unblock
 * them. Tapping a row records that contact's jid and opens a Yes/No dialog. Yes sends an unblock
 * request to ChatService when the network is up. No clears the recorded jid. The selected jid is
 * shared state between the item click, the dialog callbacks and the service request.
 */
package app.settings;

import android.content.Context;
import app.util2.AppUtilsKt;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.activities.SettingsActivity;
import com.misarel.views.CustomRecyclerView;
import com.talvotra.dao.RosterDao;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.ImagePopUpUtils;
import com.talvotra.utils.ItemClickSupport;

import org.greenrobot.greendao.query.QueryBuilder;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.chat.StyleRes;
import app.adapter.RosterRecyclerAdapter;
import app.ui.voice.ConfirmDialog;
import app.ui.voice.ProgressDialog2;
import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;

import java.util.List;

public class BlockedContactsFragment extends Fragment implements ConfirmDialog.Listener {

    public SettingsActivity activity;
    public CustomRecyclerView recyclerView;
    public RosterRecyclerAdapter adapter;
    public List<Roster> blockedRosters;
    public String selectedJid;
    public ProgressDialog2 progressDialog;

    /**
     * Static, so every instance shares it; it is assigned only once onCreate has run.
     */
    public static String TAG;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = BlockedContactsFragment.class.getName();
        activity = (SettingsActivity) getActivity();
        activity.setTitle(getResources().getString(ResourceIds.blocked_contacts_title));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_blocked_contacts, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the activity rather than the fragment's own view. By
        // onActivityCreated the fragment's layout is attached, so these ids resolve.
        recyclerView = (CustomRecyclerView) getActivity().findViewById(IdRes.view_list_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RosterRecyclerAdapter(activity);

        TextView tvEmpty = (TextView) getActivity().findViewById(IdRes.status_view);
        tvEmpty.setText(getString(ResourceIds.msg_no_block_contact));
        progressDialog = new ProgressDialog2(activity);
        recyclerView.setEmptyView(tvEmpty);
        // The dialog is built once and reused for every row tap; its callbacks return to this
        // fragment through the listener field.
        final ConfirmationDialog confirmDialog = new ConfirmationDialog(activity);
        confirmDialog.listener = this;
        loadBlockedContacts();
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            // The position indexes blockedRosters, which is the same list object handed to the
            // adapter, so rows and entries stay aligned.
            Roster roster = blockedRosters.get(position);
            selectedJid = roster.getJid();
            // The empty title makes showListDialog skip setTitle, so the dialog shows only the
            // single question item and the Yes/No buttons.
            confirmDialog.showListDialog("", new String[]{
                    "Unblock " + roster.getVcard().getNickName() + "?"
            });
        });
    }

    /**
     * Load blocked contacts.
     */
    public void loadBlockedContacts() {
        QueryBuilder<Roster> queryBuilder = MisaRelApplication.getDaoSession().
                rosterDao.queryBuilder();

        // A row is kept only if all three hold: blocked flag 1, roster type "chat", and active
        // type not "local_contact".
        queryBuilder.where(queryBuilder.and(RosterDao.Properties.IsBlock.eq(1),
                RosterDao.Properties.RosterType.eq("chat"),
                RosterDao.Properties.IsActiveType.notEq("local_contact")));

        blockedRosters = queryBuilder.list();
        blockedRosters = ImagePopUpUtils.sortRosterList(blockedRosters);
        // Replace the adapter's list, clearing the previous one
        List<Roster> oldRosters = adapter.rosters;
        if (oldRosters != null) {
            oldRosters.clear();
        }
        adapter.rosters = blockedRosters;
        recyclerView.setAdapter(adapter);
    }

    /**
     * An inner class, so it holds a reference to the enclosing fragment; it replaces the list
     * dialog with one that adds Yes/No buttons.
     */
    public class ConfirmationDialog extends ConfirmDialog {

        public final Context context;
        public Listener listener;
        /**
         * Starts at 0 and is reported by the Yes button; it changes only when an item is tapped
         * while a listener is set.
         */
        public int selectedIndex;

        /**
         * @param context supplied from calling {@link Context}
         */
        public ConfirmationDialog(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Stores into this class's own listener field, the same field the fragment assigns
         * directly after construction.
         */
        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void showListDialog(String title, String[] items) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context, StyleRes.AlertDialogStyle);
            // A null title would throw here, so callers must pass a non-null string (empty meaning
            // no title).
            if (!title.isEmpty()) {
                builder.setTitle(title);
            }
            builder.setItems(items, (dialog, which) -> {
                dialog.dismiss();
                if (null != listener) {
                    selectedIndex = which;
                }

            });
            builder.setNegativeButton("No", (dialog, id) -> {
                dialog.dismiss();
                // Reports success false, which makes the fragment's onDialogClosed clear
                // selectedJid.
                if (null != listener) {
                    listener.onDialogClosed(ConfirmDialog.DialogType.DIALOG_DUAL, false);
                }
            });
            builder.setPositiveButton("Yes", (dialog, id) -> {
                dialog.dismiss();
                if (null != listener) {
                    listener.listOptionSelected(selectedIndex);
                }
            });

            builder.create().show();
        }
    }

    /**
     * The index argument is ignored; the contact comes from selectedJid, set by the last row tap.
     * The list is not reloaded here.
     */
    @Override
    public void listOptionSelected(int result) {
        if (MediaMessageHelper.isNetworkConnected(activity.getApplicationContext())) {
            // Replaces the progress dialog created in onActivityCreated with a fresh one for this
            // request.
            progressDialog = new ProgressDialog2(activity);
            progressDialog.showProgress();
            Intent serviceIntent = new Intent(activity, ChatService.class);
            serviceIntent.putExtra("user_jid", selectedJid);
            serviceIntent.setAction("com.contus.unblockuser");
            ChatOperationRequestHandler.sendChatServiceRequest(activity, serviceIntent);
            // The jid is cleared only after the request is sent. With no network it is kept, and a
            // toast is shown instead.
            selectedJid = "";

        } else {
            AppUtilsKt.showToast(activity, getString(ResourceIds.msg_no_internet));
        }

    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType type, boolean success) {
        selectedJid = "";
    }
}
