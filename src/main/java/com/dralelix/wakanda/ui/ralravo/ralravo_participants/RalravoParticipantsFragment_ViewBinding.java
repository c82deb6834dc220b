package com.dralelix.wakanda.ui.ralravo.ralravo_participants;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

/**
 * Binds the fragment's two ButterKnife fields. Both views must exist in the layout, or binding
 * throws.
 */
public class RalravoParticipantsFragment_ViewBinding implements Unbinder {
    public RalravoParticipantsFragment target;

    public RalravoParticipantsFragment_ViewBinding(RalravoParticipantsFragment target, View source) {
        this.target = target;

        target.noPost = Utils.findRequiredViewAsType(source, R.id.ll_no_post_participants, "field 'noPost'", CustomFontTextView.class);
        target.jryHding = Utils.findRequiredViewAsType(source, R.id.jury_hding, "field 'jryHding'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        RalravoParticipantsFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noPost = null;
        target.jryHding = null;
    }
}
