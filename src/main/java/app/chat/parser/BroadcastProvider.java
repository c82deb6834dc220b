/*
 * Turns a broadcast-list IQ payload into a BroadcastQueryIq with the namespace
 * jabber:iq:mod_broadcast. A single pull loop walks events until the end tag at the starting
 * depth. It builds one Broadcast per broadcast element and collects participant texts into a list
 * that is attached when participants closes. The current Broadcast lives in a public field, so it
 * persists between parse calls and is replaced only when a broadcast start tag arrives.
 */
package app.chat.parser;

import android.text.TextUtils;

import com.talvotra.chat.models.Broadcast;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.BroadcastQueryIq;

/**
 * Parses Broadcast related stanza extensions
 *
 */
public class BroadcastProvider extends IQProvider {

  /**
   * Reset on each broadcast start tag; a name, id or participants read before any such tag land on
   * whatever object the field already holds.
   */
  public Broadcast broadcast = new Broadcast();

  /**
   * Parses the broadcast related stanza extensions.
   *
   * @param initialDepth initial depth of the xml parser
   * @return an IQ object representing the extended xml data.
   */

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    List<String> items = new ArrayList<>();
    String resultType = "";
    ArrayList<Broadcast> broadcastList = new ArrayList<>();

    try {
      parseLoop:
      while (true) {
        switch (parser.next()) {
          case XmlPullParser.START_TAG:
            String name = parser.getName();
            if ("broadcast".equals(name)) {
              broadcast = new Broadcast();
            } else if ("broadcastname".equalsIgnoreCase(name)) {
              broadcast.setName(parser.nextText());
            } else if ("broadcastid".equalsIgnoreCase(name)) {
              broadcast.setJid(parser.nextText());
            } else if ("participants".equalsIgnoreCase(name)) {
              items = new ArrayList<>();
            } else if ("participant".equalsIgnoreCase(name)) {
              items.add(parser.nextText());
            }
            break;
          case XmlPullParser.TEXT:
            // Each text event overwrites this, so the last text node not consumed by a nextText
            // call becomes the IQ type.
            resultType = parser.getText();
            break;
          case XmlPullParser.END_TAG:
            if ("participants".equalsIgnoreCase(parser.getName())) {
              broadcast.setParticipants(items);
            } else if ("broadcast".equals(parser.getName())) {
              broadcastList.add(broadcast);
            }
            if (parser.getDepth() == initialDepth) {
              break parseLoop;
            }
        }
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    if (TextUtils.isEmpty(resultType)) {
      resultType = "result";
    }
    BroadcastQueryIq iq = new BroadcastQueryIq(resultType, "jabber:iq:mod_broadcast");
    iq.broadcasts = broadcastList;
    return iq;
  }
}
