/*
 * Maps each Feature to the license editions that permit it and answers membership queries against
 * that table. A static initializer fills featureEditions once, giving every current feature the
 * same five editions, and isEditionAllowed scans that array. getFeatures inspects a PlayerConfig
 * and its playlist to list the features it needs, and checkLicense tests an edition and expiration
 * against SETUP and the expiration rules, looking up a localized message for each failing case.
 */
package app.license.edition;

import android.content.Context;

import app.player.config.PlayerConfig;
import app.player.sdk.media.playlist.PlaylistItem;
import app.player.core.data.state.dai.DaiAdvertising;

import f.b0.a.resources.StringResources;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Functions for verifying license support for certain features.
 */
public final class LicenseChecker {

    /** The editions valid for each feature. */
    public static final HashMap<Feature, Edition[]> featureEditions;

    // Configure the editions used by all the features.
    static {
        featureEditions = new HashMap<Feature,Edition[]>();
        for(Feature f : Feature.values()) {
            // All six Feature constants share one case group; a constant added without a case
            // would get no entry, so isEditionAllowed would get null from the map and throw
            // NullPointerException.
            switch (f) {
                case SETUP:
                case DRM:
                case RECOMMENDATIONS:
                case IMA_DAI:
                case CASTING:
                case ADS:
                    featureEditions.put(f, new Edition[] {
                        Edition.ENTERPRISE,
                        Edition.UNLIMITED,
                        Edition.LEGACY_ADS,
                        Edition.TRIAL,
                        Edition.DEVELOPER
                    });
                    break;
            }
        }
    }

    /**
     * Checks whether a feature is available for an JW Player edition.
     */
    public static boolean isEditionAllowed(Feature feature, Edition edition) {
        Edition[] eds = featureEditions.get(feature);
        // Linear scan with identity comparison; for example DEVELOPER matches the fifth entry and
        // returns true, while FREE or PREMIUM fall through to false.
        for (Edition ed : eds) {
            if (ed == edition) return true;
        }
        return false;
    }

    public static void checkLicense(Context context, Edition edition, long expiration) {
        // Edition validation
        if (!isEditionAllowed(Feature.SETUP, edition)) {
            context.getString(StringResources.license_edition_not_valid_for_player, edition);
        }
        // Expiration validation
        if (edition == Edition.INVALID && expiration > 0) {
            context.getString(StringResources.license_has_expired);
        } else if (edition != Edition.TRIAL && edition != Edition.DEVELOPER && expiration > 0) {
            context.getString(StringResources.license_contains_expiration);
        }
    }

    /**
     * Analyzes the configuration, and detects which features it asks for.
     * @param config The app configuration.
     * @return An array of features detected in the configuration.
     */
    public static Feature[] getFeatures(PlayerConfig config) {
        List<Feature> features = new LinkedList<Feature>();

        // Top-level advertising alone is enough; otherwise the first playlist item with an
        // adSchedule marks ads and stops the scan.
        boolean hasAds = config.advertising != null;
        if (!hasAds && config.playlist != null) {
            for (PlaylistItem mediaSource : config.playlist) {
                if (mediaSource.adSchedule != null) {
                    hasAds = true;
                    break;
                }
            }
        }
        if (hasAds) {
            features.add(Feature.ADS);
        }

        boolean hasDrm = false;
        if (config.playlist != null) {
            for (PlaylistItem mediaSource : config.playlist) {
                if (mediaSource.drmConfig != null) {
                    hasDrm = true;
                    break;
                }
            }
        }
        if (hasDrm) {
            features.add(Feature.DRM);
        }

        // IMA_DAI is added at most once, either for a config-level DaiAdvertising or for the first
        // playlist item carrying imaDaiSettings.
        if (config.advertising != null && config.advertising instanceof DaiAdvertising) {
            features.add(Feature.IMA_DAI);
        } else if (config.playlist != null) {
            for (PlaylistItem mediaSource : config.playlist) {
                if (mediaSource.imaDaiSettings != null) {
                    features.add(Feature.IMA_DAI);
                    break;
                }
            }
        }

        // Only ADS, DRM and IMA_DAI can appear, always in that order; a config with DaiAdvertising
        // and no DRM items yields [ADS, IMA_DAI].
        return features.toArray(new Feature[features.size()]);
    }

}
