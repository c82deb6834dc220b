package app.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import ads.player.events.bus.EventDispatcher;
import ads.player.events.bus.EventRegistry;
import ads.player.events.types.AdEventType;
import ads.player.events.types.PlayEvent;
import app.model.DefaultSettings;
import app.model.Provider;
import app.model.Sentinel;
import app.visitors.DefaultSettingsListener;
import app.visitors.ProviderListener;
import app.visitors.SentinelListener;

/**
 * Switches which audio stream the hardware volume keys control, depending on player events.
 */
public final class VolumeStreamController implements DefaultSettingsListener, ProviderListener, SentinelListener {

    public Context context;

    /**
     * Subscribes to the ad before-play event and to content complete and pause.
     */
    public VolumeStreamController(Context context, EventRegistry events, EventDispatcher adEvents) {
        this.context = context;
        adEvents.subscribe(AdEventType.BEFORE_PLAY, this);
        events.subscribe(PlayEvent.COMPLETE, this);
        events.subscribe(PlayEvent.PAUSE, this);
    }

    @Override
    public void onEvent(DefaultSettings event) {
        // Only an Activity has setVolumeControlStream. With any other Context, these events do
        // nothing.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    @Override
    public void onEvent(Provider event) {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    /**
     * Points the volume keys at the music stream. The other two events hand control back to the
     * default stream.
     */
    @Override
    public void onEvent(Sentinel event) {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

}
