/*
 * Built from a list of ExoPlayer event messages; it declares no fields.
 */
package app.model;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;

public class EmsgList {
	public EmsgList(List<EventMessage> messages) {
	}
}
