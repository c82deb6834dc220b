/*
 * Compares an old and a new call-log list for DiffUtil. Both lists are captured at construction,
 * and the size callbacks read from them. Two rows count as the same item when their room ids are
 * equal. They count as unchanged only when every compared field also matches.
 */
package app.calllog;

import com.talvotra.model.CallLogs;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

public final class CallLogDiffCallback extends DiffUtil.Callback
{
  public final List<CallLogs> oldList;
  public final List<CallLogs> newList;
  
  public CallLogDiffCallback(List<? extends CallLogs> oldList, List<? extends CallLogs> newList)
  {
    Intrinsics.checkParameterIsNotNull(oldList, "oldList");
    Intrinsics.checkParameterIsNotNull(newList, "newList");
    // The unchecked casts keep the very list objects passed in; nothing is copied, so the diff
    // reads whatever the caller's lists hold when DiffUtil runs.
    this.oldList = (List<CallLogs>) oldList;
    this.newList = (List<CallLogs>) newList;
  }
  
  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
  {
    boolean bool;
    // All fields but callState are compared with areEqual, which treats two nulls as equal;
    // callState alone uses ==. A log whose roomId matches but whose endTime or isSynced differs is
    // reported as changed, so its row is rebound rather than moved.
    if ((Intrinsics.areEqual(this.oldList.get(oldItemPosition).getId(), this.newList.get(newItemPosition).getId())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getRoomId(), this.newList.get(newItemPosition).getRoomId())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getCallType(), this.newList.get(newItemPosition).getCallType())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getCallerDevice(), this.newList.get(newItemPosition).getCallerDevice())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getFromUser(), this.newList.get(newItemPosition).getFromUser())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getToUser(), this.newList.get(newItemPosition).getToUser())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getStartTime(), this.newList.get(newItemPosition).getStartTime())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getEndTime(), this.newList.get(newItemPosition).getEndTime())) && (this.oldList.get(oldItemPosition).getCallState() == this.newList.get(newItemPosition).getCallState()) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getCallTime(), this.newList.get(newItemPosition).getCallTime())) && (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getIsSynced(), this.newList.get(newItemPosition).getIsSynced())))
    {
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public int getNewListSize()
  {
    return this.newList.size();
  }
  
  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
  {
    boolean boolValue = false;
    // An empty list on either side reports no match before any get call is made.
    if ((!this.oldList.isEmpty()) && (!this.newList.isEmpty())) {
      // Identity rests on roomId alone, so a newer call in room R is matched to the old R row and
      // then judged by areContentsTheSame.
      if (Intrinsics.areEqual(this.oldList.get(oldItemPosition).getRoomId(), this.newList.get(newItemPosition).getRoomId())) {
        boolValue = true;
      }
    }
    return boolValue;
  }
  
  @Override
  public int getOldListSize()
  {
    return this.oldList.size();
  }
}
