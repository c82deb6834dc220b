package app.chat.selection;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;

import app.messenger.R;
import app.settings.StarredMessagesFragment;
import f.a.p0.callbacks.Observer;
import app.chat.store.DataCleaner;

/**
 * Class to handle the action(s) performed on messages.
 */
public class SelectionActionHandler implements ActionModeListener {

    /**
     * <p>
     * The Current view of Favourite Messages.
     * </p>
     */
    public Observer chatView;

    public MessageListUpdater messageListUpdater;

    public MenuVisibilityHelper menuVisibilityHelper;

    public FavouriteMenuUpdater favouriteMenuUpdater;

    public void refreshMessage(String msgId) {
        try {
            final Message message = DataCleaner.messageStore.findActiveMessage(msgId);
            if (message != null) {
                messageListUpdater.replaceMessage(msgId, message);
            }
            ((StarredMessagesFragment) chatView).adapter.notifyDataSetChanged();
            ((StarredMessagesFragment) chatView).activity.invalidateOptionsMenu();
        } catch (Exception e) {
            LogMessage.e("MessengerApp", e);
        }
    }

    public void syncMessages() {
        ((StarredMessagesFragment) chatView).adapter.selected = ((StarredMessagesFragment) chatView).selectedIds;
        ((StarredMessagesFragment) chatView).adapter.notifyDataSetChanged();
    }

    public void updateMenu() {
        ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).setVisible(false);
        if (((StarredMessagesFragment) chatView).selectedIds.isEmpty() && ((StarredMessagesFragment) chatView).actionMode != null) {
            ((StarredMessagesFragment) chatView).actionMode.finish();
            return;
        }

        if (((StarredMessagesFragment) chatView).selectedIds.size() == 1 && ((StarredMessagesFragment) chatView).actionMode != null) {
            ((StarredMessagesFragment) chatView).actionMode.setTitle(String.valueOf(((StarredMessagesFragment) chatView).selectedIds.size()));
            ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).setVisible(false);
            ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_unfavourite).setVisible(false);
            ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_info).setVisible(false);
            // Copy, share and forward depend on the type and media of the only selected message
            final Message message =
                    DataCleaner.messageStore.findActiveMessage(((StarredMessagesFragment) menuVisibilityHelper.chatView).selectedIds.get(0));
            final MessageDetail messageDetail = message.getMsgBody();
            final boolean isText = "text".equals(messageDetail.getMessageType());
            ((StarredMessagesFragment) menuVisibilityHelper.chatView).menu.findItem(R.id.action_copy).setVisible(isText);
            final boolean isMediaFileAvailable =
                    new MediaAvailability().isMediaType(messageDetail.getMessageType()) && new MediaAvailability().isMediaAvailable(message);
            ((StarredMessagesFragment) menuVisibilityHelper.chatView).menu.findItem(R.id.action_share).setVisible(isMediaFileAvailable);
            if (new MediaAvailability().isMediaType(messageDetail.getMessageType()) && !new MediaAvailability().isMediaAvailable(message)) {
                ((StarredMessagesFragment) menuVisibilityHelper.chatView).menu.findItem(R.id.action_forward).setVisible(false);
            }
            favouriteMenuUpdater.updateFavouriteMenu();
            ((StarredMessagesFragment) chatView).actionMode.setTitle(String.valueOf(((StarredMessagesFragment) chatView).selectedIds.size()));
        } else if (((StarredMessagesFragment) chatView).actionMode != null) {
            ((StarredMessagesFragment) chatView).actionMode.setTitle(String.valueOf(((StarredMessagesFragment) chatView).selectedIds.size()));
            ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_info).setVisible(false);
            ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_copy).setVisible(false);
            ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_share).setVisible(false);
            ((StarredMessagesFragment) chatView).menu.findItem(R.id.action_favourite).setVisible(false);
            favouriteMenuUpdater.updateFavouriteMenu();
        }
    }

}
