/*
 * Holds one static value, lastValue, shared by all callers, and builds random letter codes.
 * randomLetters picks size letters from A to Z and joins them with no separator, so a size of 0
 * gives an empty string.
 */
package app.link;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;

public final class MeetingSession {

    public static String lastValue;

    public static final String randomLetters(int size) {
        CharRange range = new CharRange('A', 'Z');
        ArrayList<Character> FULL = new ArrayList(size);

        for (int i = 0; i < size; i++) {
            FULL.add(RangesKt.random(range, Random.Default));
        }

        // A limit of -1 turns truncation off, so the "..." marker is never appended and all size
        // letters appear.
        return CollectionsKt.joinToString(FULL, "", "", "", -1, "...", null);
    }

}
