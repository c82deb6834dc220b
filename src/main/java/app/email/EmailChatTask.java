/*
 * An AsyncTask that turns an array of chat messages into a plain-text transcript and hands it,
 * with media attachments, to EmailChatUtils.sendingEmail. onPreExecute shows the progress dialog.
 * doInBackground appends one "date - owner text" line per message to chatText. buildMessageText
 * and buildMediaText choose the text for each message, and buildMediaText also adds attachment
 * Uris to the shared attachments list. onPostExecute runs after the loop, dismisses the dialog and
 * sends the subject, the chatText and the attachments filled in the background.
 */
package app.email;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.LocationMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.EmailChatUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

import java.io.File;
import java.util.ArrayList;

/**
 * Export email utils.
 */
public class EmailChatTask extends AsyncTask {

    /**
     * Context of the class where we send email.
     */
    public Context context;
    /**
     * object of EmailChatUtils.
     */
    public EmailChatUtils emailChatUtils;
    /**
     * Name of the chat recipient.
     */
    public String recipientName;
    /**
     * Exported chat text.
     */
    public String chatText = "";
    /**
     * Dialog shown while the chat is exported.
     */
    public ProgressDialog progressDialog;
    /**
     * Mail attachment list.
     */
    public ArrayList<Uri> attachments;

    /**
     * Constructor for EmailChatTask.
     *
     * @param mContext  mContext
     * @param mRecipientName recipientName.
     */

    public EmailChatTask(final Context mContext, final String mRecipientName) {
        // The list must exist before doInBackground runs, because buildMediaText adds to it during
        // the loop.
        attachments = new ArrayList<>();
        this.context = mContext;
        this.recipientName = mRecipientName;
        emailChatUtils = new EmailChatUtils();
        progressDialog = new ProgressDialog(mContext);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the dialog is visible for the
        // whole export.
        progressDialog.show();
    }

    @Override
    public Object doInBackground(final Object[] objects) {
        // The task must be executed with a Message[] array itself, so the runtime varargs array is
        // a Message[]. This cast sits outside the try, so a failing cast is not caught here.
        final Message[] messages = (Message[]) objects;
        try {
            // The notify type is read once, before the loop, and compared case-insensitively to
            // each message type.
            final String notifyMessageType = context.getResources().getString(StringResourceIds.message_type_notify);
            for (Message message : messages) {
                // msgTime must be a decimal number; a NumberFormatException here, like any
                // exception in the loop, jumps to the catch and ends the export with the lines
                // built so far.
                final String date = emailChatUtils.getMessageDateTime(context, Long.parseLong(message.getMsgTime()));
                String owner;

                // Notify messages get an empty owner, so their line reads "date - text".
                if (!message.getMsgBody().getMessageType().equalsIgnoreCase(notifyMessageType)) {
                    if (message.getIsSender()) {
                        // The user's own messages are labelled with the profile name saved in
                        // preferences.
                        owner = SharedPreferenceManager.instance.getStringFromPreference("profile_name") + ": ";
                    } else {
                        owner = context.getResources().getString(StringResourceIds.user_name);
                        // A group sender is checked before the chat user, so a group message shows
                        // the member's nickname.
                        if (message.getGroupChatSender() != null) {
                            owner = DataCleaner.vcardRepository.getVcardByJid(message.getGroupChatSender()).getNickName() + ": ";
                        } else if (message.getChatUser() != null) {
                            owner = DataCleaner.rosterRepository.getRosterByJid(message.getChatUser()).getVcard().getNickName() + ": ";
                        }
                    }
                } else {
                    owner = "";
                }
                // For example "12/01 10:05" plus owner "Ann: " and text "hi" gives the line "12/01
                // 10:05 - Ann: hi".
                chatText += date + " - " + owner + buildMessageText(message) + "\n";
            }
        } catch (final Exception ex) {
            LogMessage.e("Chat SDK", ex);
        }
        // The result is always false; onPostExecute only casts it and does not branch on it.
        return false;
    }

    @Override
    public void onPostExecute(final Object param) {
        super.onPostExecute((Boolean) param);
        progressDialog.dismiss();
        // A non-empty jid is swapped for its roster display name before it goes into the subject.
        if (recipientName != null && recipientName.length() > 0) {
            recipientName = DataCleaner.rosterRepository.getDisplayName(recipientName);
        }
        // The subject is app name, "conversation with" text and recipient, joined by spaces. No
        // address is filled in, and the attachments come from buildMediaText.
        emailChatUtils.sendingEmail(context,
                context.getString(StringResourceIds.title_app_name) + " " + context.getString(StringResourceIds.msg_conversation_with) + " "
                        + recipientName,
                chatText, new String[]{}, attachments);
    }

    /**
     * Build chat messages to be export through email
     *
     * @param message message contains the text to be export
     * @return message text in string format
     */
    public final String buildMessageText(final Message message) {
        String messageText;
        // The Boolean is checked for null before unboxing. A recalled message exports only the
        // recall notice, worded by whether the user sent it.
        if (message.getRecall() != null && message.getRecall()) {
            messageText = message.getIsSender() ? context.getResources().getString(StringResourceIds.single_chat_sender_recall) : context.getResources().getString(StringResourceIds.single_chat_receiver_recall);
        } else {
            final MessageDetail messageDetail = message.getMsgBody();
            final String messageType = messageDetail.getMessageType();
            final MediaAvailability mediaAvailability = new MediaAvailability();
            if (mediaAvailability.isMediaType(messageType)) {
                final MediaDetail mediaDetail = message.getMsgBody().getMedia();
                if (mediaDetail != null) {
                    if (message.getIsSender()) {
                        messageText = buildMediaText(message);
                    } else {
                        // Media the user sent is always exported. Received media is exported only
                        // when its download state is 4; any other state gets the placeholder and
                        // adds no attachment.
                        if (mediaDetail.getIsDownloaded() == 4) {
                            messageText = buildMediaText(message);
                        } else {
                            messageText = "<Media not available>";
                        }
                    }
                } else {
                    messageText = "<Media not available>";
                }
            } else if ("contact".equals(messageType)) {
                ContactMessage contact = messageDetail.getContact();
                // A contact exports as "Contact", a line break, then "name:phone".
                messageText = "Contact"
                        + "\n" +
                        contact.getName()
                        + ":" +
                        contact.getPhoneNumber();
            } else if ("location".equals(messageType)) {
                LocationMessage location = messageDetail.getLocation();
                // A location exports as "Location", a line break, then the map image Uri built
                // from its latitude and longitude.
                messageText = "Location" +
                        "\n" +
                        Utils.getMapImageUri(location.getLatitude(), location.getLongitude());
            } else {
                messageText = message.getMsgBody().getMessage();
            }
        }
        return messageText;
    }

    /**
     * Build media messages for exporting through email
     *
     * @param message message contains the text to be export
     * @return message text in string format
     */
    public final String buildMediaText(final Message message) {
        MediaDetail mediaDetail = message.getMsgBody().getMedia();
        String messageText;
        final String localPath = Utils.returnEmptyStringIfNull(mediaDetail.getLocalPath());
        // The name after the last '/' is kept, so "/sdcard/IMG_1.jpg" gives "IMG_1.jpg (Media)".
        // With no '/', lastIndexOf gives -1, and -1 + 1 = 0 keeps the whole path.
        messageText = localPath.substring(localPath.lastIndexOf('/') + 1) + " (Media)";


        if (mediaDetail.getCaption() != null
                && !mediaDetail.getCaption().isEmpty()) {
            // A caption is added on its own line only when it is non-null and non-empty.
            messageText += "\n" + mediaDetail.getCaption();
        }
        // Each media message with a non-empty local path adds one attachment to the shared list,
        // a content Uri of the app's file provider that the mail app may read (a file Uri may not
        // leave the app).
        final String mediaPath = Utils.returnEmptyStringIfNull(message.getMsgBody().getMedia().getLocalPath());
        if (!mediaPath.isEmpty()) {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // provider's configured paths; the catch in doInBackground then ends the loop.
            Uri uri = androidx.core.content.FileProvider.getUriForFile(context,
                    context.getString(StringResourceIds.app_provider), new File(mediaPath));
            attachments.add(uri);
        }
        return messageText;
    }
}
