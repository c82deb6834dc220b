/*
 * Keeps a readable snapshot of the player: playback state, rate, position and duration, buffer
 * figures, the current playlist item, track and level lists, mute and control bar visibility. The
 * constructor seeds state, rate, skin and mute from PlayerConfig and subscribes this one object to
 * many event buses. Each bus then delivers a payload whose type selects one of the visit
 * overloads. Every visit only writes fields and publishes nothing, so readers see whatever the
 * most recent event left behind. A new playlist item, delivered as Selection, clears the per-item
 * lists and indexes until later events fill them again.
 */
package app.player;

import ads.player.events.bus.FullscreenBus;
import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.AdEventType;
import ads.player.events.types.AudioTrackEventType;
import ads.player.events.types.BufferChangeEventType;
import ads.player.events.types.CaptionsEventType;
import ads.player.events.types.ControlBarEventType;
import ads.player.events.types.CueEventType;
import ads.player.events.types.MuteEventType;
import ads.player.events.types.PlayEvent;
import ads.player.events.types.PlayerEventType;
import ads.player.events.types.PlaylistEvent;
import ads.player.events.types.SeekEvent;
import app.player.core.data.ads.AdItem;
import app.player.core.data.cue.CueItem;
import app.player.core.data.segment.Segment;
import app.player.sdk.media.ads.AdSourceType;
import app.player.sdk.media.playlist.PlaylistItem;
import app.model.AdItemList;
import app.model.ChapterList;
import app.model.CountedList;
import app.model.Coordinates;
import app.model.DefaultSettings;
import app.model.Factory;
import app.model.Flag;
import app.model.FlagState;
import app.model.Identifier;
import app.model.Level;
import app.model.Loader;
import app.model.Muted;
import app.model.Observer;
import app.model.Position;
import app.model.Priority;
import app.model.ProgramWrapper;
import app.model.Provider;
import app.model.ResumeRequest;
import app.model.Selection;
import app.model.Sequence;
import app.model.SessionInfo;
import app.model.TimeRange;
import app.model.Tracks;
import app.player.config.PlayerConfig;

import app.visitors.AdItemListVisitor;
import app.visitors.ChapterListVisitor;
import app.visitors.CoordinatesVisitor;
import app.visitors.CountedListVisitor;
import app.visitors.DefaultSettingsVisitor;
import app.visitors.FlagVisitor;
import app.visitors.FractionVisitor;
import app.visitors.FullscreenListener;
import app.visitors.Level2Visitor;
import app.visitors.LoaderVisitor;
import app.visitors.ObserverVisitor;
import app.visitors.PlaylistListener;
import app.visitors.FactoryVisitor;
import app.visitors.PositionVisitor;
import app.visitors.PriorityVisitor;
import app.visitors.ProgramWrapperVisitor;
import app.visitors.Provider2Visitor;
import app.visitors.ResumeRequestVisitor;
import app.visitors.SequenceVisitor;
import app.visitors.SessionInfoVisitor;
import app.visitors.TimeRangeVisitor;
import app.visitors.TracksVisitor;
import app.visitors.ViewportListener;

import java.util.List;

public final class PlayerModel implements MediaEventListener, Level2Visitor, SequenceVisitor,
        ViewportListener, FullscreenListener, PriorityVisitor, FlagVisitor, CoordinatesVisitor, PositionVisitor,
        PlaylistListener, TracksVisitor, ChapterListVisitor, AdItemListVisitor, CountedListVisitor,
        ProgramWrapperVisitor, TimeRangeVisitor, ObserverVisitor, LoaderVisitor, Provider2Visitor, FactoryVisitor,
        DefaultSettingsVisitor, SessionInfoVisitor, app.visitors.MediaEventListener, ResumeRequestVisitor,
        FractionVisitor {

    /**
     * Kept for later reads; during construction only its controls and mute flags are used.
     */
    public PlayerConfig config;

    public PlayerState state;

    /**
     * Multiplier of normal speed, starting at 1.0 and replaced by the float visit.
     */
    public float playbackRate;

    public boolean skinEnabled;

    public PlayerModel(EventBus<PlayEvent> events, EventBus<AdEventType> adEvents, EventBus<AudioTrackEventType> audio,
                       EventBus<BufferChangeEventType> buffer, EventBus<CaptionsEventType> cc, EventBus<PlaylistEvent> playlist,
                       EventBus<CueEventType> levels, EventBus<SeekEvent> serialized, EventBus<MuteEventType> volume,
                       EventBus<ControlBarEventType> viewport, FullscreenBus fullscreen,
                       PlayerConfig config) {
        // Before any event arrives the model reports IDLE at normal speed.
        this.state = PlayerState.IDLE;
        this.config = config;
        this.playbackRate = 1.0f;
        // skinEnabled is read from the config only here; no visit method changes it afterwards.
        this.skinEnabled = config.isControlsEnabled();
        this.muted = config.isMuted();
        // A single instance is registered for every event type. Which visit overload runs
        // depends on the payload type the bus delivers.
        events.subscribe(PlayEvent.BUFFER, this);
        cc.subscribe(CaptionsEventType.CAPTIONS_LIST, this);
        cc.subscribe(CaptionsEventType.CAPTIONS_CHANGED, this);
        fullscreen.subscribe(PlayerEventType.FULLSCREEN, this);
        events.subscribe(PlayEvent.IDLE, this);
        events.subscribe(PlayEvent.PAUSE, this);
        events.subscribe(PlayEvent.PLAY, this);
        events.subscribe(PlayEvent.COMPLETE, this);
        playlist.subscribe(PlaylistEvent.PLAYLIST_ITEM, this);
        playlist.subscribe(PlaylistEvent.PLAYLIST, this);
        serialized.subscribe(SeekEvent.TIME, this);
        levels.subscribe(CueEventType.LEVELS, this);
        levels.subscribe(CueEventType.VISUAL_QUALITY, this);
        audio.subscribe(AudioTrackEventType.AUDIO_TRACKS, this);
        audio.subscribe(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        volume.subscribe(MuteEventType.MUTE, this);
        events.subscribe(PlayEvent.PLAYBACK_RATE_CHANGED, this);
        viewport.subscribe(ControlBarEventType.CONTROLBAR_VISIBILITY, this);
        buffer.subscribe(BufferChangeEventType.BUFFER_CHANGE, this);
        levels.subscribe(CueEventType.LEVELS_CHANGED, this);
        adEvents.subscribe(AdEventType.AD_PLAY, this);
        adEvents.subscribe(AdEventType.AD_PAUSE, this);
        adEvents.subscribe(AdEventType.AD_COMPLETE, this);
        adEvents.subscribe(AdEventType.AD_TIME, this);
    }

    /**
     * These fields keep their Java defaults (0, false or null) until the first matching event;
     * muted starts from the config.
     */
    public PlaylistItem currentItem;
    public int playlistIndex;
    /**
     * Set by TimeRange and zeroed by ProgramWrapper and resetPosition.
     */
    public double duration;
    /**
     * Written by both Coordinates, from maxValue, and TimeRange, from start; whichever event
     * arrives last decides the value.
     */
    public double position;
    /**
     * Set by Sequence and AdItemList; -1 after a playlist item change.
     */
    public int currentIndex;
    public int bufferChange;
    public List<CueItem> playlistItems;
    public boolean muted;
    public List<PlaylistItem> cues;
    public List<Segment> audioTracks;
    public double bufferProgress;
    /**
     * Set by Level and ChapterList; -1 after a playlist item change.
     */
    public int selectedIndex;
    public boolean controlbarVisible;
    public List<AdItem> levels;
    /**
     * Set by Priority and CountedList; -1 after a playlist item change.
     */
    public int currentLevel;
    public ResumeRequest mediaState;

    @Override public void visit(Level event) { selectedIndex = event.level; }
    @Override public void visit(Sequence event) { currentIndex = event.sequence; }
    @Override public void visit(FlagState event) { boolean enabled = event.enabled; }
    @Override public void visit(Muted event) { muted = event.muted; }
    @Override public void visit(Priority event) { currentLevel = event.priority; }
    @Override public void visit(Flag event) { controlbarVisible = event.enabled; }
    /**
     * One Coordinates event updates two fields: minValue goes to bufferProgress and maxValue to
     * position.
     */
    @Override public void visit(Coordinates event) {
        bufferProgress = event.minValue;
        position = event.maxValue;
    }
    @Override public void visit(Position event) { bufferChange = event.position; }
    /**
     * A new item invalidates everything tied to the previous one: lists go to null, indexes go to
     * -1 to mean none, and resetPosition zeroes the time and buffer figures. Example: after a
     * switch to index 3, playlistIndex is 3 and currentLevel stays -1 until a Priority or
     * CountedList event arrives.
     */
    @Override public void visit(Selection event) {
        playlistIndex = event.index;
        currentItem = event.selection;
        playlistItems = null;
        audioTracks = null;
        mediaState = null;
        levels = null;
        currentLevel = -1;
        selectedIndex = -1;
        currentIndex = -1;
        resetPosition();
    }
    @Override public void visit(Tracks event) { cues = event.tracks; }
    /**
     * Sets the list and selectedIndex together, with selectedIndex taken from the event's count.
     */
    @Override public void visit(ChapterList event) {
        audioTracks = event.chapters;
        selectedIndex = event.count;
    }
    /**
     * Sets levels and currentIndex together from one event.
     */
    @Override public void visit(AdItemList event) {
        levels = event.items;
        currentIndex = event.index;
    }
    /**
     * Sets playlistItems and currentLevel together, with currentLevel taken from the event's
     * count.
     */
    @Override public void visit(CountedList event) {
        playlistItems = event.items;
        currentLevel = event.count;
    }
    /**
     * IMA_DAI maps to PLAYING and every other program to COMPLETE. duration is reset either way.
     * The compared program is an AdSourceType, not this package's PlayerState.
     */
    @Override public void visit(ProgramWrapper event) {
        if (event.program == AdSourceType.IMA_DAI) {
            state = PlayerState.PLAYING;
        } else {
            state = PlayerState.COMPLETE;
        }
        duration = 0;
    }
    /**
     * For example, start 12.5 and end 60 leave position at 12.5 and duration at 60.
     */
    @Override public void visit(TimeRange event) {
        duration = event.end;
        position = event.start;
    }
    /**
     * Each of these payload types maps to one fixed state and overwrites whatever was there
     * before; for example, a Provider event after COMPLETE still gives PAUSED.
     */
    @Override public void visit(Observer event) { state = PlayerState.BUFFERING; }
    @Override public void visit(Loader event) { state = PlayerState.IDLE; }
    @Override public void visit(Provider event) { state = PlayerState.PAUSED; }
    @Override public void visit(Factory event) { state = PlayerState.PLAYING; }
    @Override public void visit(DefaultSettings event) { state = PlayerState.COMPLETE; }
    @Override public void visit(SessionInfo event) { state = PlayerState.PAUSED; }
    @Override public void visit(Identifier event) { state = PlayerState.PLAYING; }
    /**
     * Stores the event object itself, so later reads see that same instance.
     */
    @Override public void visit(ResumeRequest event) { this.mediaState = event; }
    /**
     * The payload is the bare new rate; for example, 1.5 means one and a half times normal speed.
     */
    @Override public void visit(float event) { playbackRate = event; }

    /**
     * Zeroes duration, position and both buffer fields so a newly selected item does not keep the
     * previous item's figures.
     */
    public void resetPosition() {
        duration = 0;
        position = 0;
        bufferProgress = 0;
        bufferChange = 0;
    }
}
