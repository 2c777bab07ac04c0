/*
 * Holds the integer ids of the dimension resources, one public static final int per dimension. The
 * values increase by one from bar_length to widthMenuLeft, in the same order as the field names.
 * So the position of a name in that order fixes its offset from the first id. Callers pass these
 * ids to Resources methods. For example, SettingsItemClickListener calls
 * getDimensionPixelSize(DimenRes.paddingBig) to size the color picker's bar area.
 */
package app.ui;

/**
 * The fields are compile-time constants, so Java copies each value into every class that uses it.
 * After a value changes, those classes must be recompiled or they keep the old id.
 */
public final class DimenRes {

    /**
     * The first id in the run. Each later field is this value plus its index in field order.
     */
    public static final int bar_length = 2131099648;

    public static final int bar_pointer_halo_radius = 2131099649;

    public static final int bar_pointer_radius = 2131099650;

    public static final int bar_thickness = 2131099651;

    public static final int browser_actions_context_menu_max_width = 2131099652;

    public static final int browser_actions_context_menu_min_padding = 2131099653;

    public static final int color_center_halo_radius = 2131099654;

    public static final int color_center_radius = 2131099655;

    public static final int color_pointer_halo_radius = 2131099656;

    public static final int color_pointer_radius = 2131099657;

    public static final int color_wheel_radius = 2131099658;

    public static final int color_wheel_thickness = 2131099659;

    public static final int compat_button_inset_horizontal_material = 2131099660;

    public static final int compat_button_inset_vertical_material = 2131099661;

    public static final int compat_button_padding_horizontal_material = 2131099662;

    public static final int compat_button_padding_vertical_material = 2131099663;

    public static final int compat_control_corner_material = 2131099664;

    public static final int compat_notification_large_icon_max_height = 2131099665;

    public static final int compat_notification_large_icon_max_width = 2131099666;

    /**
     * Like every entry here, this is only an id. The actual size comes from a Resources call on a
     * Context, which converts it by the screen density.
     */
    public static final int gifViewScale = 2131099667;

    public static final int marginBig = 2131099668;

    public static final int marginNormal = 2131099669;

    public static final int notification_action_icon_size = 2131099670;

    public static final int notification_action_text_size = 2131099671;

    public static final int notification_big_circle_margin = 2131099672;

    public static final int notification_content_margin_start = 2131099673;

    public static final int notification_large_icon_height = 2131099674;

    public static final int notification_large_icon_width = 2131099675;

    public static final int notification_main_column_padding_top = 2131099676;

    public static final int notification_media_narrow_margin = 2131099677;

    public static final int notification_right_icon_size = 2131099678;

    public static final int notification_right_side_padding_top = 2131099679;

    public static final int notification_small_icon_background_padding = 2131099680;

    public static final int notification_small_icon_size_as_large = 2131099681;

    public static final int notification_subtext_size = 2131099682;

    public static final int notification_top_pad = 2131099683;

    public static final int notification_top_pad_large_text = 2131099684;

    /**
     * SettingsItemClickListener reads this as a pixel size and subtracts it twice, once for each
     * side, from the screen width before halving the result.
     */
    public static final int paddingBig = 2131099685;

    public static final int paddingNormal = 2131099686;

    public static final int radiusNormal = 2131099687;

    public static final int strokeNormal = 2131099688;

    public static final int textSizeLarge = 2131099689;

    public static final int textSizeLargeX = 2131099690;

    public static final int textSizeLargeXX = 2131099691;

    public static final int textSizeNormal = 2131099692;

    public static final int textSizeSmall = 2131099693;

    public static final int textSizeSmallX = 2131099694;

    public static final int textSizeSmallXX = 2131099695;

    /**
     * The last id in the run, 48 above bar_length, for 49 fields in all.
     */
    public static final int widthMenuLeft = 2131099696;
}
