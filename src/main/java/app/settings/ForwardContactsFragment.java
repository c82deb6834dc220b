/*
 * Shows the user's recent chats as forward targets and, once the user confirms one, opens that
 * chat with the messages to forward. onViewCreated builds the list, the adapter and one
 * confirmation dialog whose listener is this fragment. onResume loads the recents, drops some of
 * them, and gives the rest to the adapter as both the shown list and a separate full list kept for
 * searching. The search query held by the hosting ForwardMessageActivity is applied through
 * filterContacts on resume and whenever the page becomes visible. A tap stores its position and
 * asks for confirmation, and onDialogClosed then starts ChatActivity and finishes the host.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.activities.ForwardMessageActivity;
import com.misarel.newchat.ChatActivity;
import com.misarel.views.CustomRecyclerView;
import com.talvotra.model.Recent;
import com.talvotra.model.Vcard;
import com.talvotra.utils.ItemClickSupport;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.R;
import app.adapter.RecentChatAdapter;
import app.call.ChatMessageHelper;
import app.chat.store.DataCleaner;
import app.ui.voice.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ForwardContactsFragment extends androidx.fragment.app.Fragment implements ConfirmDialog.Listener {

  public CustomRecyclerView recyclerView;
  public RecentChatAdapter adapter;
  public List<Recent> recents;
  public Activity activity;
  /**
   * Passed on unchanged as the chatmessage extra when a forward is confirmed.
   */
  public ArrayList<String> selectedMessages;
  /**
   * Row index of the last tap, read against recents once the dialog reports a confirmation.
   */
  public int selectedPosition;

  /**
   * Filter contacts by userName.
   *
   * @param userName- filter input forwarded from the {@link ForwardMessageActivity#searchQuery}
   *                  (if user types in search box).
   */
  public void filterContacts(String userName) {
    RecentChatAdapter adapter = this.adapter;
    // adapter.recents is the same list object as the recents field once onResume has run, so
    // filtering also reshapes the list that onDialogClosed indexes into.
    adapter.recents.clear();
    // An empty or null query restores every entry of allRecents. Otherwise a recent matches when
    // its vCard nick name contains the query, ignoring case, so "an" matches "Dana". A recent with
    // no vCard never matches a non-empty query.
    if (TextUtils.isEmpty(userName)) {
      adapter.recents.addAll(adapter.allRecents);
    } else {
      for (Recent recent : adapter.allRecents) {
        Vcard vcard = recent.getRoster().getVcard();
        if (vcard != null
            && Utils.returnEmptyStringIfNull(vcard.getNickName()).toLowerCase()
            .contains(userName.toLowerCase())) {
          adapter.recents.add(recent);
        }
      }
    }
    this.adapter.notifyDataSetChanged();
  }

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_contacts, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    try {
      // recents becomes the adapter's shown list, so entries are removed from it while the loop
      // walks the copy in finalRecents; removing from the list being iterated would throw
      // ConcurrentModificationException.
      recents = DataCleaner.recentChatManager.getRecentsWithUnblockedRosters();

      ArrayList<Recent> finalRecents = new ArrayList<>();
      finalRecents.addAll(recents);

      final String adminUser = SharedPreferenceManager.instance.getStringFromPreference("adminUser");

      // One entry can fail several checks. Removing an entry that is already gone just returns
      // false, so the checks need no else between them.
      for (final Recent tempRecent : finalRecents) {
        // A group chat stays only when the stored group-user count for that group and the current
        // user's JID is above zero.
        if ("groupchat".equals(tempRecent.getRoster().getRosterType())) {
          String jid = tempRecent.getJid();
          String userJidFromPreference =
              SharedPreferenceManager.instance.getUserJidFromPreference();
          int i = DataCleaner.groupUserManager.countGroupUsers(jid, userJidFromPreference);
          boolean b = i > 0;
          if (!b) {
            recents.remove(tempRecent);
          }
        }
        // A broadcast list stays only when it has at least one stored member.
        if ("broadcast".equals(tempRecent.getRoster().getRosterType())) {
          String jid = tempRecent.getJid();
          boolean b = !DataCleaner.groupUserManager.getGroupUsers(jid).isEmpty();
          if (!b) {
            recents.remove(tempRecent);
          }
        }

        if (tempRecent.getRoster().getJid().equalsIgnoreCase(adminUser)) {
          recents.remove(tempRecent);
        }

        if (!tempRecent.getRoster().getIsFriend()) {
          recents.remove(tempRecent);
        }
      }
      // The shown list and the search base start equal. allRecents is a separate copy, so
      // filterContacts can clear the shown list and refill it from the copy.
      adapter.recents = recents;
      ArrayList<Recent> allRecents = new ArrayList<>();
      adapter.allRecents = allRecents;
      allRecents.addAll(adapter.recents);
      adapter.statusIconSetter = new ChatMessageHelper();
      recyclerView.setAdapter(adapter);
      // Visibility follows the unfiltered result, before the query below narrows it.
      if (recents.isEmpty()) {
        recyclerView.setVisibility(View.GONE);
      } else {
        recyclerView.setVisibility(View.VISIBLE);
      }
      // The host must be a ForwardMessageActivity. Otherwise the cast throws and, like any failure
      // in this block, is only logged.
      final String query = ((ForwardMessageActivity) getActivity()).searchQuery;

      filterContacts(query);
    } catch (Exception e) {
      LogMessage.e(e);
    }
  }

  @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
    activity = getActivity();
    // One dialog serves every tap and reports the answer through onDialogClosed.
    final ConfirmDialog confirmDialog =
        new ConfirmDialog((FragmentActivity) activity);
    confirmDialog.listener = this;
    recyclerView = view.findViewById(R.id.view_list_contacts);
    LinearLayoutManager manager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(manager);
    adapter = new RecentChatAdapter(activity);

    ItemClickSupport.addTo(recyclerView)
        .setOnItemClickListener((listView, position, v) -> {

              confirmDialog.showDialog(getString(R.string.msg_are_you_sure_you_want_to_forward),
                  getString(R.string.action_yes), getString(R.string.action_no),
                  ConfirmDialog.DialogType.DIALOG_DUAL, false);
              // The position refers to the filtered list. onDialogClosed reads it only after the
              // user confirms.
              selectedPosition = position;
            }
        );

    TextView textEmptyView = view.findViewById(R.id.text_empty_view);
    textEmptyView.setText(getString(R.string.msg_no_chats));
    textEmptyView.setTextColor(getResources().getColor(R.color.color_text_grey));
    // The grey "no chats" text is handed to the list as its empty view.
    recyclerView.setEmptyView(textEmptyView);
  }

  @Override public void setUserVisibleHint(final boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Before onViewCreated the adapter is null, so a visibility change that early applies no
    // filter.
    if (isVisibleToUser && adapter != null) {
      final String query = ((ForwardMessageActivity) getActivity()).searchQuery;
      filterContacts(query);
    }
  }

  @Override public void onDialogClosed(final ConfirmDialog.DialogType dialogType,
      final boolean isSuccess) {
    // Declining does nothing and leaves the list open.
    if (isSuccess) {
      // REORDER_TO_FRONT brings a running ChatActivity forward instead of stacking a new one.
      final Intent intent = new Intent(activity, ChatActivity.class)
          .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      Recent recent = recents.get(selectedPosition);
      // The chat type is looked up in the roster repository by JID, not taken from the Recent.
      String chatType = DataCleaner.rosterRepository
          .getRosterByJid(recent.getJid()).getRosterType();
      String jid = recent.getJid();
      intent.putExtra("jid", jid);
      intent.putExtra("chat_type", chatType);
      intent.putExtra("from_forward", true);
      intent.putStringArrayListExtra("chatmessage", selectedMessages);
      startActivity(intent);
      // Finishing the host closes the forwarding screen, so Back does not return to it.
      activity.finish();
    }
  }

  /**
   * Nothing happens here; this fragment reacts only through onDialogClosed.
   */
  @Override public void listOptionSelected(final int dialogId) {

  }

}
