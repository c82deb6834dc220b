/*
 * Builds a roster contact for a jid that has no contact entry yet and stores it through the roster
 * repository under the "chat" tag, marked with the type "unknown_contact". Both methods first pick
 * a random display colour from the colour_code array resource. The first method takes the nickname
 * from the jid. The second uses the given name as both nickname and name. Both take the mobile
 * number from the id part of the jid.
 */
package app.chat.connection;

import android.content.res.TypedArray;

import com.talvotra.chat.models.Contact;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.Utils;

import app.base.ArrayRes;
import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;

import java.util.Random;

/**
 * <p>Manage unknown contacts for chats.</p>
 *
 */

public class UnknownContactHelper {

    /**
     * Add an unknown contact as a chat conversation, named after its jid.
     *
     * @param jid          unknown user jid.
     */
    public static void sendUnknownContactChat(String jid) {

        // The colour list is read again on each call, so a change to the colour_code resource
        // takes effect without further changes here.
        final TypedArray colorCodeArray = MisaRelApplication.getAppContext().getResources().obtainTypedArray(ArrayRes.colour_code);
        final int iColorCodeCnt = colorCodeArray.length();
        int colorArr[] = new int[iColorCodeCnt];
        for (int i = 0; i < colorCodeArray.length(); i++) {
            // An entry that cannot be read as a colour becomes -1, which as an ARGB int is opaque
            // white.
            colorArr[i] = colorCodeArray.getColor(i, -1);
        }
        Random random = new Random();
        // nextInt(n) returns 0 to n-1, so with 8 colours any index 0..7 is picked. An empty
        // colour_code array makes nextInt(0) throw IllegalArgumentException before the contact is
        // built.
        int color = colorArr[random.nextInt(iColorCodeCnt)];
        // The TypedArray must be released once read and not touched again; the colours are already
        // copied into colorArr, so recycling here is after the last use.
        colorCodeArray.recycle();
        Contact contact = new Contact();
        contact.setJid(com.talvotra.utils.Utils.returnEmptyStringIfNull(jid));
        // The nickname comes from the user part of the jid, so the chat list has a label even
        // without a real name.
        contact.setNickName(Utils.returnEmptyStringIfNull(ChatUtils.getUserFromJid(jid)));
        contact.setMobileNumber(Utils.returnEmptyStringIfNull(com.talvotra.utils.Utils.getIdFromJid(jid)));
        contact.setColourCode(color);
        contact.setIsActiveType("unknown_contact");
        DataCleaner.rosterRepository.insertOrUpdateRoster(contact, "chat");
    }

    /**
     * Add an unknown contact with a given display name as a chat conversation.
     *
     * @param jid          unknown user jid
     * @param name         user display name
     */
    public static void sendNamedUnknownContactChat(String jid, String name) {
        // The colour is chosen the same way as in sendUnknownContactChat, so both kinds of unknown
        // contact share one palette.
        final TypedArray colorCodeArray = MisaRelApplication.getAppContext().getResources().obtainTypedArray(ArrayRes.colour_code);
        final int iColorCodeCnt = colorCodeArray.length();
        final int[] colorArr = new int[iColorCodeCnt];
        for (int i = 0; i < colorCodeArray.length(); i++) {
            colorArr[i] = colorCodeArray.getColor(i, -1);
        }
        Random random = new Random();
        int color = colorArr[random.nextInt(iColorCodeCnt)];
        colorCodeArray.recycle();
        Contact contact = new Contact();
        contact.setJid(com.talvotra.utils.Utils.returnEmptyStringIfNull(jid));
        // The name is stored as given, with no null check, unlike the jid and mobile number.
        contact.setNickName(name);
        contact.setName(name);
        contact.setMobileNumber(com.talvotra.utils.Utils.returnEmptyStringIfNull(Utils.getIdFromJid(jid)));
        contact.setColourCode(color);
        contact.setIsActiveType("unknown_contact");
        DataCleaner.rosterRepository.insertOrUpdateRoster(contact, "chat");

    }
}
