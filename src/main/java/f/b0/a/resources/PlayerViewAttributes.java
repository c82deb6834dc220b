/*
 * Holds the index constants used by the config builders to read player view attributes from a
 * TypedArray, together with the int array JWPlayerView. CaptionsBuilder reads the captions
 * entries, LogoBuilder the logo entries, and PlayerConfigBuilder the top-level ones such as file,
 * mute and stretching. Each index is fixed at compile time, so any index constant must stay in
 * step with the position it names.
 */
package f.b0.a.resources;

public final class PlayerViewAttributes {
    /**
     * Each constant is a position within the TypedArray, not a resource id; the builders pass it
     * straight to getString or to the TypedArrayUtils getters.
     */
    public static final int JWPlayerView_jw_allow_cross_protocol_redirects = 0;
    public static final int JWPlayerView_jw_autostart = 1;
    /**
     * Indexes 2 through 10 form the captions group read by CaptionsConfig.CaptionsBuilder.
     */
    public static final int JWPlayerView_jw_captions_backgroundColor = 2;
    public static final int JWPlayerView_jw_captions_backgroundOpacity = 3;
    public static final int JWPlayerView_jw_captions_color = 4;
    public static final int JWPlayerView_jw_captions_edgeStyle = 5;
    public static final int JWPlayerView_jw_captions_fontFamily = 6;
    public static final int JWPlayerView_jw_captions_fontOpacity = 7;
    public static final int JWPlayerView_jw_captions_fontSize = 8;
    public static final int JWPlayerView_jw_captions_windowColor = 9;
    public static final int JWPlayerView_jw_captions_windowOpacity = 10;
    public static final int JWPlayerView_jw_controls = 11;
    public static final int JWPlayerView_jw_display_description = 12;
    public static final int JWPlayerView_jw_display_title = 13;
    public static final int JWPlayerView_jw_file = 14;
    public static final int JWPlayerView_jw_image = 15;
    /**
     * Indexes 16 through 20 form the logo group read by LogoConfig.LogoBuilder.
     */
    public static final int JWPlayerView_jw_logo_file = 16;
    public static final int JWPlayerView_jw_logo_hide = 17;
    public static final int JWPlayerView_jw_logo_link = 18;
    public static final int JWPlayerView_jw_logo_margin = 19;
    public static final int JWPlayerView_jw_logo_position = 20;
    public static final int JWPlayerView_jw_mute = 21;
    public static final int JWPlayerView_jw_nextUpDisplay = 22;
    public static final int JWPlayerView_jw_nextUpOffset = 23;
    public static final int JWPlayerView_jw_nextUpOffsetPercentage = 24;
    public static final int JWPlayerView_jw_playlist_index = 25;
    public static final int JWPlayerView_jw_preload = 26;
    public static final int JWPlayerView_jw_related_autoplayMessage = 27;
    public static final int JWPlayerView_jw_related_autoplayTimer = 28;
    public static final int JWPlayerView_jw_related_displayMode = 29;
    public static final int JWPlayerView_jw_related_file = 30;
    public static final int JWPlayerView_jw_related_onClick = 31;
    public static final int JWPlayerView_jw_related_onComplete = 32;
    public static final int JWPlayerView_jw_repeat = 33;
    public static final int JWPlayerView_jw_sharing_code = 34;
    public static final int JWPlayerView_jw_sharing_heading = 35;
    public static final int JWPlayerView_jw_sharing_link = 36;
    public static final int JWPlayerView_jw_skin_controlbar_background = 37;
    public static final int JWPlayerView_jw_skin_controlbar_icons = 38;
    public static final int JWPlayerView_jw_skin_controlbar_iconsActive = 39;
    public static final int JWPlayerView_jw_skin_controlbar_text = 40;
    public static final int JWPlayerView_jw_skin_menus_background = 41;
    public static final int JWPlayerView_jw_skin_menus_text = 42;
    public static final int JWPlayerView_jw_skin_menus_textActive = 43;
    public static final int JWPlayerView_jw_skin_name = 44;
    public static final int JWPlayerView_jw_skin_timeslider_progress = 45;
    public static final int JWPlayerView_jw_skin_timeslider_rail = 46;
    public static final int JWPlayerView_jw_skin_tooltips_background = 47;
    public static final int JWPlayerView_jw_skin_tooltips_text = 48;
    public static final int JWPlayerView_jw_skin_url = 49;
    public static final int JWPlayerView_jw_stretching = 50;
    /**
     * Has 51 entries, the same count as the index constants 0 through 50, so every index constant
     * falls within this array's bounds; adding an attribute means extending both this array and
     * the constants.
     */
    public static final int[] JWPlayerView = {2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188};
}
