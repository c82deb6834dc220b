/*
 * Opens ChatActivity for a tapped pending-request row. The target user comes from getToUserJid,
 * and the chat type comes from that user's roster entry. The extras mark the chat as opened from
 * the pending tab and carry the request and its position.
 */
package app.chatrequest;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.misarel.newchat.ChatActivity;
import com.talvotra.model.Roster;
import com.talvotra.models.PendingListData;
import com.talvotra.utils.ItemClickSupport;

import app.chat.store.DataCleaner;

import kotlin.jvm.internal.Intrinsics;

public final class PendingItemClickListener implements ItemClickSupport.OnItemClickListener {
  public final PendingReqFragment fragment;

  public PendingItemClickListener(PendingReqFragment pendingReqFragment) {
    this.fragment = pendingReqFragment;
  }

  @Override
  public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
    // A position of -1 stands for no row and is dropped before it reaches mPendingList.get, which
    // would throw on it.
    if (position == -1) {
      return;
    }
    Object object = fragment.getViewModel().mPendingList.get(position);
    Intrinsics.checkExpressionValueIsNotNull(object, "viewModel.mPendingList.get(position)");
    PendingListData pendingListData = (PendingListData) object;
    String userId = fragment.getToUserJid(pendingListData);
    // The roster entry for the resolved jid must exist; a null result throws at the check below,
    // before any activity starts.
    Roster roster = DataCleaner.rosterRepository.getRosterByJid(userId);
    Intrinsics.checkExpressionValueIsNotNull(roster, "roster");
    // Position is sent as a String extra, so the receiver must read it with getStringExtra, not
    // getIntExtra.
    fragment.startActivity(new Intent(fragment.getContext(), ChatActivity.class).putExtra("jid", userId).putExtra("chat_type", roster.getRosterType()).putExtra("fromScreen", "pendingTab").putExtra("pendingData", pendingListData).putExtra("Position", String.valueOf(position)));
  }
}
