package app.chat2;

import android.content.Intent;

import j.Unit;
import j.a0.b.Function1;
import j.a0.c.Intrinsics;
import j.a0.c.Lambda;

/**
 * Fills the extras of the intent that opens group info for the launcher's current chat target.
 */
public final class GroupInfoIntentInitializer extends Lambda implements Function1<Intent, Unit> {

  public final GroupInfoLauncher launcher;

  public GroupInfoIntentInitializer(GroupInfoLauncher launcher) {
    super(1);
    this.launcher = launcher;
  }

  @Override
  public Unit invoke(Intent intent) {
    Intent receiver = intent;
    Intrinsics.d(receiver, "$receiver");
    receiver.putExtra("roster_jid", launcher.activity.getChatTarget().toUser);
    // This extra is always set to true here.
    receiver.putExtra("ifBlockedMe", true);
    receiver.putExtra("ContusContact",
        launcher.activity.getRosterModel().getIsActiveType());
    return Unit.a;
  }
}
