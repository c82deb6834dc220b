/*
 * Bridges a page-side player API to an ExoPlayer instance held behind
 * PlayerRegistry/ExoPlayerAdapter, and can first run an IMA stream request when imaAds is set.
 * Commands such as load, play, seek and track changes arrive here; loadItem asks
 * MediaPlayerController to prepare a player, onPlayerCreated wires this object and its helpers
 * onto the PlayerEventRelay, and unloadItem detaches them again and drops the player. Player
 * callbacks (state, timeline, cues, playback parameters, errors) are turned into
 * AdPlaybackController state changes and JsBridge events such as itemLoaded, seeked,
 * qualityLevels, audioTracks and subtitlesTracks. The fields player, dvr, live2, seekOffset and
 * the loading flags are shared by all of these paths, and time-to-first-frame telemetry is started
 * in resetTtff and reported once on the first ready-and-playing state.
 */
package ads.player;

import android.os.Handler;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.longtailvideo.jwplayer.e.a.a$a;
import com.longtailvideo.jwplayer.e.i;
import com.longtailvideo.jwplayer.freewheel.FwController;

import app.player.core.Telemetry;
import app.player.config.PlayerConfig;
import app.player2.CueTable;
import app.player2.ExoPlayerAdapter;
import app.player2.MediaPlayerController;
import app.player2.PlayerHandle;
import app.player2.PlayerEventRelay;
import app.player2.PlayerRegistry;
import app.player.core.fullscreen.FullscreenHandler;
import app.playback.listeners.CueListener;
import app.playback.listeners.CuesListener;
import app.playback.listeners.PlaybackParametersListener;
import app.player.core.listeners.PlayerEventListener;
import app.playback.listeners.TimelineListener;
import app.player.AdPlaybackController;
import app.player.AdTimeNotifier;
import app.player.JsBridge;
import app.player.core.media.JsEventDispatcher;
import app.player.core.media.MediaEventListener;
import app.player.PlayerModel;
import app.player.PlayerState;
import app.player.StateLabel;
import app.player.core.media.events.EventBridges.CoreEventBridge;
import app.player.core.media.events.EventBridges.CueMetadataBridge;
import app.player.core.metadata.messages.EventMessageRegistry;
import app.player.core.metadata.messages.EventMessageSource;
import app.player.core.model.ads.dai.StreamSource;
import app.player.core.data.segment.Segment;
import app.player.core.data.cue.CueItem;
import app.player.core.model.source.MediaSourceConfig;
import app.util.common.NetworkUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as state, timeline, cue and playback-parameter listener on the relay in
 * onPlayerCreated, and removed from it in unloadItem, so the two methods must add and remove the
 * same set.
 */
public final class ImaVideoPlayer extends BasePlayerProvider implements CuesListener, PlayerEventListener, PlaybackParametersListener, TimelineListener, CueListener {
    /**
     * Used to post notifyItemReady so it runs later on this handler rather than inside
     * onPlayerCreated.
     */
    public final Handler handler;
    /**
     * Cast to MediaPlayerController wherever it is used; it prepares and releases the underlying
     * player.
     */
    public final PlayerRegistry registry;
    public final CueMetadataBridge adsProvider;
    public final FullscreenHandler fullscreenHandler;
    /**
     * Declared as the empty PlayerCallback interface but cast to Telemetry.SessionTimer for all
     * TTFF and error telemetry.
     */
    public final PlayerCallback timing;
    public final MediaEventListener playerState;
    /**
     * Its d flag is read and cleared on each play() call; while set it blocks that one play.
     */
    public final com.longtailvideo.jwplayer.cast.a castSession;

    /**
     * Null until onPlayerCreated and again after unloadItem; most commands check it before
     * touching the player.
     */
    public PlayerHandle player;
    /**
     * Replaced with a new CueTable for each player in onPlayerCreated and not cleared by
     * unloadItem, so it may refer to an old player in between.
     */
    public CueTable trackSelector;
    public TrackMetadataReporter adsController;
    public FwController freeWheel;
    public CoreEventBridge adsDispatcher;
    public EventMessageSource adsConfig;
    public EventMessageRegistry adsTracker;
    /**
     * Polls and dispatches playback time; onPlayerStateChanged starts it only while ready and
     * playing.
     */
    public final AdTimeNotifier bufferTimer;
    public i ima;
    /**
     * Start offset in milliseconds for the next loadItem; -1 means no explicit start position.
     */
    public long startPosition = -1;
    public float playbackRate = 1;
    /**
     * Subtitle track chosen before a player exists; applied in onPlayerCreated and reset to -1 by
     * unloadItem.
     */
    public int subtitleTrack = -1;
    /**
     * wasPlaying starts true and is only ever OR-ed, so buffering is reported from the first load;
     * playRequested makes onPlayerCreated call play(); seekPending makes the next ready or ended
     * state emit seeked.
     */
    public boolean wasPlaying = true, allowDefaultSeek = true, playRequested, seekPending;
    /**
     * Negative distance from the live edge in milliseconds, returned by getPosition for live and
     * DVR streams; -1 when no seek has been made.
     */
    public long seekOffset = -1;
    /**
     * True while a stream request is outstanding; play() does nothing and load skips a second
     * request while it is set.
     */
    public boolean loadingStream = false;
    public com.longtailvideo.jwplayer.e.a.a imaAds = null;
    /**
     * Set while a seek waits on the ad plugin; further seeks are ignored until load clears it.
     */
    public boolean seekingAd = false;
    public boolean loading, itemLoaded;
    /**
     * dvr, live2 and defaultPosition are derived in onTimelineChanged and reset by unloadItem.
     */
    public boolean dvr;
    public boolean live2;
    public long defaultPosition;
    public boolean paused;

    public ImaVideoPlayer(Handler h, PlayerRegistry playerRegistry, MediaEventListener state, CueMetadataBridge metadataBridge, PlayerConfig playerConfig,
                          FullscreenHandler fullscreen, PlayerCallback control, com.longtailvideo.jwplayer.cast.a castSession, EventMessageSource adsConfig, CoreEventBridge adsDispatcher,
                          EventMessageRegistry adsTracker, Boolean series, AdTimeNotifier bufferTimer) {
        super(playerConfig);
        this.playerState = state;
        this.handler = h;
        this.registry = playerRegistry;
        this.adsProvider = metadataBridge;
        this.fullscreenHandler = fullscreen;
        this.timing = control;
        this.castSession = castSession;
        this.adsConfig = adsConfig;
        this.adsDispatcher = adsDispatcher;
        this.adsTracker = adsTracker;
        // A null series argument means seeking to the default live position is allowed.
        if (series == null) {
            this.allowDefaultSeek = true;
        } else {
            this.allowDefaultSeek = series;
        }
        this.bufferTimer = bufferTimer;
    }

    /**
     * Passes the player config on to the media player controller.
     */
    private void notifyItemReady() {
        ((MediaPlayerController) registry).applyCaptionStyle(playerHost);
    }

    /**
     * Attaches the newly created player and registers the listeners on it.
     */
    @Override
    public final void onPlayerCreated(PlayerHandle newPlayer) {
        // The player is stored first so that every helper built below sees it.
        player = newPlayer;
        if (newPlayer instanceof ExoPlayerAdapter) {
            // adsConfig is reset and pointed at the new adapter only when the player is an
            // ExoPlayerAdapter.
            adsConfig.reset();
            adsConfig.player = (ExoPlayerAdapter) newPlayer;
        }
        // A fresh TrackMetadataReporter per player; it becomes the relay's metadata target and a
        // state listener below.
        adsController = new TrackMetadataReporter(player, this.eventSink, adsDispatcher, adsTracker, providerId);
        ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).stateListeners.add(this);
        ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).timelineListeners.add(this);
        ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).timelineListeners.add(adsConfig);
        ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).cueListeners.add(this);
        PlayerEventRelay relay = (PlayerEventRelay) ((ExoPlayerAdapter) player).events;
        // unloadItem clears this target and removes the reporter, so a released player no longer
        // feeds it.
        relay.metadataTarget = adsController;
        relay.stateListeners.add(adsController);
        ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).playbackParamsListeners.add(this);
        // The same CueTable is shared with adsProvider so both work on this player's tracks.
        CueTable selector = trackSelector = new CueTable(player, this.eventSink, providerId);
        if (adsProvider != null) {
            adsProvider.trackSelector = selector;
        }
        // Applies a subtitle choice made before the player existed; track type 2 is text.
        if (subtitleTrack != -1) {
            trackSelector.setTrack(2, subtitleTrack);
        }
        // Reapplies the host's mute setting, since a new player starts at its own volume.
        mute(playerHost.isMuted());
        // Deferred through the handler so caption styling runs after this callback returns.
        handler.post(() -> notifyItemReady());
        AdPlaybackController controller = (AdPlaybackController) this.eventSink;
        JsEventDispatcher events = controller.jsEventSender;
        PlaylistManager playlist = controller.playlist;
        // Reads the current playlist item's media id to tag the startTimers event sent to the
        // page.
        String itemId = playlist.getItem(playlist.currentIndex).mediaId;
        ((JsBridge) events.sender).sendEvent(JsEventDispatcher.quote("startTimers"), JsEventDispatcher.quote(itemId));
        // A play requested before the player existed is honoured once here, and the flag is
        // cleared so it is not repeated.
        if (playRequested) {
            playRequested = false;
            play();
        }
    }

    /**
     * Set the current playback rate.
     */
    @Override
    public final void setPlaybackRate(float rate) {
        // Only forwards the speed to the player; the playbackRate field is updated when
        // onPlaybackParametersChanged reports the new parameters.
        if (player != null) {
            ((ExoPlayerAdapter) player).player.setPlaybackParameters(new PlaybackParameters(rate));
        }
    }

    /**
     * Enable or disables the player's mute state.
     */
    @Override
    public final void mute(boolean mute) {
        // Mute is volume 0, unmute is full volume 1; with no player the call does nothing and
        // onPlayerCreated reapplies the host's mute state.
        if (player != null) {
            ((ExoPlayerAdapter) player).player.setVolume(mute ? 0 : 1);
        }
    }

    /**
     * Pauses the current media item.
     */
    @Override
    public final void pause() {
        // Pausing only clears playWhenReady, so the player keeps its buffer and position.
        if (player != null) {
            ((ExoPlayerAdapter) player).player.setPlayWhenReady(false);
        }
    }

    /**
     * Resumes playback of the current media item.
     */
    @Override
    public final void play() {
        // No play while a stream request is outstanding; the first play after a load with the
        // loading flag restarts TTFF timing and clears that flag.
        if (loadingStream) {
            return;
        } else if (isLoading()) {
            resetTtff();
            setLoading(false);
        }
        // actual play
        if (freeWheel != null) {
            // With a freeWheel controller present, play is handed to it and none of the checks
            // below run.
            freeWheel.onContentPlay();
        } else {
            // the cast flag is consumed on every call
            boolean castAllowsPlay = true;
            if (castSession != null) {
                // The flag is cleared whether or not it blocks, so it stops at most one play.
                boolean castPending = castSession.d;
                castSession.d = false;
                castAllowsPlay = !castPending;
            }
            boolean imaAllowsPlay = true;
            // Play is blocked when ima.e is set and its a() returns false; the first such block,
            // before TTFF is reported, starts an exclusion timing that is later subtracted from
            // the TTFF figure.
            if (ima != null) {
                imaAllowsPlay = ima.e == null || ima.e.a();
                if (!imaAllowsPlay && ima.b != null) {
                    Telemetry.SessionTimer sessionTimer = (Telemetry.SessionTimer) ima.b;
                    if (!sessionTimer.reported) {
                        sessionTimer.tracker.startTiming("ima-ttff-exclusion");
                    }
                }
            }
            if (castAllowsPlay && imaAllowsPlay) {
                if (player != null) {
                    ((ExoPlayerAdapter) player).player.setPlayWhenReady(true);
                }
                // A live item has no player after load, so the first play builds one with restart
                // set.
                if (player == null && live) {
                    unloadItem(false);
                    loadItem(true);
                }
            }
        }
    }

    /**
     * Seek to requested position; in seconds.
     */
    @Override
    public final void seek(float position) {
        // Marks a seek so reportSeeked sends seeked once the player is ready or ended.
        this.seekPending = true;
        // Seconds to milliseconds, e.g. 12.5 becomes 12500.
        long pos = (long) (position * 1000);
        long duration = getDuration();
        // For DVR, getDuration is negative; a negative position counts back from the end, e.g.
        // duration -3600000 and pos -60000 give 3540000. The value -25000 is kept as the
        // default-position request.
        if (this.dvr) {
            // -25000 requests the default live position
            if (pos < 0 && pos != -25000L) {
                duration = Math.abs(duration);
                pos = duration + pos;
            }
        } else {
            // For other streams a positive position is clamped to the duration and a negative one
            // counts from the end, e.g. duration 100000 and pos -10000 give 90000.
            if (pos >= 0) {
                pos = Math.min(pos, duration);
            } else {
                pos = duration + pos;
            }
        }
        if (player != null) {
            if (pos < Long.MAX_VALUE) {
                // Only a DVR stream with default seeks allowed jumps to the player's default
                // position, and the live-edge offset is cleared.
                if (this.dvr && pos == -25000L && this.allowDefaultSeek) {
                    this.seekOffset = -1;
                    ((ExoPlayerAdapter) player).player.seekToDefaultPosition();

                } else if (this.seekingAd) {
                    // ignore while an ad seek is in progress

                } else {
                    // Seeks to the magnitude, so a position that is still negative after the
                    // adjustments above is used by its absolute value.
                    long seekTo = Math.abs(pos); //Magnitude of seek position needed
                    ((ExoPlayerAdapter) player).player.seekTo(seekTo);
                    // When imaAds.j is not -1 the seek is marked as seekingAd, a new a$a is
                    // assigned to imaAds.n and playback is started.
                    if (imaAds != null && imaAds.j != -1) {
                        this.seekingAd = true;
                        imaAds.n = new a$a() {};
                        ((ExoPlayerAdapter) player).player.setPlayWhenReady(true);
                    }
                    // Records the offset from the end, e.g. |duration| 3600000 and seekTo 3540000
                    // give -60000, which getPosition reports for live and DVR streams.
                    this.seekOffset = (Math.abs(getDuration()) - seekTo) * -1;
                }
            }
        }

    }

    /**
     * Stops loading and buffering of media.
     */
    @Override
    public final void stop() {
        // Stopping releases the player and hides its view; a later load builds a new one.
        unloadItem(true);
    }

    @Override
    public final void load(String url, String source, String title, String config, String image, boolean autostart, float duration, boolean loading, float rate) {
        super.load(url, source, title, config, image, autostart, duration, loading, rate);
        this.playbackRate = rate;
        // The duration argument in seconds becomes the start offset in milliseconds, e.g. 30.5
        // becomes 30500; -1 keeps no start offset.
        this.startPosition = duration != -1 ? (int) (duration * 1000) : -1;
        this.seekingAd = false;

        //Start the IMA stream request
        if (this.imaAds != null && ! this.loadingStream) {
            com.longtailvideo.jwplayer.e.a.a adsPlugin = this.imaAds;
            adsPlugin.a();
            adsPlugin.d();
            // The plugin's stream source is the default; a stream in the item config replaces it,
            // and a JSON error keeps the default.
            StreamSource ssource = this.imaAds.g;

            try {
                MediaSourceConfig msc = MediaSourceConfig.parse(new JSONObject(config));
                if (msc.stream != null) {
                    ssource = msc.stream;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With a stream source, a request is issued and load returns early, leaving
            // loadingStream true and skipping the loading flag, control refresh and player load
            // below.
            if (ssource != null) {
                if (imaAds.b != null) {
                    imaAds.b.contentComplete();
                }

                //Callback for the stream request
                com.longtailvideo.jwplayer.e.a.a.b callback = new com.longtailvideo.jwplayer.e.a.a.b() {};
                com.longtailvideo.jwplayer.e.a.a adsPluginN = this.imaAds;
                // Any previous c is destroyed and cleared before the new request.
                if (adsPluginN.c != null) {
                    adsPluginN.c.destroy();
                    adsPluginN.c = null;
                }

                AdsLoader loader = adsPluginN.b;
                // Removing then adding the listeners keeps the plugin registered exactly once even
                // across repeated loads.
                adsPluginN.b.removeAdErrorListener(adsPluginN);
                adsPluginN.b.removeAdsLoadedListener(adsPluginN);
                adsPluginN.b.addAdErrorListener(adsPluginN);
                adsPluginN.b.addAdsLoadedListener(adsPluginN);
                StreamRequest sr = null;
                // An asset key selects a live request; otherwise a content source id plus video id
                // selects a VOD request whose format is DASH for DASH sources and HLS for all
                // others.
                if (ssource.assetKey != null) {
                    sr = adsPluginN.a.createLiveStreamRequest(ssource.assetKey, ssource.apiKey);
                } else if (ssource.contentSourceId != null && ssource.videoId != null) {
                    sr = adsPluginN.a.createVodStreamRequest(ssource.contentSourceId, ssource.videoId, ssource.apiKey);
                    if (ssource.streamType == StreamSource.StreamType.DASH) {
                        sr.setFormat(StreamRequest.StreamFormat.DASH);
                    } else {
                        sr.setFormat(StreamRequest.StreamFormat.HLS);
                    }
                    if (ssource.adTagParameters != null) {
                        sr.setAdTagParameters(ssource.adTagParameters);
                    }
                }
                loader.requestStream(sr);
                // The source and callback are stored on the plugin and on its i member.
                adsPluginN.e = source;
                adsPluginN.h = callback;
                adsPluginN.i.b = callback;

                this.loadingStream = true;
                return;
            }
            //Disable ima playback
            com.longtailvideo.jwplayer.e.a.a adsPluginN = this.imaAds;
            adsPluginN.l = false;
            adsPluginN.b();
            ((AdPlaybackController) adsPluginN.d).setAdsActive(true);
            // The script removes the force-controls-off class from the controls element when it
            // exists.
            String  js = "var controls = document.querySelector('.jw-controls'); if (controls) { controls.classList.remove('force-controls-off'); }";
            JsBridge scriptRunner = (JsBridge) ((AdPlaybackController) adsPluginN.d).commandSender;
            scriptRunner.scriptRunner.run(js, true, true);

            //Cleanup imaAds class
            if (adsPluginN.b != null) {
                // The loader is told the content is complete and its listeners are removed so it
                // no longer calls back into the plugin.
                adsPluginN.b.contentComplete();
                adsPluginN.b.removeAdErrorListener(adsPluginN);
                adsPluginN.b.removeAdsLoadedListener(adsPluginN);
            }
            adsPluginN.e();
             // Same class removal for the control bar element.
             js = "var controls = document.querySelector('.jw-controlbar'); if (controls){controls.classList.remove('force-controls-off');}";
            scriptRunner = (JsBridge) ((AdPlaybackController) adsPluginN.d).commandSender;
            scriptRunner.scriptRunner.run(js, true, true);

            if (adsPluginN.m != null) {
                adsPluginN.m.a();
            }

        }

        // Cleared here since this path is reached only when no stream request was just issued.
        this.loadingStream = false;
        // When not loading, TTFF timing restarts now; otherwise play() restarts it when it clears
        // the flag.
        setLoading(loading);
        if (! loading) {
            resetTtff();
        }
        ((AdPlaybackController) eventSink).refreshControls();
        // Reset so the next ready state sends itemLoaded again for this item.
        this.itemLoaded = false;
        this.seekPending = false;
        // Non-live items rebuild the player at once; live items only announce itemLoaded and build
        // the player on the first play().
        if (! live) {
            unloadItem(true);
            loadItem(false);
            return;
        }
        ((JsBridge) ((AdPlaybackController) this.eventSink).jsEventSender.sender).sendEvent(JsEventDispatcher.quote("itemLoaded"), JsEventDispatcher.quote(this.providerId));
    }

    /**
     * Changes the current quality level.
     */
    @Override
    public final void setCurrentQuality(int quality) {
        // Track type 0 is video quality; this relies on trackSelector having been created by
        // onPlayerCreated.
        trackSelector.setTrack(0, quality);
    }

    /**
     * Changes the current audio track.
     */
    @Override
    public final void setCurrentAudioTrack(int track) {
        // Track type 1 is audio.
        trackSelector.setTrack(1, track);
    }

    /**
     * Changes the current subtitles track.
     */
    @Override
    public final void setSubtitlesTrack(int track) {
        // The choice is stored even without a selector so onPlayerCreated can apply it later.
        if (trackSelector != null) {
            trackSelector.setTrack(2, track);
        }
        subtitleTrack = track;
    }

    /**
     * Set fullscreen state of player.
     */
    @Override
    public final boolean setFullscreen(boolean full) {
        // Without a toggle nothing changes, and the method returns true in every case.
        if (fullscreenHandler.toggle != null) {
            if (full) {
                fullscreenHandler.toggle.enable();
            } else {
                fullscreenHandler.toggle.disable();
            }
        }
        return true;
    }

    @Override
    public final void onRenderedFirstFrame(){
     // On the first frame the buffer icon is hidden by adding force-controls-off; the buffering
     // branch in onPlayerStateChanged removes it again.
     String js = "var buffer = document.querySelector('.jw-svg-icon-buffer'); if(buffer){buffer.classList.add('force-controls-off');}";
     JsBridge scriptRunner = (JsBridge) ((AdPlaybackController) eventSink).commandSender;
     scriptRunner.scriptRunner.run(js,true,true);
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Looks for a video track, other than the index getSelectedTrack returns, whose width,
        // height and bitrate equal the current video format; the first match becomes the adapter's
        // videoTrack and its quality level is reported with reason AUTO.
        if(player instanceof ExoPlayerAdapter){
            ExoPlayerAdapter exoPlayer = (ExoPlayerAdapter)player;
            List<Format> videoTracks = exoPlayer.getTracks(0);
            int currentIndex = exoPlayer.getSelectedTrack(0);
            Format currentFormat = exoPlayer.player.getVideoFormat();
            for(int i = 0;i<videoTracks.size();i++){
                Format tracky = videoTracks.get(i);
                boolean selected = currentIndex != i;
                if(tracky.height == currentFormat.height && tracky.width == currentFormat.width && tracky.bitrate == currentFormat.bitrate && selected){
                    exoPlayer.videoTrack = i;
                    CueItem qualityLevel = trackSelector.findQuality(currentFormat);
                    if(qualityLevel != null){
                    trackSelector.selectQuality(true,qualityLevel,"AUTO");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Has no members; the object passed in is used as Telemetry.SessionTimer.
     */
    public interface  PlayerCallback{

    }

    /**
     * Uses the source URL, stream type and headers held by the base class plus this object's start
     * offset and playback rate; this object is added to the controller's listeners before the
     * player is prepared.
     */
    public final void loadItem(boolean restart) {
        String url = sourceUrl;
        int contentType = streamType;
        long startPosition = this.startPosition;
        ((MediaPlayerController) registry).listeners.add(this);
        ((MediaPlayerController) registry).preparePlayer2(url, restart, startPosition, true, contentType, this.headers, playbackRate);
    }


    /**
     * Resets all live/DVR state, releases the player and removes exactly the listeners and
     * metadata target that onPlayerCreated attached, then drops the player reference.
     */
    public final void unloadItem(boolean hide) {
        dvr = false;
        live2 = false;
        defaultPosition = 0;
        this.seekOffset = -1;
        ((MediaPlayerController) registry).releasePlayer(hide);
        ((MediaPlayerController) registry).listeners.remove(this);
        if (player != null) {
            ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).playbackParamsListeners.remove(this);
            ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).stateListeners.remove(this);
            ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).cueListeners.remove(this);
            ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).stateListeners.remove(adsController);
            ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).timelineListeners.remove(this);
            ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).timelineListeners.remove(adsConfig);
            ((PlayerEventRelay) ((ExoPlayerAdapter) player).events).metadataTarget = null;
            player = null;
        }
        // A pending subtitle choice does not carry over to the next item.
        this.subtitleTrack = -1;
    }

    /**
     * Called when a playback state change takes place.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        // The player's own state is read; with no player it counts as idle.
        int ps;
        if (player == null) {
            ps = ExoPlayer.STATE_IDLE;
        } else {
            ps = ((ExoPlayerAdapter) player).player.getPlaybackState();
        }
        // Time polling stops whenever playback is not requested.
        if (! playWhenReady) {
            bufferTimer.cancelPoll();
        }

        // While ready and playing, time is dispatched and polling restarts after 50 ms; in other
        // non-idle, non-ended states time is dispatched once.
        if (ps != ExoPlayer.STATE_IDLE && ps != ExoPlayer.STATE_ENDED) {
            if (((ExoPlayerAdapter) player).player.getPlayWhenReady() && ps == ExoPlayer.STATE_READY) {
                bufferTimer.cancelPoll();
                bufferTimer.dispatchTime();
                bufferTimer.handler.postDelayed(bufferTimer.pollRunnable, 50L);
            } else {
                bufferTimer.dispatchTime();
            }
        }

        if (state == ExoPlayer.STATE_READY) {
            // A seek finishes when the player becomes ready, so a pending seeked event is sent
            // here.
            reportSeeked();
            PlayerState currentState = ((PlayerModel) playerState).state;
            // Reports paused only when the model already shows paused or buffering and playback is
            // not requested.
            if ((currentState == PlayerState.PAUSED || currentState == PlayerState.BUFFERING) && ! playWhenReady) {
                ((AdPlaybackController) eventSink).setState(this.providerId, StateLabel.PAUSED);
            }
            // itemLoaded is sent once per load, since load resets the flag.
            if (! this.itemLoaded) {
                this.itemLoaded = true;
                ((JsBridge) ((AdPlaybackController) this.eventSink).jsEventSender.sender).sendEvent(JsEventDispatcher.quote("itemLoaded"), JsEventDispatcher.quote(this.providerId));
                if (freeWheel != null) {
                    freeWheel.onContentLoaded();
                }
            }

            if (playWhenReady) {
                // report time to first frame once per session
                Telemetry.SessionTimer sessionTimer = (Telemetry.SessionTimer) timing;
                // TTFF is reported once until resetTtff: raw time minus the exclusion's duration
                // plus offset, e.g. raw 2400 and exclusion 900 + 100 give ss 1400.
                if (!sessionTimer.reported) {
                    sessionTimer.tracker.stopTiming("raw-ttff");
                    Telemetry.Timing rawTtff = sessionTimer.tracker.timings.get("raw-ttff");
                    Telemetry.Timing exclusion = sessionTimer.tracker.timings.get("ima-ttff-exclusion");
                    long excluded = exclusion != null ? exclusion.duration + exclusion.offset : 0L;
                    Telemetry.Timing sessionStart = new Telemetry.Timing("ss");
                    sessionStart.setDuration((rawTtff != null ? rawTtff.duration : 0L) - excluded);
                    sessionTimer.tracker.addTiming(sessionStart);
                    sessionTimer.reported = true;
                }
                // The selector is pointed at the current player before it reads tracks.
                trackSelector.player = player;

                // On state ready, log tracks to the console and enable the button if there are any tracks to allow choosing.
                // Track types: 0 video, 1 audio, 2 text.
                if (!trackSelector.ready){
                    List<Format> mVideoTracks = ((ExoPlayerAdapter) trackSelector.player).getTracks(0);
                    List<Format> mAudioTracks = ((ExoPlayerAdapter) trackSelector.player).getTracks(1);
                    List<Format> mTextTracks = ((ExoPlayerAdapter) trackSelector.player).getTracks(2);
                    // Nothing is built when there are neither video nor audio tracks, so ready
                    // stays false and this is retried on the next ready state.
                    if (mVideoTracks.size() > 0 || mAudioTracks.size() > 0) {

                        // Determine quality levels (video tracks).
                        if(mVideoTracks.size() > 0) {
                            // Adding an Auto button --> doesn't! include in qualityLevels
                            if (mVideoTracks.size() > 1) {
                                CueItem autoItem = new CueItem(-1, -1, -1, "Auto", -1, -1);
                                autoItem.sortIndex = 0;
                                trackSelector.qualityLevels.add(autoItem);
                            }
                            for (int i = 0; i < mVideoTracks.size(); i++) {
                                Format track  = mVideoTracks.get(i);
                                CueItem qualityLevel = new CueItem(track.width, track.height, track.bitrate, null, -1, -1);
                                // formatIndex keeps the position in the player's video track list
                                // after the list is reordered.
                                qualityLevel.formatIndex = i;
                                trackSelector.qualityLevels.add(qualityLevel);
                            }

                            // Sorting then reversing gives the reverse of CueItem's natural order,
                            // and sortIndex is renumbered to match the final positions.
                            Collections.sort(trackSelector.qualityLevels);
                            Collections.reverse(trackSelector.qualityLevels);
                            for (int i = 0; i < trackSelector.qualityLevels.size(); i++) {
                                CueItem item = trackSelector.qualityLevels.get(i);
                                item.sortIndex = i;
                            }

                            trackSelector.selectedTracks[0] = ((ExoPlayerAdapter) trackSelector.player).getSelectedTrack(0);
                            JSONArray json = CueTable.toJson(trackSelector.qualityLevels);

                            ((AdPlaybackController) trackSelector.host).jsEventSender.sendEvent("qualityLevels", trackSelector.providerId, json, 0);
                            // A selected video track is mapped to its quality entry and reported
                            // as the initial choice.
                            if (trackSelector.selectedTracks[0] >= 0) {
                                trackSelector.selectQuality(true, trackSelector.findQuality(mVideoTracks.get(trackSelector.selectedTracks[0])), "initial choice");
                            }
                        } else {
                            // With audio but no video, the current quality list is sent and a
                            // zero-sized placeholder quality is selected.
                            JSONArray json = CueTable.toJson(trackSelector.qualityLevels);
                            ((AdPlaybackController) trackSelector.host).jsEventSender.sendEvent("qualityLevels", trackSelector.providerId, json, 0);
                            trackSelector.selectQuality(true, new CueItem(0, 0, 0, "0", -1, -1), "initial choice");
                        }

                        // Determine audio tracks.
                        trackSelector.selectedTracks[1] = ((ExoPlayerAdapter) trackSelector.player).getSelectedTrack(1);
                        for (int i = 0; i < mAudioTracks.size(); i++) {
                            Format track = mAudioTracks.get(i);
                            Segment audioTrack = new Segment();
                            audioTrack.selected = (i == trackSelector.selectedTracks[1]);
                            audioTrack.language = track.language;
                            // The mime type loses its audio/ prefix, e.g. audio/mp4a-latm becomes
                            // mp4a-latm.
                            audioTrack.mimeType = track.sampleMimeType.replace("audio/", "");
                            // The name falls back from label to language name to track id to a
                            // fixed text.
                            if (track.label != null) {
                                audioTrack.name = track.label;
                            } else if (track.language != null) {
                                audioTrack.name = CueTable.languageName(track.language);
                            } else if (track.id != null){
                                audioTrack.name = track.id;
                            } else {
                                audioTrack.name = "Unknown Audiotrack";
                            }
                            audioTrack.enabled = true;
                            trackSelector.audioTracks.add(audioTrack);
                        }

                        JSONArray json = CueTable.toJson(trackSelector.audioTracks);
                        ((AdPlaybackController) trackSelector.host).jsEventSender.sendEvent("audioTracks", trackSelector.providerId, json, trackSelector.selectedTracks[1]);

                        // Determine subtitle tracks.
                        ((ExoPlayerAdapter) trackSelector.player).overrideActive = false;
                        trackSelector.reset();
                        int selected = ((ExoPlayerAdapter) trackSelector.player).getSelectedTrack(2);
                        if (selected != -1 ) {
                            Format sub = mTextTracks.get(selected);
                            // A selected text track is kept only if the format filter accepts it;
                            // otherwise no subtitle is selected.
                            if (trackSelector.formatFilter.accepts(sub)) {
                                trackSelector.selectedTracks[2] = selected;
                                trackSelector.subtitleIndex = selected;
                                ((ExoPlayerAdapter) trackSelector.player).overrideActive = true;
                            } else {
                                trackSelector.subtitleIndex = -1;
                                trackSelector.selectedTracks[2] = -1;
                            }
                        }
                        trackSelector.selectSubtitle(trackSelector.subtitleGroup, mTextTracks, trackSelector.subtitleIndex);
                        // With no subtitle tracks listed, the selector's default subtitle is
                        // applied to the player instead of sending an empty list.
                        if (trackSelector.subtitleTracks.size() > 0) {
                            json = CueTable.toJson(trackSelector.subtitleTracks);
                            ((AdPlaybackController) trackSelector.host).jsEventSender.sendEvent("subtitlesTracks", trackSelector.providerId, json, trackSelector.subtitleSelection);
                        } else {
                            trackSelector.selectedTracks[2] = trackSelector.defaultSubtitle;
                            ((ExoPlayerAdapter) trackSelector.player).setTrackSelection(2, trackSelector.selectedTracks[2]);
                        }
                        trackSelector.ready = true;
                    }
                }

                ((AdPlaybackController) eventSink).setState(this.providerId, StateLabel.PLAYING);
                ((AdPlaybackController) eventSink).refreshControls();
                AdPlaybackController eventSinkH = (AdPlaybackController) this.eventSink;
                CueTable selector = this.trackSelector;
                List<Format> videoTracks = ((ExoPlayerAdapter) selector.player).getTracks(0);
                List<Format> audioTracks = ((ExoPlayerAdapter) selector.player).getTracks(1);
                // Audio-only means no video tracks and at least one audio track; the preview is
                // hidden in that case.
                boolean audioOnly = (videoTracks.size() == 0 && audioTracks.size() > 0);
                JsBridge commandSenderH = (JsBridge) eventSinkH.commandSender;
                commandSenderH.setPreviewVisible(!audioOnly);
            }
            // OR-ing keeps the flag true once it has been true.
            this.wasPlaying = playWhenReady | this.wasPlaying;
        } else if (state == ExoPlayer.STATE_BUFFERING && this.wasPlaying && ! isLoading()) {
           JsBridge scriptRunner = (JsBridge) ((AdPlaybackController) this.eventSink).commandSender;
           String js = "var buffer = document.querySelector('.jw-svg-icon-buffer'); if(buffer){buffer.classList.remove('force-controls-off');}";
           scriptRunner.scriptRunner.run(js,true,true);

            ((AdPlaybackController) this.eventSink).setState(this.providerId, StateLabel.BUFFERING);
        } else if (state == ExoPlayer.STATE_ENDED) {
            // A seek to the end finishes here too, so a pending seeked is sent.
            reportSeeked();
            // Without any ad integration the item completes directly; otherwise the freeWheel
            // controller or the IMA helper handles the end.
            if (ima == null && freeWheel == null) {
                ((AdPlaybackController) this.eventSink).setState(this.providerId, StateLabel.COMPLETE);
            } else {
                if (freeWheel != null) {
                    freeWheel.onBeforeComplete();
                } else {
                    boolean autoAdvance = true;
                    i imaRef = this.ima;
                    if (imaRef.a != null) {
                        imaRef.a.contentComplete();
                    }
                    // When imaRef.e is an o, its b() runs and auto-advance follows the negation of
                    // its e(); otherwise auto-advance is skipped only when d() is true and e() is
                    // false. g() runs only when auto-advance holds.
                    if (imaRef.e instanceof com.longtailvideo.jwplayer.e.o) {
                        imaRef.e.b();
                        autoAdvance = ! imaRef.e.e();
                    } else if (imaRef.e != null && imaRef.e.d() && ! imaRef.e.e()) {
                        autoAdvance = false;
                    }
                    if (autoAdvance) {
                        imaRef.g();
                    }
                }
            }
        }
    }


    @Override
    public final synchronized void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Null parameters reset the rate to 1; otherwise the speed is stored and sent as a string,
        // e.g. 1.5 becomes "1.5".
        if (playbackParameters == null) {
            setPlaybackRate(1);
        } else {
            this.playbackRate = playbackParameters.speed;
            if (this.eventSink != null) {
                ((JsBridge) ((AdPlaybackController) this.eventSink).jsEventSender.sender).sendEvent(JsEventDispatcher.quote("playbackRateChanged"), JsEventDispatcher.quote(this.providerId), String.valueOf(this.playbackRate));
            }
        }
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest) {

        // An empty timeline leaves the previous dvr, live2 and default position unchanged.
        if (!timeline.isEmpty()) {
            Timeline.Window window = new Timeline.Window();
            // Only the first window is read; its default position is used as the end of the
            // seekable range.
            timeline.getWindow(0, window);

            defaultPosition = window.getDefaultPositionMs();

            ((JsBridge) ((AdPlaybackController) this.eventSink).jsEventSender.sender).sendEvent(JsEventDispatcher.quote("seekableRangeChanged"), JsEventDispatcher.quote(this.providerId), "0.0", String.valueOf((double) (defaultPosition / 1000.0F)));

            // An HLS playlist without an end tag or a dynamic DASH manifest counts as live; any
            // other manifest counts as not live.
            boolean streamIsDynamic = false;
            if (manifest instanceof HlsManifest) {
                HlsManifest manifestRef1H = (HlsManifest) manifest;
                streamIsDynamic = ! manifestRef1H.mediaPlaylist.hasEndTag;

            } else if (manifest instanceof DashManifest) {
                DashManifest manifestRef = (DashManifest) manifest;
                streamIsDynamic = manifestRef.dynamic;
            }
            this.live2 = streamIsDynamic;
            // DVR needs a live stream whose default position is over 120000 ms, e.g. 90000 gives
            // live2 true and dvr false, so getDuration returns -1000.
            this.dvr = streamIsDynamic && defaultPosition > 120000L;
        }
    }

    /**
     * Called when a playback error occurs.
     */
    @Override
    public final void onError(Exception e) {
        boolean lostPosition = false;
        // Only source errors are searched, and the whole cause chain is walked for
        // BehindLiveWindowException.
        if (e instanceof ExoPlaybackException && ((ExoPlaybackException) e).type == ExoPlaybackException.TYPE_SOURCE) {
            Throwable cause = ((ExoPlaybackException) e).getSourceException();
            // falling behind the live window can be recovered from
            while (cause != null) {
                if (cause instanceof BehindLiveWindowException) {
                    lostPosition = true;
                    break;
                }
                cause = cause.getCause();
            }
        }
        if (lostPosition) {
            // re-initialize the player
            ((ExoPlayerAdapter)player).player.setVideoSurface(((ExoPlayerAdapter)player).surface);
            unloadItem(true);
            loadItem(true);
        } else {
            ((AdPlaybackController) eventSink).reportError(this.providerId, e);
            Telemetry.Tracker tracker = ((Telemetry.SessionTimer) timing).tracker;
            int errorCode = -1;
            // For an ExoPlaybackException the wrapped cause is classified; other exceptions are
            // classified themselves.
            Throwable cause = e instanceof ExoPlaybackException ? e.getCause() : e;
            Throwable messageSource = e;
            String errmsg = e.getMessage();
            // The message is the first non-null one down the cause chain, and stays null if none
            // has one.
            while (errmsg == null && messageSource.getCause() != null) {
                messageSource = messageSource.getCause();
                errmsg = messageSource.getMessage();
            }
            // Order matters: InvalidResponseCodeException and ParserException are IOException
            // subclasses in ExoPlayer, so they must be checked before the generic 106; unmatched
            // types keep -1.
            if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                errorCode = 100;
            } else if (cause instanceof ParserException) {
                errorCode = 105;
            } else if (cause instanceof IOException) {
                errorCode = 106;
            } else if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                errorCode = 107;
            } else if (cause instanceof IllegalArgumentException) {
                errorCode = 108;
            }
            tracker.recordError("spe", errorCode, errmsg);
        }
    }

    /**
     * Guarded by this object's monitor, the same lock getPosition and getDuration use.
     */
    public final synchronized boolean isLoading() { return this.loading; };
    public final synchronized void setLoading(boolean l) { this.loading = l; };

    /**
     * Reports a finished seek to the page.
     */
    public final void reportSeeked() {
        // Sends seeked once per seek; the position comes from getPosition, so for live and DVR it
        // is the offset from the end, e.g. -60000 gives "-60.0".
        if (seekPending) {
            seekPending = false;
            double position = getPosition() / 1000.0;
            ((JsBridge) ((AdPlaybackController) this.eventSink).jsEventSender.sender).sendEvent(JsEventDispatcher.quote("seeked"), JsEventDispatcher.quote(this.providerId), String.valueOf(position));
        }
    }

    /**
     * Restarts the time to first frame measurement.
     */
    public final void resetTtff() {
        Telemetry.SessionTimer sessionTimer = (Telemetry.SessionTimer) timing;
        // Clearing reported lets the next ready-and-playing state report TTFF again; the old
        // exclusion is dropped so only a new one is subtracted.
        sessionTimer.reported = false;
        sessionTimer.tracker.startTiming("raw-ttff");
        sessionTimer.tracker.timings.remove("ima-ttff-exclusion");
    }

    @Override
    public final long getPosition()
    {
        synchronized (this)
        {
            long position = 0L;
            if (player != null) {
                // On-demand streams report the player position; live and DVR streams report
                // seekOffset, which is -1 when no seek has been made.
                if (!dvr && !live2) {
                    position = ((ExoPlayerAdapter) player).getPosition();
                } else {
                    position = this.seekOffset;
                }
            }
            return position;
        }
    }
    /*
     * Returns current playback position.
     */
    @Override
    public final long getCurrentPosition()
    {
        synchronized (this)
        {
            // Unlike getPosition, this returns the player position for live and DVR streams too.
            if (player != null) {
                 return ((ExoPlayerAdapter)player).getPosition();
            } else {
                return 0;
            }

        }
    }

    /**
     * Returns media duration (if known).
     */
    @Override
    public final long getDuration() {
        synchronized (this)
        {
            if (player != null) {
                // Live without DVR returns -1000, DVR returns the negated duration, and seek
                // relies on these signs; with no player the result is 0.
                if (live2 && !dvr) {
                    return -1000;
                } else if (dvr) {
                    return ((ExoPlayerAdapter)player).getDuration() * -1;       // negative values mark a DVR stream
                } else {
                    return ((ExoPlayerAdapter)player).getDuration();
                }
            } else {
                return 0;
            }
        }
    }

    @Override
    public final boolean isAudioFile() {
        List<Format> audioTracks = ((ExoPlayerAdapter)player).getTracks(1);
        List<Format> videoTracks = ((ExoPlayerAdapter)player).getTracks(0);
        List<Format> textTracks = ((ExoPlayerAdapter)player).getTracks(2);
        // An item counts as audio only when it has audio tracks and no video or text tracks.
        return ! audioTracks.isEmpty() && videoTracks.isEmpty() && textTracks.isEmpty();
    }

    @Override
    public final int getBufferPercentage() {
        // 0 without a player.
        return (player != null) ? ((ExoPlayerAdapter)player).player.getBufferedPercentage() : 0;
    }

    @Override
    public final void onCues(List<Cue> cues) {
        CueTable selector = this.trackSelector;
        if (selector != null) {
            // When the selected text track is an embedded caption and its first non-empty cues
            // arrive, the selection is dropped once, the subtitle list is rebuilt and sent again;
            // embeddedCaptionsSeen keeps this from running again for the same table.
            int selected = ((ExoPlayerAdapter) selector.player).getSelectedTrack(2);
            // drop the embedded caption selection once its cues arrive
            if ((selected != -1 ? NetworkUtils.isEmbeddedCaption(((ExoPlayerAdapter) selector.player).getTracks(2).get(selected)) : false)
                    && !selector.embeddedCaptionsSeen && cues != null && !cues.isEmpty()) {
                selector.embeddedCaptionsSeen = true;
                selector.selectedTracks[2] = -1;
                ((ExoPlayerAdapter) selector.player).setTrackSelection(2, selector.selectedTracks[2]);
                selector.reset();
                selector.selectSubtitle(selector.subtitleGroup, ((ExoPlayerAdapter) selector.player).getTracks(2), selector.subtitleIndex);
                JSONArray json = CueTable.toJson(selector.subtitleTracks);
                ((AdPlaybackController) selector.host).jsEventSender.sendEvent("subtitlesTracks", selector.providerId, json, selector.subtitleSelection);
            }
        }
    }


}
