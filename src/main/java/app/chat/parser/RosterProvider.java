/*
 * Turns a roster IQ into a RosterQueryIq holding a JSON array string. parse walks the payload and,
 * for every item start tag, records jid, name and subscription. It then hands the same parser to
 * parseProfile, which consumes the rest of that item and merges any vCard fields found under its
 * profile. Because parseProfile returns only after the item's own end tag, parse resumes on the
 * next sibling. Errors at any level are logged, and whatever was collected so far is kept.
 */
package app.chat.parser;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.RosterQueryIq;
import app.util2.AppUtilsKt;

/**
 * Convert the xmlInput to JSON data and returns RosterQueryIq object.
 *
 */
public class RosterProvider extends IQProvider {

  /**
   * Reads the vCard fields inside the profile of the current roster item into the given JSON object.
   */
  public final void parseProfile(XmlPullParser parser, JSONObject item) {
    // Taken while the parser is on the item start tag, so the matching end tag is recognised by
    // returning to this depth.
    int rosterDepth = parser.getDepth();
    try {
      itemLoop:
      while (true) {
        switch (parser.next()) {
          case XmlPullParser.START_TAG:
            if ("profile".equalsIgnoreCase(parser.getName())) {
              int profileDepth = parser.getDepth();
              try {
                profileLoop:
                while (true) {
                  switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                      if ("vCard".equalsIgnoreCase(parser.getName())) {
                        // Each nested loop records its own depth so that it stops at its own end
                        // tag: with item at depth 3, profile closes at 4 and vCard at 5, while
                        // deeper field end tags are passed over.
                        int vCardDepth = parser.getDepth();
                        try {
                          vCardLoop:
                          while (true) {
                            switch (parser.next()) {
                              case XmlPullParser.START_TAG:
                                AppUtilsKt.putVcardField(item, parser, parser.getName());
                                break;
                              case XmlPullParser.END_TAG:
                                if (parser.getDepth() == vCardDepth) {
                                  break vCardLoop;
                                }
                                break;
                            }
                          }
                        } catch (Exception e) {
                          // An error inside the vCard loop is logged, and the profile loop carries
                          // on from wherever the parser stopped.
                          ErrorLogger.logError(e);
                        }
                      }
                      break;
                    case XmlPullParser.END_TAG:
                      if (parser.getDepth() == profileDepth) {
                        break profileLoop;
                      }
                      break;
                  }
                }
              } catch (Exception e) {
                ErrorLogger.logError(e);
              }
            }
            break;
          case XmlPullParser.END_TAG:
            if (parser.getDepth() == rosterDepth) {
              break itemLoop;
            }
            break;
        }
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * Parses the roaster stanza.
   *
   * @param initialDepth initial depth of the xml parser
   * @return an IQ object representing the extended xml data.
   */
  @Override
  public Element parse(XmlPullParser parser, int initialDepth) {
    JSONArray jsonArray = new JSONArray();
    try {
      parseLoop:
      while (true) {
        // A fresh object is made on every event, but only those filled from an item tag are added
        // to the array.
        JSONObject item = new JSONObject();
        switch (parser.next()) {
          case XmlPullParser.START_TAG:
            if ("item".equalsIgnoreCase(parser.getName())) {
              item.put("jid", parser.getAttributeValue(null, "jid"));
              item.put("name", parser.getAttributeValue(null, "name"));
              item.put("subscription", parser.getAttributeValue(null, "subscription"));
              parseProfile(parser, item);
              jsonArray.put(item);
            }
            break;
          case XmlPullParser.END_TAG:
            if (parser.getDepth() == initialDepth) {
              break parseLoop;
            }
            break;
        }
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
    RosterQueryIq iq = new RosterQueryIq(jsonArray.toString());
    return iq;
  }
}
