package app.model;

import app.player.core.data.media.Config;
import app.player.sdk.media.ads.AdSourceType;

import org.json.JSONObject;

public class AdScheduleParser implements Notice {
	public class AdBreakEntry extends AdBreak {
		public AdBreakEntry(JSONObject json) {
			super(json);
		}
	}

	public AdScheduleParser(int index, JSONObject json, String id, String title, AdSourceType program, Config config, String description, int width, int height, String image, String mediaId, int duration, String feedId, String recommendations) {
		super();
		// AdBreakEntry receives the value under adschedule, so it reads
		// item, breakid, tags and offset from the nested object.
		if(json != null && json.optJSONObject("adschedule") != null) {
			new AdBreakEntry(json.optJSONObject("adschedule"));
		}
	}
}
