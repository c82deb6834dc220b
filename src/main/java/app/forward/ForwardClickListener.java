/*
 * Handles the forward button on ForwardMediaActivity and reads the activity's contacts adapter,
 * progress dialog, input intent, selected roster list and message controller. If contacts are
 * selected and the activity was opened by an ACTION_SEND intent that carries text, it opens the
 * text and link preview screen and finishes. Otherwise it shows the progress dialog and checks the
 * network. When online, it builds one copy of the stored message for each selected roster entry
 * and sends them all. When offline, it dismisses the dialog and shows a toast. With nothing
 * selected, a tap does nothing.
 */
package app.forward;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.misarel.forwardmedia.ForwardMediaActivity;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.utils.Utils;

import app.files.ShareContactsAdapter;
import app.files.ProgressHelper;
import app.chat.ResourceIds;
import app.base.MediaMessageHelper;
import app.chat.store.DataCleaner;
import f.a.share.model.SelectableRoster;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.util2.AppUtilsKt;

public final class ForwardClickListener implements View.OnClickListener {
    /**
     * Owning screen; every field this listener reads lives on it, and the constructor does not
     * check it for null.
     */
    public final ForwardMediaActivity activity;

    @Override
    public final void onClick(final View view) {
        // A missing adapter ends the click at once with a NullPointerException from
        // Intrinsics.throwNpe.
        ShareContactsAdapter contactsAdapter = this.activity.mContactsAdapter;
        if (contactsAdapter == null) {
            Intrinsics.throwNpe();
        }

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(contactsAdapter.selectedItems, "mContactsAdapter!!.selectedList");
        // Text shared in from another app goes to the chosen contacts through the text and link
        // preview.
        android.content.Intent shared = this.activity.getInputIntent();
        // All four conditions must hold; a send intent without EXTRA_TEXT falls through to the
        // media forward below.
        if (!contactsAdapter.selectedItems.isEmpty() && shared != null
                && android.content.Intent.ACTION_SEND.equals(shared.getAction())
                && shared.getStringExtra(android.content.Intent.EXTRA_TEXT) != null) {
            // SENT_TO takes the visible recipient label text as it is, while USERS carries the
            // roster objects for the preview screen.
            this.activity.startActivity(new android.content.Intent(this.activity, com.misarel.quickshare.TextLinkSharePreview.class)
                    .putExtra("SHARE_TEXT", shared.getStringExtra(android.content.Intent.EXTRA_TEXT))
                    .putExtra("SENT_TO", this.activity.getSelectedUsers().getText().toString())
                    .putParcelableArrayListExtra("USERS", this.activity.getSelectedRosterList()));
            this.activity.finish();
            return;
        }
        // An empty selection skips both the dialog and the network check, so nothing is shown.
        if (!contactsAdapter.selectedItems.isEmpty()) {
            ForwardMediaActivity mediaActivity = this.activity;
            ProgressHelper shareDialog;
            shareDialog = mediaActivity.shareDialog;
            if (shareDialog == null) {
                Intrinsics.throwNpe();
            }

            // The dialog is shown before the network check, which is why the offline branch must
            // dismiss it.
            shareDialog.show("", "Forwarding Message");

            // These two lists are filled in step from the adapter selection, so index i in each
            // refers to the same contact.
            final ArrayList  jidList = new ArrayList ();
            final ArrayList   chatTypeList = new ArrayList ();
            contactsAdapter = this.activity.mContactsAdapter;
            if (contactsAdapter == null) {
                Intrinsics.throwNpe();
            }

            Collection  selectedUsers =  contactsAdapter.selectedItems;
            Iterator  selectedIterator = (selectedUsers).iterator();

            while(selectedIterator.hasNext()) {
                SelectableRoster model = (SelectableRoster)selectedIterator.next();
                Intrinsics.checkExpressionValueIsNotNull(model, "model");
                jidList.add(model.roster.getJid());
                chatTypeList.add(model.roster.getRosterType());
            }

            Context activityContext = (Context)this.activity;
            if (MediaMessageHelper.isNetworkConnected(activityContext)) {
                // Recipients for the multiple-share list come from getSelectedRosterList, not from
                // the adapter selection read above.
                final List   users = new ArrayList <>();
                Iterator rosterIterator =   activity.getSelectedRosterList().iterator();

                while(rosterIterator.hasNext()) {
                    Roster user = (Roster)rosterIterator.next();
                    Intrinsics.checkExpressionValueIsNotNull(user, "user");
                    users.add(user.getJid());
                }

                // All copies are built before any is sent, so an exception while building one
                // stops the whole batch before anything goes out.
                Collection messages = new ArrayList();
                Iterator  messageIterator = this.activity.getSelectedRosterList().iterator();
                // If no message matches forwardMediaMessageId, the check below throws
                // IllegalStateException.
                Message msg = DataCleaner.messageStore.findMessage(activity.forwardMediaMessageId);
                Intrinsics.checkExpressionValueIsNotNull(msg, "CfDatabaseManager.MESSAG…ge(forwardMediaMessageId)");

                while(messageIterator.hasNext()) {
                    Roster user = (Roster) messageIterator.next();
                    Message messageEntity = null;
                    // Without a controller, messageEntity stays null; the details are still built,
                    // but throwNpe below then aborts.
                    if(activity.shareMessagesController!= null) {
                        messageEntity =
                                activity.shareMessagesController.createMessage(
                                        user.getRosterType(),
                                        msg.getMsgType(),
                                        user.getJid());
                    }
                        // Both detail objects are keyed by the new copy's mid, not by the original
                        // message's id.
                        MessageDetail messageDetailEntity =
                                new MessageDetail(messageEntity !=null ?messageEntity.getMid():null);
                        MediaDetail
                                mediaDetailEntity = new MediaDetail(messageEntity != null? messageEntity.getMid() : null);

                        // Example: three recipients with jids a, b and c give the join "a,b,c"
                        // with multiple share set; a single recipient leaves both unset.
                        if (users.size() > 1) {
                            mediaDetailEntity.setMultipleShare(true);
                            mediaDetailEntity.setUsersJIDForShare(TextUtils.join(",", users));
                        }

                        // The copy drops the original's reply target and caption but keeps its
                        // message type and text.
                        messageDetailEntity.setReplyTo("");
                        MessageDetail messageDetailObj = msg.getMsgBody();
                        Intrinsics.checkExpressionValueIsNotNull(messageDetailObj, "messageDetailObj");
                        messageDetailEntity.setMessageType(messageDetailObj.getMessageType());
                        messageDetailEntity.setMessage(messageDetailObj.getMessage());
                        mediaDetailEntity.setCaption("");
                        mediaDetailEntity.setIsUploading(2);
                        // Each media field is read again from the original with a null check, so
                        // null media throws IllegalStateException; a null field is copied as an
                        // empty string.
                        MediaDetail  mediaDetailObj = messageDetailObj.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(mediaDetailObj, "messageDetailObj.media");
                        mediaDetailEntity.setFileName(Utils.returnEmptyStringIfNull(mediaDetailObj.getFileName()));
                        mediaDetailObj = messageDetailObj.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(mediaDetailObj, "messageDetailObj.media");
                        mediaDetailEntity.setFileUrl(Utils.returnEmptyStringIfNull(mediaDetailObj.getFileUrl()));
                        mediaDetailObj = messageDetailObj.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(mediaDetailObj, "messageDetailObj.media");
                        mediaDetailEntity.setFileType(Utils.returnEmptyStringIfNull(mediaDetailObj.getFileType()));
                        mediaDetailObj = messageDetailObj.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(mediaDetailObj, "messageDetailObj.media");
                        mediaDetailEntity.setFileSize(Utils.returnEmptyStringIfNull(mediaDetailObj.getFileSize()));
                        mediaDetailObj = messageDetailObj.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(mediaDetailObj, "messageDetailObj.media");
                        mediaDetailEntity.setDuration(Utils.returnEmptyStringIfNull(mediaDetailObj.getDuration()));
                        mediaDetailObj = messageDetailObj.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(mediaDetailObj, "messageDetailObj.media");
                        mediaDetailEntity.setLocalPath(Utils.returnEmptyStringIfNull(mediaDetailObj.getLocalPath()));
                        mediaDetailObj = messageDetailObj.getMedia();
                        Intrinsics.checkExpressionValueIsNotNull(mediaDetailObj, "messageDetailObj.media");
                        mediaDetailEntity.setThumbImage(Utils.returnEmptyStringIfNull(mediaDetailObj.getThumbImage()));
                        messageDetailEntity.setMedia(mediaDetailEntity);
                        if (messageEntity != null) {
                            messageEntity.setMsgBody(messageDetailEntity);
                        }

                        if (messageEntity != null) {
                            // The chat type comes from the recipient's roster type, and the send
                            // loop below passes it back to sendChatMessage.
                            messageEntity.setChatType(user.getRosterType());
                        }

                        if (messageEntity == null) {
                            Intrinsics.throwNpe();
                        }

                        messages.add(messageEntity);

                }
                    Iterator message = ((Iterable<Message>)messages).iterator();

                    while(message.hasNext()) {
                        Message  messageObj = (Message) message.next();
                        Application application = activity.mobileApplication;
                        // If mobileApplication is null, a null context goes to sendChatMessage as
                        // it is.
                        Context context = application != null ? application.getApplicationContext() : null;
                        MediaMessageHelper.sendChatMessage(context, messageObj, messageObj.getChatType());
                    }
            } else {
                // Offline path: nothing is built or sent, and the user sees the msg_no_internet
                // string through appContext.
                shareDialog = this.activity.shareDialog;
                if (shareDialog == null) {
                    Intrinsics.throwNpe();
                }

                shareDialog.dismiss();
                Context toastContext = this.activity.appContext;
                String noInternetMessage = this.activity.getString(ResourceIds.msg_no_internet);
                AppUtilsKt.showToast(toastContext, noInternetMessage);
            }
        }

    }


    public ForwardClickListener(ForwardMediaActivity activity) {
        this.activity = activity;
    }
}
