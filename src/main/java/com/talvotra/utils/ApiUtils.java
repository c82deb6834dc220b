package com.talvotra.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Utility class to build API request bodies.
 * </p>
 */

public final class ApiUtils {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final Gson gson;

    public static final String TAG = "ApiUtils";

    static {
        // HTML escaping on and special floating point values refused: GsonBuilder's defaults.
        GsonBuilder builder = new GsonBuilder();
        gson = builder.create();
    }

    /**
     * This method is used to convert hashmap data to JSON string
     *
     * @param params hashmap which contains fields to be converted as JSON string
     * @return JSON string
     */

    public static String buildRequest(HashMap<String, Object> params) {
        return gson.toJson(params);
    }

    /**
     * Wraps the JSON form of the list in an object under the given key.
     *
     * @param key   the key of the array
     * @param value the list to be converted
     * @return JSON string, or null on failure
     */
    public static String buildRequest(String key, List<?> value) {
        // Serialises the list and parses it back so it can be nested under the key. Example: key
        // "ids" with [1,2] gives {"ids":[1,2]}.
        String jsonData = gson.toJson(value);
        try {
            JSONObject jObject = new JSONObject();
            JSONArray jsArray = new JSONArray(jsonData);
            jObject.put(key, jsArray);
            jObject.toString();
            return jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
            return null;
        }
    }

    /**
     * This method is used to convert a list of strings to a JSON array
     *
     * @param value the list of strings to be added to the JSON array
     * @return the JSON array, or null on failure
     */

    public static JsonArray buildJsonArray(List<String> value) {
        try {
            JsonArray jsonArray = new JsonArray();
            // A null list throws inside the try, so the method returns null.
            for (String s : value) {
                jsonArray.add(s);
            }
            jsonArray.toString();
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            return null;
        }
    }


    /**
     * Returns body for the string passed
     *
     * @param json the string value
     * @return RequestBody for the string passed
     */

    public static final RequestBody buildRequestBody(String json) {
        // Always tagged application/json with utf-8, whatever the string holds.
        RequestBody requestBody = RequestBody.create(JSON, json);
        requestBody.contentType().toString();
        return requestBody;
    }
}
