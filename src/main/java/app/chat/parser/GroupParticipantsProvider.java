/*
 * Parses MIX group query IQs, where the query element's type attribute picks one of four result
 * shapes. The type is read once from the start tag, then a single pull loop routes each start tag
 * by that type. get_participants collects participant and vCard fields, get_group_ids collects
 * groupid entries, and any other type reads groupdetails with its nickName and image. After the
 * end tag at the starting depth, the same type selects the MixGroupChatIq constructor; unknown
 * types get the last text node and the type.
 */
package app.chat.parser;

import com.talvotra.chat.models.GroupModel;
import com.talvotra.chat.models.Participant;

import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.MixGroupChatIq;
import app.util2.AppUtilsKt;

/**
 * Parses the MIX group related custom IQ queries used in the app.
 *
 */
public class GroupParticipantsProvider extends IQProvider {

  /**
   * Holds the participant being filled: replaced on each participant start tag and appended when
   * that tag closes, so it carries over between calls.
   */
  public Participant participant = new Participant();

  @Override
  public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException {
    String type = "";
    // Type stays empty unless the parser sits on a query start tag; an empty type sends every
    // start tag to the groupdetails branch and the result to the text constructor.
    if ("query".equals(parser.getName())) {
      type = parser.getAttributeValue(null, "type");
    }
    String result = "";
    JSONObject vcardJson = new JSONObject();
    ArrayList<Participant> participantList = new ArrayList<>();
    ArrayList<GroupModel> groupIdList = new ArrayList<>();
    GroupModel groupModel = null;
    // Guards created_at so that only its first occurrence is stored in the vCard JSON.
    boolean createdAt = false;
    parseLoop:
    while (true) {
      switch (parser.next()) {
        case XmlPullParser.START_TAG:
          if ("get_participants".equals(type)) {
            if ("participant".equals(parser.getName())) {
              participant = new Participant();
            } else if ("vcard-temp".equalsIgnoreCase(parser.getNamespace())) {
              AppUtilsKt.putVcardField(vcardJson, parser, parser.getName());
            } else {
              try {
                switch (parser.getName()) {
                  case "jid":
                    participant.setJid(parser.nextText());
                    break;
                  case "affiliation":
                    participant.setAffiliation(parser.nextText());
                    break;
                  case "itemid":
                    participant.setId(parser.nextText());
                    break;

                  case "subscription":
                    participant.setSubscription(parser.nextText());
                    break;
                }
              } catch (Exception exception) {
                ErrorLogger.logError(exception);
              }
            }
            // Checked after the routing above, so a created_at tag is stored on its first
            // appearance whichever branch it passed through.
            if (!createdAt && parser.getName().equals("created_at")) {
              try {
                vcardJson.put("created_at", parser.nextText());
                createdAt = true;
              } catch (JSONException exception) {
                ErrorLogger.logError(exception);
              }
            }
          } else if ("get_group_ids".equals(type) && "groupid".equals(parser.getName())) {
            GroupModel groupModelId = new GroupModel();
            // Read before nextText, because attributes are only available while the parser is on
            // the start tag.
            groupModelId.setGroupCreatedTime(parser.getAttributeValue(null, "created_at"));
            groupModelId.setGroupId(parser.nextText());
            groupIdList.add(groupModelId);
          } else {
            if ("groupdetails".equalsIgnoreCase(parser.getName())) {
              groupModel = new GroupModel();
              groupModel.setGroupId(parser.getAttributeValue(null, "groupid"));
              groupModel.setGroupCreatedTime(parser.getAttributeValue(null, "createddate"));
            } else if ("nickName".equalsIgnoreCase(parser.getName())) {
              // nickName and image tags that come before any groupdetails tag are skipped, because
              // no model exists yet.
              if(groupModel != null)
              groupModel.setGroupName(parser.nextText());
            } else if ("image".equalsIgnoreCase(parser.getName())) {
              if(groupModel != null)
              groupModel.setGroupImage(parser.nextText());
            }
          }
          break;
        case XmlPullParser.TEXT:
          result = parser.getText();
          break;
        case XmlPullParser.END_TAG:
          // Participant end tags reach this case because participant itself is not consumed by
          // nextText; fields read with nextText never do.
          if ("participant".equals(parser.getName())) {
            participantList.add(participant);
          }
          if (parser.getDepth() == initialDepth) {
            break parseLoop;
          }
      }
    }
    if ("get_participants".equals(type)) {
      return new MixGroupChatIq(participantList, vcardJson, type);
    } else if ("get_group_ids".equals(type)) {
      return new MixGroupChatIq(groupIdList);
    } else if ("get_group_vcard".equals(type)) {
      return new MixGroupChatIq(groupModel);
    } else {
      return new MixGroupChatIq(result, type);
    }
  }
}
