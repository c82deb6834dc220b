/*
 * Holds fixed int ids for string entries as public static final fields of two kinds: bare
 * declarations given values in the static block and read at run time, and inline compile-time
 * constants. The abc_ entries fill 2131886112 through 2131886138 without gaps, with values rising
 * in alphabetical name order across both kinds.
 */
package app.res;

public final class StringRes {

    /**
     * abc_action_bar_up_description gets 2131886113 in the static block, one above the inline
     * abc_action_bar_home_description at 2131886112, so the two kinds interleave in value.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_searchview_description_search;

    /**
     * Inline constants are folded into reading classes at compile time; renumbering one here
     * requires recompiling every class that uses it.
     */
    public static final int abc_action_bar_home_description = 2131886112;
    public static final int abc_action_menu_overflow_description = 2131886114;
    public static final int abc_action_mode_done = 2131886115;
    public static final int abc_activity_chooser_view_see_all = 2131886116;
    public static final int abc_activitychooserview_choose_application = 2131886117;
    public static final int abc_capital_off = 2131886118;
    public static final int abc_capital_on = 2131886119;
    public static final int abc_search_hint = 2131886130;
    public static final int abc_searchview_description_clear = 2131886131;
    public static final int abc_searchview_description_query = 2131886132;
    public static final int abc_searchview_description_submit = 2131886134;
    public static final int abc_searchview_description_voice = 2131886135;
    public static final int abc_shareactionprovider_share_with = 2131886136;
    public static final int abc_shareactionprovider_share_with_application = 2131886137;
    public static final int abc_toolbar_collapse_description = 2131886138;

    /**
     * search_menu_title (2131888409) and status_bar_notification_info_overflow (2131888505) lie
     * far above the abc_ block and still keep name order.
     */
    public static final int search_menu_title = 2131888409;

        public static final int status_bar_notification_info_overflow = 2131888505;

    static {
        // The menu shortcut labels take the consecutive run 2131886120 to 2131886128, alt through
        // sym, right after abc_capital_on at 2131886119.
        abc_action_bar_up_description = 2131886113;
        abc_menu_alt_shortcut_label = 2131886120;
        abc_menu_ctrl_shortcut_label = 2131886121;
        abc_menu_delete_shortcut_label = 2131886122;
        abc_menu_enter_shortcut_label = 2131886123;
        abc_menu_function_shortcut_label = 2131886124;
        abc_menu_meta_shortcut_label = 2131886125;
        abc_menu_shift_shortcut_label = 2131886126;
        abc_menu_space_shortcut_label = 2131886127;
        abc_menu_sym_shortcut_label = 2131886128;
        abc_prepend_shortcut_label = 2131886129;
        abc_searchview_description_search = 2131886133;
    }
}
