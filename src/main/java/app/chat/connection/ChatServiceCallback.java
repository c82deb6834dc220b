package app.chat.connection;

import android.content.Intent;

import com.talvotra.service.ChatService;

import app.chat.xmpp.XmppChatManager;

import java.util.ArrayList;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * <p>
 * Handles the response from {@link ChatService}
 * </p>
 */
public interface ChatServiceCallback {

  /**
   * Stops the chat service.
   *
   */
  public void stopService();

  /**
   * Get the controller instance.
   *
   * @return The instance of {@link XmppChatManager}
   */
  public XmppChatManager getXMPPController();


  /**
   * Get the connection instance.
   *
   * @return The instance of {@link XMPPTCPConnection}
   */
  public XMPPTCPConnection getXMPPConnection();

  /**
   * Get the chat service instance.
   *
   * @return The instance of {@link ChatService}
   */
  public ChatService getChatService();

  /**
   * Handles the Intent.
   *
   * @param intent The instance of {@link Intent}
   */
  public void handleIntent(Intent intent);

  /**
   * Handles the group id.
   *
   * @param groupId The instance of {@link String}
   * @param removedContacts The list of jids removed from the group
   * @param newContacts New contacts added to the group
   */
  public void handleGroupUpdate(String groupId, ArrayList<String> removedContacts,
      ArrayList<String> newContacts);

  /**
   * Handle jid.
   * @param jid The string object
   */
  public void handleJid(String jid);
}
