package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector (ExoPlayer is not served to this build): keeps the
 * selection overrides set per renderer.
 */
public class DefaultTrackSelector extends MappingTrackSelector {
    private Parameters parameters = new Parameters(new HashMap<>());

    public final ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(new HashMap<>(parameters.selectionOverrides));
    }

    public final void setParameters(ParametersBuilder builder) {
        parameters = builder.build();
    }

    public final Parameters getParameters() {
        return parameters;
    }

    /** The selection overrides in force, by renderer index. */
    public static final class Parameters {
        final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        Parameters(Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides) {
            this.selectionOverrides = selectionOverrides;
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides == null ? null : overrides.get(groups);
        }
    }

    public static final class ParametersBuilder {
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        ParametersBuilder(Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides) {
            this.selectionOverrides = selectionOverrides;
        }

        public final ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public final ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        public Parameters build() {
            return new Parameters(selectionOverrides);
        }
    }

    /** Selects the given tracks of one track group. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
