/*
 * Looks up the fragment's participant grid and close icon in the inflated layout and stores them
 * in its fields, and unbind sets them back to null. Utils.findRequiredViewAsType fails fast when
 * an id is missing or has the wrong view type, naming the field in its message.
 */
package com.dralelix.wakanda.ui.ralravo.all_participants;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import butterknife.internal.Utils;

@SuppressWarnings("ALL")
public class VoxAllParticipantsFragment_ViewBinding implements Unbinder {
  public VoxAllParticipantsFragment target;

  @UiThread
  public VoxAllParticipantsFragment_ViewBinding(VoxAllParticipantsFragment target, View source) {
    this.target = target;

    target.participantsRecyc = Utils.findRequiredViewAsType(source, R.id.voxAllParticipants, "field 'participantsRecyc'", RecyclerView.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'backArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoxAllParticipantsFragment target = this.target;
    // A second unbind throws, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsRecyc = null;
    target.backArrow = null;
  }
}
