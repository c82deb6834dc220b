/*
 * Click handler whose only effect is dismissing the dialog it was built with; it reads no adapter
 * or post state.
 */
package app.channel.post.actions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

public class CloseDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseDialogClickListener(ChannelPostsAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
