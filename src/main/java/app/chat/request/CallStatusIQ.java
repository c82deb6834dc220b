/*
 * Reports a media call's state to the server as a set request whose query element carries every
 * call field as an attribute, with status fixed to call_status.
 */
package app.chat.request;

import com.talvotra.utils.Utils;

import org.jivesoftware.smack.packet.IQ;

/**
 * Iq packet to send call status
 */
public class CallStatusIQ extends IQ {

  /**
   * The Room Id.
   */
  public String roomId;
  /**
   * The Call Type.
   */
  public String callType;
  /**
   * The Call Mode.
   */
  public String callMode;

  /**
   * The Call Time.
   */
  public String callTime;

  /**
   * The Call start time.
   */
  public String startTime;

  /**
   * The Call end time.
   */
  public String endTime;

  /**
   * The Call Status.
   */
  public String callStatus;

  /**
   * The Session Status.
   */
  public String sessionStatus;

  /**
   * The Call from.
   */
  public String callFrom;

  /**
   * Each argument is passed through Utils.returnEmptyStringIfNull before it is stored in the
   * matching public field.
   */
  public CallStatusIQ(String roomId, String callType, String callMode, String callTime,
      String startTime, String endTime, String callStatus, String sessionStatus, String callFrom) {
    super("query", "jabber:iq:media_call_activities");
    this.setType(Type.set);
    this.roomId = Utils.returnEmptyStringIfNull(roomId);
    this.callType = Utils.returnEmptyStringIfNull(callType);
    this.callMode = Utils.returnEmptyStringIfNull(callMode);
    this.callTime = Utils.returnEmptyStringIfNull(callTime);
    this.startTime = Utils.returnEmptyStringIfNull(startTime);
    this.endTime = Utils.returnEmptyStringIfNull(endTime);
    this.callStatus = Utils.returnEmptyStringIfNull(callStatus);
    this.sessionStatus = Utils.returnEmptyStringIfNull(sessionStatus);
    this.callFrom = Utils.returnEmptyStringIfNull(callFrom);
  }

  /**
   * All attributes must be written before rightAngleBracket closes the query start tag; adding one
   * afterwards would produce malformed XML.
   */
  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {

    // status is a constant here, not the callStatus field; the caller's call status goes in the
    // call_status attribute below.
    xml.attribute("status", "call_status");
    xml.attribute("room_id", roomId);
    xml.attribute("call_type", callType);
    xml.attribute("call_mode", callMode);
    xml.attribute("call_time", callTime);
    xml.attribute("start_time", startTime);
    xml.attribute("end_time", endTime);
    xml.attribute("call_status", callStatus);
    xml.attribute("call_from", callFrom);
    // Attribute order here differs from the constructor's parameter order, which XML attribute
    // semantics ignore.
    xml.attribute("session_status", sessionStatus);
    xml.rightAngleBracket();
    return xml;
  }
}
