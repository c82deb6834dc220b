/*
 * Chooses which audio stream the hardware volume keys control while the player runs inside an
 * Activity. It subscribes to the ad BEFORE_PLAY event and to the content COMPLETE and PAUSE
 * events. A Sentinel payload switches the keys to the music stream, while DefaultSettings and
 * Provider payloads return them to the default stream. When the context is not an Activity, every
 * visit does nothing.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import ads.player.events.types.AdEventType;
import ads.player.events.types.PlayEvent;
import app.model.DefaultSettings;
import app.model.Provider;
import app.model.Sentinel;
import app.media.core.player.events.dispatch.EventBus;
import app.visitors.DefaultSettingsVisitor;
import app.visitors.Provider2Visitor;
import app.visitors.SentinelVisitor;

public final class VolumeStreamController implements DefaultSettingsVisitor, Provider2Visitor, SentinelVisitor {

    public Context context;

    public VolumeStreamController(Context context, EventBus<PlayEvent> events, EventBus<AdEventType> adEvents) {
        this.context = context;
        adEvents.subscribe(AdEventType.BEFORE_PLAY, this);
        events.subscribe(PlayEvent.COMPLETE, this);
        events.subscribe(PlayEvent.PAUSE, this);
    }

    @Override
    public void visit(DefaultSettings event) {
        // Only an Activity can set its volume control stream, hence the type check before each
        // cast.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    @Override
    public void visit(Provider event) {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    @Override
    public void visit(Sentinel event) {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

}
