/*
 * Notice carrying a list of Cue objects. The constructor accepts a long list of configuration,
 * format, device and track arguments, and exposes the tags list as the cues field.
 */
package app.model;

import app.player.core.data.media.Config;
import app.player.core.data.media.Cue;
import app.player.sdk.media.ads.AdSourceType;
import app.player.core.data.tracks.TrackType;

import java.util.ArrayList;

public class Cues implements Notice {
	public final ArrayList<Cue> cues;

	public Cues(AdSourceType program, String title, String fileName, String pipelineName, String sourceType, String filter, Config resolverConfig, int options, int overlayWidth, int titleLength, String outputFormat, int ttl, AdBreak adSchedule, String countFilter, String maxFilter, String inputFormat, String outputFormat2, String lut, Boolean autoRotate, int lutLength, String outputExtension, String label, Boolean enabled, String[] categories, TrackType trackType, boolean autoStartRecording, String rotation, String[] pixelFormats, String vflip, ArrayList<Cue> tags, String deviceId, String inputDevice, String devices, String resolutions, String outputFlvtool2) {
		super();
		// The list is held by reference. Changes the caller later makes to the tags list show up
		// through cues, and a null tags argument leaves cues null.
		cues = tags;
	}
}
