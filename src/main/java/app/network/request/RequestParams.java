package app.network.request;

import java.util.LinkedHashMap;

/**
 * A JSON request body built field by field: put a value or a nested RequestParams under a key.
 * Sent as a Retrofit @Body, Gson writes it as one JSON object (nested ones as nested objects).
 */
public class RequestParams extends LinkedHashMap<String, Object> {

    /** The value as it goes into the body; values are kept as they are. */
    public Object encode(Object value) {
        return value;
    }

    public Object wrap(Object value) {
        return encode(value);
    }
}
