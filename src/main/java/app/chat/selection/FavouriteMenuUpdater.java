package app.chat.selection;

import com.talvotra.model.Message;

import app.messenger.R;
import app.settings.StarredMessagesFragment;
import f.a.p0.callbacks.Observer;
import app.chat.store.DataCleaner;

/**
 * Utility class to update favorite menu based on message selection.
 */
public class FavouriteMenuUpdater {

    public final Observer chatView;

    public FavouriteMenuUpdater(Observer IChatView) {
        this.chatView = IChatView;
    }

    public void updateFavouriteMenu() {
        final Message selectedMessage =
                DataCleaner.messageStore.findActiveMessage(((StarredMessagesFragment) chatView).selectedIds.get(((StarredMessagesFragment) chatView).selectedIds.size() - 1));
        if (selectedMessage.getFavourite()) {
            if ((((StarredMessagesFragment) chatView).selectedIds.size() >= 1 && ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_unfavourite).isVisible()) || ((StarredMessagesFragment) chatView).selectedIds.size() == 1) {
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_unfavourite).setVisible(true);
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).setVisible(false);
            } else if (((StarredMessagesFragment) chatView).selectedIds.size() > 1) {
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_unfavourite).setVisible(false);
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).setVisible(false);
            }
        } else {
            if ((((StarredMessagesFragment) chatView).selectedIds.size() >= 1 && ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).isVisible()) || ((StarredMessagesFragment) chatView).selectedIds.size() == 1) {
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_unfavourite).setVisible(false);
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).setVisible(false);
            } else if (((StarredMessagesFragment) chatView).selectedIds.size() > 1) {
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).setVisible(false);
                ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_unfavourite).setVisible(false);
            }
        }
    }
}
