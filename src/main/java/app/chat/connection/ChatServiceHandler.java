/*
 * Turns queued chat requests into XMPP traffic: each Message carries an Intent whose action string
 * picks one operation, and the operation reads its inputs from that intent's extras. handleMessage
 * drops anything without an intent or action and acts only while ChatService reports an
 * authenticated connection; it handles the login, profile, roster and chat-send actions itself and
 * hands every other action to dispatchAction. Most operations build a request IQ or message stanza
 * and send it on the connection taken from the shared service callback, often with a listener
 * built around the XmppChatManager to handle the reply. Results come back to the app through
 * service.handleIntent or through those listeners, and stored preferences supply the user's name,
 * the ongoing chat and the last-seen setting. A failed send is logged or dropped and never
 * retried.
 */
package app.chat.connection;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.talvotra.chat.models.CallDetails;
import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import app.chat.R;
import app.chat.store.DataCleaner;
import app.chat.xmpp.BroadcastAckListener;
import app.chat.xmpp.BroadcastEditListener;
import app.chat.xmpp.BroadcastFetchListener;
import app.chat.xmpp.BroadcastJoinListener;
import app.chat.xmpp.CallElement;
import app.chat.xmpp.ChatReceiptListener;
import app.chat.xmpp.ChatRequestListener;
import app.chat.xmpp.ChatStatusListener;
import app.chat.xmpp.ChatErrorListener;
import app.chat.xmpp.GroupAdminListener;
import app.chat.xmpp.GroupInvitationListener;
import app.chat.xmpp.GroupRemovalListener;
import app.chat.xmpp.GroupUpdateListener;
import app.chat.xmpp.IdleStanzaListener;
import app.chat.xmpp.BlockContactResultListener;
import app.chat.xmpp.IqResultListener;
import app.chat.xmpp.NoOpStanzaListener;
import app.chat.xmpp.ReceiptFailureListener;
import app.chat.xmpp.IqErrorListener;
import app.chat.xmpp.IqStatusListener;
import app.chat.xmpp.MessageIdListener;
import app.chat.xmpp.NoOpListener;
import app.chat.xmpp.StanzaLogListener;
import app.chat.xmpp.XmppChatManager;
import app.chat.dispatch.ErrorLogger;
import app.chat.request.ActivityStatusIQ;
import app.chat.request.BlockUserIQ;
import app.chat.request.BroadcastCreateIQ;
import app.chat.request.BroadcastUpdateIQ;
import app.chat.request.ClearAllActivitiesIQ;
import app.chat.request.ClearMessageIQ;
import app.chat.request.MixCreateChannelIQ;
import app.chat.request.MixAddParticipantsIQ;
import app.chat.request.DeleteGroupIQ;
import app.chat.request.DeleteMessagesIQ;
import app.chat.request.FavouriteMessageUpdateIQ;
import app.chat.request.FriendRequestIQ;
import app.chat.request.GetBroadcastIQ;
import app.chat.request.GetGroupIdsIQ;
import app.chat.request.GetRosterGroupsIQ;
import app.chat.request.MixUpdateStatusIQ;
import app.chat.request.GroupInfoIq;
import app.chat.request.GroupParticipantIq;
import app.chat.request.GroupVCardGetIQ;
import app.chat.request.HideLastSeenIQ;
import app.chat.request.SetFavouriteMessageIQ;
import app.chat.request.UnblockUserIQ;
import app.chat.request.UserLogoutIQ;
import app.chat.request.VCardSetIQ;
import app.chat.request.SetWebPasswordIQ;
import app.util2.AppUtilsKt;

import java.util.ArrayList;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * As an Android Handler, it runs handleMessage for one queued message at a time on the thread of
 * the looper it was built with, so requests go out in queue order and a blocking step, such as the
 * last-activity wait, holds up every later request.
 */
public class ChatServiceHandler extends Handler {
  public static final String TAG = ChatServiceHandler.class.getSimpleName();

  /**
   * Every operation reaches the XMPP connection, the XmppChatManager and the chat service through
   * this callback, and sends results back through its handleIntent, so it must be set before any
   * message is handled.
   */
  public ChatServiceCallback service;


  /**
   * The looper passed in decides which thread runs handleMessage and every send made from it.
   */
  public ChatServiceHandler(final Looper looper, final ChatServiceCallback service) {
    super(looper);
    this.service = service;
  }

  /**
   * Sending meeting data.
   *
   * @param intent receives the intent
   */
  public final void sendMeetingMessage(final Intent intent) {
    final ArrayList<String> userList;
    ArrayList<String> invitedUserList;
    // The user_list and invite_list extras come back null when the sender did not add them, and
    // they are passed on unchanged in that case.
    final String message = intent.getStringExtra("message");
    userList = intent.getStringArrayListExtra("user_list");
    invitedUserList = intent.getStringArrayListExtra("invite_list");

    // Nothing is sent on the connection here: the message text and both lists go to the service's
    // handleGroupUpdate, which owns the actual meeting update.
    service.handleGroupUpdate(message, userList, invitedUserList);

    final StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("sendMeetingMessage: is called, users are ");
    stringBuilder.append(" ");
    stringBuilder.append(userList);
    stringBuilder.append(" ");
    stringBuilder.append(" ");
    stringBuilder.append("invitedUsers: ");
    stringBuilder.append(invitedUserList);
    stringBuilder.append(" ");
    stringBuilder.append("and message is");
    stringBuilder.append(" ");
    stringBuilder.append(message);
  }

  @Override
  public void handleMessage(final Message msg) {

    // Senders must put an Intent in msg.obj. The cast throws for any other object, while a null
    // obj or an intent without an action is ignored without a trace.
    final Intent intent = (Intent) msg.obj;
    if (intent == null) {
      return;
    }

    final String action = intent.getAction();
    if (action == null) {
      return;
    }

    // Every action, including the ones routed through dispatchAction, is handled only while the
    // server is connected. Otherwise a login or reconnect request connects; any other request
    // stops the service and the intent is dropped.
    if (ChatService.isConnectedAndAuthenticated()) {
      // Only the core account, profile and send-chat actions are switched on here. Every other
      // action string, known or not, falls to dispatchAction in the default branch.
      switch (action) {
        // A login or reconnect request that arrives while already connected leaves the
        // connection as it is (loginConnection does nothing for an authenticated connection).
        case "com.contus.login":
        case "com.contus.reconnect":
          LogMessage.d(TAG, "LOGIN_REQ");
          service.getChatService().loginConnection();
          break;

        case "com.contus.logout":
          LogMessage.d(TAG, "LOGOUT_REQ");
          // Logout closes the XMPP connection directly and sends no logout request first; the
          // separate user_logout action only sends a token IQ and leaves the connection open.
          service.getXMPPConnection().disconnect();
          break;

        case "com.contus.register.confirmation": {
          // The stored username is turned into the user's own JID, so the set-type register_notify
          // IQ is addressed to the account itself. The IQ is sent without a reply listener, so the
          // server's answer is not read here.
          final String username = SharedPreferenceManager.instance.getStringFromPreference("username");
          final AbstractXMPPConnection connection = service.getXMPPConnection();
          try {
            final ActivityStatusIQ registerNotify = new ActivityStatusIQ("register_notify");
            registerNotify.setType(IQ.Type.set);
            // JidCreate.from throws XmppStringprepException when the built text is not a valid
            // JID; the notification is then skipped and only logged.
            registerNotify.setTo(JidCreate.from(Utils.getJidFromUser(username, MisaRelApplication.getAppContext())));
            connection.sendStanza(registerNotify);
          } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e) {
            ErrorLogger.logError(e);
          }
          break;
        }

        case "com.contus.getroster":
          // The roster request and its reply handling live entirely in the controller; this case
          // only supplies the current connection.
          service.getXMPPController().requestRoster(service.getXMPPConnection());
          break;

        case "com.contus.getprofile":
          // The user's own profile is fetched with the JID stored in preferences and the flag set
          // to false, the same value the unknown-vcard case uses when is_live_user is absent.
          service.getXMPPController().fetchProfile(service.getXMPPConnection(),
              SharedPreferenceManager.instance.getUserJidFromPreference(), false);
          break;

        case "com.contus.profile": {
          final XmppChatManager controller = service.getXMPPController();
          final AbstractXMPPConnection connection = service.getXMPPConnection();
          // The profile parcel from the intent becomes a vCard set IQ. IqResultListener, built
          // around the controller, handles the reply, and a failure while sending is only logged.
          final Profile profile = intent.getParcelableExtra("profile");
          try {
            connection.sendIqWithResponseCallback(new VCardSetIQ(profile), new IqResultListener(controller));
          } catch (Exception e) {
            ErrorLogger.logError(e);
          }
          break;
        }

        case "com.contus.sendchat":
          LogMessage.d("sendingmessage" , "chatservicehandler# ConstantActions.SEND_CHAT");
          // The raw message extra goes to service.handleJid, which builds and sends the chat;
          // nothing is sent from this handler for it.
          final String message = intent.getStringExtra("message");
          service.handleJid(message);

          break;

        case "com.contus.sendmeeting": {
          final String logText = "call back received in  SEND_MEETING  " + intent;
          // Both meeting actions take the same path through sendMeetingMessage; the logText
          // strings built in the two cases are not used further.
          sendMeetingMessage(intent);
          break;
        }

        case "com.contus.sendmeetingstatus": {
          final String logText = "call back received in  SEND_MEETING  " + intent;
          sendMeetingMessage(intent);
          break;
        }

        case "com.contus.unknown_vcard":
          // Fetches the vCard of the roster_jid contact. is_live_user defaults to false when the
          // extra is absent, which matches the flag used for the user's own profile.
          service.getXMPPController().fetchProfile(service.getXMPPConnection(), intent.getStringExtra("roster_jid"),
              intent.getBooleanExtra("is_live_user", false));
          break;

        default:
          // dispatchAction is reached only from here, so it always runs while the connection is
          // authenticated.
          dispatchAction(action, intent);
      }

    } else if ("com.contus.login".equals(action) || "com.contus.reconnect".equals(action)) {
      // While disconnected, only a login or reconnect action is acted on, and it starts a new
      // login on the chat service.
      service.getChatService().loginConnection();
    } else {
      // Any other action that arrives while disconnected stops the whole service, and the request
      // is not queued again, so the sender must send it again after reconnecting.
      service.stopService();
    }
  }

  /**
   * Handles every action that handleMessage does not switch on. It checks no connection state
   * itself and relies on handleMessage's connected branch for that, so a direct caller gets no
   * such guard.
   */
  public final void dispatchAction(final String action, final Intent intent) {
    switch (action) {
      case "com.contus.sendseen": {
        final String msgId = intent.getStringExtra("messageId");
        final String roasterJid = intent.getStringExtra("roster_jid");
        // Seen, delivered and recall receipts all go through sendReceipt as chat-type messages and
        // differ only in the status word passed.
        service.getXMPPController().sendReceipt(service.getXMPPConnection(), msgId, roasterJid,
                "seen", org.jivesoftware.smack.packet.Message.Type.chat);
        break;
      }

      case "com.contus.sendreceived": {
        final String messageId = intent.getStringExtra("messageId");
        final String rosterJid = intent.getStringExtra("roster_jid");

        service.getXMPPController().sendReceipt(service.getXMPPConnection(), messageId,
            rosterJid, "delivered", org.jivesoftware.smack.packet.Message.Type.chat);
        break;
      }

      case "com.contus.server.time":
        // The request start time is stored as decimal wall-clock milliseconds under
        // time_offset_request_start. The two calls that follow only fetch the controller and the
        // connection, and their results are not used.
        SharedPreferenceManager.instance.storeStringInPreference("time_offset_request_start", String.valueOf(System.currentTimeMillis()));

        service.getXMPPController();
        service.getXMPPConnection();
        break;

      case "com.contus.compose": {
        // Both compose and gone go through sendChatState, where chat_type decides between the
        // group IQ path and the one-to-one chat-state path.
        final String username = intent.getStringExtra("username");
        final String chatType = intent.getStringExtra("chat_type");
        sendChatState(username, ChatState.composing, chatType);
        break;
      }

      case "com.contus.compose.gone": {
        final String username = intent.getStringExtra("username");
        final String chatType = intent.getStringExtra("chat_type");
        sendChatState(username, ChatState.gone, chatType);
        break;
      }

      case "com.contus.lastactivity": {
        // presence_changed is not used in the query; it is only copied into the result intent so
        // the receiver knows why the lookup ran.
        final boolean presenceChanged =
                intent.getBooleanExtra("presence_changed", false);
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String username = intent.getStringExtra("username");
        LastActivity lastActivity;
        try {
          // The collector is created before the request is sent, so even a very fast reply matches
          // its stanza id and is not missed.
          final Stanza request = new LastActivity();
          request.setTo(JidCreate.from(username));
          final StanzaCollector collector =
                  connection.createStanzaCollector(new StanzaIdFilter(request.getStanzaId()));
          try {
            connection.sendStanza(request);
            // nextResult blocks this handler's thread for up to the connection's reply timeout and
            // returns null when none arrives. A reply of another type, such as an error IQ, is
            // also turned into null.
            final Stanza reply = collector.nextResult(connection.getReplyTimeout());
            lastActivity = reply instanceof LastActivity ? (LastActivity) reply : null;
          } finally {
            // cancel runs in finally, so the collector is removed from the connection even when
            // sendStanza throws.
            collector.cancel();
          }
          LogMessage.d(TAG, String.valueOf(lastActivity));
        } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e) {
          e.getMessage();
          lastActivity = null;
        }
        // Null covers a timed-out or error reply and a failed send or an unparsable JID. In any
        // case the user of the ongoing chat, not necessarily the queried one, is reported offline.
        if (lastActivity == null) {
          sendPresenceOffline();

        } else {
          // The idle value from the reply is passed on unchanged as lastseen; no conversion to a
          // timestamp happens here.
          final long lastSeen = lastActivity.lastActivity;

          // The result reuses the request's action name but goes to service.handleIntent together
          // with the echoed presence_changed flag.
          final Intent lastActivityIntent = new Intent("com.contus.lastactivity");
          lastActivityIntent.putExtra("lastseen", lastSeen);
          lastActivityIntent.putExtra("presence_changed", presenceChanged);

          service.handleIntent(lastActivityIntent);
        }

        break;
      }

      case "com.contus.lastseen": {
        // The stored hide-last-seen flag is sent as text: true becomes "1" and false becomes "0".
        // The set IQ is sent without a reply listener, and a failure is dropped without logging.
        final String status = SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.hide_last_seen")
                ? "1" : "0";
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        try {
          final IQ lastSeenIq = new HideLastSeenIQ(status);
          lastSeenIq.setType(IQ.Type.set);
          connection.sendStanza(lastSeenIq);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
          e.getMessage();
        }
        break;
      }

      case "com.contus.delete.messages": {
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String username = intent.getStringExtra("username");
        // The messages to delete arrive as one string and are passed as they are, so their format
        // is decided by the sender and DeleteMessagesIQ. No reply is awaited.
        final String messagesToDelete = intent.getStringExtra("messages_to_delete");
        final String chatType = intent.getStringExtra("chat_type");
        try {
          connection.sendStanza(new DeleteMessagesIQ(messagesToDelete, chatType, username));
        } catch (SmackException.NotConnectedException | InterruptedException e) {
          e.getMessage();
        }

        break;
      }

      case "com.contus.clear.messages": {
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        // roster_jid must be present, since a null extra throws on indexOf. The domain is cut off
        // only when '@' appears after the first character, so "alice@host" becomes "alice", while
        // a string with no '@' or with '@' at index 0 is kept whole.
        String name = intent.getStringExtra("roster_jid");
        final String rosId;
        if (name.indexOf('@') > 0 ) {
          name = name.substring(0,name.indexOf('@'));
        }
        rosId = name;
        final String chatType = intent.getStringExtra("chat_type");
        // The favourite, type and delete_type extras go into ClearMessageIQ unchecked and may be
        // null when absent.
        final String messageFavActivity = intent.getStringExtra("message_favourite");
        final String mediaMsgType = intent.getStringExtra("type");
        final String deleteFiles = intent.getStringExtra("delete_type");
        try {
          connection.sendStanza(new ClearMessageIQ(rosId, chatType, messageFavActivity,
                  mediaMsgType, deleteFiles));
        } catch (SmackException.NotConnectedException | InterruptedException e) {
          e.getMessage();
        }

        break;
      }

      case "com.contus.clear.all.messages": {
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String chatType = intent.getStringExtra("chat_type");
        try {
          // Clears every conversation of the given chat type in one IQ, sent without a reply
          // listener.
          connection.sendStanza(new ClearAllActivitiesIQ(chatType));
        } catch (SmackException.NotConnectedException | InterruptedException e) {
          e.getMessage();
        }

        break;
      }

      case "com.contus.delete.group": {
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String groupId = intent.getStringExtra("group_id");
        try {
          // The group is deleted by its group_id alone. A send failure is dropped, and no reply is
          // read, so the sender learns nothing about the outcome.
          connection.sendStanza(new DeleteGroupIQ(groupId));
        } catch (SmackException.NotConnectedException | InterruptedException e) {
          e.getMessage();
        }

        break;
      }

      case "com.contus.favourite.messages": {
        intent.getStringExtra("messageId");
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String messageId = intent.getStringExtra("messageId");
        final String username = intent.getStringExtra("username");
        // The domain comes from the app's constants and is passed with the message id and
        // username. NoOpStanzaListener, built around the controller, takes the reply.
        final String domain = Constants.getDomain(MisaRelApplication.getAppContext());
        try {
          connection.sendIqWithResponseCallback(new SetFavouriteMessageIQ(messageId, username, domain),
              new NoOpStanzaListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.unfavourite.messages": {
        intent.getStringExtra("messageId");
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String messageId = intent.getStringExtra("messageId");
        try {
          // Removing a favourite needs only the message id, unlike marking one, which also sends
          // the username and domain.
          connection.sendIqWithResponseCallback(new FavouriteMessageUpdateIQ(messageId),
              new IdleStanzaListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.request.friendrequest": {
        try{
          final XmppChatManager controller = service.getXMPPController();
          final AbstractXMPPConnection connection = service.getXMPPConnection();
          final String toJid = intent.getStringExtra("to_jid");
          final String friendReqType = intent.getStringExtra("type");
          // ChatRequestListener gets the target JID so the reply can be tied to that contact.
          // Unlike most other cases, only these two checked exceptions are caught here, so a
          // runtime failure, such as a null message parcel in updateMessage, leaves handleMessage
          // uncaught.
          connection.sendIqWithResponseCallback(new FriendRequestIQ(toJid, friendReqType),
                  new ChatRequestListener(controller, toJid));
          // The stored request takes its answer only after the request was handed to the
          // connection. A disconnect or an interrupt skips the update.
          final com.talvotra.model.Message mess = intent.getParcelableExtra("message");
          DataCleaner.messageStore.updateMessage(mess);
        }catch (SmackException.NotConnectedException e) {
          e.printStackTrace();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

      }
      break;

      case "com.contus.sendrecall": {
        final String messageId = intent.getStringExtra("messageId");
        final String rosterJid = intent.getStringExtra("roster_jid");

        service.getXMPPController().sendReceipt(service.getXMPPConnection(), messageId, rosterJid,
                "recall", org.jivesoftware.smack.packet.Message.Type.chat);
        break;
      }

      case "com.contus.grouprecall": {
        final String userJid = intent.getStringExtra("username");
        final String chatType = intent.getStringExtra("chat_type");
        final String messageId = intent.getStringExtra("messageId");
        // Group recall is sent only for chat_type "groupchat"; for any other type this case does
        // nothing, and one-to-one recall uses the receipt action above.
        if ("groupchat".equals(chatType)) {
          final AbstractXMPPConnection connection = service.getXMPPConnection();
          try {
            connection.sendStanza(new MixUpdateStatusIQ(userJid, "recall", messageId));
          } catch (Exception e) {
            ErrorLogger.logError(e);
          }
        }
        break;
      }

      case "com.contus.get.group.profile": {
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String groupJid = intent.getStringExtra("group_id");
        try {
          // The group JID is passed twice to the vCard request, and the lambda captures it so
          // handleGroupInfo knows which group the reply belongs to.
          connection.sendIqWithResponseCallback(new GroupVCardGetIQ(groupJid, groupJid),
              stanza -> controller.handleGroupInfo(groupJid, stanza));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.create.group": {
        final String groupJid = intent.getStringExtra("group_id");
        final String groupName = intent.getStringExtra("group_name");
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        try {
          // The channel is created from group_id alone; the group name goes only to
          // MessageIdListener, which handles the reply.
          connection.sendIqWithResponseCallback(new MixCreateChannelIQ(groupJid),
              new MessageIdListener(controller, groupName));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.group.info.update": {
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final Profile profile = intent.getParcelableExtra("group_profile");
        try {
          // The edited group profile parcel is sent whole; ChatStatusListener takes the reply.
          connection.sendIqWithResponseCallback(new GroupInfoIq(profile), new ChatStatusListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.group.add.participants": {
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String groupJid = intent.getStringExtra("group_id");
        final String groupName = intent.getStringExtra("group_name");
        final ArrayList<String> participantschat =
                intent.getStringArrayListExtra("user_list");
        try {
          // user_list may be null when absent and is passed as it is. Only the two checked
          // exceptions are caught here, and they are dropped without logging.
          connection.sendIqWithResponseCallback(new MixAddParticipantsIQ(groupJid, groupName, participantschat),
              new GroupUpdateListener(controller));
        } catch (SmackException.NotConnectedException | InterruptedException e) {
          e.getMessage();
        }

        break;
      }

      case "com.contus.group.remove.participant": {
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String groupIdMember = intent.getStringExtra("group_id");
        final String userJidMember = intent.getStringExtra("user_jid");
        final String removeAction = intent.getStringExtra("admin_remove_action");
        try {
          // The member and the admin_remove_action extra are passed straight into
          // GroupParticipantIq, so the action word comes entirely from the sender.
          connection.sendIqWithResponseCallback(new GroupParticipantIq(groupIdMember, userJidMember, removeAction),
              new GroupRemovalListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.group.exit.participant": {
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String groupIDMember = intent.getStringExtra("group_id");
        final String removeActionMember = intent.getStringExtra("admin_exit_group");
        try {
          // The member leaving is the logged-in user, taken from connection.getUser() through
          // getFirstPathSegment rather than from an intent extra, so this case cannot remove
          // anyone else.
          connection.sendIqWithResponseCallback(new GroupParticipantIq(groupIDMember,
                  AppUtilsKt.getFirstPathSegment(connection.getUser().toString()), removeActionMember),
              new ChatErrorListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.group.make.admin": {
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String groupId = intent.getStringExtra("group_id");
        final String userJidAdmin = intent.getStringExtra("user_jid");
        try {
          // Promotion uses the same participant IQ as removal and exit, with the fixed action word
          // "make_admin".
          connection.sendIqWithResponseCallback(new GroupParticipantIq(groupId, userJidAdmin, "make_admin"),
              new GroupAdminListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.group.get.participants":
        // Member listing and its reply handling are left to the controller; group_id may be null
        // when absent.
        service.getXMPPController().fetchGroupMembers(service.getXMPPConnection(),
                intent.getStringExtra("group_id"));

        break;

      case "com.contus.get.groups": {
        final XmppChatManager controller = service.getXMPPController();
        final XMPPConnection connection = service.getXMPPConnection();
        // The target address is built by formatting the sample_domain string resource with the
        // group host, so it changes whenever either of them changes.
        final String jidWithHost = String.format(service.getChatService().
                getString(R.string.sample_domain), Constants.getGroupHost());
        try {
          connection.sendIqWithResponseCallback(new GetGroupIdsIQ(jidWithHost), new GroupInvitationListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.blockuser": {
        final XmppChatManager controller = service.getXMPPController();
        final XMPPConnection connection = service.getXMPPConnection();
        final String userJid = intent.getStringExtra("user_jid");
        try {
          // Blocking and unblocking take the same user_jid extra but use different reply
          // listeners.
          connection.sendIqWithResponseCallback(new BlockUserIQ(userJid), new BlockContactResultListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }
        break;
      }

      case "com.contus.unblockuser": {
        final XmppChatManager controller = service.getXMPPController();
        final XMPPConnection connection = service.getXMPPConnection();
        final String unblockUsername = intent.getStringExtra("user_jid");
        try {
          connection.sendIqWithResponseCallback(new UnblockUserIQ(unblockUsername),
              new IqErrorListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "com.contus.blocklist":
        // Fetching the list of blocked users is left wholly to the controller.
        service.getXMPPController().fetchUserList(service.getXMPPConnection());

        break;

      case "com.contus.change_web_chat_key": {
        final XmppChatManager controller = service.getXMPPController();
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        final String key = intent.getStringExtra("password");
        try {
          // The new web chat key is read from the password extra and sent as it is;
          // IqStatusListener takes the reply.
          connection.sendIqWithResponseCallback(new SetWebPasswordIQ(key), new IqStatusListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "call": {
        // call_details must be present: a missing parcel makes the first getter throw a
        // NullPointerException, which the catch below only logs, and no call message is sent.
        final CallDetails callDetails = intent.getParcelableExtra("call_details");
        final AbstractXMPPConnection connection = service.getXMPPConnection();
        try {
          final org.jivesoftware.smack.packet.Message callMessage = new org.jivesoftware.smack.packet.Message();
          final String socketId = callDetails.getSocketId();
          final String callId = callDetails.getCallId();
          final String callStatus = callDetails.getCallStatus();
          final String callType = callDetails.getCallType();
          final String callerDevice = callDetails.getCallerDevice();
          final String callAttendedStatus = callDetails.getCallAttendedStatus();

          callMessage.setTo(callDetails.getToUser());
          callMessage.setType(org.jivesoftware.smack.packet.Message.Type.chat);
          // The stanza id comes from the call details rather than a generated id, so the sent
          // message carries the same id the sender gave it.
          callMessage.setStanzaId(callDetails.getMsgId());
          callMessage.addExtension(
              new CallElement(socketId, callId, callStatus, callType, callerDevice, callAttendedStatus));

          connection.sendStanza(callMessage);
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      case "user_logout": {
        final XmppChatManager controller = service.getXMPPController();
        final XMPPConnection connection = service.getXMPPConnection();
        // Sends the web user's token in a logout IQ; the XMPP connection itself stays open.
        final String token = intent.getStringExtra("web_user_token");
        try {
          connection.sendIqWithResponseCallback(new UserLogoutIQ(token), new NoOpListener(controller));
        } catch (Exception e) {
          ErrorLogger.logError(e);
        }

        break;
      }

      default:
        // group_id and user_list are read once, before the inner switch, and shared by the
        // broadcast cases. For an unknown action they are read and then ignored.
        final String groupJid = intent.getStringExtra("group_id");
        final ArrayList<String> participantschat = intent.getStringArrayListExtra("user_list");

        switch (action) {
          case "com.contus.group.get.roster": {
            final XmppChatManager controller = service.getXMPPController();
            final XMPPConnection connection = service.getXMPPConnection();
            try {
              // Requests the roster groups; StanzaLogListener, built around the controller, takes
              // the reply.
              connection.sendIqWithResponseCallback(new GetRosterGroupsIQ(), new StanzaLogListener(controller));
            } catch (Exception e) {
              ErrorLogger.logError(e);
            }

            break;
          }

          case "com.contus.create.broadcast": {
            final String groupName = intent.getStringExtra("group_name");
            final XmppChatManager controller = service.getXMPPController();
            final AbstractXMPPConnection connection = service.getXMPPConnection();
            try {
              // Creating a broadcast sends the create_broadcast action together with the group
              // name, while adding users below sends the same action word without a name and with
              // a different listener.
              connection.sendIqWithResponseCallback(new BroadcastUpdateIQ(groupJid, "create_broadcast",
                      participantschat, groupName), new ChatReceiptListener(controller));
            } catch (Exception e) {
              ErrorLogger.logError(e);
            }

            break;
          }

          case "com.contus.get.broadcasts": {
            final XmppChatManager controller = service.getXMPPController();
            final AbstractXMPPConnection connection = service.getXMPPConnection();
            try {
              connection.sendIqWithResponseCallback(new GetBroadcastIQ(), new ReceiptFailureListener(controller));
            } catch (Exception e) {
              ErrorLogger.logError(e);
            }

            break;
          }

          case "com.contus.broadcast.add.users": {
            final XmppChatManager controller = service.getXMPPController();
            final AbstractXMPPConnection connection = service.getXMPPConnection();
            try {
              // Adding users reuses create_broadcast with the current group_id and user_list;
              // BroadcastAckListener handles the reply.
              connection.sendIqWithResponseCallback(new BroadcastUpdateIQ(groupJid, "create_broadcast",
                      participantschat), new BroadcastAckListener(controller));
            } catch (Exception e) {
              ErrorLogger.logError(e);
            }

            break;
          }

          case "com.contus.broadcast.remove.users": {
            final XmppChatManager controller = service.getXMPPController();
            final AbstractXMPPConnection connection = service.getXMPPConnection();
            try {
              // remove_broadcast_users takes the same group_id and user_list extras as adding.
              connection.sendIqWithResponseCallback(new BroadcastUpdateIQ(groupJid, "remove_broadcast_users",
                      participantschat), new BroadcastJoinListener(controller));
            } catch (Exception e) {
              ErrorLogger.logError(e);
            }

            break;
          }

          case "com.contus.update.broadcast.name": {
            final String groupName = intent.getStringExtra("group_name");
            final XmppChatManager controller = service.getXMPPController();
            final AbstractXMPPConnection connection = service.getXMPPConnection();
            try {
              // Renaming sends only the group_id and the new name with the broadcast_name_update
              // action.
              connection.sendIqWithResponseCallback(new BroadcastCreateIQ(groupJid, "broadcast_name_update",
                      groupName), new BroadcastEditListener(controller));
            } catch (Exception e) {
              ErrorLogger.logError(e);
            }

            break;
          }

          case "com.contus.delete.broadcast": {
            final XmppChatManager controller = service.getXMPPController();
            final AbstractXMPPConnection connection = service.getXMPPConnection();
            try {
              // Deleting needs only the group_id; BroadcastFetchListener takes the reply.
              connection.sendIqWithResponseCallback(new BroadcastCreateIQ(groupJid, "delete_broadcast"),
                  new BroadcastFetchListener(controller));
            } catch (Exception e) {
              ErrorLogger.logError(e);
            }

            break;
          }

          default:
            // Any action not matched by either switch is dropped without logging.
            break;
        }
    }
  }

  /**
   * Drops every request still waiting in the queue, so nothing is sent after the connection
   * closed.
   */
  public void clearRequests() {
    // Passing null matches every pending message and callback on this handler; a message already
    // being handled keeps running.
    removeCallbacksAndMessages(null);
  }

  /**
   * Reports the user of the ongoing chat as unavailable. When no ongoing chat is stored, an empty
   * or missing value, nothing is sent.
   */
  public void sendPresenceOffline() {
    final String onGoingChatUser =
        SharedPreferenceManager.instance.getStringFromPreference("on_going_chat");
    if (!TextUtils.isEmpty(onGoingChatUser)) {
      final Intent intent = new Intent("com.contus.presence");
      intent.putExtra("presence_available", false);
      intent.putExtra("username", onGoingChatUser);
      // The presence intent goes to the service callback, not onto the XMPP connection, so only
      // the app learns of the offline state.
      service.handleIntent(intent);
    }
  }

  /**
   * For chat type "groupchat" the state's text travels in a MixUpdateStatusIQ with an empty
   * message id. Any other type, null included, sends a standard chat state through a short-lived
   * Smack chat with the bare JID.
   */
  public final void sendChatState(final String username, final ChatState chatState,
                                  final String chatType) {
    if ("groupchat".equals(chatType)) {
      final AbstractXMPPConnection connection = service.getXMPPConnection();
      final String text = chatState.toString();
      try {
        // A group state is sent without a reply listener; a failure is only logged.
        connection.sendStanza(new MixUpdateStatusIQ(username, text, ""));
      } catch (Exception e) {
        ErrorLogger.logError(e);
      }
    } else {
      final XMPPTCPConnection connection = service.getXMPPConnection();
      try {
        // entityBareFrom throws XmppStringprepException when username is not valid bare JID text,
        // and that failure is dropped below.
        final Chat chat = ChatManager.getInstanceFor(connection).createChat(JidCreate.entityBareFrom(username));
        try {
          ChatStateManager.getInstance(connection).setCurrentState(chatState, chat);
        } finally {
          // The temporary chat is closed in finally, so it is released even when setting the state
          // fails.
          chat.close();
        }
      } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e) {
        e.getMessage();
      }
    }
  }

}
