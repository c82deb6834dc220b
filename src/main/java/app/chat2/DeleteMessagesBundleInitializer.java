/*
 * Builds the request bundle for deleting the selected messages. It holds the selected ids joined
 * into one string, plus the chat partner's id and the chat type.
 */
package app.chat2;

import android.os.Bundle;
import android.text.TextUtils;

import com.misarel.newchat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteMessagesBundleInitializer extends Lambda<Unit> implements Function1<Bundle, Unit> {

  public final ChatActivity activity;

  public DeleteMessagesBundleInitializer(ChatActivity chatActivity) {
    super(1);
    this.activity = chatActivity;
  }

  @Override
  public Unit invoke(Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(bundle, "$receiver");
    // Ids are joined with commas in the selection's iteration order, so {"m1","m2"} becomes
    // "m1,m2". An empty selection gives an empty string.
    bundle.putString("messages_to_delete",
        TextUtils.join(",", activity.selectedMessageIds));
    bundle.putString("username", activity.getChatTarget().toUser);
    bundle.putString("chat_type", activity.getChatTarget().chatType);
    return Unit.INSTANCE;
  }
}
