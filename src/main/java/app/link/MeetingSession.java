package app.link;

import j.c0.Random;
import j.d0.CharRange;
import j.d0.g;
import j.w.f_2;

import java.util.ArrayList;

public final class MeetingSession {

    public static String lastValue;

    /**
     * Draws size letters from the 'A' to 'Z' range; a negative size makes the ArrayList
     * constructor throw.
     */
    public static final String randomLetters(int size) {
        CharRange range = new CharRange('A', 'Z');
        ArrayList<Character> FULL = new ArrayList(size);

        for (int i = 0; i < size; i++) {
            FULL.add(g.a(range, Random.b_4));
        }

        return f_2.a(FULL, "", null, null, 0, null, null, 62);
    }

}
