/*
 * Holds int layout identifiers as compile-time constants, split into two blocks, with no value
 * repeated across them. The adapters pass item_folder_picker and item_library to
 * LayoutInflater.inflate, so these values serve as Android layout resource ids. An id with no
 * matching layout makes inflate throw at run time.
 */
package app.res2;

/**
 * Final with only static members, so it acts as a namespace. Because each field is a static final
 * primitive set from a literal, Java inlines its value into every class that reads it, and a
 * changed value reaches those callers only after they are recompiled.
 */
public final class LayoutRes {
    /**
     * Used by both FolderAdapter and FolderPickerAdapter, so the two share one row layout and must
     * find the same child view ids in it.
     */
    public static final int item_folder_picker = 2131361827;
    /**
     * Inflated by MediaGridAdapter for each new cell. The layout must contain the iv, ivPlay,
     * tvInfo, tvInfo2, viewSelected and layoutInfo views that the adapter casts, resizes and
     * binds.
     */
    public static final int item_library = 2131361828;
    public static final int item_library_slide = 2131361829;
    public static final int dialog_gridview = 2131361811;
    public static final int dialog_listview = 2131361812;
    public static final int dialog_media_player = 2131361815;
    public static final int dialog_photo_browser = 2131361816;
    public static final int dialog_photo_browser_slide = 2131361817;
    public static final int dialog_video_picker = 2131361823;
    public static final int photo_picker_dialog = 2131361840;
    public static final int photo_picker_dialog_photo_browser = 2131361841;
    public static final int photo_picker_fragment_folder = 2131361842;
    public static final int photo_picker_fragment_photo = 2131361843;
    public static final int photo_picker_item_folder = 2131361844;
    public static final int photo_picker_item_photo = 2131361845;

    /**
     * This second block lists its ids in strictly ascending value order, from 2131361792 to
     * 2131361851, unlike the first block above.
     */
    public static final int action_sheet_child_button = 2131361792;
    public static final int action_sheet_child_color_picker = 2131361793;
    public static final int action_sheet_child_grid = 2131361794;
    public static final int action_sheet_child_input = 2131361795;
    public static final int action_sheet_child_seekbar = 2131361796;
    public static final int action_sheet_child_title = 2131361797;
    public static final int action_sheet_parent_bottom = 2131361798;
    public static final int action_sheet_parent_grid = 2131361799;
    public static final int action_sheet_parent_top = 2131361800;
    public static final int action_sheet_popup = 2131361801;
    public static final int action_sheet_popup_full = 2131361802;
    public static final int browser_actions_context_menu_page = 2131361804;
    public static final int browser_actions_context_menu_row = 2131361805;
    public static final int custom_dialog = 2131361806;
    public static final int dialog_confirm_exit = 2131361808;
    public static final int dialog_listview_3_action = 2131361813;
    public static final int dialog_listview_padding_big = 2131361814;
    public static final int dialog_request_permissions = 2131361819;
    public static final int dialog_select_theme = 2131361820;
    public static final int dialog_set_password = 2131361821;
    public static final int dialog_web_browser = 2131361824;
    public static final int item_menu = 2131361830;
    public static final int item_menu_main = 2131361831;
    public static final int item_music = 2131361832;
    public static final int item_video = 2131361833;
    public static final int notification_action = 2131361834;
    public static final int notification_action_tombstone = 2131361835;
    public static final int notification_template_custom_big = 2131361836;
    public static final int notification_template_icon_group = 2131361837;
    public static final int notification_template_part_chronometer = 2131361838;
    public static final int notification_template_part_time = 2131361839;
    public static final int ui_empty = 2131361846;
    public static final int ui_error = 2131361847;
    public static final int ui_header = 2131361848;
    public static final int ui_header_3_action = 2131361849;
    public static final int ui_toast = 2131361851;
}
