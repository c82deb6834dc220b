package app.chat2;

import android.view.ActionMode;

import app.dashboard2.ChatStorageHolder;

import com.talvotra.model.Message;
import com.talvotra.model.Recent;
import com.talvotra.utils.LogMessage;

import j.Pair;
import j.a0.c.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Removes deleted messages from the list as pairs of index and id arrive. On completion it
 * refreshes the recent chat entry.
 */
public final class DeleteMessagesObserver implements z.d.j_2 {

  public final AttachmentPreviewFragment activity;

  public DeleteMessagesObserver(AttachmentPreviewFragment activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object obj) {
    Pair pair = (Pair) obj;
    Intrinsics.d(pair, "it");
    // The id at that index is compared first, so a shifted index never removes a different
    // message.
    if (((Number) pair.a_5).intValue() != -1) {
      Object messageObj = activity.messageList.get(((Number) pair.a_5).intValue());
      Intrinsics.a(messageObj, "mainList[it.first]");
      if (Intrinsics.a((Object) ((Message) messageObj).getMid(), (Object) (String) pair.b)) {
        activity.selectedMessageIds.remove(pair.b);
        activity.messageList.remove(((Number) pair.a_5).intValue());
        // The list removal and the adapter notice use the same index, keeping the adapter in step
        // with the list.
        activity.getChatAdapter().notifyItemRemoved(((Number) pair.a_5).intValue());
      }
    }
  }

  @Override
  public void onComplete() {
    // Selection is cleared in full, including ids that were never matched.
    activity.selectedMessageIds.clear();
    AttachmentPreviewFragment receiver = activity;
    SmartReplyViewModel smartReplyViewModel = receiver.getSmartReplyViewModel();
    ChatTarget chatTarget = receiver.chatTarget;
    if (chatTarget == null) {
      Intrinsics.b("chat");
      throw null;
    }
    String from = chatTarget.toUser;
    if (smartReplyViewModel == null) {
      throw null;
    }
    Intrinsics.d(from, "jid");
    ChatStorageHolder repository = smartReplyViewModel.messageRepository;
    if (repository == null) {
      throw null;
    }
    Intrinsics.d(from, "jid");
    // The recent entry is updated only if one exists for this chat user.
    Recent recent = repository.recentDatabaseManager.getRecent(from);
    if (recent != null) {
      Collection messages = receiver.messageList;
      if ((messages != null && !messages.isEmpty() ? 0 : 1) == 0) {
        String mid = j.w.f_2.c(receiver.messageList).getMid();
        Intrinsics.a(mid, "mainList.last().mid");
        ChatTarget currentTarget = receiver.chatTarget;
        if (currentTarget == null) {
          Intrinsics.b("chat");
          throw null;
        }
        // If the last mid contains the chat user's id, the second-to-last message is used instead.
        // That branch needs at least two messages.
        if (j.f0.j_2.a((CharSequence) mid, (CharSequence) currentTarget.toUser, false, 2)) {
          ArrayList<Message> mainList = receiver.messageList;
          Object previousMessage = mainList.get(mainList.size() - 2);
          Intrinsics.a(previousMessage, "mainList[mainList.size - 2]");
          receiver.updateRecentChat(recent, (Message) previousMessage, receiver.messageList);
        } else {
          receiver.updateRecentChat(recent, j.w.f_2.c(receiver.messageList), receiver.messageList);
        }
      } else {
        // With no messages left, the recent entry's mid becomes empty.
        recent.setMid("");
        receiver.getSmartReplyViewModel().updateRecent(recent);
      }
    }
    // Progress is hidden and action mode finished last, after the list and the recent entry are
    // settled.
    activity.setProgressVisible(false);
    ActionMode actionMode = activity.actionMode;
    if (actionMode != null) {
      actionMode.finish();
    }
  }

  @Override
  public void a(z.d.o.b disposable) {
    Intrinsics.d(disposable, "disposable");
    // Each subscription is held in the activity's disposables.
    activity.getDisposables().b(disposable);
  }

  @Override
  public void a(Throwable e) {
    Intrinsics.d(e, "e");
    // Errors are only logged. This path leaves the selection and the progress as they are.
    LogMessage.e(e);
  }
}
