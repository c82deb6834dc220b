/*
 * Gson type token capturing List<Contact> for JSON deserialization; the constructor ignores its
 * argument.
 */
package app.chat.dispatch;

import com.talvotra.chat.models.Contact;

import java.util.List;

public class ContactListResponse extends com.google.gson.reflect.TypeToken<List<Contact>> {
    public ContactListResponse(MessageDispatcher messageDispatcher) {
    }
}
