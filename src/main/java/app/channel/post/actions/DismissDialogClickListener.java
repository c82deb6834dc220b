/*
 * Click handler that only calls dismiss on the dialog passed in at construction, with no other
 * side effect.
 */
package app.channel.post.actions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

public class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(ChannelPostsAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
