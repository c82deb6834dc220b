/*
 * Gives static access to the SharedPreferenceManager singleton, which is captured once when the
 * class loads. Writes pick a store call from the runtime type of the value. Reads pass straight
 * through to the manager for strings, booleans and the user's jid.
 */
package app.util;

import com.talvotra.utils.SharedPreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceHelper {
    public static final PreferenceHelper self;
    public final static SharedPreferenceManager manager;


    /**
     * A null key or value is rejected with an exception; only String, Integer and Boolean values
     * are stored, and any other type, such as Long or Float, is ignored without an error.
     */
    public static void storeValue(String key,Object value){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (value instanceof String) {
            manager.storeStringInPreference(key, (String)value);
        } else if (value instanceof Integer) {
            // Only a boxed Integer reaches here, so the Number cast always succeeds.
            manager.storeIntInPreference(key, ((Number)value).intValue());
        } else if (value instanceof Boolean) {
            manager.storeBooleanInPreference(key, (Boolean)value);
        }
    }

    public static String getString(String key){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(key, "key");
        return manager.getStringFromPreference(key);
    }

    public static boolean getBoolean(String key){
        Intrinsics.checkParameterIsNotNull(key, "key");
        return manager.getBooleanFromPreference(key);
    }


    /**
     * Delegates to the manager's own user jid lookup rather than to a key read through getString.
     */
    public static String getUserJid(){
        return manager.getUserJidFromPreference();
    }


    static {
        self = null;
        // If the singleton is null when this class loads, the check throws and class
        // initialization fails, so every later use of the class fails too.
        SharedPreferenceManager instance = SharedPreferenceManager.instance;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(instance, "SharedPreferenceManager.instance");
        manager = instance;
    }
}
