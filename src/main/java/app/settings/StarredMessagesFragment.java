/*
 * Shows the starred (favourite) messages inside the settings activity, where they can be selected,
 * deleted, copied, shared, forwarded or unstarred. onViewCreated builds the list, plus a
 * SelectionActionHandler and a SelectionHolder that both point back at this fragment, and fills
 * the ChatAdapter from the message store. Taps and long presses feed selectedIds, and the first
 * pick starts a contextual action mode. onActionItemClicked handles that menu, and a ConfirmDialog
 * routes deletes and the busy-status prompt to onDialogClosed. Click positions index
 * starredMessages, so it and adapter.messages must hold the same items in the same order.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misarel.activities.ForwardMessageActivity;
import com.misarel.activities.SettingsActivity;
import com.misarel.newchat.ChatActivity;
import com.misarel.views.CustomRecyclerView;
import com.talvotra.dao.MessageDao;
import com.talvotra.models.ContactMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.utils.ChatUtilsOperations;
import com.talvotra.utils.ItemClickSupport;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaShareUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.MenuResourceIds;
import app.chat.ColorRes;
import app.chat.ResourceIds;
import app.chat.messageaction.MessageActionListener;
import app.chat.selection.ActionModeListener;
import app.chat.selection.FavouriteMenuUpdater;
import app.chat.selection.MenuVisibilityHelper;
import app.chat.selection.MessageListUpdater;
import app.chat.selection.SelectionActionHandler;
import app.chat.selection.SelectionHolder;
import app.chat.selection.SelectionListener;
import app.chat3.ChatBase;
import app.chat.adapter.ChatAdapter;
import app.ui.voice.ConfirmDialog;
import app.call.ChatMessageSaver;
import app.call.ChatMessageHelper;
import app.chat.store.DataCleaner;
import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;
import f.a.p0.callbacks.Callback;
import f.a.p0.callbacks.Observer;
import app.util2.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class StarredMessagesFragment extends Fragment implements MessageActionListener, ConfirmDialog.Listener,
        ActionMode.Callback, Observer,
        Callback {

    /**
     * Time of the previous plain tap, in elapsedRealtime milliseconds; onItemTap opens a chat only
     * when more than 1000 ms have passed since then.
     */
    public long lastClickTime = 0L;
    public static String className;
    public TextView noMsgText;
    public LinearLayout chatView;
    public CustomRecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * The contextual mode started on the first selection; the menu and dialog handlers call finish
     * on it, so it must be non-null whenever they run.
     */
    public ActionMode actionMode;
    public SettingsActivity activity;
    public ConfirmDialog confirmDialog;
    /**
     * Mids of the selected messages in selection order. Empty means no selection, which onItemTap
     * uses to choose between toggling a message and opening its chat.
     */
    public List<String> selectedIds;
    public ChatAdapter adapter;
    /**
     * Copied into adapter.messages whenever it changes, so a click position indexes the same item
     * in both lists.
     */
    public List<Message> starredMessages;
    public List<Message> allMessages;
    /**
     * Always a SelectionActionHandler; callers cast it to that type to sync, refresh and update
     * the menu.
     */
    public ActionModeListener presenter;
    public Menu menu;
    /**
     * Always the SelectionHolder made in onViewCreated; the dialog and menu handlers cast it back.
     */
    public SelectionListener actionHelper;
    public RelativeLayout rootView;
    public LinearLayoutManager layoutManager;
    public ChatBase starredHelper;
    public long lastSelectTime = 0L;

    public StarredMessagesFragment() {
    }

    /**
     * Returns the attached activity from Fragment.getActivity, unlike getContext below, which
     * returns the activity field.
     */
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.activity_chat_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noMsgText = (TextView) view.findViewById(IdRes.text_no_msg);
        chatView = (LinearLayout) view.findViewById(IdRes.view_chat);
        rootView = (RelativeLayout) view.findViewById(IdRes.root_view);
        recyclerView = (CustomRecyclerView) view.findViewById(IdRes.view_chat_list);
        // Nested scrolling is off, item views for up to 20 off-screen rows are cached, and a
        // low-quality drawing cache is used.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // Both the handler and the holder point back at this fragment. Later code casts
        // handler.chatView and holder.messages to StarredMessagesFragment, so they must never point at
        // anything else.
        presenter = new SelectionActionHandler();
        SelectionHolder holder = new SelectionHolder();
        actionHelper = holder;
        holder.messages = this;
        SelectionActionHandler handler = (SelectionActionHandler) presenter;
        handler.chatView = this;
        // The three helpers are built from this fragment, directly or through handler.chatView, so
        // they must be created after chatView is set just above.
        handler.messageListUpdater = new MessageListUpdater(this);
        handler.menuVisibilityHelper = new MenuVisibilityHelper(handler.chatView);
        handler.favouriteMenuUpdater = new FavouriteMenuUpdater(handler.chatView);
        view.findViewById(IdRes.view_chat_footer).setVisibility(View.GONE);
        // activity is set in onCreate, which runs before onViewCreated, so the layout manager,
        // adapter and dialog get a non-null context.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        starredHelper = new ChatBase();
        toolbar = (Toolbar) view.findViewById(IdRes.toolbar);
        toolbar.setVisibility(View.GONE);
        selectedIds = new ArrayList<>();
        // The adapter starts with an empty list; the load below and reloadStarredMessages copy
        // starredMessages into it.
        adapter = new ChatAdapter(activity, new ArrayList<>());
        starredMessages = new ArrayList<>();
        allMessages = new ArrayList<>();
        TextView emptyView = (TextView) view.findViewById(IdRes.text_empty_view);
        emptyView.setText(getString(ResourceIds.no_message_found));
        // set user defined view when adapter has no data
        recyclerView.setEmptyView(emptyView);
        // A long press only adds the message to the selection, starting action mode when needed,
        // and never removes it; returning true consumes the event.
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener((recyclerView, position, v) -> {
            selectOnLongPress(position);
            return true;
        });
        // A plain click toggles a message while a selection is active, else opens its chat at it.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            hideKeyboard();
            onItemTap(position);
        });
        confirmDialog = new ConfirmDialog(activity);
        // The adapter's message actions arrive through the MessageActionListener methods here, and
        // the dialog's answers through onDialogClosed.
        adapter.messageActionListener = this;
        confirmDialog.setListener(this);
        handler = (SelectionActionHandler) presenter;
        try {
            Observer starredView = handler.chatView;
            // handler.chatView is this fragment, so the casts below set this fragment's own
            // fields. If loading fails, the error is only logged and starredMessages keeps the
            // empty list made above.
            List<Message> messages = DataCleaner.messageStore.getFavouriteMessages();
            ((StarredMessagesFragment) starredView).starredMessages = messages;
            ((StarredMessagesFragment) handler.chatView).adapter.messages.addAll(((StarredMessagesFragment) handler.chatView).starredMessages);
            ((StarredMessagesFragment) handler.chatView).recyclerView.setAdapter(((StarredMessagesFragment) handler.chatView).adapter);
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
        // This runs whether or not the load succeeded; chatView and noMsgText are then hidden.
        adapter.notifyDataSetChanged();
        chatView.setVisibility(View.GONE);
        noMsgText.setVisibility(View.GONE);

    }

    /**
     * Fetches the favourites again and replaces adapter.messages with them, so both lists keep the
     * same order. Called after deleting or unstarring so the removed messages leave the list.
     */
    public void reloadStarredMessages() {
        allMessages.clear();
        starredMessages = DataCleaner.messageStore.getFavouriteMessages();
        adapter.messages.clear();
        adapter.messages.addAll(starredMessages);
        adapter.notifyDataSetChanged();
    }

    /**
     * With a network, it clears the media's uploading flag, sets both progress values to "0",
     * saves the media, refreshes the message and cancels its upload by mid. Offline, it only shows
     * a download-failed toast.
     */
    @Override
    public void onMessageOpen(Message message) {
        if (MediaMessageHelper.isNetworkConnected(activity)) {
            MediaDetail media = message.getMsgBody().getMedia();
            media.setIsUploading(0);
            media.setDataTransferred("0");
            media.setProgressStatus("0");
            DataCleaner.messageDetailDatabaseManager.updateMediaDetails(media);
            ((SelectionActionHandler) presenter).refreshMessage(message.getMid());
            MediaMessageHelper.cancelUpload(MisaRelApplication.getAppContext(),
                    message.getMid());
        } else {
            AppUtilsKt.showToast(activity, getString(ResourceIds.error_download_failed));
        }
    }

    @Override
    public void onMessageOpenAt(Message message, int position) {
        //Do Nothing
    }

    @Override
    public void onMessageOpenWithText(Message message, int position, String value) {
        //Do Nothing
    }

    @Override
    public void onContactMessageOpen(Message message, int position, String value, ContactMessage contactMessage) {
        //Do Nothing
    }

    /**
     * With a network, it sets the media's download status to 3, saves it, refreshes the message
     * and passes it to ChatMessageHelper.downloadWithPermission. Offline, it shows a
     * download-failed toast; no message is deleted here.
     */
    @Override
    public void onMessageDelete(Message message) {
        if (MediaMessageHelper.isNetworkConnected(activity)) {
            MediaDetail media = message.getMsgBody().getMedia();
            media.setIsDownloaded(3);
            DataCleaner.messageDetailDatabaseManager.updateMediaDetails(media);
            ((SelectionActionHandler) presenter).refreshMessage(message.getMid());
            ChatMessageHelper.downloadWithPermission(activity, message);
        } else {
            AppUtilsKt.showToast(activity, getString(ResourceIds.error_download_failed));
        }
    }

    /**
     * With a network, it passes the message and its own chat type to
     * MediaMessageHelper.sendChatMessage; offline, it shows a no-internet toast.
     */
    @Override
    public void onMessageCopy(Message message) {
        if (MediaMessageHelper.isNetworkConnected(activity)) {
            MediaMessageHelper.sendChatMessage(activity, message, message.getChatType());
        } else {
            AppUtilsKt.showToast(activity, getString(ResourceIds.msg_no_internet));
        }
    }

    /**
     * Works like onMessageOpen, except that it sets the download status to 5 and leaves the
     * uploading flag alone.
     */
    @Override
    public void onMessageForward(Message message) {
        if (MediaMessageHelper.isNetworkConnected(activity)) {
            MediaDetail media = message.getMsgBody().getMedia();
            media.setIsDownloaded(5);
            media.setDataTransferred("0");
            media.setProgressStatus("0");
            DataCleaner.messageDetailDatabaseManager.updateMediaDetails(media);
            ((SelectionActionHandler) presenter).refreshMessage(message.getMid());
            MediaMessageHelper.cancelUpload(MisaRelApplication.getAppContext(),
                    message.getMid());
        } else {
            AppUtilsKt.showToast(activity, getString(ResourceIds.error_download_failed));
        }
    }

    /**
     * Toggles selection of the message at position, which indexes starredMessages.
     */
    @Override
    public void onMessageInfo(Message message, int position) {
        toggleSelection(position);
    }

    @Override
    public void onQueryChanged(String query) {
        // Do Nothing
    }

    /**
     * Notification messages are never selected. This method adds the mid even if it is already
     * present, so callers check for duplicates first. After adding, the handler syncs the messages
     * and updates the menu.
     */
    public final void startSelection(Message message) {
        try {
            if ("notification".equals(message.getMsgBody().getMessageType())) {
                return;
            }
            // Checked before adding, so action mode starts only on the move from zero to one
            // selected message; starting it calls onCreateActionMode.
            if (selectedIds.isEmpty()) {
                actionMode = toolbar.startActionMode(this);
            }
            selectedIds.add(message.getMid());
            ((SelectionActionHandler) presenter).syncMessages();
            ((SelectionActionHandler) presenter).updateMenu();
        } catch (Exception exception) {
            LogMessage.e("Orbit Chat", exception);
        }
    }

    /**
     * Position -1 is ignored, and an unselected message goes through startSelection. A selected
     * one has its mid removed, and then the handler resyncs and updates the menu. For example,
     * with selectedIds ["a"], tapping "a" leaves the selection empty.
     */
    public final void toggleSelection(int position) {
        try {
            hideKeyboard();
            if (position == -1) {
                return;
            }
            Message message = starredMessages.get(position);
            if (!selectedIds.contains(message.getMid())) {
                startSelection(message);
                return;
            }
            selectedIds.remove(message.getMid());
            ((SelectionActionHandler) presenter).syncMessages();
            ((SelectionActionHandler) presenter).updateMenu();
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
    }

    /**
     * Overrides Fragment.getContext to return the activity cached in onCreate, so it is null until
     * onCreate has run.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void listOptionSelected(int all) {
        //No Action Needed
    }


    /**
     * getCurrentFocus returns null when nothing has focus, and that null is passed on to
     * hideSoftInput as is.
     */
    public final void hideKeyboard() {
        View view = activity.getCurrentFocus();
        Utils.hideSoftInput(activity, view);
    }

    /**
     * Like toggleSelection but add-only: an already selected message stays selected.
     */
    public final void selectOnLongPress(int position) {
        try {
            hideKeyboard();
            if (position == -1) {
                return;
            }
            Message message = starredMessages.get(position);
            if (!selectedIds.contains(message.getMid())) {
                startSelection(message);
            }
        } catch (Exception exp) {
            LogMessage.e("Orbit Chat", exp);
        }
    }

    /**
     * While any message is selected, a tap toggles it. Otherwise the tap opens ChatActivity at
     * that message, with the chat user, message id, chat type and a starred flag as extras. The
     * chat opens only if the previous tap was more than 1000 ms earlier.
     */
    public final void onItemTap(int position) {
        if (!selectedIds.isEmpty()) {
            toggleSelection(position);
        } else if (position != -1) {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                Message message = starredMessages.get(position);
                startActivity(new Intent(activity, ChatActivity.class)
                        .putExtra("jid", message.getChatUser())
                        .putExtra("message_id", message.getMid())
                        .putExtra("chat_type", message.getChatType())
                        .putExtra("Starred_Message", true));

            }
            // Updated on every unselected tap, even an ignored one. Taps at 5000, 5800 and 6500 ms
            // open the chat once: the gap from 0 exceeds 1000, but 800 and 700 do not.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * false tells the framework the menu was not changed here; all items are set up in
     * onCreateActionMode.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public void onMessageCopyAt(Message message, int position) {
        // Treated as a plain tap, so it either toggles selection or opens the chat.
        onItemTap(position);
    }

    @Override
    public void onMessageForwardAt(Message message, int position) {
        onItemTap(position);
    }

    @Override
    public void onMessageDeleteAt(Message message, int position) {
        // Treated as a long press: it adds the message at position to the selection.
        selectOnLongPress(position);
    }

    /**
     * Nothing happens on cancel, and holder.messages is this fragment, so every cast below refers
     * to this instance. For DELETE_CHAT, each selected message is flagged deleted rather than
     * removed. Its chat's recent entry is then moved to that chat's newest undeleted message.
     * Finally the selection is cleared, the list reloaded and action mode finished.
     */
    @Override
    public void onDialogClosed(ConfirmDialog.DialogType dialogType, boolean result) {
        if (!result) {
            return;
        }
        SelectionHolder holder = (SelectionHolder) actionHelper;
        StarredMessagesFragment fragment = (StarredMessagesFragment) holder.messages;
        ConfirmDialog.DialogAction action = fragment.confirmDialog.dialogAction;
        if (action == ConfirmDialog.DialogAction.DELETE_CHAT) {
            List<String> ids = fragment.selectedIds;
            if (!ids.isEmpty()) {
                for (String mid : ids) {
                    // Looks the message up by mid; an unknown mid matches nothing, so no flag is
                    // set for it.
                    QueryBuilder messageQuery = MisaRelApplication.getDaoSession().messageDao.queryBuilder();
                    WhereCondition midCondition = MessageDao.Properties.Mid.eq(mid);
                    WhereCondition[] midConditions = new WhereCondition[0];
                    messageQuery.where(midCondition, midConditions);
                    List messages = messageQuery.list();
                    if (!messages.isEmpty()) {
                        Message message = (Message) messages.get(0);
                        message.setIsDeleted(true);
                        MisaRelApplication.getDaoSession().messageDao.update(message);
                    }
                    String chatUser = DataCleaner.messageStore.getChatUserOfMessage(mid);
                    // Finds the chat's messages not flagged deleted, newest MsgTime first; the
                    // message just flagged is excluded because update ran before this query.
                    QueryBuilder latestQuery = MisaRelApplication.getDaoSession().messageDao.queryBuilder();
                    WhereCondition notDeletedCondition = MessageDao.Properties.IsDeleted.eq(Boolean.valueOf(false));
                    WhereCondition[] notDeletedConditions = new WhereCondition[0];
                    latestQuery.where(notDeletedCondition, notDeletedConditions);
                    latestQuery.orderDesc(MessageDao.Properties.MsgTime);
                    WhereCondition chatUserCondition = MessageDao.Properties.ChatUser.eq(chatUser);
                    WhereCondition[] chatUserConditions = new WhereCondition[0];
                    latestQuery.where(chatUserCondition, chatUserConditions);
                    List latestMessages = latestQuery.list();
                    // the chat may have no messages left after the delete
                    if (!latestMessages.isEmpty()) {
                        DataCleaner.recentChatManager.updateRecent(((Message) latestMessages.get(0)).getMid(),
                                ((Message) latestMessages.get(0)).getMsgTime(),
                                ((Message) latestMessages.get(0)).getChatUser(), 0);
                    }
                }
            }
            ((StarredMessagesFragment) holder.messages).selectedIds.clear();
            ((StarredMessagesFragment) holder.messages).reloadStarredMessages();
            ((StarredMessagesFragment) holder.messages).actionMode.finish();
        } else if (action == ConfirmDialog.DialogAction.STATUS_BUSY) {
            // Reached after the busy-status prompt from the forward action is confirmed; it starts
            // SettingsActivity with fragment_type 3.
            fragment.getHostActivity()
                    .startActivity(new Intent(((StarredMessagesFragment) holder.messages).getHostActivity(), SettingsActivity.class)
                    .putExtra("fragment_type", 3));
        }
    }

    /**
     * Delete only opens a confirm dialog, so action mode stays open until onDialogClosed. Copy and
     * share act only when exactly one message is selected, but they finish action mode either way.
     * Forward is held back by a prompt when busy status is on. Unfavourite unstars every selected
     * id. Any unknown item returns false, and so does the held-back forward.
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == IdRes.action_delete) {
            SelectionHolder holder = (SelectionHolder) actionHelper;
            // Picks the singular text for one selected message and the plural for more; with none
            // selected, the dialog text is null.
            String deleteMessage = ((StarredMessagesFragment) holder.messages).selectedIds.size() == 1
                    ? ((StarredMessagesFragment) holder.messages).getHostActivity().getString(ResourceIds.msg_are_you_sure_delete_message)
                    : ((StarredMessagesFragment) holder.messages).selectedIds.size() > 1
                    ? ((StarredMessagesFragment) holder.messages).getHostActivity().getString(ResourceIds.msg_are_you_sure_delete_messages) : null;
            StarredMessagesFragment fragment = (StarredMessagesFragment) holder.messages;
            ConfirmDialog dialog = fragment.confirmDialog;
            dialog.dialogAction = ConfirmDialog.DialogAction.DELETE_CHAT;
            dialog.showDialog(deleteMessage, fragment.getHostActivity().getString(ResourceIds.action_delete),
                    ((StarredMessagesFragment) holder.messages).getHostActivity().getString(ResourceIds.action_cancel),
                    ConfirmDialog.DialogType.DIALOG_DUAL, false);
        } else if (menuItem.getItemId() == IdRes.action_copy) {
            if (selectedIds.size() == 1) {
                new ChatUtilsOperations().copyOrShareMsg(selectedIds, activity);
            }
            this.actionMode.finish();
        } else if (menuItem.getItemId() == IdRes.action_forward) {
            // With busy status on, nothing is forwarded: a yes answer reaches onDialogClosed as
            // STATUS_BUSY.
            if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status")) {
                confirmDialog.dialogAction = ConfirmDialog.DialogAction.STATUS_BUSY;
                confirmDialog.showDialog(getString(ResourceIds.msg_disable_busy_status), getString(ResourceIds.action_yes), getString(ResourceIds.action_no), ConfirmDialog.DialogType.DIALOG_DUAL, false);
                return false;
            }
            // Forward leaves action mode open. The cast to ArrayList holds because onViewCreated
            // creates selectedIds as one.
            startActivity(new Intent(activity, ForwardMessageActivity.class)
                    .putStringArrayListExtra("chatmessage", (ArrayList<String>) selectedIds));
        } else if (menuItem.getItemId() == IdRes.action_share) {
            if (selectedIds.size() == 1) {
                new MediaShareUtils().shareMediaExternal(selectedIds, activity);
            }
            this.actionMode.finish();
        } else if (menuItem.getItemId() == IdRes.action_unfavourite) {
            // The store is updated before finish because finishing runs onDestroyActionMode, which
            // clears selectedIds.
            DataCleaner.messageStore.setFavouriteMessages(selectedIds, false);
            this.actionMode.finish();
            reloadStarredMessages();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Logs a view event, caches the host as SettingsActivity and sets its title. activity must be
     * set here because onViewCreated and the handlers use it as their context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatMessageSaver.logSelectContent("view_item", "Chat View", "");
        activity = (SettingsActivity) getActivity();
        activity.setTitle(getResources().getString(ResourceIds.starred_messages));
        className = StarredMessagesFragment.class.getName();
    }

    /**
     * Inflates menu_context_mode and shows delete, info, share, unfavourite, forward and copy as
     * always-visible actions. Favourite, mute, unmute, pin and unpin are hidden. Each shown icon
     * is tinted with color_text using MULTIPLY, and the menu is kept in the menu field.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        Context context = activity;
        actionMode.getMenuInflater().inflate(MenuResourceIds.menu_context_mode, menu);
        menu.findItem(IdRes.action_delete).setVisible(true);
        menu.findItem(IdRes.action_info).setVisible(true);
        menu.findItem(IdRes.action_share).setVisible(true);
        menu.findItem(IdRes.action_favourite).setVisible(false);
        menu.findItem(IdRes.action_unfavourite).setVisible(true);
        menu.findItem(IdRes.action_forward).setVisible(true);
        menu.findItem(IdRes.action_forward).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(IdRes.action_copy).setVisible(true);
        menu.findItem(IdRes.action_mute).setVisible(false);
        menu.findItem(IdRes.action_unmute).setVisible(false);
        menu.findItem(IdRes.action_un_pin).setVisible(false);
        menu.findItem(IdRes.action_pin).setVisible(false);
        menu.findItem(IdRes.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(IdRes.action_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(IdRes.action_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(IdRes.action_unfavourite).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(IdRes.action_copy).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(IdRes.action_delete).getIcon()
                .setColorFilter(ContextCompat.getColor(context, ColorRes.color_text), PorterDuff.Mode.MULTIPLY);
        menu.findItem(IdRes.action_info).getIcon().setColorFilter(context.getColor(ColorRes.color_text), PorterDuff.Mode.MULTIPLY);
        menu.findItem(IdRes.action_share).getIcon().setColorFilter(context.getColor(ColorRes.color_text), PorterDuff.Mode.MULTIPLY);
        menu.findItem(IdRes.action_unfavourite).getIcon()
                .setColorFilter(context.getColor(ColorRes.color_text), PorterDuff.Mode.MULTIPLY);
        menu.findItem(IdRes.action_forward).getIcon()
                .setColorFilter(context.getColor(ColorRes.color_text), PorterDuff.Mode.MULTIPLY);
        menu.findItem(IdRes.action_copy).getIcon().setColorFilter(context.getColor(ColorRes.color_text), PorterDuff.Mode.MULTIPLY);
        menu.findItem(IdRes.action_delete).getIcon().setColorFilter(context.getColor(ColorRes.color_text), PorterDuff.Mode.MULTIPLY);
        this.menu = menu;
        return true;
    }

    /**
     * Runs on every exit from action mode, including the finish calls above. It empties the
     * selection and resyncs, so the next pick starts a new mode.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        selectedIds.clear();
        ((SelectionActionHandler) presenter).syncMessages();
    }
}
