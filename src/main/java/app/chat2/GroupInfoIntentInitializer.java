/*
 * Fills the extras of the intent that opens group info or a user profile. It adds the chat
 * partner's id, an ifBlockedMe flag that is always true, and the roster model's active-type value.
 * GroupInfoLauncher uses it for both screens.
 */
package app.chat2;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupInfoIntentInitializer extends Lambda<Unit> implements Function1<Intent, Unit> {

  public final GroupInfoLauncher launcher;

  public GroupInfoIntentInitializer(GroupInfoLauncher launcher) {
    super(1);
    this.launcher = launcher;
  }

  @Override
  public Unit invoke(Intent intent) {
    Intrinsics.checkParameterIsNotNull(intent, "$receiver");
    intent.putExtra("roster_jid", launcher.activity.getChatTarget().toUser);
    intent.putExtra("ifBlockedMe", true);
    intent.putExtra("ContusContact",
        launcher.activity.getRosterModel().getIsActiveType());
    return Unit.INSTANCE;
  }
}
