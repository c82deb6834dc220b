/*
 * Wraps an ExoPlayer SimpleExoPlayer and its DefaultTrackSelector behind PlayerHandle, exposing
 * position, duration, track lists and a track choice for each type. Track types are the ints 0 for
 * video, 1 for audio and 2 for text. findRendererIndex turns a type into the index of the renderer
 * that plays it, and findTrackPair turns a flat track id into a group index and a track index
 * within that renderer. setTrackSelection stores the id in the field for its type and rebuilds the
 * selector parameters, and getSelectedTrack reads those fields back.
 */
package app.player2;

import android.util.Pair;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import app.player.config.TimeCue;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

public final class ExoPlayerAdapter implements PlayerHandle {
    public final SimpleExoPlayer player;
    public final PlayerEvents events;
    public final DefaultTrackSelector trackSelector;

    /** Currently applied video track id (-1 = auto). */
    public int videoTrack = -1;
    /** Currently applied audio track id. */
    public int audioTrack;
    /** Currently applied subtitle track id (-1 = no override). */
    public int textTrack = -1;
    /**
     * Reset only when setTrackSelection clears the text override; this class never sets it to
     * true.
     */
    public boolean overrideActive;
    /**
     * Last surface passed to setVideoSurface; the view destroy callbacks set it back to null.
     */
    public Surface surface;

    static {
        final CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public ExoPlayerAdapter(SimpleExoPlayer player,
                            PlayerEvents events,
                            DefaultTrackSelector trackSelector) {

        this.player = player;
        this.trackSelector = trackSelector;
        this.events = events;
    }

    @Override
    public final long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public final long getDuration() {
        // C.TIME_UNSET is ExoPlayer's negative sentinel for an unknown duration, so callers get 0
        // instead.
        if (player.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * Flattens the formats of every group on the matching renderer, in group order. These list
     * indices match the ids that findTrackPair accepts only while no group is empty. The list is
     * empty when the selector has no mapped track info yet, or when no renderer plays the type.
     */
    @Override
    public final List<Format> getTracks(int type) {
        List<Format> result = new ArrayList<>();
        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            int rendererIndex = findRendererIndex(mappedTrackInfo, type);
            if (rendererIndex >= 0) {
                TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        result.add(trackGroup.getFormat(trackIndex));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Type 0 returns videoTrack, 1 returns audioTrack and 2 returns textTrack; any other type
     * returns 0.
     */
    public final int getSelectedTrack(int type) {
        if (0 == type) {
            return videoTrack;
        }else if(2 == type){
            return textTrack;
        }
        else if (1 == type){
            return audioTrack;
        }
        return 0;
    }

    /**
     * Passing null detaches the player from any output; the surface view destroy callbacks do
     * this.
     */
    public final void setVideoSurface(Surface videoSurface) {
        surface = videoSurface;
        player.setVideoSurface(videoSurface);
    }

    /**
     * Returns the first renderer, in order, that has at least one track group and whose ExoPlayer
     * type matches; if none matches it returns -1. A type other than 0, 1 or 2 is looked up as
     * metadata. Example: if the text renderer has no groups, asking for type 2 returns -1.
     */
    public final int findRendererIndex(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int trackTypeRenderer) {
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (0 != mappedTrackInfo.getTrackGroups(i).length) {
                // Maps this adapter's track type (0 video, 1 audio, 2 text) to the renderer type
                int type = C.TRACK_TYPE_VIDEO;
                if (trackTypeRenderer != 0) {
                    if (trackTypeRenderer == 1) {
                        type = C.TRACK_TYPE_AUDIO;
                    } else if (trackTypeRenderer == 2) {
                        type = C.TRACK_TYPE_TEXT;
                    } else {
                        type = C.TRACK_TYPE_METADATA;
                    }
                }
                if (type == player.getRendererType(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Counts tracks across the groups in order until the count equals groupId. An empty group
     * still uses up one id and maps to track 0 of that group. Example: with group lengths 2, 0 and
     * 3, ids 0 and 1 fall in group 0, id 2 is the empty group 1, and ids 3 to 5 are tracks 0 to 2
     * of group 2. So id 4 returns (2, 1), while a negative id or an id of 6 or more returns null.
     */
    public static Pair<Integer, Integer> findTrackPair(int groupId, TrackGroupArray rendererTrackGroups) {
        int currentId = 0;
        for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
            TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
            if (trackGroup.length > 0) {
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    if (groupId == currentId) return new Pair<>(groupIndex, trackIndex);
                    currentId++;
                }
            } else {
                if (groupId == currentId) return new Pair<>(groupIndex, 0);
                currentId++;
            }
        }
        return null;
    }

    /**
     * Once the selector has mapped track info, -1 clears the overrides on that type's renderer,
     * and any other id becomes an override for that single track. Before any mapping exists, only
     * the field changes. If findTrackPair cannot place the id, or no renderer plays the type, the
     * existing overrides stay as they are, though the parameters are still set again.
     */
    public final void setTrackSelection(int type, int trackId) {
        if (2 == type) {
            // The text id is stored even when it is -1, so getSelectedTrack(2) then reports -1.
            textTrack = trackId;

            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                int rendererIndex = findRendererIndex(mappedTrackInfo, 2);
                DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                if (-1 == trackId) {
                    overrideActive = false;
                    builder.clearSelectionOverrides(rendererIndex);
                } else {
                    if (rendererIndex >= 0) {
                        TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                        if (0 != rendererTrackGroups.length) {
                            // Look for the specific track which matches trackId
                            Pair<Integer, Integer> trackPair = findTrackPair(trackId, rendererTrackGroups);
                            if (trackPair != null) {
                                builder.setSelectionOverride(rendererIndex, rendererTrackGroups,
                                        new DefaultTrackSelector.SelectionOverride(trackPair.first, trackPair.second));
                            }
                        }
                    }
                }
                trackSelector.setParameters(builder);
            }
        }
        else if (0 == type) {
            // -1 is not stored for video, so videoTrack keeps the last explicit id while the
            // override is cleared for automatic selection.
            if (-1 != trackId) videoTrack = trackId;
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                int rendererIndex = findRendererIndex(mappedTrackInfo, 0);
                DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                if (-1 == trackId) {
                    builder.clearSelectionOverrides(rendererIndex);
                } else if (rendererIndex >= 0) {
                    TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                    if (0 != rendererTrackGroups.length) {
                        // Look for the specific track which matches trackId
                        Pair<Integer, Integer> trackPair = findTrackPair(trackId, rendererTrackGroups);
                        if (null != trackPair) {
                            builder.setSelectionOverride(rendererIndex, rendererTrackGroups,
                                    new DefaultTrackSelector.SelectionOverride(trackPair.first, trackPair.second));
                        }
                    }
                }
                trackSelector.setParameters(builder);
            }
        }

        else if (1 == type) {
            // Audio has no such guard, so -1 is both stored and cleared.
            audioTrack = trackId;
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                int rendererIndex = findRendererIndex(mappedTrackInfo, 1);
                DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                if (-1 == trackId) {
                    builder.clearSelectionOverrides(rendererIndex);
                } else if (rendererIndex >= 0) {
                    TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                    if (0 != rendererTrackGroups.length) {
                        // Look for the specific track which matches trackId
                        Pair<Integer, Integer> trackPair = findTrackPair(trackId, rendererTrackGroups);
                        if (null != trackPair) {
                            builder.setSelectionOverride(rendererIndex, rendererTrackGroups,
                                    new DefaultTrackSelector.SelectionOverride(trackPair.first, trackPair.second));
                        }
                    }
                }
                trackSelector.setParameters(builder);
            }
        }
    }

    public interface TrackListener {
        void onTracksChanged(TimeCue cue);
    }
}
