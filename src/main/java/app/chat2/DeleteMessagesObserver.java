/*
 * Consumes a stream of (list index, message id) pairs for messages being deleted and keeps the
 * screen in step. Each matching pair removes its message from the selection, the message list and
 * the adapter. On completion the selection is cleared and the recent-chat entry is pointed at a
 * remaining message. After that, progress is hidden and action mode is finished.
 */
package app.chat2;

import android.view.ActionMode;

import app.dashboard2.ChatStorageHolder;

import com.talvotra.model.Message;
import com.talvotra.model.Recent;
import com.talvotra.utils.LogMessage;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class DeleteMessagesObserver implements io.reactivex.Observer {

  public final AttachmentPreviewFragment activity;

  public DeleteMessagesObserver(AttachmentPreviewFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(Object value) {
    Pair pair = (Pair) value;
    Intrinsics.checkParameterIsNotNull(pair, "it");
    // An index of -1 is skipped without touching the list.
    if (((Number) pair.getFirst()).intValue() != -1) {
      Object messageObj = activity.messageList.get(((Number) pair.getFirst()).intValue());
      Intrinsics.checkExpressionValueIsNotNull(messageObj, "mainList[it.first]");
      // The id is checked again at that index because earlier removals shift later positions. If
      // the message there no longer matches, the pair is ignored rather than deleting the wrong
      // row.
      if (Intrinsics.areEqual(((Message) messageObj).getMid(), (String) pair.getSecond())) {
        activity.selectedMessageIds.remove(pair.getSecond());
        activity.messageList.remove(((Number) pair.getFirst()).intValue());
        // The adapter is notified after the list removal, so it sees the already shortened list.
        activity.getChatAdapter().notifyItemRemoved(((Number) pair.getFirst()).intValue());
      }
    }
  }

  @Override
  public void onComplete() {
    activity.selectedMessageIds.clear();
    AttachmentPreviewFragment receiver = activity;
    SmartReplyViewModel smartReplyViewModel = receiver.getSmartReplyViewModel();
    ChatTarget chatTarget = receiver.chatTarget;
    // A missing chat target, smart reply view model or repository each throws here, before any
    // recent-chat update.
    if (chatTarget == null) {
      Intrinsics.throwUninitializedPropertyAccessException("chat");
      throw null;
    }
    String from = chatTarget.toUser;
    if (smartReplyViewModel == null) {
      throw null;
    }
    Intrinsics.checkParameterIsNotNull(from, "jid");
    ChatStorageHolder repository = smartReplyViewModel.messageRepository;
    if (repository == null) {
      throw null;
    }
    Intrinsics.checkParameterIsNotNull(from, "jid");
    Recent recent = repository.getRecentChatDatabaseManager().getRecentByJid(from);
    if (recent != null) {
      Collection messages = receiver.messageList;
      // This branch runs only for a non-empty list. An empty list instead clears the recent
      // entry's mid and saves it through the smart reply view model.
      if ((messages != null && !messages.isEmpty() ? 0 : 1) == 0) {
        String mid = kotlin.collections.CollectionsKt.last(receiver.messageList).getMid();
        Intrinsics.checkExpressionValueIsNotNull(mid, "mainList.last().mid");
        ChatTarget currentTarget = receiver.chatTarget;
        if (currentTarget == null) {
          Intrinsics.throwUninitializedPropertyAccessException("chat");
          throw null;
        }
        // If the last message's id contains the partner's id (case-sensitive) and an earlier
        // message exists, the second-to-last message goes to the recent entry; otherwise the last
        // one does. For example, with three messages whose last id contains toUser, the message at
        // index 1 is passed.
        if (receiver.messageList.size() > 1 && kotlin.text.StringsKt.contains((CharSequence) mid, (CharSequence) currentTarget.toUser, false)) {
          ArrayList<Message> mainList = receiver.messageList;
          Object previousMessage = mainList.get(mainList.size() - 2);
          Intrinsics.checkExpressionValueIsNotNull(previousMessage, "mainList[mainList.size - 2]");
          receiver.updateRecentChat(recent, (Message) previousMessage, receiver.messageList);
        } else {
          receiver.updateRecentChat(recent, kotlin.collections.CollectionsKt.last(receiver.messageList), receiver.messageList);
        }
      } else {
        recent.setMid("");
        receiver.getSmartReplyViewModel().updateRecent(recent);
      }
    }
    // Progress and action mode are closed whether or not a recent entry was found.
    activity.setProgressVisible(false);
    ActionMode actionMode = activity.actionMode;
    if (actionMode != null) {
      actionMode.finish();
    }
  }

  @Override
  public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    Intrinsics.checkParameterIsNotNull(disposable, "disposable");
    // Adding the Disposable to the screen's container lets the screen dispose of this delete
    // stream together with its other subscriptions.
    activity.getDisposables().add(disposable);
  }

  @Override
  public void onError(Throwable e) {
    Intrinsics.checkParameterIsNotNull(e, "e");
    // Errors are logged; progress is hidden and action mode finished, which clears the selection.
    LogMessage.e(e);
    activity.setProgressVisible(false);
    ActionMode errorActionMode = activity.actionMode;
    if (errorActionMode != null) {
      errorActionMode.finish();
    }
  }
}
