/*
 * Publishes the user's profile as a vCard set request, with no recipient set, writing each
 * non-null Profile field as one child element in a fixed order.
 */
package app.chat.request;

import com.talvotra.chat.models.Profile;

import org.jivesoftware.smack.packet.IQ;

/**
 * IQ implementation to set V-Card details
 */
public class VCardSetIQ extends IQ {

  public Profile profile;

  public VCardSetIQ(Profile profile) {
    super("vCard", "vcard-temp");
    this.profile = profile;
    this.setType(Type.set);
  }

  /**
   * profile must be non-null; a field whose getter returns null is left out instead of sent empty,
   * so an all-null profile gives an empty vCard element.
   */
  @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
      IQChildElementXmlStringBuilder xml) {
    xml.rightAngleBracket();
    // Each getter is called twice, once for the null check and once for the value.
    if (profile.getNickName() != null) {
      xml.element("nickName", profile.getNickName());
    }
    if (profile.getImage() != null) {
      xml.element("image", profile.getImage());
    }
    if (profile.getName() != null) {
      xml.element("name", profile.getName());
    }
    if (profile.getMobileNumber() != null) {
      xml.element("mobileNumber", profile.getMobileNumber());
    }
    if (profile.getStatus() != null) {
      xml.element("status", profile.getStatus());
    }
    if (profile.getEmail() != null) {
      xml.element("email", profile.getEmail());
    }
    if (profile.getImagePrivacyFlag() != null) {
      xml.element("imagePrivacyFlag", profile.getImagePrivacyFlag());
    }
    if (profile.getStatusPrivacyFlag() != null) {
      xml.element("statusPrivacyFlag", profile.getStatusPrivacyFlag());
    }
    if (profile.getLastSeenPrivacyFlag() != null) {
      xml.element("lastSeenPrivacyFlag", profile.getLastSeenPrivacyFlag());
    }
    if (profile.getMobileNUmberPrivacyFlag() != null) {
      xml.element("mobileNumberPrivacyFlag",
          profile.getMobileNUmberPrivacyFlag());
    }
    return xml;
  }
}
