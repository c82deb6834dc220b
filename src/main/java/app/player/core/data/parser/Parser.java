package app.player.core.data.parser;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stream metadata the player reports to the page: the ID3 frames of a META event, or the
 * selected video/audio track's properties. toString() is the JSON the page receives; unset
 * fields are left out.
 */
public class Parser {
    public final List<Id3Frame> id3Frames;
    public final int videoBitrate;
    public final float frameRate;
    public final int height;
    public final int width;
    public final String id;
    public final String videoMimeType;
    public final int channelCount;
    public final int sampleRate;
    public final int audioBitrate;
    public final String language;
    public final String audioMimeType;

    Parser(Id3MetadataBuilder b) {
        this.id3Frames = b.id3Frames;
        this.videoBitrate = b.videoBitrate;
        this.frameRate = b.frameRate;
        this.height = b.height;
        this.width = b.width;
        this.id = b.id;
        this.videoMimeType = b.videoMimeType;
        this.channelCount = b.channelCount;
        this.sampleRate = b.sampleRate;
        this.audioBitrate = b.audioBitrate;
        this.language = b.language;
        this.audioMimeType = b.audioMimeType;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            if (id3Frames != null) {
                JSONArray frames = new JSONArray();
                for (Id3Frame frame : id3Frames) {
                    frames.put(frame.id);
                }
                json.put("id3", frames);
            }
            putPositive(json, "videoBitrate", videoBitrate);
            if (frameRate > 0) {
                json.put("frameRate", (double) frameRate);
            }
            putPositive(json, "height", height);
            putPositive(json, "width", width);
            json.putOpt("id", id);
            json.putOpt("videoMimeType", videoMimeType);
            putPositive(json, "channelCount", channelCount);
            putPositive(json, "sampleRate", sampleRate);
            putPositive(json, "audioBitrate", audioBitrate);
            json.putOpt("language", language);
            json.putOpt("audioMimeType", audioMimeType);
        } catch (JSONException e) {
            // keys are never null and values are finite here
        }
        return json.toString();
    }

    private static void putPositive(JSONObject json, String key, int value) throws JSONException {
        if (value > 0) {
            json.put(key, value);
        }
    }

    /** Track properties; the copy constructor starts from earlier metadata. */
    public static class Id3MetadataBuilder {
        public List<Id3Frame> id3Frames;
        public int videoBitrate = -1;
        public float frameRate = -1;
        public int height = -1;
        public int width = -1;
        public String id;
        public String videoMimeType;
        public int channelCount = -1;
        public int sampleRate = -1;
        public int audioBitrate = -1;
        public String language;
        public String audioMimeType;

        public Id3MetadataBuilder() {
        }

        public Id3MetadataBuilder(Parser from) {
            this.id3Frames = from.id3Frames;
            this.videoBitrate = from.videoBitrate;
            this.frameRate = from.frameRate;
            this.height = from.height;
            this.width = from.width;
            this.id = from.id;
            this.videoMimeType = from.videoMimeType;
            this.channelCount = from.channelCount;
            this.sampleRate = from.sampleRate;
            this.audioBitrate = from.audioBitrate;
            this.language = from.language;
            this.audioMimeType = from.audioMimeType;
        }

        public Parser build() {
            return new Parser(this);
        }
    }

    /** The ID3 frames of one META event. */
    public static class Builder extends Id3MetadataBuilder {
    }
}
