/*
 * Holds an ad break as a list of tag strings. The list comes either straight from the caller or
 * from the tags array of a JSON object.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBreak { 
    public ArrayList<String> tags;

    public AdBreak(int item, String breakId, ArrayList<String> tags, String offset) {
        super();
        this.tags = tags;
    }

    public AdBreak(JSONObject json) {
        super();
        // Reads the fields; only the parsed tags are stored
        ArrayList<String> list = new ArrayList<String>();
        int index = 0;
        // The item, breakid, tags and offset keys must all be present. A missing key throws
        // JSONException, which is caught and printed. In that case tags stays null, because it is
        // assigned only after every read.
        try {
            json.getInt("item");
            json.getString("breakid");
            JSONArray tagArray = json.getJSONArray("tags");
            json.getString("offset");
            // Copies tags in array order. For an array of length 2, indices 0 and 1 are added, and
            // the loop stops when index reaches 2.
            while(true) {
                if(index >= tagArray.length()) {
                    break;
                }

                list.add(tagArray.getString(index));
                ++index;
            }
            this.tags = list;
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
