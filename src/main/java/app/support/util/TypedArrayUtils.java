package app.support.util;

import android.content.res.TypedArray;

/**
 * Reads optional layout attributes as boxed values: an attribute the layout does not set gives
 * null, so it can be left out of the player's JSON.
 */
public final class TypedArrayUtils {

    private TypedArrayUtils() {
    }

    public static Boolean getBoolean(TypedArray typedArray, int index) {
        return typedArray.hasValue(index) ? Boolean.valueOf(typedArray.getBoolean(index, false)) : null;
    }

    public static Integer getInteger(TypedArray typedArray, int index) {
        return typedArray.hasValue(index) ? Integer.valueOf(typedArray.getInt(index, 0)) : null;
    }
}
