/*
 * Holds the complete player setup and turns it into the JSON config string the player is started
 * with. A PlayerConfigBuilder is filled by hand or from a view's TypedArray, creating captions,
 * logo, skin, related and sharing sub-configs along the way. build() hands the builder's
 * references to a new PlayerConfig unchanged, while the copy constructor makes new sub-config
 * objects and passes the playlist and advertising through copyList and copy(). toJson writes fixed
 * settings, the options that are set and each non-empty sub-config, then picks an advertising
 * section. buildConfigJson adds language strings, analytics info and a plugins object on top.
 */
package app.player.config;

import android.content.res.TypedArray;

import f.b0.a.resources.PlayerViewAttributes;
import app.support.util.TypedArrayUtils;

import app.player.analytics.SdkInfo;
import app.ads.JsonSerializable;
import app.player.sdk.json.JsonUtils;
import app.player.sdk.media.ads.AdBreak;
import app.player.sdk.media.ads.AdSourceType;
import app.player.sdk.media.ads.AdvertisingConfig;
import app.player.sdk.media.ads.BasicAdvertisingConfig;
import app.player.sdk.media.playlist.PlaylistItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerConfig implements JsonSerializable {
    public AdvertisingConfig advertising;
    public Boolean allowCrossProtocolRedirects;
    public Boolean autostart;
    public CaptionsConfig captions;
    public Boolean controls;
    public Boolean displayDescription;
    public Boolean displayTitle;
    public String file;
    public Boolean mute;
    public String stretching;
    public RelatedConfig related;
    /**
     * Both constructors set this to null and toJson never writes it.
     */
    public EmptyConfig placeholder;
    public Boolean nextUpDisplay;
    public Integer nextUpOffset;
    /**
     * When set, this takes precedence over nextUpOffset in toJson.
     */
    public Integer nextUpOffsetPercentage;
    public Boolean preload;
    public Boolean repeat;
    public SharingConfig sharing;
    public SkinConfig skin;
    /**
     * A primitive, unlike the other flags, so it is false unless set and toJson always writes it.
     */
    public boolean useTextureView;
    public List<PlaylistItem> playlist;
    public Integer playlistIndex;
    public LogoConfig logo;
    public String image;

    /**
     * The argument must be non-null. Null sub-configs stay null, and non-null ones are rebuilt
     * through their own copy constructors, so the captions and logo of the copy are separate
     * objects from the source's.
     */
    public PlayerConfig(PlayerConfig playerConfig) {
        this.file = playerConfig.file;
        this.image = playerConfig.image;
        this.mute = playerConfig.mute;
        this.autostart = playerConfig.autostart;
        this.nextUpOffset = playerConfig.nextUpOffset;
        this.nextUpOffsetPercentage = playerConfig.nextUpOffsetPercentage;
        this.repeat = playerConfig.repeat;
        this.controls = playerConfig.controls;
        this.displayTitle = playerConfig.displayTitle;
        this.displayDescription = playerConfig.displayDescription;
        this.stretching = playerConfig.stretching;
        this.nextUpDisplay = playerConfig.nextUpDisplay;
        this.preload = playerConfig.preload;
        this.playlist = PlaylistItem.copyList(playerConfig.playlist);
        this.playlistIndex = playerConfig.playlistIndex;
        CaptionsConfig captionsConfig = playerConfig.captions;
        this.captions = captionsConfig != null ? new CaptionsConfig(captionsConfig) : null;
        LogoConfig logoConfig = playerConfig.logo;
        this.logo = logoConfig != null ? new LogoConfig(logoConfig) : null;
        SkinConfig skinConfig = playerConfig.skin;
        this.skin = skinConfig != null ? new SkinConfig(skinConfig) : null;
        RelatedConfig relatedConfig = playerConfig.related;
        this.related = relatedConfig != null ? new RelatedConfig(relatedConfig) : null;
        SharingConfig sharingConfig = playerConfig.sharing;
        this.sharing = sharingConfig != null ? new SharingConfig(sharingConfig) : null;
        AdvertisingConfig advertisingConfig = playerConfig.advertising;
        this.advertising = advertisingConfig != null ? advertisingConfig.copy() : null;
        this.placeholder = null;
        this.allowCrossProtocolRedirects = playerConfig.allowCrossProtocolRedirects;
        this.useTextureView = playerConfig.useTextureView;
    }

    @Override
    public final JSONObject toJson() {
        // Fields left null are omitted through putOpt. A few keys are always present: the fixed
        // settings, "preload", "useTextureView" and an "advertising" section chosen below.
        JSONObject accumulator = new JSONObject();
        Object advertisingJson;
        try {
            // These fixed values are written on every call whatever the config holds: the player
            // fills its container at 100% by 100%, with cookies and background loading off.
            accumulator.put("mobileSdk", true);
            accumulator.put("backgroundLoading", false);
            accumulator.put("base", ".");
            accumulator.put("sdkplatform", "1");
            accumulator.put("height", "100%");
            accumulator.put("width", "100%");
            accumulator.put("cookies", false);
            accumulator.putOpt("file", this.file);
            accumulator.putOpt("image", this.image);
            accumulator.putOpt("mute", this.mute);
            accumulator.putOpt("autostart", this.autostart);
            // A percentage wins: nextUpOffsetPercentage 20 is written as the string "20%". Only
            // when it is null is nextUpOffset written as a plain number, and the key is dropped if
            // both are null.
            if (this.nextUpOffsetPercentage == null) {
                accumulator.putOpt("nextupoffset", this.nextUpOffset);
            } else {
                accumulator.putOpt("nextupoffset", this.nextUpOffsetPercentage + "%");
            }
            accumulator.putOpt("repeat", this.repeat);
            accumulator.putOpt("controls", this.controls);
            accumulator.putOpt("displaytitle", this.displayTitle);
            accumulator.putOpt("displaydescription", this.displayDescription);
            accumulator.putOpt("stretching", this.stretching);
            accumulator.putOpt("nextUpDisplay", this.nextUpDisplay);
            // Only an explicit false gives "none"; both null and true give "auto", so this key is
            // always written.
            accumulator.put("preload", (this.preload != null && !this.preload.booleanValue()) ? "none" : "auto");
            accumulator.putOpt("playlist", JsonUtils.toJsonArray(this.playlist));
            accumulator.putOpt("playlistIndex", this.playlistIndex);
            accumulator.put("useTextureView", this.useTextureView);
            // Each sub-config is added only when it is non-null and its JSON has at least one key.
            // A sub-config built from a layout that sets none of its attributes is therefore left
            // out rather than written as {}.
            if (this.captions != null) {
                JSONObject sectionJson = this.captions.toJson();
                if (sectionJson.length() > 0) {
                    accumulator.putOpt("captions", sectionJson);
                }
            }
            if (this.logo != null) {
                JSONObject sectionJson = this.logo.toJson();
                if (sectionJson.length() > 0) {
                    accumulator.putOpt("logo", sectionJson);
                }
            }
            if (this.skin != null) {
                JSONObject sectionJson = this.skin.toJson();
                if (sectionJson.length() > 0) {
                    accumulator.putOpt("skin", sectionJson);
                }
            }
            if (this.related != null) {
                JSONObject sectionJson = this.related.toJson();
                if (sectionJson.length() > 0) {
                    accumulator.putOpt("related", sectionJson);
                }
            }
            if (this.sharing != null) {
                JSONObject sectionJson = this.sharing.toJson();
                if (sectionJson.length() > 0) {
                    accumulator.putOpt("sharing", sectionJson);
                }
            }
            // Without an explicit advertising config, the ad source type is taken from the playlist items
            AdSourceType adSourceType = AdSourceType.VAST;
            // Every item may overwrite adSourceType, so the last item that gives any hint decides.
            // Example: item 1 has fwConfig and item 2 has imaConfig, which gives IMA_DAI. Items
            // with no hint keep the earlier value, and VAST remains if no item has one.
            if (this.advertising == null && this.playlist != null && !this.playlist.isEmpty()) {
                for (PlaylistItem playlistItem : this.playlist) {
                    List<AdBreak> adSchedule = playlistItem.adSchedule;
                    // Per item, the first ad break's source beats fwConfig, which beats imaConfig;
                    // later breaks in the schedule are never looked at.
                    if (adSchedule != null && !adSchedule.isEmpty() && adSchedule.get(0).adSource != null) {
                        adSourceType = adSchedule.get(0).adSource;
                    } else if (playlistItem.fwConfig != null) {
                        adSourceType = AdSourceType.FW;
                    } else if (playlistItem.imaConfig != null) {
                        adSourceType = AdSourceType.IMA_DAI;
                    }
                }
            }
            // An explicit advertising config is written as its own JSON and the playlist scan
            // above is ignored. Otherwise a BasicAdvertisingConfig built from the scanned type
            // supplies the section.
            if (this.advertising != null) {
                advertisingJson = this.advertising.toJson();
            } else {
                advertisingJson = new BasicAdvertisingConfig(adSourceType, null).toJson();
            }
            accumulator.putOpt("advertising", advertisingJson);
            accumulator.putOpt("allowCrossProtocolRedirectsSupport", this.allowCrossProtocolRedirects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accumulator;
    }


    /**
     * Controls count as enabled unless explicitly set to false.
     */
    public final boolean isControlsEnabled() {
        if (this.controls != null) {
            return this.controls.booleanValue();
        }
        return true;
    }

    /**
     * Counts as not muted unless explicitly set to true.
     */
    public final boolean isMuted() {
        return this.mute != null ? this.mute.booleanValue() : false;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }

    /**
     * The playlist list and the sub-config objects are shared with the builder, so changing them
     * through the builder after build() changes this config too.
     */
    public PlayerConfig(PlayerConfigBuilder playerConfigBuilder, byte marker) {
        this.file = playerConfigBuilder.file;
        this.image = playerConfigBuilder.image;
        this.mute = playerConfigBuilder.mute;
        this.autostart = playerConfigBuilder.autostart;
        this.nextUpOffset = playerConfigBuilder.nextUpOffset;
        this.nextUpOffsetPercentage = playerConfigBuilder.nextUpOffsetPercentage;
        this.repeat = playerConfigBuilder.repeat;
        this.controls = playerConfigBuilder.controls;
        this.displayTitle = playerConfigBuilder.displayTitle;
        this.displayDescription = playerConfigBuilder.displayDescription;
        this.stretching = playerConfigBuilder.stretching;
        this.nextUpDisplay = playerConfigBuilder.nextUpDisplay;
        this.preload = playerConfigBuilder.preload;
        this.playlist = playerConfigBuilder.playlist;
        this.playlistIndex = playerConfigBuilder.playlistIndex;
        this.captions = playerConfigBuilder.captions;
        this.logo = playerConfigBuilder.logo;
        this.skin = playerConfigBuilder.skin;
        this.related = playerConfigBuilder.related;
        this.sharing = playerConfigBuilder.sharing;
        this.advertising = playerConfigBuilder.advertising;
        this.placeholder = null;
        this.allowCrossProtocolRedirects = playerConfigBuilder.allowCrossProtocolRedirects;
        this.useTextureView = playerConfigBuilder.useTextureView;
    }

    /**
     * Both arguments must be non-null. The config's toJson is extended with "intl" (error strings
     * by language), "analytics" from sdkInfo and "plugins" holding an empty "internal" object; put
     * replaces any existing key of the same name.
     */
    public final String buildConfigJson(SdkInfo sdkInfo, ErrorMessagesConfig errorMessagesConfig) {
        JSONObject json = toJson();
        try {
            JSONObject plugins = new JSONObject();
            plugins.put("internal", new JSONObject());
            json.put("intl", errorMessagesConfig.toJson());
            json.put("analytics", sdkInfo.toJson());
            json.put("plugins", plugins);
        } catch (JSONException e) {
            // On failure the trace is printed and the JSON built so far is still returned as a
            // string.
            e.printStackTrace();
        }
        return json.toString();
    }

    public static class PlayerConfigBuilder {
        public AdvertisingConfig advertising;
        public Boolean allowCrossProtocolRedirects;
        public Boolean autostart;
        public CaptionsConfig captions;
        public Boolean controls;
        public Boolean displayDescription;
        public Boolean displayTitle;
        public String file;
        public Boolean mute;
        public String stretching;
        public RelatedConfig related;
        public Boolean nextUpDisplay;
        public Integer nextUpOffset;
        public Integer nextUpOffsetPercentage;
        public Boolean preload;
        public Boolean repeat;
        public SharingConfig sharing;
        public SkinConfig skin;
        public boolean useTextureView;
        public List<PlaylistItem> playlist;
        public Integer playlistIndex;
        public LogoConfig logo;
        public String image;

        /**
         * Every field starts null and useTextureView starts false; the caller sets the ones it
         * needs before build().
         */
        public PlayerConfigBuilder() {
        }

        public PlayerConfig build() {
            return new PlayerConfig(this, (byte) 0);
        }

        /**
         * Playlist and advertising are not read here and stay null, so a config built only from a
         * layout gets the VAST fallback in toJson's advertising step. Each sub-config is always
         * created, even when the layout sets none of its attributes; toJson later drops those
         * whose JSON is empty.
         */
        public PlayerConfigBuilder(TypedArray typedArray) {
            this.file = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_file);
            this.image = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_image);
            this.mute = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_mute);
            this.autostart = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_autostart);
            this.nextUpOffset = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_nextUpOffset);
            this.nextUpOffsetPercentage = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_nextUpOffsetPercentage);
            this.repeat = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_repeat);
            this.controls = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_controls);
            this.displayTitle = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_display_title);
            this.displayDescription = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_display_description);
            this.stretching = typedArray.getString(PlayerViewAttributes.JWPlayerView_jw_stretching);
            this.nextUpDisplay = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_nextUpDisplay);
            this.preload = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_preload);
            this.allowCrossProtocolRedirects = TypedArrayUtils.getBoolean(typedArray, PlayerViewAttributes.JWPlayerView_jw_allow_cross_protocol_redirects);
            this.playlistIndex = TypedArrayUtils.getInteger(typedArray, PlayerViewAttributes.JWPlayerView_jw_playlist_index);
            this.captions = new CaptionsConfig.CaptionsBuilder(typedArray).build();
            this.logo = new LogoConfig(new LogoConfig.LogoBuilder(typedArray));
            this.skin = new SkinConfig(new SkinConfig.SkinLoader(typedArray), (byte) 0);
            this.related = new RelatedConfig(new RelatedConfig.RelatedLoader(typedArray), (byte) 0);
            this.sharing = new SharingConfig(new SharingConfig.SharingLoader(typedArray), (byte) 0);
        }
    }
}
