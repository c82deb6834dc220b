/*
 * Observer that takes the jid of a user whose profile changed and refreshes the first
 * pending-request row sent by or to that user.
 */
package app.chatrequest;

import com.talvotra.models.PendingListData;
import com.talvotra.utils.LogMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import app.util2.AppUtilsKt;
import androidx.lifecycle.Observer;

public final class ProfileUpdateObserver<T> implements Observer {
  public final PendingReqFragment fragment;

  public ProfileUpdateObserver(PendingReqFragment pendingReqFragment) {
    this.fragment = pendingReqFragment;
  }

  @Override
  public void onChanged(Object value) {
    String jid = (String) value;
    LogMessage.i(AppUtilsKt.getTagName(fragment), "profileUpdatedLiveData observed frpm pending Fragment");
    // position of the pending request sent to or received from the updated user, or -1
    Iterator<PendingListData> iterator = fragment.getViewModel().mPendingList.iterator();
    // Example: with requests [from C to D, from B to A] and the jid of A, position ends at 1; when
    // no row matches it is -1 and nothing is notified.
    int position = 0;
    while (true) {
      if (!iterator.hasNext()) {
        position = -1;
        break;
      }
      PendingListData pendingListData = iterator.next();
      String fromUser = pendingListData.getFromUser();
      // The jid null check runs inside the loop, so a null value only throws when the pending list
      // has at least one row.
      Intrinsics.checkExpressionValueIsNotNull(jid, "it");
      // Each row is tested on both its sender and its recipient against the id derived from the
      // jid, calling getUserFromJid once per side.
      if (Intrinsics.areEqual(fromUser, fragment.getUserFromJid(jid))
          || Intrinsics.areEqual(pendingListData.getToUser(), fragment.getUserFromJid(jid))) {
        break;
      }
      position++;
    }
    if (position != -1) {
      // No payload is passed, so the adapter rebinds the whole row.
      fragment.getMPendingAdapter().notifyItemChanged(position);
    }
  }
}
