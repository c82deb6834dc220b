/*
 * Collects the texts of submission-id and jid child elements into a MixElement, looping until the
 * end tag at the starting depth. A repeated tag overwrites the earlier value, and parser errors
 * propagate to the caller.
 */
package app.chat.parser;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.chat.xmpp.MixElement;

/**
 * Reads the submission id stanza and returns the MixElement
 *
 */
public class SubmissionProvider extends ExtensionElementProvider {

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException {
    MixElement mix = new MixElement();
    parseLoop:
    while (true) {
      switch (parser.next()) {
        case XmlPullParser.START_TAG:
          // nextText leaves the parser on this child's end tag, so the next call moves past it
          // without reaching the depth check.
          if (parser.getName().equals("submission-id")) {
            mix.submissionId = parser.nextText();
          } else if (parser.getName().equals("jid")) {
            mix.jid = parser.nextText();
          }
          break;
        case XmlPullParser.END_TAG:
          if (parser.getDepth() == initialDepth) {
            break parseLoop;
          }
      }
    }
    return mix;
  }
}
