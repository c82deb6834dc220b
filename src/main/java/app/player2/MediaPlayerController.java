/*
 * Drives one ExoPlayer instance behind a JW Player view. preparePlayer builds a media source for
 * the URL, creates the player with optional Widevine DRM, wraps it in an ExoPlayerAdapter and
 * hands it to the VideoLayout that the PlayerCallback field must be; releasePlayer tears it down.
 * State, size and cue events come back through the PlayerEventRelay, and the results are posted to
 * handlers because they change views: cues go to a SubtitleView created on demand, and size
 * changes go to the layout's fit methods. When audio capabilities change, the player is rebuilt at
 * the same URL, position and play state, and preparing while a player is still held throws.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.player.ExoPlayerSettings;

import app.model.FlagState;
import app.model.Identifier;
import app.player.AdPlaybackController;
import app.player.PlaybackHost;
import app.player.PlayerModel;
import app.player.SizeListener;
import app.player.config.CaptionsConfig;
import app.player.config.PlayerConfig;
import app.playback.listeners.CueListener;
import app.playback.listeners.CuesListener;
import app.playback.listeners.PlayerEventListener;
import app.visitors.MediaEventListener;
import app.visitors.ViewportListener;
import ads.player.events.bus.ControlBarBus;
import ads.player.events.bus.EventDispatcher;
import ads.player.events.types.AdEventType;
import ads.player.events.types.ControlBarEventType;
import app.util.NetworkUtils;
import app.media.MediaSourceConfig;
import app.media.MediaSourceInfo;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;

public class MediaPlayerController implements AudioCapabilitiesReceiver.Listener, SizeListener, MediaEventListener, ViewportListener, CuesListener, PlayerEventListener, PlayerRegistry {
    /**
     * Shared by every controller in the process; the constructor installs it as the default
     * CookieHandler, so standard URL connections in the process store and send cookies through it.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public static boolean releasing = false;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that set them
        // and rejects third-party cookies.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public final Context context;
    public final JWPlayerView playerView;
    public final Handler mainHandler;
    public final PlayerModel config;
    public final AudioCapabilitiesReceiver audioReceiver;
    public ControlBarBus controlBus;
    /**
     * Copy-on-write set: duplicates are ignored, and preparePlayer can iterate it while listeners
     * are added or removed.
     */
    public Set<CueListener> listeners = new CopyOnWriteArraySet<>();

    public PlayerHandle player;
    public PlayerCallback callback;
    public PlaybackHost webPlayer;

    public AnalyticsListener analyticsListener;
    public SubtitleView subtitleView;
    public boolean audioRegistered;
    /**
     * Set from the safe region flag; while it is false, setSize divides the caption margin by 8.
     */
    public boolean fullscreen;

    public ExoPlayerSettings settings;

    /**
     * The URL of the last preparePlayer call, which releasePlayer clears;
     * onAudioCapabilitiesChanged copies it before releasing so it can prepare the same media
     * again.
     */
    public String mediaUrl;
    public boolean preparing;

    /**
     * Request headers from the last prepare, reused when the player is rebuilt after an audio
     * capability change.
     */
    public Map<String, String> headers;

    public MediaPlayerController(Context context, JWPlayerView playerView, Handler handler, PlayerModel config, ExoPlayerSettings settings, EventDispatcher eventDispatcher, ControlBarBus controlBus, PlayerCallback callback) {
        this.context = context;
        this.playerView = playerView;
        this.mainHandler = handler;
        this.config = config;
        this.settings = settings;
        this.controlBus = controlBus;
        this.callback = callback;

        // The receiver is registered straight away, so capability changes can arrive before any
        // player exists; onAudioCapabilitiesChanged ignores them until one does.
        this.audioReceiver = new AudioCapabilitiesReceiver(context, this);
        this.setAudioReceiverEnabled(true);

        // Replaces the process-wide handler only when a different one is installed, so several
        // controllers end up sharing one cookie store.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        eventDispatcher.register(AdEventType.AD_PLAY, this);
    }

    @Override
    public final void onCues(final List<Cue> cues) {
        // Cues are only shown while the adapter allows it, otherwise they are cleared
        if (player != null && ((ExoPlayerAdapter) player).overrideActive) {
            // Posted to the main handler because applyCues changes the SubtitleView and the web
            // view.
            mainHandler.post(() -> applyCues(cues));
        } else {
            // Posting null clears whatever cues the SubtitleView is showing.
            postCues(null);
        }
    }

    @Override
    public final void setSize(int captionHeight, int bottomMargin) {
        // Nothing to pad until the createSubtitleView call posted by preparePlayer has run.
        if (subtitleView == null) {
            return;
        }

        final int height = subtitleView.getHeight();
        final int sum = captionHeight + bottomMargin;

        // The margin is the fraction of the subtitle view's height not taken by the caption area
        // and bottom margin: captionHeight 40 plus bottomMargin 60 in a 1000-pixel view gives 1 -
        // 100/1000 = 0.9, and outside fullscreen that drops to 0.1125.
        float margin = 1 - (float) sum/height;
        if (!fullscreen) {
            margin = margin/8;
        }

        if (subtitleView != null) {
            this.subtitleView.setBottomPaddingFraction(margin);
        }
    }

    /**
     * Runs on the main handler. Besides setting the cues, it adds this controller to the safe
     * region listeners of the web player, which must be an AdPlaybackController, and runs
     * JavaScript asking the page's player instance for its safe region; a null list clears the
     * view.
     */
    private void applyCues(final List cues) {
        if (subtitleView != null) {
            AdPlaybackController parent = (AdPlaybackController) this.webPlayer;
            parent.safeRegionListeners.add(this);

            parent.webView.evaluateJavascript("SafeRegionHandler.onSafeRegion(JSON.stringify(playerInstance.getSafeRegion()));", null);

            subtitleView.setCues(cues);
        }
    }

    @Override
    public void onSafeRegionUpdated(FlagState state) {
        // The enabled flag is stored as fullscreen, which setSize reads to decide whether to
        // shrink the bottom padding.
        this.fullscreen = state.enabled;
    }

    @Override
    public final void onRenderedFirstFrame() {

    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Acts only when playback is both requested and ready; the VideoLayout handler then runs
        // updateVisibility with the value 4.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            // The cast requires the PlayerCallback given to the constructor to be a VideoLayout;
            // onVideoSizeChanged, preparePlayer and releasePlayer rely on the same cast.
            final VideoLayout controller = (VideoLayout) this.callback;
            controller.handler.post(() -> VideoLayout.updateVisibility(controller, 4));
        }
    }

    @Override
    public final void onError(final Exception e) {

    }

    @Override
    public final void onVideoSizeChanged(int width, int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        final VideoLayout controller = (VideoLayout) this.callback;
        new StringBuilder("onVideoSizeChanged(").append(width).append(", ").append(height).append(", ")
                .append(unappliedRotationDegrees).append(", ").append(pixelWidthHeightRatio).append(")");
        // A zero height falls back to a ratio of 1.0; a 1920 by 1080 video gives about 1.78.
        final float aspectRatio = height != 0 ? (float) width / height : 1.0F;
        String stretching = controller.model.config.stretching;
        // A missing stretching setting behaves like "uniform"; values outside the four cases below
        // change nothing.
        if (stretching == null) {
            stretching = "uniform";
        }
        switch (stretching) {
            case "uniform":
            case "none":
                controller.handler.post(() -> VideoLayout.fitAspectRatio(controller, aspectRatio));
                break;
            case "fill":
                controller.handler.post(() -> VideoLayout.fillAspectRatio(controller, aspectRatio));
                break;
            case "exactfit":
                controller.handler.post(() -> VideoLayout.stretchToFit(controller));
                break;
            default:
                break;
        }
    }

    @Override
    public void onMediaEvent(Identifier id) {

    }

    private void createSubtitleView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        subtitleView = new SubtitleView(context);
        subtitleView.setLayoutParams(params);

        // The view fills the player view and goes in at child index 1, above the first child, so
        // the player view must already hold at least one child.
        playerView.addView(subtitleView, 1);
    }

    /**
     * The audioRegistered flag keeps register and unregister paired, so repeated calls with the
     * same value do nothing.
     */
    public final void setAudioReceiverEnabled(boolean enabled) {
        if (enabled && !this.audioRegistered) {
            this.audioReceiver.register();
            this.audioRegistered = true;
        } else if (!enabled && this.audioRegistered) {
            this.audioReceiver.unregister();
            this.audioRegistered = false;
        }
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (player == null) {
            return;
        }

        // Play state, position and URL are read first because releasePlayer nulls both the player
        // and mediaUrl.
        final boolean wasPlaying = ((ExoPlayerAdapter) player).player.getPlayWhenReady();
        final long position = ((ExoPlayerAdapter) player).getPosition();
        final String mediaUrl = this.mediaUrl;
        releasePlayer(false);
        // Rebuilds with the callback flag set, the type inferred from the URL (-1) and speed 1, so
        // an earlier explicit type or custom speed is not carried over.
        preparePlayer(mediaUrl, wasPlaying, position, true, -1, headers, 1);
    }

    /**
     * While the preparing flag is set, the held player is returned unchanged; otherwise no player
     * may be held. Type -1 infers the kind from the URL, and 0 to 3 pick SmoothStreaming, DASH,
     * HLS or a progressive extractor. A position above 0 seeks there and anything else uses the
     * default position; callback decides whether CueListeners hear onPlayerPrepared.
     */
    public final PlayerHandle preparePlayer(String url, boolean play, long position, boolean callback, int type, Map<String, String> headers, float playbackSpeed) {
        if (this.preparing) {
            return player;
        }

        new StringBuilder("preparePlayer() - media url: ").append(url).append(" callback - ").append(callback);

        if (this.player != null) {
            throw new IllegalStateException("There is still an active player for this MediaPlayerController!");
        }

        this.mediaUrl = url;
        this.headers = headers;

        final VideoLayout controller = (VideoLayout) this.callback;
        // A fresh latch for each prepare, counted down only after controller.player is assigned,
        // so anything waiting on it sees the new player.
        controller.playerLatch = new CountDownLatch(1);
        // Surface creation is posted to the layout's handler unless a surface exists or one is
        // pending, so the surface may not be ready when the player is attached below.
        if (controller.surfaceView == null && !controller.surfaceCreationPending) {
            final boolean useTextureSurface = controller.model.config.useTextureSurface;
            controller.handler.post(() -> VideoLayout.createSurface(controller, useTextureSurface));
        }

        if (subtitleView == null) {
            // Created on the main handler, so the subtitle view may not exist yet when this method
            // returns; setSize, applyCues and applyCaptionStyle skip their work until it does.
            mainHandler.post(this::createSubtitleView);
        }

        // Null when the URL matches no playlist entry.
        final DrmConfig drmConfig = getDrmConfigFor(url);
        // Cross-protocol redirects stay off unless the config sets them explicitly.
        boolean redirect = config.config.allowCrossProtocolRedirects != null ?
                config.config.allowCrossProtocolRedirects.booleanValue() : false;

        final DefaultBandwidthMeter bandwdithMeter = new DefaultBandwidthMeter();
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        final PlayerEventLogger eventLogger = new PlayerEventLogger(trackSelector);

        MediaSource mediaSource = buildMediaSource(Uri.parse(url), headers, bandwdithMeter, redirect, settings.isChunkLessPreparationEnabled(), type);
        // The event logger receives the media source's events on the main handler.
        mediaSource.addEventListener(mainHandler, eventLogger);

        LoadControl loadControl = settings.getLoadControl();

        DefaultDrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
        // On a device without Widevine support the exception is swallowed and the player is built
        // with a null DRM session manager.
        try {
            drmSessionManager = DefaultDrmSessionManager.newWidevineInstance(drmConfig, null);
            drmSessionManager.addListener(mainHandler, eventLogger);
        } catch (UnsupportedDrmException e) {
            // Leave the manager as it is
        }

        // First create a new SimpleExoPlayer, with a TrackSelector
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, loadControl, drmSessionManager);
        player.prepare(mediaSource);
        PlayerEvents events = new PlayerEventRelay(player, eventLogger);

        this.player = new ExoPlayerAdapter(player, events, trackSelector);

        controller.player = this.player;
        // Released here, right after controller.player is set, and not at the end of the method.
        controller.playerLatch.countDown();

        // Then set the playback speed
        PlaybackParameters parameters = new PlaybackParameters(playbackSpeed);
        ((ExoPlayerAdapter) this.player).player.setPlaybackParameters(parameters);

        // Then set if it should play or pause when ready
        ((ExoPlayerAdapter) this.player).player.setPlayWhenReady(play);

        ((PlayerEventRelay) ((ExoPlayerAdapter) this.player).events).stateListeners.add(this);
        ((PlayerEventRelay) ((ExoPlayerAdapter) this.player).events).cueListeners.add(this);

        // The analytics listener reaches the player only if it was set before this call.
        if (analyticsListener != null) {
            ((PlayerEventRelay) ((ExoPlayerAdapter) this.player).events).player.addAnalyticsListener(analyticsListener);
        }

        // Positions are in milliseconds; 0 or less starts from the stream's default position.
        if (position > 0) {
            ((ExoPlayerAdapter) this.player).player.seekTo(position);
        } else {
            ((ExoPlayerAdapter) this.player).player.seekToDefaultPosition();
        }

        // controller.player is the adapter just created, so a valid existing surface is stored on
        // it and attached at once; otherwise the next statement applies whatever surface the
        // adapter already holds.
        VideoSurface view = controller.surfaceView;
        if (view != null) {
            Surface surface = view.getSurface();
            if (surface.isValid()) {
                ExoPlayerAdapter controllerPlayer = (ExoPlayerAdapter) controller.player;
                controllerPlayer.surface = surface;
                controllerPlayer.player.setVideoSurface(surface);
            }
        }

        ((ExoPlayerAdapter) this.player).player.setVideoSurface(((ExoPlayerAdapter) this.player).surface);

        // Paired with the unregister in releasePlayer.
        controlBus.register(ControlBarEventType.CONTROLBAR_VISIBILITY, this);

        // Clears any cues left from a previous player.
        postCues(null);

        // Listeners are told only when callback is true.
        for (CueListener listener : listeners) {
            if (callback) {
                listener.onPlayerPrepared(this.player);
            }
        }

        return this.player;
    }

    private MediaSource buildMediaSource(Uri uri, Map<String, String> headers, DefaultBandwidthMeter bandwidthMeter, boolean redirect, boolean allowChunklessPreparation, int type) {
        if (type == -1) {
            int inferredType = Util.inferContentType(uri);
            // Map ExoPlayer's content types (0 = DASH, 1 = SmoothStreaming) onto the cases below
            type = inferredType == 0 ? 1 : inferredType == 1 ? 0 : inferredType == 2 ? 2 : 3;
        }
        DataSource.Factory mediaDataSourceFactory;
        if (uri.toString().startsWith("asset:///")) {
            mediaDataSourceFactory = new AssetDataSourceFactory(this.context);
        } else {
            mediaDataSourceFactory = NetworkUtils.createDataSourceFactory(this.context, headers, bandwidthMeter, redirect);
        }
        switch (type) {
            case 0:
                // For SmoothStreaming and DASH the manifest loads through a second factory built
                // without the bandwidth meter, while chunks use the metered one.
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), NetworkUtils.createDataSourceFactory(this.context, headers, null, redirect)).createMediaSource(uri);
            case 1:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory), NetworkUtils.createDataSourceFactory(this.context, headers, null, redirect)).createMediaSource(uri);
            case 2:
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(mediaDataSourceFactory);
                // Chunkless preparation comes from the ExoPlayer settings and applies only to HLS.
                return hlsFactory.setAllowChunklessPreparation(allowChunklessPreparation).createMediaSource(uri);
            case 3:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public final void postCues(List<Cue> cues) {
        mainHandler.post(() -> applyCues(cues));
    }

    /**
     * Walks the playlist in order and returns the first match, comparing the URL
     * case-insensitively with each item's file and then with its sources; the item's drm value is
     * paired with the Widevine scheme.
     */
    private DrmConfig getDrmConfigFor(String url) {
        List<MediaSourceConfig> playlist = config.config.playlist;
        if (playlist != null) {
            for (MediaSourceConfig item : playlist) {
                if (item.file != null && item.file.equalsIgnoreCase(url)) {
                    return new DrmConfig(item.drm, DrmScheme.WIDEVINE);
                }
                // A null sources list counts as empty.
                List<MediaSourceInfo> sources = item.sources == null ? new ArrayList<>() : item.sources;
                for (MediaSourceInfo source : sources) {
                    if (url.equalsIgnoreCase(source.url)) {
                        return new DrmConfig(item.drm, DrmScheme.WIDEVINE);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Does nothing before the subtitle view exists; a missing captions block is replaced by a
     * default one and written back into the config.
     */
    public final void applyCaptionStyle(PlayerConfig config) {
        if (this.subtitleView == null) {
            return;
        }

        CaptionsConfig captions = config.captions;
        if (captions == null) {
            captions = new CaptionsConfig.Builder().build();
            config.captions = captions;
        }

        // Opacities are percentages scaled to an alpha of 0 to 255: the default 100 gives 255, the
        // background default 75 gives 75*255/100 = 191 by integer division, and the window default
        // 0 leaves the window transparent. The 24-bit mask keeps the default color's RGB as the
        // parseColor fallback, and the alpha is ORed into the top byte.
        int foreground = 16777215 & CaptionStyleCompat.DEFAULT.foregroundColor;
        int foregroundAlpha = ((captions.fontOpacity != null ? captions.fontOpacity.intValue() : 100) * 255) / 100;
        int foregroundColor = NetworkUtils.parseColor(captions.color != null ? captions.color : "#ffffff", foreground) | (foregroundAlpha << 24);

        int background = 16777215 & CaptionStyleCompat.DEFAULT.backgroundColor;
        int backgroundAlpha = ((captions.backgroundOpacity != null ? captions.backgroundOpacity.intValue() : 75) * 255) / 100;
        int backgroundColor = NetworkUtils.parseColor(captions.backgroundColor != null ? captions.backgroundColor : "#000000", background) | (backgroundAlpha << 24);

        int window = 16777215 & CaptionStyleCompat.DEFAULT.windowColor;
        int windowAlpha = ((captions.windowOpacity != null ? captions.windowOpacity.intValue() : 0) * 255) / 100;
        int windowColor = NetworkUtils.parseColor(captions.windowColor != null ? captions.windowColor : "#000000", window) | (windowAlpha << 24);

        // Edge color and alpha come unchanged from the default style.
        int edgeAlpha = CaptionStyleCompat.DEFAULT.edgeColor >>> 24;
        int edgeColor = (CaptionStyleCompat.DEFAULT.edgeColor & 16777215) | (edgeAlpha << 24);
        int edgeType = CaptionStyleCompat.DEFAULT.edgeType;
        // Unknown edge style names keep the default edge type.
        switch (captions.edgeStyle != null ? captions.edgeStyle : "none") {
            case "none":
                edgeType = CaptionStyleCompat.EDGE_TYPE_NONE;
                break;
            case "dropshadow":
                edgeType = CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW;
                break;
            case "uniform":
                edgeType = CaptionStyleCompat.EDGE_TYPE_OUTLINE;
                break;

        }

        CaptionStyleCompat captionStyle = new CaptionStyleCompat(foregroundColor, backgroundColor, windowColor, edgeType, edgeColor, CaptionStyleCompat.DEFAULT.typeface);
        this.subtitleView.setStyle(captionStyle);

        // The font size defaults to 15 and is fixed in density-independent pixels.
        int fontSize = captions.fontSize != null ? captions.fontSize.intValue() : 15;
        this.subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    /**
     * Even with no player held, this still clears mediaUrl, unregisters from the control bar and
     * notifies the callback. The surface reference is dropped before release, and both this
     * controller's and the layout's references are cleared so preparePlayer can run again. The
     * boolean argument is passed to the callback's onFullscreenChanged.
     */
    public final void releasePlayer(boolean callback) {
        releasing = false;
        this.mediaUrl = null;

        if (this.player != null) {
            ((ExoPlayerAdapter) this.player).surface = null;
            ((ExoPlayerAdapter) this.player).player.release();
            this.player = null;
            ((VideoLayout) this.callback).player = null;
        }

        controlBus.unregister(ControlBarEventType.CONTROLBAR_VISIBILITY, this);

        this.callback.onFullscreenChanged(callback);
    }

    public interface PlayerCallback {

        void onPlayerReady();

        void onFullscreenChanged(boolean fullscreen);

        void onPlayerReleased();
    }
}
