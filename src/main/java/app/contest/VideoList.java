/*
 * One page of videos from Gson with a total count and a slug; videos is null when absent.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VideoList {
        @SerializedName("videos")
        public List<Video> videos = null;
        @SerializedName("total_count")
        public Integer totalCount;
        /**
         * The field name differs from its JSON key, and Gson reads by the key.
         */
        @SerializedName("ralravo_slug")
        public String voxSlug;
}
