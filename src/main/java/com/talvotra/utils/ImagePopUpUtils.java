package com.talvotra.utils;

import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the picture and contact-list screens: copying a picked image into a local file and
 * ordering rosters by name.
 */
public class ImagePopUpUtils {

    private ImagePopUpUtils() {
    }

    /**
     * Copies everything from input to output. Neither stream is closed.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Sorts rosters in place by their vCard nickname, ignoring case, and returns the same list.
     */
    public static List<Roster> sortRosterList(List<Roster> rosters) {
        if (rosters != null) {
            Collections.sort(rosters, (first, second) -> nickName(first).compareToIgnoreCase(nickName(second)));
        }
        return rosters;
    }

    private static String nickName(Roster roster) {
        Vcard vcard = roster.getVcard();
        return vcard == null ? "" : Utils.returnEmptyStringIfNull(vcard.getNickName());
    }
}
