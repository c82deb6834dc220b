/*
 * Holds the chat client's listener callbacks and drives XMPP traffic over a Smack connection.
 * registerProviders maps element names and namespaces to parsers, so that incoming stanzas arrive
 * as the app's IQ and extension types; it has to run before those stanzas are parsed. Outgoing
 * methods build messages or IQs. Response callbacks and the nested listener classes then turn
 * replies into calls on whichever public listener field is set, and skip the call when that field
 * is null. Most failures are caught and passed to ErrorLogger rather than thrown.
 */
package app.chat.xmpp;

import com.talvotra.chat.models.ChatMessage;
import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.GroupModel;
import com.talvotra.chat.models.Profile;

import com.talvotra.chat.listener.BroadcastListener;
import com.talvotra.chat.listener.CallListener;
import com.talvotra.chat.listener.GroupListener;
import com.talvotra.chat.listener.LoginListener;
import com.talvotra.chat.listener.MeetingListener;
import com.talvotra.chat.listener.MessageListener;
import com.talvotra.chat.listener.RequestListener;
import com.talvotra.chat.listener.RosterCallbackListener;
import app.chat.dispatch.ContactListResponse;
import app.chat.dispatch.ErrorLogger;
import app.chat.dispatch.MessageDispatcher;
import app.chat.model.BlockIq;
import app.chat.model.BlockListIq;
import app.chat.model.ChatStateExtension;
import app.chat.model.MixGroupChatIq;
import app.chat.model.ParticipantListTypeToken;
import app.chat.model.ParticipantsExtension;
import app.chat.model.TimestampExtension;
import app.chat.model.UnblockIq;
import app.chat.parser.AcknowledgeProvider;
import app.chat.parser.BroadcastProvider;
import app.chat.parser.ChatContentProvider;
import app.chat.parser.ChatRequestProvider;
import app.chat.parser.ContactSyncProvider;
import app.chat.parser.CreateChannelIqProvider;
import app.chat.parser.DeliveredProvider;
import app.chat.parser.ForwardedMessageExtProvider;
import app.chat.parser.ForwardedMessageProvider;
import app.chat.parser.FavouriteProvider;
import app.chat.parser.FriendRequestProvider;
import app.chat.parser.GroupIdProvider;
import app.chat.parser.GroupParticipantsProvider;
import app.chat.parser.JidArrayIqProvider;
import app.chat.parser.JidListIqProvider;
import app.chat.parser.JidSetIqProvider;
import app.chat.parser.JoinIqProvider;
import app.chat.parser.LogoutProvider;
import app.chat.parser.MediaCallProvider;
import app.chat.parser.MessageClearProvider;
import app.chat.parser.MixItemsProvider;
import app.chat.parser.RecallProvider;
import app.chat.parser.RosterProvider;
import app.chat.parser.SeenProvider;
import app.chat.parser.SubmissionProvider;
import app.chat.parser.TimestampProvider;
import app.chat.parser.UserBlockedProvider;
import app.chat.parser.VCardIqProvider;
import app.chat.request.ActivityStatusIQ;
import app.chat.request.BlockListGetIQ;
import app.chat.request.GetParticipantsIQ;
import app.chat.request.GroupVCardGetIQ;
import app.chat.request.MixJoinIQ;
import app.chat.request.RosterGetIQ;
import app.chat.request.VCardGetIQ;
import app.util2.AppUtilsKt;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class XmppChatManager {
  /**
   * Receives roster results from requestRoster and block-list results from fetchUserList.
   */
  public RosterCallbackListener profileListener;
  /**
   * Handed to ContactListResponse to build the type used when roster JSON is decoded.
   */
  public MessageDispatcher messageDispatcher;

  public CallListener callListener;
  /**
   * Receives profile results from fetchProfile and ContactInfoListener, and onUserSessionExists
   * from ReconnectListener.
   */
  public LoginListener connectionListener;
  /**
   * Read by ChatReceiptListener and ReceiptFailureListener when broadcast replies arrive.
   */
  public BroadcastListener broadcastListener;

  /**
   * Source of the six-digit prefix in generateStanzaId.
   */
  public Random random = new Random();

  public MessageListener messageListener;
  /**
   * Target of the group listeners in this package, of handleGroupMessage's non-mix branch,
   * fetchGroupMembers and handleGroupInfo.
   */
  public GroupListener groupEventListener;
  public MeetingListener meetingListener;
  public RequestListener requestListener;

  /**
   * Registers parsers with Smack's static ProviderManager, so the mapping applies to the whole
   * process and not to one connection. Each entry is keyed on element name plus namespace. Several
   * IQs share the element name query and are told apart only by their namespace.
   */
  public final void registerProviders() {
    ProviderManager.addIQProvider("query", "jabber:iq:roster", new RosterProvider());
    ProviderManager.addIQProvider("vCard", "vcard-temp", new VCardIqProvider());
    ProviderManager.addIQProvider("query", "jabber:iq:contactsync", new ContactSyncProvider());

    ProviderManager.addExtensionProvider("acknowledge", "urn:xmpp:receipts",
        new AcknowledgeProvider());
    ProviderManager.addExtensionProvider("delivered", "urn:xmpp:receipts",
        new DeliveredProvider());
    ProviderManager.addExtensionProvider("seen", "urn:xmpp:receipts",
        new SeenProvider());
    ProviderManager.addExtensionProvider("timestamp", "urn:xmpp:messagetime",
        new TimestampProvider());
    ProviderManager.addExtensionProvider("logout", "urn:xmpp:receipts",
        new LogoutProvider());
    ProviderManager.addIQProvider("create", "urn:xmpp:mix:core:0",
        new CreateChannelIqProvider());
    ProviderManager.addIQProvider("client-join", "urn:xmpp:mix:pam:0", new JoinIqProvider());
    ProviderManager.addExtensionProvider("event", "http://jabber.org/protocol/pubsub#event",
        new MixItemsProvider());
    ProviderManager.addIQProvider("query", "jabber:iq:mixgroupchat",
        new GroupParticipantsProvider());
    // The composing and gone states both parse through GroupIdProvider, so handleChatState reads
    // groupId and type from the same extension class for either.
    ProviderManager.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates",
        new GroupIdProvider());
    ProviderManager.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates",
        new GroupIdProvider());
    ProviderManager.addIQProvider("query", "jabber:iq:mod_broadcast",
        new BroadcastProvider());
    ProviderManager.addIQProvider("query", "jabber:iq:user_activities",
        new FriendRequestProvider());
    // Carbon copies: the sent and received wrappers get separate providers.
    ProviderManager.addExtensionProvider("sent", "urn:xmpp:carbons:2",
        new ForwardedMessageExtProvider());
    ProviderManager.addExtensionProvider("received",
        "urn:xmpp:carbons:2", new ForwardedMessageProvider());
    ProviderManager.addExtensionProvider("messageclear", "urn:xmpp:receipts", new MessageClearProvider());
    ProviderManager.addExtensionProvider("chatcontent", "urn:xmpp:content", new ChatContentProvider());
    ProviderManager.addExtensionProvider("mix", "urn:xmpp:mix:core:0", new SubmissionProvider());
    ProviderManager.addIQProvider("block", "urn:xmpp:blocking", new JidArrayIqProvider());
    ProviderManager.addIQProvider("unblock", "urn:xmpp:blocking", new JidListIqProvider());
    ProviderManager.addIQProvider("blocklist", "urn:xmpp:blocking",
        new JidSetIqProvider());
    ProviderManager.addExtensionProvider("userblocked", "urn:xmpp:receipts", new UserBlockedProvider());
    ProviderManager.addIQProvider("unblock", "urn:xmpp:blocking", new JidListIqProvider());
    ProviderManager.addExtensionProvider("recall", "urn:xmpp:receipts", new RecallProvider());
    ProviderManager.addExtensionProvider("favourite", "urn:xmpp:receipts", new FavouriteProvider());
    ProviderManager.addExtensionProvider("mediacall", "urn:xmpp:call", new MediaCallProvider());
    ProviderManager.addExtensionProvider("chatrequest", "urn:xmpp:chatrequest", new ChatRequestProvider());
  }

  /**
   * Routes one group message by its extensions. If a mix element is present, its sender jid is
   * compared with this connection's user. Another participant's message is decrypted and delivered
   * as new. The user's own message becomes a carbon when sent is true; otherwise only an
   * acknowledgement for submissionId is raised. If there is no mix element, the text of the
   * participants extension picks the group event.
   */
  public static void handleGroupMessage(XmppChatManager manager, Message message,
      XMPPTCPConnection connection, boolean sent) {
    String logLine = "group message received: " + message;
    MixElement mixElement = (MixElement) message.getExtension("mix", "urn:xmpp:mix:core:0");
    ParticipantsExtension participantsExtension =
        (ParticipantsExtension) message.getExtension("participants", "urn:xmpp:mix:core:0");
    // time is read before any branching; every branch except the acknowledgement passes it on.
    String time = ((TimestampExtension) message.getExtension("timestamp",
        "urn:xmpp:messagetime")).time;
    if (mixElement != null) {
      // The connection user, reduced by getFirstPathSegment, is compared with mixElement.jid; if
      // they differ, the message came from another participant.
      if (manager.messageListener != null && !AppUtilsKt.getFirstPathSegment(connection.getUser().toString())
          .equals((mixElement).jid)) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setChatType("groupchat");
        // Decryption uses submissionId, the same value stored below as the mid. sendChatMessage
        // encrypts with the mid, so sender and receiver must agree on that value.
        chatMessage.setMsgBody(AppUtilsKt.decryptAes(message.getBody(), mixElement.submissionId));
        chatMessage.setGroupChatSender(AppUtilsKt.getFirstPathSegment(mixElement.jid));
        // chatUser comes from the message's from address, and groupChatSender from the mix
        // element's jid.
        chatMessage.setChatUser(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()));
        chatMessage.setMid(mixElement.submissionId);
        chatMessage.setMsgTime(time);
        manager.messageListener.onMessageReceived(chatMessage);
      } else {
        // Reached when the listener is null or the message is the user's own. The listener is
        // checked again, so a null listener skips both inner branches.
        if (manager.messageListener != null && AppUtilsKt.getFirstPathSegment(connection.getUser().toString())
            .equals((mixElement).jid) && sent) {
          ChatMessage chatMessage = new ChatMessage();
          chatMessage.setChatType("groupchat");
          chatMessage.setMsgBody(AppUtilsKt.decryptAes(message.getBody(), mixElement.submissionId));
          chatMessage.setGroupChatSender(AppUtilsKt.getFirstPathSegment(mixElement.jid));
          chatMessage.setChatUser(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()));
          chatMessage.setMid(mixElement.submissionId);
          chatMessage.setMsgTime(time);
          // Group carbons pass true for the carbon flag and null for the three trailing arguments.
          manager.messageListener.onCarbonMessageReceived(chatMessage, message, true, null, null, null);
        } else {
          // An own message with sent false raises only an acknowledgement for submissionId, typed
          // groupchat and without a time.
          if (manager.messageListener != null) {
            manager.messageListener.onMsgAcknowledgementReceived(mixElement.submissionId, "acknowledge",
                AppUtilsKt.getFirstPathSegment(message.getFrom().toString()), null, "groupchat");
          }
        }
      }
    } else {
      // getTextOrEmpty lets an extension without text fall through every comparison to the final
      // branch, which reports a new user.
      if ("group_profile_updated".equals(participantsExtension.getTextOrEmpty())) {
        if (manager.groupEventListener != null) {
          Contact profile = participantsExtension.contact;
          // The contact's jid is overwritten with the message's from address before it is handed
          // on.
          profile.setJid(message.getFrom().toString());
          manager.groupEventListener.onGroupProfileUpdated(message.getFrom().toString(),
              participantsExtension.title, time, profile);
        }
      } else {
        if ("remove_participant".equals(participantsExtension.getTextOrEmpty())) {
          if (manager.groupEventListener != null) {
            // title is reduced with getFirstPathSegment here and for onGroupNewUser, but
            // onGroupProfileUpdated and onGroupNewAdmin receive it unchanged.
            manager.groupEventListener.onGroupRemoveUser(message.getStanzaId(), message.getFrom().toString(),
                participantsExtension.participants, time,
                AppUtilsKt.getFirstPathSegment(participantsExtension.title));
          }
        } else {
          if ("new_admin_added".equals(participantsExtension.getTextOrEmpty())) {
            if (manager.groupEventListener != null) {
              manager.groupEventListener.onGroupNewAdmin(message.getStanzaId(),
                  message.getFrom().toString(),
                  participantsExtension.title, participantsExtension.participants, time);
            }
          } else {
            // Any other text, including the empty string, is treated as a participant joining.
            if (manager.groupEventListener != null) {
              manager.groupEventListener.onGroupNewUser(message.getStanzaId(),
                  message.getFrom().toString(),
                  participantsExtension.participants, time,
                  AppUtilsKt.getFirstPathSegment(participantsExtension.title),
                  participantsExtension.contact);
            }
          }
        }
      }
    }
  }

  /**
   * Looks the extension up by namespace only; messageListener and the extension must both be
   * present, because neither is checked.
   */
  public static void handleChatState(XmppChatManager manager, Message message) {
    ChatStateExtension composing =
        (ChatStateExtension) message.getExtension("http://jabber.org/protocol/chatstates");
    manager.messageListener.onTypingStatus(composing.groupId,
        message.getFrom().toString(), composing.type);
  }
  /**
   * Sends a roster get and parses the reply asynchronously. The result text is decoded as JSON
   * with the type from ContactListResponse. Null text leaves the list empty, so the listener still
   * receives a list. The dispatcher and listener are read when the reply arrives, not when the
   * request is sent.
   */
  public void requestRoster(XMPPConnection connection) {
    try {
      connection.sendIqWithResponseCallback(new RosterGetIQ(), new StanzaListener() {
        @Override public void processStanza(Stanza stanza) {
          String dataRoster = AppUtilsKt.extractResultText(stanza.toXML().toString());
          MessageDispatcher dispatcher = messageDispatcher;
          RosterCallbackListener listener = profileListener;
          try {
            List list = new ArrayList<>();
            if (dataRoster != null) {
              Type type = new ContactListResponse(dispatcher).getType();
              // Raw List: the element type comes from the type token built on the line above.
              list = (List) new Gson().fromJson(dataRoster, type);
            }
            if (listener != null) {
              listener.onRosterCallback(list);
            }
          } catch (Exception e) {
            ErrorLogger.logError(e);
          }
        }
      });
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }
  /**
   * Sends a one-to-one chat message whose body is encrypted with the mid; the mid also becomes the
   * stanza id. groupChatSender becomes the from address only when it is set.
   */
  public void sendChatMessage(final ChatMessage chatMessage,
      String everyone, String id, String sent,final XMPPTCPConnection connection) {

    try {
      Message message = new Message();
      message.setBody(AppUtilsKt.encryptAes(chatMessage.getMsgBody(), chatMessage.getMid()));
      message.setTo(JidCreate.from(chatMessage.getChatUser()));
      if (chatMessage.getGroupChatSender() != null) {
        message.setFrom(JidCreate.from(chatMessage.getGroupChatSender()));
      }
      message.setType(Message.Type.chat);
      message.setStanzaId(chatMessage.getMid());
      // Example: sent "" gives ChatContentElement(everyone, "", ""), which drops id as well. Any
      // non-empty sent keeps id and sent as given.
      if (!sent.isEmpty()) {
        message.addExtension(new ChatContentElement(everyone, id, sent));
      } else {
        message.addExtension(new ChatContentElement(everyone, "", ""));
      }
      connection.sendStanza(message);
    } catch (SmackException.NotConnectedException | InterruptedException | XmppStringprepException e) {
      ErrorLogger.logError(e);
    }
  }
  /**
   * Sends a normal-type message with group as its subject and the body encrypted with the
   * message's mid, as sendChatMessage does. Here to and from are set from plain strings rather
   * than through JidCreate.
   */
  public void sendSubjectMessage(XMPPTCPConnection connection, String group,
      ChatMessage message) {
    try {
      Message stanza = new Message();
      stanza.setTo(message.getChatUser());
      stanza.setFrom(message.getGroupChatSender());
      stanza.setType(Message.Type.normal);
      stanza.setSubject(group);
      stanza.setBody(AppUtilsKt.encryptAes(message.getMsgBody(), message.getMid()));
      stanza.setStanzaId(message.getMid());
      connection.sendStanza(stanza);
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Requests the vCard for jid and decodes the reply's result text as Profile JSON. The callback
   * fires only when connectionListener is set and the text is non-empty. The requested jid, not
   * one taken from the reply, is written into the profile, and notifyUpdate is passed through
   * unchanged.
   */
  public void fetchProfile(XMPPConnection connection, final String jid, final boolean notifyUpdate) {
    try {
      Roster.getInstanceFor(connection).getSubscriptionMode();
      connection.sendIqWithResponseCallback(new VCardGetIQ(jid), new StanzaListener() {
        @Override public void processStanza(Stanza stanza) {
          try {
            String vcard = AppUtilsKt.extractResultText(stanza.toXML().toString());
            Profile profile = null;
            if (!vcard.isEmpty()) {
              Object parsed = new Gson().fromJson(vcard, (Type) Profile.class);
              // Primitives.wrap returns a non-primitive class unchanged, so this is a checked cast
              // to Profile.
              profile = Primitives.wrap(Profile.class).cast(parsed);
            }
            if (connectionListener != null && profile != null) {
              profile.setJid(jid);
              connectionListener.onProfileCallback(profile, notifyUpdate);
            }
          } catch (Exception e) {
            ErrorLogger.logError(e);
          }
        }
      });
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

   /**
    * Puts a six-digit random number in front of the current time in milliseconds. nextInt(900000)
    * gives 0 to 899999, and adding 900000 / 9 = 100000 yields 100000 to 999999, so the prefix
    * never starts with zero. Example: a draw of 23456 becomes 123456, and with a clock value of 42
    * the id is 12345642.
    */
   public final String generateStanzaId() {
     int range = 900000;
     return String.valueOf(random.nextInt(range) + (range / 9)) + System.currentTimeMillis();
   }

  /**
   * Sends a receipt element of the given type for message id to from, using the Message.Type
   * passed as chat. A null or disconnected connection sends nothing and raises no error. The
   * method is synchronized on this manager, as is sendExtensionMessage, so the two never build
   * stanzas at the same time.
   */
  public synchronized void sendReceipt(XMPPTCPConnection connection, String id, String
      from, String type, Message.Type chat) {

    try {
      if (connection != null && connection.isConnected()) {
        Message message = new Message();
        message.setTo(JidCreate.from(from));
        message.setType(chat);
        // Recall receipts are sent without a generated stanza id.
        if (!"recall".equals(type))
          message.setStanzaId(generateStanzaId());
        message.addExtension(new ReceiptElement(type, id));
        connection.sendStanza(message);
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Sends an acknowledgement element carrying mid, id, status and to, addressed to chatID; the to
   * argument travels only inside the element. The language is fixed to en, and each call gets a
   * fresh id from generateStanzaId.
   */
  public synchronized void sendExtensionMessage(XMPPTCPConnection connection, String id,
      String to, String mid, String status, String chatID) {

    try {
      Message message = new Message();
      message.setLanguage("en");
      message.setType(Message.Type.chat);
      message.setTo(JidCreate.from(chatID));
      message.setStanzaId(generateStanzaId());
      message.addExtension(new AcknowledgeElement(mid, id, status, to));
      connection.sendStanza(message);
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Takes a group vCard reply, stamps it with the given group id and hands it to
   * onGroupVcardReceived. A reply with no group model is dropped without logging, while one that
   * is not a MixGroupChatIq is logged.
   */
  public void handleGroupInfo(String convert, Stanza stanza) {
    //convert is group id for group creation
    try {
      GroupModel groupModel = ((MixGroupChatIq) stanza).group;
      if (groupModel != null && groupEventListener != null) {
        groupModel.setGroupId(convert);
        groupEventListener.onGroupVcardReceived(groupModel);
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Requests a group's participants. An error reply yields an empty list without any parsing;
   * otherwise participantsJson is decoded with the type from ParticipantListTypeToken. options is
   * decoded to a Contact in both cases, and Gson returns null for null input.
   */
  public void fetchGroupMembers(XMPPConnection connection, String jid) {
    try {
      connection.sendIqWithResponseCallback(
          new GetParticipantsIQ(jid), new StanzaListener() {
            @Override public void processStanza(Stanza packet) {
              try {
                MixGroupChatIq mixGroupChatIq = ((MixGroupChatIq) packet);
                if (groupEventListener != null) {
                  Type type = new ParticipantListTypeToken(mixGroupChatIq).getType();
                  groupEventListener.onGroupGetParticipants(
                      IQ.Type.error.equals(mixGroupChatIq.getType()),
                      packet.getFrom().toString(),
                      IQ.Type.error.equals(mixGroupChatIq.getType()) ? new ArrayList()
                          : (List) new Gson().fromJson(mixGroupChatIq.participantsJson, type),
                      new Gson().fromJson(mixGroupChatIq.options, Contact.class));
                }
              } catch (Exception e) {
                ErrorLogger.logError(e);
              }
            }
          });
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }
  /**
   * Asks the server about the user's other sessions; a user-activities reply reaches
   * ReconnectListener, registered for UserActivityFilter.
   */
  public void sendSessionRequest(XMPPConnection connection) {
    try {
      connection.sendStanza(new ActivityStatusIQ("user_session"));
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Joins the logged-in user to a newly created group as its owner; the join reply is passed to
   * onGroupOwnerAdded.
   */
  public void addGroupOwner(XMPPConnection connection, String groupJid, String groupName) {
    try {
      // The join sends the bare jid, so the resource part of the user's address is left out.
      connection.sendIqWithResponseCallback(
          new MixJoinIQ(connection.getUser().asBareJid().toString(), groupJid, groupName),
          new AckIdListener(this));
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Fetches the vCard of a group; the reply is handled by handleGroupInfo.
   */
  public void requestGroupInfo(XMPPConnection connection, final String groupJid) {
    try {
      // The group jid fills both constructor arguments, and handleGroupInfo later writes the same
      // jid into the returned model.
      connection.sendIqWithResponseCallback(new GroupVCardGetIQ(groupJid, groupJid), new StanzaListener() {
        @Override public void processStanza(Stanza stanza) {
          handleGroupInfo(groupJid, stanza);
        }
      });
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Fetches the block list asynchronously and passes the blocked jids to onBlockedUsersListCallback.
   */
  public void fetchUserList(XMPPConnection connection) {
    try {
      connection.sendIqWithResponseCallback(new BlockListGetIQ(), new StanzaListener() {
        @Override public void processStanza(Stanza stanza) {
          try {
            BlockListIq blockListIq = (BlockListIq) stanza;
            if (profileListener != null) {
              profileListener.onBlockedUsersListCallback(blockListIq.blockedJids);
            }
          } catch (Exception e) {
            ErrorLogger.logError(e);
          }
        }
      });
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Decodes a stanza's result text as a Contact and reports it through onProfileUpdated, keyed by
   * the stanza's from address. Null or empty text is ignored.
   */
  public class ContactInfoListener implements StanzaListener {

    @Override public void processStanza(Stanza packet) {
      String jid = packet.getFrom().toString();

      String state = AppUtilsKt.extractResultText(packet.toXML().toString());
      if (state != null && !state.isEmpty()) {
        Object parsed = new Gson().fromJson(state, (Type) Contact.class);
        Contact profile = Primitives.wrap(Contact.class).cast(parsed);
        // The jid is set only when a listener is present to receive the contact.
        if (connectionListener != null) {
          profile.setJid(jid);
          connectionListener.onProfileUpdated(jid, profile);
        }
      }
    }
  }

  /**
   * Signals onUserSessionExists for every stanza it receives, whatever its content.
   */
  public class ReconnectListener implements StanzaListener {
    @Override public void processStanza(Stanza packet) {
      if (connectionListener != null) {
        connectionListener.onUserSessionExists();
      }
    }
  }

  /**
   * Watches block and unblock IQs and refreshes the block list only when from and to match after
   * getFirstPathSegment. Other stanza types are ignored. The refresh uses the connection given at
   * construction.
   */
  public class SelfPresenceListener implements StanzaListener {

    public XMPPConnection connection;

    public SelfPresenceListener(XMPPConnection connection) {
      this.connection = connection;
    }

    @Override public void processStanza(Stanza packet) {
      try {
        if (packet instanceof BlockIq || packet instanceof UnblockIq) {
          String from = AppUtilsKt.getFirstPathSegment(packet.getFrom().toString());
          String to = AppUtilsKt.getFirstPathSegment(packet.getTo().toString());
          if (from.equals(to)) {
            fetchUserList(connection);
          }
        }
      } catch (Exception e) {
        ErrorLogger.logError(e);
      }
    }
  }
}
