/*
 * Announces a block or unblock through an empty userblocked element in urn:xmpp:receipts that
 * holds the blocked user's JID and a type flag.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

// <userblocked xmlns='urn:xmpp:receipts' blocked_user='jid there' type='yes'>

public class UserBlockedReceipt implements ExtensionElement {

    public String type;

    public String blockedUser;

    @Override
    public CharSequence toXML() {
        // The builder is created without this, so the tag and xmlns are repeated as literals and
        // must stay equal to the getters.
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("userblocked");
        xml.attribute("xmlns", "urn:xmpp:receipts");
        xml.attribute("blocked_user", blockedUser);
        xml.attribute("type", type);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "userblocked";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
