/*
 * Shared audio focus listener that ignores every focus change, for APIs that require a listener.
 */
package app.ui.voice;

import android.media.AudioManager;

public final class NoOpAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	public static final NoOpAudioFocusListener INSTANCE = new NoOpAudioFocusListener();
	private NoOpAudioFocusListener() {}

	@Override public final void onAudioFocusChange(int i) {

	}
}
