/*
 * Declares a single constant, NONE, which is always null.
 */
package app.chat.constants;

import java.util.ArrayList;

/**
 * List related constants.
 */
public final class ListConstants {

    public static final ListConstants NONE = null;

    static {
        new ArrayList<>();
    }
}
