/*
 * Turns incoming XMPP chat packets into stored messages and keeps the related roster, receipt,
 * recent-chat, unread and media state up to date. handleReceivedMessage covers messages from other
 * users and handleReceivedCarbonMessage covers carbon copies. Both decode the JSON body into a
 * MessageDetail and attach media, contact, location or payment detail by message type before
 * saving. Both then broadcast the message as JSON to local listeners. ensureRosterEntry,
 * sendContactPresence and notifyMessageReceived trigger profile or group fetches for unknown
 * senders. applyTimeOffset adjusts every stored timestamp. A packet whose id is already stored
 * only feeds handlePaymentStatus, which updates the payment request message it refers to.
 */
package app.chat.connection;

import android.content.Context;
import app.chat.store.DataCleaner;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvotra.chat.models.ChatMessage;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.GroupUser;
import com.talvotra.model.LocationMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.OfflineReceipt;
import com.talvotra.model.Roster;
import com.talvotra.models.TransactionDetail;
import com.talvotra.models.MediaDownloadSettingsModel;
import com.talvotra.models.MessageDetail;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.ChatUserUtils;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.ChatUtilsOperations;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.NotificationUtils;
import com.talvotra.utils.SettingsUtil;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.UserBusyStatusHandler;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import app.base.StringResourceIds;
import app.chat.xmpp.XmppChatManager;

import java.util.List;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class MessageReceiver {

    /**
     * Supplies the string resources, the connectivity service, the unread-notification updates and
     * the LocalBroadcastManager used by every handler below.
     */
    public Context context;

    public MessageReceiver(Context context) {
        new ChatUtils();
        this.context = context;
    }

    /**
     * This method handles the incoming chat message and saves it in database
     *
     * @param packet
     */
    public void handleReceivedMessage(ChatMessage packet, XmppChatManager xmppChatManager, XMPPTCPConnection connection) {
        // Locks the same monitor as the synchronized handleReceivedCarbonMessage, so a normal
        // packet and a carbon packet are never processed at the same time and cannot both pass the
        // hasActiveMessage check for one id.
        synchronized (this) {
            final Message msg = Utils.convertChatMessageToMessage(packet);                                                  //convert received message Object into chat message
            // An id that is already stored sends the packet to the else branch, which saves
            // nothing and only applies payment status changes to an earlier request.
            final boolean msgExists = DataCleaner.messageStore.hasActiveMessage(msg.getMid());
            if (!msgExists) {
                msg.setIsCarbon(false);
                msg.setIsSender(false);
                msg.setIsDeleted(false);
                msg.setTranslated(false);
                // Timestamps are shifted by the stored offset before any later use, so recent-chat
                // order and unread updates use the adjusted value.
                msg.setMsgTime(applyTimeOffset(packet.getMsgTime()));
                msg.setBroadcastMid(packet.getBroadcastMid());
                ensureRosterEntry(msg, xmppChatManager, connection);
                String decoderMessage = Utils.getUtfDecodedText(packet.getMsgBody());
                LogMessage.v("j", "handleReceivedMessage#DecodedMessage: "+decoderMessage+" MessageId: "+msg.getMid());
                // The packet body is decoded text holding JSON; every branch below reads
                // type-specific parts of this parsed detail, and a body that lacks the part for
                // its type fails when that part is dereferenced.
                MessageDetail messageDetail = Utils.getGSONInstance().fromJson(decoderMessage, MessageDetail.class);                //convert String detail into MessageDetail

                com.talvotra.model.MessageDetail msgBody = Utils.convertDBMessageDetails(messageDetail);//convert messageDetail into MessageDetail of chat message
                msgBody.setMid(packet.getMid());

                msg.setMsgType(msgBody.getMessageType());
                // This second call runs after the type is set; in a group with no roster entry,
                // the scan in ensureRosterEntry finds the group-created notice added by the first
                // call and does not insert it again.
                ensureRosterEntry(msg, xmppChatManager, connection);

                // Media starts with no local file and zero progress; each nullable field is stored
                // as an empty string rather than null.
                if (new MediaAvailability().isMediaType(msgBody.getMessageType())) {
                    MediaDetail media = new MediaDetail(packet.getMid());
                    media.setIsDownloaded(5);
                    media.setIsUploading(0);
                    media.setDataTransferred("0");
                    media.setProgressStatus("0");
                    media.setLocalPath("");
                    media.setDuration(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getDuration()));
                    media.setCaption(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getCaption()));
                    media.setFileName(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileName()));
                    media.setFileSize(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileSize()));
                    media.setFileType(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileType()));
                    media.setFileUrl(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileUrl()));
                    media.setThumbImage(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getThumbImage()));
                    msgBody.setMedia(media);
                } else if (msgBody.getMessageType().equals("contact")) {
                    ContactMessage contactMessage = new ContactMessage(packet.getMid());
                    contactMessage.setName(messageDetail.getContact().getName());
                    contactMessage.setPhoneNumber(messageDetail.getContact().getPhoneNumber());
                    contactMessage.setActiveStatus(messageDetail.getContact().getActiveStatus());
                    msgBody.setContact(contactMessage);
                    // Receiving a shared contact can trigger a profile fetch for the first active
                    // number in it.
                    sendContactPresence(connection, xmppChatManager, msgBody.getContact());
                } else if (msgBody.getMessageType().equals("location")) {
                    LocationMessage locationMessage = new LocationMessage(packet.getMid());
                    locationMessage.setLatitude(messageDetail.getLocation().getLatitude());
                    locationMessage.setLongitude(messageDetail.getLocation().getLongitude());
                    msgBody.setLocation(locationMessage);
                } else {
                    // Only the two payment types carry a TransactionDetail; any other type is
                    // saved with the converted body alone.
                    if (msgBody.getMessageType().equals("payment_send") || msgBody.getMessageType().equals("payment_request")) {
                        final TransactionDetail transaction = new TransactionDetail(packet.getMid());
                        transaction.setMid(messageDetail.getTransactionDetail().getMid());
                        transaction.setAmount(messageDetail.getTransactionDetail().getAmount());
                        transaction.setCurrency(messageDetail.getTransactionDetail().getCurrency());
                        transaction.setTransactionId(messageDetail.getTransactionDetail().getTransactionId());
                        transaction.setTimeofTransaction(messageDetail.getTransactionDetail().getTimeofTransaction());
                        transaction.setStatus(messageDetail.getTransactionDetail().getStatus());
                        transaction.setRequestedMsgId(messageDetail.getTransactionDetail().getRequestedMsgId());
                        msgBody.setTransactionDetail(transaction);
                    }
                }

                msg.setMsgBody(msgBody);
                // Status starts at "A" and is overwritten below with "D" after a delivery receipt
                // is sent, or with "S" when the chat is open.
                msg.setStatus("A");
                msg.setReplyTo(Utils.returnEmptyStringIfNull(msgBody.getReplyTo()));

                DataCleaner.messageStore.saveMessage(msg);

                final String msgSenderJid = ChatUtils.getMessageSenderJid(msg);
                // A receipt record is stored for every new message, whatever its type; the
                // open-chat branch reloads it and resets the seen-acknowledged flag.
                final OfflineReceipt receipt = ChatUserUtils.getOfflineReceipt(msg.getMid(), false, null, msgSenderJid);
                DataCleaner.offlineReceiptManager.saveOfflineReceipt(receipt);

                // The delivery receipt and the status change to "D" both depend on this
                // preference, so nothing is sent to the sender while it is false.
                if (SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged")) {
                    xmppChatManager.sendReceipt(connection, msg.getMid(), msgSenderJid, "delivered", org.jivesoftware.smack.packet.Message.Type.chat);
                    DataCleaner.messageStore.updateMessageStatus(msg.getMid(), "D");
                }
                // A missing on_going_chat value becomes an empty string, which never equals the
                // chat user, so the message counts as unread; the comparison ignores case.
                if (!Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("on_going_chat")).equalsIgnoreCase(packet.getChatUser())) {
                    DataCleaner.messageStore.updateUnreadNotification(context, packet.getChatUser(), msg.getMsgTime(), 1);
                    DataCleaner.recentChatManager.updateRecent(msg.getMid(), msg.getMsgTime(), msg.getChatUser(), 1);
                    if (SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged")) {
                        notifyMessageReceived(xmppChatManager, connection, msg);
                    }
                } else {
                    // The message is open on screen, so the recent entry is updated with a count
                    // of 0, and the unread counter is touched only when a message stored under "M"
                    // plus the chat user exists.
                    final String unreadChat = "M" + packet.getChatUser();
                    if (DataCleaner.messageStore.findMessage(unreadChat) != null)
                        DataCleaner.messageStore.updateUnreadNotification(context, packet.getChatUser(), msg.getMsgTime(), 1);

                    DataCleaner.recentChatManager.updateRecent(msg.getMid(), msg.getMsgTime(), msg.getChatUser(), 0);

                    // The receipt saved a few lines above is read back by id, so it is expected to
                    // exist here.
                    final OfflineReceipt dbReceipt = DataCleaner.offlineReceiptManager.getOfflineReceiptByMid(msg.getMid());
                    dbReceipt.setDoesSeenReceiptAcknowledged(false);
                    DataCleaner.offlineReceiptManager.saveOfflineReceipt(dbReceipt);
                    DataCleaner.messageStore.updateMessageStatus(msg.getMid(), "S");
                }
                // Audio is left out on this path; autoDownloadMedia then applies the per-network
                // photo, video and document settings.
                if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download") && (msgBody.getMessageType().equals("image") || msgBody.getMessageType().equals("video") || msgBody.getMessageType().equals("file"))) {
                    autoDownloadMedia(msg);
                }
                //To send Auto reply for received message
                if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status")) {
                    String toUserId = packet.getChatUser();
                    String type = packet.getChatType();
                    String msgType = msgBody.getMessageType();
                    String msgId = msg.getMsgTime();
                    // Auto replies go only to one-to-one chats and never in answer to an
                    // "auto_text" message, so two busy users do not keep replying to each other;
                    // the adjusted message time is passed as the second argument.
                    if ("chat".equals(type) && !"auto_text".equals(msgType)) {
                        UserBusyStatusHandler userBusyStatusHandler = new UserBusyStatusHandler();
                        userBusyStatusHandler.sendUserBusyStatus(toUserId, msgId);
                    }
                }
                // Listeners get the whole saved message as JSON, including its final status.
                final Intent intent = new Intent("com.contus.msgcallback");
                intent.putExtra("message", Utils.getGSONInstance().toJson(msg));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            } else {
                // The existing message is rebuilt only to read its payment detail; it is not saved
                // again, and the roster check and time offset still run.
                msg.setIsCarbon(false);
                msg.setIsSender(false);
                msg.setIsDeleted(false);
                msg.setTranslated(false);
                msg.setMsgTime(applyTimeOffset(packet.getMsgTime()));
                msg.setBroadcastMid(packet.getBroadcastMid());
                ensureRosterEntry(msg, xmppChatManager, connection);
                String decoderMessage = Utils.getUtfDecodedText(packet.getMsgBody());
                LogMessage.v("j", "handleReceivedMessage#DecodedMessage: "+decoderMessage+" MessageId: "+msg.getMid());

                MessageDetail messageDetail = Utils.getGSONInstance().fromJson(decoderMessage, MessageDetail.class);                //convert String detail into MessageDetail

                com.talvotra.model.MessageDetail msgBody = Utils.convertDBMessageDetails(messageDetail);    //convert messageDetail into MessageDetail of chat message

                msgBody.setMid(packet.getMid());
                msg.setMsgType(msgBody.getMessageType());

                if (msgBody.getMessageType().equals("payment_send") || msgBody.getMessageType().equals("payment_request")) {
                    final TransactionDetail transaction = new TransactionDetail(packet.getMid());
                    transaction.setMid(messageDetail.getTransactionDetail().getMid());
                    transaction.setAmount(messageDetail.getTransactionDetail().getAmount());
                    transaction.setCurrency(messageDetail.getTransactionDetail().getCurrency());
                    transaction.setTransactionId(messageDetail.getTransactionDetail().getTransactionId());
                    transaction.setTimeofTransaction(messageDetail.getTransactionDetail().getTimeofTransaction());
                    transaction.setStatus(messageDetail.getTransactionDetail().getStatus());
                    transaction.setRequestedMsgId(messageDetail.getTransactionDetail().getRequestedMsgId());
                    msgBody.setTransactionDetail(transaction);
                }
                msg.setMsgBody(msgBody);
                msg.setStatus("A");
                msg.setReplyTo(Utils.returnEmptyStringIfNull(msgBody.getReplyTo()));

                // Skips the update when the packet has no transaction detail or when no stored
                // message matches its requested id.
                handlePaymentStatus(xmppChatManager, connection, msgBody);// update the status of the requested payment message
            }
        }
    }

    /**
     * Handles only the first entry whose active status is "1", with a phone number at the same
     * index; for statuses ["0","1","1"] only index 1 is looked at. The loop stops there even when
     * no jid is found. A profile fetch runs when the roster entry or its vcard is missing.
     */
    public final void sendContactPresence(XMPPTCPConnection connection, XmppChatManager xmppChatManager, ContactMessage contact) {

        if (contact.getActiveStatus() != null && !contact.getActiveStatus().isEmpty()) {
            for (int index = 0; index < contact.getActiveStatus().size(); index++) {
                if ("1".equals(contact.getActiveStatus().get(index))) {
                    String jid = Utils.getJidFromPhoneNumber(context, contact.getPhoneNumber().get(index));
                    if (jid != null) {
                        Roster existingRoster = DataCleaner.rosterRepository.getRosterByJid(jid);
                        if (existingRoster == null || existingRoster.getVcard() == null) {
                            xmppChatManager.fetchProfile(connection, jid, false);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * This method handles the incoming carbon message and saves it in database
     *
     * @param packet
     */
    public synchronized void handleReceivedCarbonMessage(ChatMessage packet, boolean isSender, String broadCastuser, String broadCastJid, XmppChatManager xmppChatManager, XMPPTCPConnection connection) {
        // Handles copies of messages that this account's other sessions send or receive; isSender
        // tells which, and broadcast fields are non-null when the copy belongs to a broadcast.
        final Message msg = Utils.convertChatMessageToMessage(packet);
        final boolean msgExists = DataCleaner.messageStore.hasActiveMessage(msg.getMid());
        if (!msgExists) {
            msg.setIsCarbon(true);
            msg.setIsSender(isSender);
            msg.setChatUser(packet.getChatUser());
            msg.setIsDeleted(false);
            msg.setTranslated(false);
            msg.setRecall(false);
            // Unlike handleReceivedMessage, the type is taken from the packet first and then
            // replaced by the decoded body's type when msgBody is set.
            msg.setMsgTime(applyTimeOffset(packet.getMsgTime()));
            msg.setMsgType(packet.getMsgType());

            //Fetching contact Presence & Vcard if not fetched before
            if (TextUtils.isEmpty(broadCastuser))
                ensureRosterEntry(msg, xmppChatManager, connection);

            String decodedString = Utils.getUtfDecodedText(packet.getMsgBody());
            LogMessage.v("j", "handleReceivedCarbonMessage#DecodedMessage: "+decodedString+" MessageId: "+msg.getMid());
            MessageDetail messageDetail = Utils.getGSONInstance().fromJson(decodedString, MessageDetail.class);
            com.talvotra.model.MessageDetail msgBody = Utils.convertDBMessageDetails(messageDetail);
            msgBody.setMid(packet.getMid());

            if (new MediaAvailability().isMediaType(msgBody.getMessageType())) {
                MediaDetail media = new MediaDetail(packet.getMid());
                media.setIsDownloaded(5);
                media.setIsUploading(0);
                media.setDataTransferred("0");
                media.setProgressStatus("0");
                media.setLocalPath("");
                media.setDuration(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getDuration()));
                media.setCaption(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getCaption()));
                media.setFileName(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileName()));
                media.setFileSize(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileSize()));
                media.setFileType(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileType()));
                media.setFileUrl(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileUrl()));
                media.setThumbImage(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getThumbImage()));
                msgBody.setMedia(media);
            } else if (msgBody.getMessageType().equals("contact")) {
                final ContactMessage contactMessage = new ContactMessage(packet.getMid());
                contactMessage.setName(messageDetail.getContact().getName());
                contactMessage.setPhoneNumber(messageDetail.getContact().getPhoneNumber());
                contactMessage.setActiveStatus(messageDetail.getContact().getActiveStatus());
                msgBody.setContact(contactMessage);
                sendContactPresence(connection, xmppChatManager, msgBody.getContact());
            } else if (msgBody.getMessageType().equals("location")) {
                final LocationMessage location = new LocationMessage(packet.getMid());
                location.setLatitude(messageDetail.getLocation().getLatitude());
                location.setLongitude(messageDetail.getLocation().getLongitude());
                msgBody.setLocation(location);
            } else {
                if (msgBody.getMessageType().equals("payment_send") || msgBody.getMessageType().equals("payment_request")) {
                    final TransactionDetail transaction = new TransactionDetail(packet.getMid());
                    transaction.setMid(messageDetail.getTransactionDetail().getMid());
                    transaction.setAmount(messageDetail.getTransactionDetail().getAmount());
                    transaction.setCurrency(messageDetail.getTransactionDetail().getCurrency());
                    transaction.setTransactionId(messageDetail.getTransactionDetail().getTransactionId());
                    transaction.setTimeofTransaction(messageDetail.getTransactionDetail().getTimeofTransaction());
                    transaction.setStatus(messageDetail.getTransactionDetail().getStatus());
                    transaction.setRequestedMsgId(messageDetail.getTransactionDetail().getRequestedMsgId());
                    msgBody.setTransactionDetail(transaction);
                }
            }

            msg.setMsgBody(msgBody);
            msg.setStatus("A");
            msg.setReplyTo(Utils.returnEmptyStringIfNull(msgBody.getReplyTo()));

            // The copy is stored before receipts and recents are written, because those records
            // refer to its id.
            DataCleaner.messageStore.saveMessage(msg);

            // Receipt rows are added at once with ack time set, since a carbon needs no delivery
            // exchange.
            updateDeliveryReceipts(msg, packet.getChatType());
            // A broadcast recipient copy does not appear in recent chats; the broadcast list entry
            // is updated below instead.
            if (broadCastJid == null) {
                DataCleaner.recentChatManager.updateRecent(msg.getMid(), msg.getMsgTime(), msg.getChatUser(), 0);
            }

            if (broadCastJid != null) {
                DataCleaner.messageStatusManager.addMessageStatus(msg.getMid(), msg.getChatUser(), "broadcast", broadCastJid);
            }

            // The first copy of a broadcast also creates the broadcast-level message. The same
            // object is changed to the broadcast id, the broadcast user at the domain and the
            // "broadcast" type, then saved again. Later copies find that id and skip this step,
            // and the intent below carries the changed fields.
            if (broadCastJid != null && !DataCleaner.messageStore.hasActiveMessage(broadCastJid)) {
                msg.setChatUser(broadCastuser + "@" + Constants.getDomain(context));
                msg.setMid(broadCastJid);
                msg.setChatType("broadcast");
                DataCleaner.messageStore.saveMessage(msg);
                DataCleaner.recentChatManager.updateRecent(msg.getMid(), msg.getMsgTime(), broadCastuser + "@" + Constants.getDomain(context), 0);
                DataCleaner.messageStatusManager.updateAckTimeByMid(broadCastJid, "A", Utils.getCurrentTime());
            }

            // Carbon media, including audio, is downloaded without the per-network settings that
            // autoDownloadMedia checks.
            if (msgBody.getMessageType().equals("image") || msgBody.getMessageType().equals("video") || msgBody.getMessageType().equals("audio") || msgBody.getMessageType().equals("file")) {
                new ChatUserUtils().mediaAutoDownload(msg);
            }

            final Intent intent = new Intent("com.contus.msgcallback");
            intent.putExtra("message", Utils.getGSONInstance().toJson(msg));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * This method stores receipt entries for the recipients
     * of the received message.
     *
     * @param message
     * @param chatType
     */
    public final void updateDeliveryReceipts(Message message, String chatType) {

        // One timestamp is shared by every status row written in this call.
        String time = Utils.getCurrentTime();
        // "chat" gets a single row for the chat user; "groupchat" gets one row per stored group
        // member, so a group with 3 members gets 3 rows. Any other type writes no rows.
        if ("chat".equals(chatType)) {
            DataCleaner.messageStatusManager.addMessageStatus(message.getMid(), message.getChatUser(), chatType, null);
            DataCleaner.messageStatusManager.updateAckTimeForMid(message.getMid(), "A", time);
        } else if ("groupchat".equals(chatType)) {
            final List<GroupUser> groupUsers = DataCleaner.groupUserManager.getGroupUsers(message.getChatUser());
            for (int index = 0, size = groupUsers.size(); index < size; index++) {
                final GroupUser groupUser = groupUsers.get(index);
                DataCleaner.messageStatusManager.addMessageStatus(message.getMid(), groupUser.getUserJid(), chatType, null);
            }
            DataCleaner.messageStatusManager.updateAckTimeByMid(message.getMid(), "A", time);
        }
    }

    /**
     * This method checks contact details and fires fetch profile api
     *
     * @param message
     * @param xmppChatManager
     * @param connection
     */
    public final void ensureRosterEntry(Message message, XmppChatManager xmppChatManager, XMPPTCPConnection connection) {
        // Needs a non-null chat type. A group with no roster entry gets a one-time group-created
        // notice plus roster and group refresh requests. Any other chat fetches a profile when the
        // roster entry or its vcard is missing.
        Roster existingRoster = DataCleaner.rosterRepository.getRosterByJid(message.getChatUser());
        if (message.getChatType().equals("groupchat") && existingRoster == null) {
            final String msg = context.getResources().getString(StringResourceIds.group_created);
            boolean isMsgInserted = false;
            // The list is read twice: once to check that it is not empty and once to search for an
            // existing notice with the same text, so the notice is inserted at most once.
            if (!DataCleaner.messageStore.getChatMessages(message.getChatUser()).isEmpty()) {
                final String chatUser = message.getChatUser();
                final List<Message> queuedMsg = DataCleaner.messageStore.getChatMessages(chatUser);
                for (final Message textMsg : queuedMsg) {
                    final com.talvotra.model.MessageDetail details = textMsg.getMsgBody();
                    if (details != null && msg.equals(details.getMessage())) {
                        isMsgInserted = true;
                        break;
                    }
                }
                if (!isMsgInserted) {
                    DataCleaner.messageStore.saveMessage(Utils.getNotificationMessage(message.getChatUser(), msg, message.getMsgTime()));
                }
            } else {
                DataCleaner.messageStore.saveMessage(Utils.getNotificationMessage(message.getChatUser(), msg, message.getMsgTime()));
            }
            // Both service requests go out on every call while the group has no roster entry,
            // along with a member fetch on the connection.
            final Intent intent = new Intent(context, ChatService.class);
            intent.setAction("com.contus.getroster");
            ChatOperationRequestHandler.sendChatServiceRequest(context, intent);
            ChatOperationRequestHandler.sendChatServiceRequest(MisaRelApplication.getInstance().getBaseContext(), new Intent(MisaRelApplication.getInstance()
                    .getBaseContext(), ChatService.class).setAction("com.contus.get.groups"));
            xmppChatManager.fetchGroupMembers(connection, message.getChatUser());
        } else {
            if (existingRoster == null || existingRoster.getVcard() == null) {
                LogMessage.i("j", "Temp Roster inserted for unknown user: " + message.getChatUser());
                // Without a live connection the user is handed to UnknownContactHelper instead of
                // being fetched now.
                if (connection != null && connection.isConnected()) {
                    xmppChatManager.fetchProfile(connection, message.getChatUser(), false);
                } else {
                    UnknownContactHelper.sendUnknownContactChat(message.getChatUser());
                }
            }
        }
    }

    /**
     * A notification needs an unmuted chat and a stored vcard. Otherwise, including for a muted
     * chat, group members or the profile are fetched.
     */
    public final void notifyMessageReceived(XmppChatManager xmppChatManager,XMPPTCPConnection connection,Message msg) {

            if (!DataCleaner.rosterRepository.isMuted(msg.getChatUser()) && DataCleaner.vcardRepository.getVcardByJid(msg.getChatUser()) != null) {
                NotificationUtils.createNotification(MisaRelApplication.getAppContext(),"", "", "");
            } else if (ChatUtilsOperations.isGroup(msg.getChatType())) {
                xmppChatManager.fetchGroupMembers(connection, msg.getChatUser());
            } else {
                xmppChatManager.fetchProfile(connection, msg.getChatUser(), false);

        }

    }

    /**
     * This method will help to auto download message based on user selection
     *
     * @param message
     */
    public final void autoDownloadMedia(Message message) {
        // Nothing is downloaded without an active or connecting network. A mobile network uses the
        // mobile settings and any other network type uses the wifi settings.
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connManager.getActiveNetworkInfo();
        boolean isConnected = network != null && network.isConnectedOrConnecting();
        if (isConnected) {
            com.talvotra.model.MessageDetail messageDetail = message.getMsgBody();
            final SettingsUtil settingsUtil = new SettingsUtil();
            final MediaDownloadSettingsModel model;
            if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                model = settingsUtil.getMediaSetting("com.talvotra.connection_type_mobile");
            } else {
                model = settingsUtil.getMediaSetting("com.talvotra.connection_type_wifi");
            }
            final ChatUserUtils chatUtils = new ChatUserUtils();
            // A null settings model means no download. Each type has its own flag, and audio is
            // never auto-downloaded here.
            if (model != null) {
                if (messageDetail.getMessageType().equals("image") && model.isShouldAutoDownloadPhotos())
                    chatUtils.mediaAutoDownload(message);

                if (messageDetail.getMessageType().equals("video") && model.isShouldAutoDownloadVideos())
                    chatUtils.mediaAutoDownload(message);

                if (messageDetail.getMessageType().equals("file") && model.isShouldAutoDownloadDocuments())
                    chatUtils.mediaAutoDownload(message);
            }
        }
    }

    /**
     * Applies the stored time offset to the timestamp of a received message
     *
     * @param stamp
     * @return adjusted timestamp
     */
    public final String applyTimeOffset(String stamp) {
        // Needs a numeric millisecond stamp and a stored offset string. With a "-" in the offset,
        // the stamp is cut to whole seconds, the stored value added and 250 subtracted, then
        // turned back into milliseconds. For example, "5000123" with value 30 gives
        // (5000+30-250)*1000 = 4780000, so the 123 ms remainder is lost. Any other offset returns
        // the stamp unchanged.
        long createdAt = Long.valueOf(stamp) / 1000;
        String offset = SharedPreferenceManager.instance.getStringFromPreference("time_offset");
        long offsetValue = SharedPreferenceManager.instance.getIntFromPreference("time_offset_value");
        long timeStamp;
        if (offset.contains("-")) {
            timeStamp = (createdAt + offsetValue - 250) * 1000;
        } else {
            timeStamp = Long.valueOf(stamp);
        }
        LogMessage.d("TIME_OFFSET", "inside setMessageTimeWithOffsetForReceivedMessage " + offset + " " + offsetValue);
        return String.valueOf(timeStamp);
    }

    /**
     * Applies a payment outcome to the earlier request message whose id the transaction names,
     * then saves it, sends a delivery receipt and broadcasts it.
     */
    public final void handlePaymentStatus(XmppChatManager xmppChatManager, XMPPTCPConnection connection,
                                     com.talvotra.model.MessageDetail msgBody) {
        com.talvotra.models.TransactionDetail transactionDetail = msgBody.getTransactionDetail();
        if (transactionDetail == null) {
            return;
        }
        Message requestedMsg = DataCleaner.messageStore.findMessage(msgBody.getTransactionDetail().getRequestedMsgId());
        if (requestedMsg == null) {
            return;
        }
        com.talvotra.model.MessageDetail messageDetail = requestedMsg.getMsgBody();
        // Switching on a null status throws, so the transaction status must be set. A status
        // outside these three cases leaves the request unchanged but still saves, sends and
        // broadcasts it.
        switch (transactionDetail.getStatus()) {
            case "payment_request_canceled":
                messageDetail.getTransactionDetail().setStatus("payment_request_canceled");
                break;
            case "payment_request_rejected":
                messageDetail.getTransactionDetail().setStatus("payment_request_rejected");
                break;
            // Only success also copies the transaction time and id onto the request.
            case "payment_success":
                messageDetail.getTransactionDetail().setStatus("payment_success");
                messageDetail.getTransactionDetail().setTimeofTransaction(transactionDetail.getTimeofTransaction());
                messageDetail.getTransactionDetail().setTransactionId(transactionDetail.getTransactionId());
                break;
        }
        requestedMsg.setMsgBody(messageDetail);
        DataCleaner.messageStore.updateMessage(requestedMsg);

        final String msgSenderJid = ChatUtils.getMessageSenderJid(requestedMsg);

        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged")) {
            // The receipt is sent for the request message's id, not for the id of the incoming
            // payment packet.
            xmppChatManager.sendReceipt(connection, requestedMsg.getMid(), msgSenderJid, "delivered", org.jivesoftware.smack.packet.Message.Type.chat);
        }

        // Goes out on its own action, apart from the new-message broadcast, so listeners can
        // refresh just the payment request.
        final Intent intent = new Intent("com.contus.payment.requestaction");
        intent.putExtra("message", Utils.getGSONInstance().toJson(requestedMsg));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
