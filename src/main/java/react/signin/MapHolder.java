/*
 * Holds one WritableMap reference that any caller can read or replace.
 */
package react.signin;

import com.facebook.react.bridge.WritableMap;

public class MapHolder {

    public WritableMap map;

    public MapHolder(WritableMap map) {
        this.map = map;
    }
}
