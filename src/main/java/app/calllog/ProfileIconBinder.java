/*
 * Tap handler for a call-log row's profile icon, invoked with the ImageView and the adapter
 * position.
 */
package app.calllog;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileIconBinder extends Lambda implements Function2 {
  public final CallLogsFragment fragment;

  public ProfileIconBinder(CallLogsFragment callLogsFragment) {
    super(2);
    this.fragment = callLogsFragment;
  }

  @Override
  public Object invoke(Object iconView, Object adapterPosition) {
    ImageView imageViewCall = (ImageView) iconView;
    int position = ((Number) adapterPosition).intValue();
    Intrinsics.checkParameterIsNotNull(imageViewCall, "imageViewCall");
    // While no room is selected, a tap opens the profile. Once any room id is selected, the same
    // tap toggles that row's selection instead.
    if (fragment.getViewModel().getSelectedRoomIds().isEmpty()) {
      fragment.onProfileIconClicked(imageViewCall, position);
    } else {
      fragment.toggleSelection(position);
    }
    return Unit.INSTANCE;
  }
}
