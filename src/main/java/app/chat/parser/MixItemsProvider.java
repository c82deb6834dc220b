/*
 * Converts a MIX event into a ParticipantsExtension, using one pull loop to fill both the
 * extension's node, title, text and message fields and a list of participants. Item elements add a
 * participant on their end tag. Retract elements add one at once with only an id, and info
 * elements add one at once with the new admin jid. Fields in the vcard-temp namespace are gathered
 * into a JSON object that Gson maps to a Contact after the loop, even when the loop stopped on an
 * error.
 */
package app.chat.parser;

import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.Participant;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.ParticipantsExtension;
import app.util2.AppUtilsKt;

/**
 * Parses mix-related stanzas.
 *
 */
public class MixItemsProvider extends ExtensionElementProvider {

  /**
   * Shared with participant child tags, which set the jid on whichever object the latest item,
   * retract or info tag created; the field persists across calls.
   */
  public Participant participant = new Participant();

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    ArrayList<Participant> participantList = new ArrayList<>();
    ParticipantsExtension ext = new ParticipantsExtension();
    JSONObject vcardJson = new JSONObject();
    try {
      parseLoop:
      while (true) {
        switch (parser.next()) {
          case XmlPullParser.START_TAG:
            String name = parser.getName();
            if ("items".equals(name)) {
              ext.node = parser.getAttributeValue(null, "node");
            } else if ("item".equalsIgnoreCase(name)) {
              participant = new Participant();
              // For the messages node the id, subscription and title are not read, yet the item's
              // end tag still adds the new participant.
              if (!"urn:xmpp:mix:nodes:messages".equals(ext.node)) {
                participant.setId(parser.getAttributeValue(null, "id"));
                participant.setSubscription(parser.getAttributeValue(null, "subscription"));
                ext.title = parser.getAttributeValue("", "publisher");
              }
            } else if ("participant".equalsIgnoreCase(name)) {
              participant.setJid(parser.getAttributeValue(null, "jid"));
            } else if ("body".equalsIgnoreCase(name)) {
              try {
                // Only the exact lowercase tag fills the message fields; other casings pass the
                // outer check but change nothing.
                if ("body".equals(name)) {
                  ext.text = "message";
                  ext.messageId = parser.getAttributeValue(null, "message_id");
                  ext.title = parser.getAttributeValue(null, "sent_from");
                  ext.body = parser.nextText();
                }
              } catch (Exception e) {
                ErrorLogger.logError(e);
              }
            } else if ("retract".equalsIgnoreCase(name)) {
              participant = new Participant();
              participant.setId(parser.getAttributeValue(null, "id"));
              participantList.add(participant);
              ext.text = "remove_participant";
              ext.title = parser.getAttributeValue("", "publisher");
            } else if ("info".equalsIgnoreCase(name)) {
              participant = new Participant();
              participant.setJid(parser.getAttributeValue(null, "new_admin"));
              participantList.add(participant);
              ext.title = parser.getAttributeValue(null, "done_by");
              ext.text = parser.getAttributeValue(null, "status");
            } else if ("vcard-temp".equalsIgnoreCase(parser.getNamespace())) {
              AppUtilsKt.putVcardField(vcardJson, parser, parser.getName());
            }
            break;
          case XmlPullParser.END_TAG:
            if ("item".equals(parser.getName())) {
              participantList.add(participant);
            }
            if (parser.getDepth() == initialDepth) {
              break parseLoop;
            }
        }
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    String vcardString = String.valueOf(vcardJson);
    // Each field written by putVcardField becomes a JSON key that Gson matches against Contact;
    // with no vCard fields, the empty object still yields a Contact instance.
    Contact vCard = new Gson().fromJson(vcardString, Contact.class);
    ext.contact = vCard;
    ext.participants = participantList;
    return ext;
  }
}
