/*
 * Redraws the profile icons of a user's call-log rows, like the jid observer, but receives a Pair.
 * The Pair's first element is the user jid, and its second element is never read. Each of the
 * user's logs is looked up by room id in the displayed list. Each row found gets notifyItemChanged
 * with an icon payload.
 */
package app.calllog;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.model.CallLogs;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.lifecycle.Observer;

public final class PairCallLogRefresher<T> implements Observer {
  public final CallLogsFragment fragment;

  public PairCallLogRefresher(CallLogsFragment callLogsFragment) {
    this.fragment = callLogsFragment;
  }

  @Override
  public void onChanged(Object value) {
    Pair pair = (Pair) value;
    Bundle bundle = new Bundle();
    // The payload key notify_profile_icon with value 3 is shared by all rows notified in this
    // call.
    bundle.putInt("notify_profile_icon", 3);
    int index = 0;
    for (Object item : (ArrayList) CallLogsFragment.getCallLogsOfUser(fragment, (String) pair.getFirst())) {
      int nextIndex = index + 1;
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      CallLogs callLog = (CallLogs) item;
      // position of the call log with the same room in the displayed list, or -1
      Iterator<CallLogs> iterator = fragment.getViewModel().getCallLogs().iterator();
      // The first row with a matching room id wins: for displayed rooms [A, B] and a log in room
      // B, position ends at 1; with no match it is -1 and that log is skipped.
      int position = 0;
      while (true) {
        if (!iterator.hasNext()) {
          position = -1;
          break;
        }
        if (Intrinsics.areEqual(iterator.next().getRoomId(), callLog.getRoomId())) {
          break;
        }
        position++;
      }
      RecyclerView.Adapter adapter = fragment.mAdapter;
      // A null adapter throws here, before the position is checked, so this observer needs the
      // adapter set up first.
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
      }
      if (position != -1) {
        adapter.notifyItemChanged(position, bundle);
      }
      index = nextIndex;
    }
  }
}
