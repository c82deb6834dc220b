/*
 * Handles the two contact-row events from ContactsRecyclerAdapter. A click shows a
 * UserProfilePopup for the roster in the child fragment manager under the tag dialog, removing any
 * popup already there. A selection opens ChatActivity. If the contact appears in the view model's
 * pending list, the chat opens for that request's other party with pending-tab extras; otherwise
 * it opens a plain chat for the roster's jid. In the plain case it also asks ChatUtils for the
 * contact's last activity.
 */
package app.contacts.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.misarel.newchat.ChatActivity;
import com.talvotra.model.Roster;
import com.talvotra.models.PendingListData;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.Constants;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.chat.store.DataCleaner;

import app.settings.UserProfilePopup;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class RosterClickHandler implements ContactsRecyclerAdapter.OnItemClickedListener {
  public final ContactsFragment fragment;

  public RosterClickHandler(ContactsFragment contactsFragment) {
    this.fragment = contactsFragment;
  }

  @Override
  public void onItemClicked(Roster roster) {
    Intrinsics.checkParameterIsNotNull(roster, "roster");
    Intrinsics.checkParameterIsNotNull(roster, "roster");
    UserProfilePopup profilePopup = new UserProfilePopup();
    Intrinsics.checkParameterIsNotNull(roster, "<set-?>");
    // The popup gets its roster by direct field assignment before it is shown.
    profilePopup.roster = roster;
    FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
    if (childFragmentManager == null) {
      throw null;
    }
    FragmentTransaction transaction = childFragmentManager.beginTransaction();
    Intrinsics.checkExpressionValueIsNotNull(transaction, "childFragmentManager.beginTransaction()");
    // replace a popup that is still showing
    Fragment previousDialog = this.fragment.getChildFragmentManager().findFragmentByTag("dialog");
    if (previousDialog != null) {
      transaction.remove(previousDialog);
    }
    // The removal and the add done by show go into one back-stack entry, so popping it reverses
    // both together.
    transaction.addToBackStack(null);
    profilePopup.show(transaction, "dialog");
  }

  @Override
  public void onItemSelected(Roster roster) {
    Intrinsics.checkParameterIsNotNull(roster, "roster");
    String logMessage = "onItemClicked: " + roster.getIsFriend() + ' ' + roster.getReject();

    ContactsFragment contactsFragment = this.fragment;
    String jid = roster.getJid();
    Intrinsics.checkExpressionValueIsNotNull(jid, "roster.jid");
    Iterator<PendingListData> iterator = contactsFragment.getViewModel().mPendingList.iterator();
    // Scans for the first pending request whose sender or recipient equals the contact's id,
    // building (found, index). Example: for pending [from C, to B] and the jid of B, the pair is
    // (true, 1). With no match the pair is (false, list size), and that index is not used.
    int position = 0;
    Pair of;
    while (true) {
      if (!iterator.hasNext()) {
        of = new Pair<>(false, position);
        break;
      }
      PendingListData pendingListData = iterator.next();
      Intrinsics.checkExpressionValueIsNotNull(pendingListData, "pendingListData");
      if (Intrinsics.areEqual(pendingListData.getFromUser(), Utils.getIdFromJid(jid)) || Intrinsics.areEqual(pendingListData.getToUser(), Utils.getIdFromJid(jid))) {
        of = new Pair<>(true, position);
        break;
      }
      position++;
    }
    if ((Boolean) of.getFirst()) {
      position = ((Number) of.getSecond()).intValue();
      Object object = contactsFragment.getViewModel().mPendingList.get(position);
      Intrinsics.checkExpressionValueIsNotNull(object, "viewModel.mPendingList.get(position)");
      PendingListData pendingListData = (PendingListData) object;
      // When the stored username sent the request, the chat goes to its recipient; otherwise it
      // goes to its sender. Either way the jid is rebuilt as the id, then @, then the domain.
      if (pendingListData.getFromUser().equals(SharedPreferenceManager.instance.getStringFromPreference("username"))) {
        jid = pendingListData.getToUser() + "@" + Constants.getDomain(contactsFragment.getContext());
      } else {
        jid = pendingListData.getFromUser() + "@" + Constants.getDomain(contactsFragment.getContext());
      }
      // The roster is read again for the rebuilt jid and must exist, or the null check throws
      // before the activity starts.
      roster = DataCleaner.rosterRepository.getRosterByJid(jid);
      Intrinsics.checkExpressionValueIsNotNull(roster, "roster");
      contactsFragment.startActivity(new Intent(contactsFragment.getContext(), ChatActivity.class).putExtra("jid", jid).putExtra("chat_type", roster.getRosterType()).putExtra("fromScreen", "pendingTab").putExtra("pendingData", pendingListData).putExtra("Position", String.valueOf(position)));
    } else {
      // The non-pending path sends only jid and chat_type, and requests last activity after
      // starting the chat.
      this.fragment.startActivity(new Intent(this.fragment.getContext(), ChatActivity.class).putExtra("jid", roster.getJid()).putExtra("chat_type", roster.getRosterType()));
      new ChatUtils().getLastActivity(this.fragment.getActivity(), roster.getJid(), false);
    }
  }
}
