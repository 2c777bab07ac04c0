/*
 * Holds 223 named int constants as public static final fields of a final class with no methods.
 * Every value lies between 2131230720 and 2131230966, below the smallest LayoutIds value of
 * 2131361792, so a number from one class never equals one from the other. Except for wv, values
 * rise in declaration order, and no two are equal. Each field is a constant variable that javac
 * inlines into readers, so a changed value reaches a caller only after recompiling it. The fields
 * can also be switch case labels, where two equal labels would not compile.
 */
package app.res;

public final class ViewIds {
    /**
     * It is declared first but holds the largest value in the class, 2131230966, one above
     * viewSelected at the bottom. Code that assumes the first field is the smallest, or that
     * values ascend from the top, breaks on this field.
     */
    public static final int wv = 2131230966;

    /**
     * This is the smallest value in the class, 2131230720. The 32 accessibility_custom_action_
     * fields follow directly at 2131230721 through 2131230752.
     */
    public static final int accessibility_action_clickable_span = 2131230720;

    /**
     * The numbers 0 to 31 in these names do not follow value order, because values go by the text
     * order of the names: _1 is followed by _10 to _19, then _2. Never compute one of these as
     * accessibility_custom_action_0 plus n. For example, 2131230721 + 2 gives 2131230723, which is
     * accessibility_custom_action_10, while accessibility_custom_action_2 is 2131230733.
     */
    public static final int accessibility_custom_action_0 = 2131230721;

    public static final int accessibility_custom_action_1 = 2131230722;

    public static final int accessibility_custom_action_10 = 2131230723;

    public static final int accessibility_custom_action_11 = 2131230724;

    public static final int accessibility_custom_action_12 = 2131230725;

    public static final int accessibility_custom_action_13 = 2131230726;

    public static final int accessibility_custom_action_14 = 2131230727;

    public static final int accessibility_custom_action_15 = 2131230728;

    public static final int accessibility_custom_action_16 = 2131230729;

    public static final int accessibility_custom_action_17 = 2131230730;

    public static final int accessibility_custom_action_18 = 2131230731;

    public static final int accessibility_custom_action_19 = 2131230732;

    /**
     * accessibility_custom_action_2 comes after _19, at 2131230733, twelve above _0. In the same
     * way, _3 (2131230744) comes after _29, and _4 through _9 take 2131230747 to 2131230752.
     */
    public static final int accessibility_custom_action_2 = 2131230733;

    public static final int accessibility_custom_action_20 = 2131230734;

    public static final int accessibility_custom_action_21 = 2131230735;

    public static final int accessibility_custom_action_22 = 2131230736;

    public static final int accessibility_custom_action_23 = 2131230737;

    public static final int accessibility_custom_action_24 = 2131230738;

    public static final int accessibility_custom_action_25 = 2131230739;

    public static final int accessibility_custom_action_26 = 2131230740;

    public static final int accessibility_custom_action_27 = 2131230741;

    public static final int accessibility_custom_action_28 = 2131230742;

    public static final int accessibility_custom_action_29 = 2131230743;

    public static final int accessibility_custom_action_3 = 2131230744;

    public static final int accessibility_custom_action_30 = 2131230745;

    public static final int accessibility_custom_action_31 = 2131230746;

    public static final int accessibility_custom_action_4 = 2131230747;

    public static final int accessibility_custom_action_5 = 2131230748;

    public static final int accessibility_custom_action_6 = 2131230749;

    public static final int accessibility_custom_action_7 = 2131230750;

    public static final int accessibility_custom_action_8 = 2131230751;

    /**
     * This is the last field of the 32-field run, at 2131230752. The run is contiguous, so its
     * members fill exactly 2131230721 to 2131230752 with no other field between them.
     */
    public static final int accessibility_custom_action_9 = 2131230752;

    public static final int action_container = 2131230753;

    public static final int action_divider = 2131230754;

    public static final int action_image = 2131230755;

    public static final int action_text = 2131230756;

    public static final int actions = 2131230757;

    /**
     * The value jumps from 2131230757 for actions to 2131230762 here, then to 2131230764 for
     * async. Fields declared next to each other are not always one apart.
     */
    public static final int adView = 2131230762;

    public static final int async = 2131230764;

    public static final int blocking = 2131230766;

    public static final int bottom = 2131230767;

    public static final int bottomBar = 2131230768;

    public static final int browser_actions_header_text = 2131230769;

    public static final int browser_actions_menu_item_icon = 2131230770;

    public static final int browser_actions_menu_item_text = 2131230771;

    public static final int browser_actions_menu_items = 2131230772;

    public static final int browser_actions_menu_view = 2131230773;

    public static final int btAction = 2131230774;

    public static final int btCancel = 2131230775;

    public static final int btClose = 2131230776;

    public static final int btDontShowAgain = 2131230777;

    public static final int btError = 2131230778;

    public static final int btOK = 2131230779;

    public static final int btSkipBack = 2131230780;

    public static final int btSkipNext = 2131230781;

    public static final int cameraRecordGLSurfaceView = 2131230782;

    public static final int chrCurrentTime = 2131230786;

    public static final int chrTotalTime = 2131230787;

    public static final int chronometer = 2131230788;

    /**
     * The colorPicker, opacityBar, svBar and valueBar fields and their rl and tv counterparts are
     * not grouped; each sits in name order. For example, valueBar is 2131230960, rlValueBar is
     * 2131230904 and tvValueBar is 2131230958.
     */
    public static final int colorPicker = 2131230791;

    public static final int content = 2131230792;

    public static final int dialog_button = 2131230793;

    public static final int empty = 2131230795;

    public static final int end = 2131230796;

    public static final int et = 2131230797;

    public static final int etPasswordConfirm = 2131230798;

    public static final int etPasswordEnter = 2131230799;

    public static final int flowLayout = 2131230803;

    public static final int footer = 2131230804;

    public static final int forever = 2131230805;

    public static final int gifView = 2131230806;

    public static final int gv = 2131230807;

    public static final int header = 2131230808;

    public static final int hsvEffects = 2131230809;

    public static final int icon = 2131230810;

    public static final int icon_group = 2131230811;

    public static final int info = 2131230812;

    public static final int italic = 2131230813;

    public static final int iv = 2131230814;

    public static final int ivAspectRatio = 2131230815;

    public static final int ivAutoFocus = 2131230816;

    public static final int ivBack = 2131230817;

    public static final int ivCamera = 2131230818;

    public static final int ivCameraSettings = 2131230819;

    public static final int ivCheckbox = 2131230820;

    public static final int ivDelete = 2131230821;

    public static final int ivEffects = 2131230822;

    public static final int ivEmpty = 2131230823;

    public static final int ivFileIcon = 2131230824;

    public static final int ivFlashMode = 2131230825;

    public static final int ivGL = 2131230826;

    public static final int ivHideEffects = 2131230827;

    public static final int ivHome = 2131230828;

    public static final int ivIcon = 2131230829;

    public static final int ivInfo = 2131230830;

    public static final int ivLeft = 2131230831;

    public static final int ivNext = 2131230833;

    public static final int ivNull = 2131230834;

    public static final int ivPasswordConfirm = 2131230835;

    public static final int ivPasswordEnter = 2131230836;

    public static final int ivPicThumb = 2131230837;

    public static final int ivPlay = 2131230838;

    public static final int ivPlayPause = 2131230839;

    public static final int ivRefresh = 2131230840;

    public static final int ivRight = 2131230841;

    /**
     * ivRight2 is a separate literal, 2131230842, one above ivRight. No expression here derives it
     * from ivRight, and the trailing digit plays no part in its value.
     */
    public static final int ivRight2 = 2131230842;

    public static final int ivSelect = 2131230843;

    public static final int ivShare = 2131230845;

    public static final int ivSpinner = 2131230846;

    public static final int ivSwitchCamera = 2131230847;

    public static final int ivTakePhoto = 2131230848;

    /**
     * The four theme image fields take consecutive values 2131230849 to 2131230852, in the order
     * ivThemeDark, ivThemeDarkTick, ivThemeLight, ivThemeLightTick. The rlTheme pair (2131230900,
     * 2131230901) and the tvTheme pair (2131230953, 2131230954) further down are independent
     * values.
     */
    public static final int ivThemeDark = 2131230849;

    public static final int ivThemeDarkTick = 2131230850;

    public static final int ivThemeLight = 2131230851;

    public static final int ivThemeLightTick = 2131230852;

    public static final int ivUse = 2131230853;

    public static final int ivZoom = 2131230854;

    public static final int layoutAction = 2131230855;

    public static final int layoutBar = 2131230857;

    public static final int layoutCenter = 2131230858;

    public static final int layoutContent = 2131230859;

    public static final int layoutContentMain = 2131230860;

    public static final int layoutController = 2131230861;

    public static final int layoutDelete = 2131230862;

    public static final int layoutEffects = 2131230863;

    public static final int layoutEmpty = 2131230864;

    public static final int layoutError = 2131230865;

    public static final int layoutInfo = 2131230866;

    public static final int layoutParent = 2131230869;

    public static final int layoutParentNew = 2131230870;

    public static final int layoutSelect = 2131230871;

    public static final int layoutSelected = 2131230872;

    public static final int layoutShare = 2131230874;

    public static final int layoutUse = 2131230875;

    public static final int left = 2131230876;

    public static final int line1 = 2131230877;

    public static final int line3 = 2131230878;

    public static final int llAction = 2131230879;

    public static final int llTitle = 2131230880;

    public static final int lv = 2131230881;

    public static final int none = 2131230883;

    public static final int normal = 2131230884;

    public static final int notification_background = 2131230885;

    public static final int notification_main_column = 2131230886;

    public static final int notification_main_column_container = 2131230887;

    public static final int opacityBar = 2131230888;

    public static final int pbProgress = 2131230889;

    public static final int right = 2131230890;

    public static final int right_icon = 2131230891;

    public static final int right_side = 2131230892;

    public static final int rlAction = 2131230893;

    public static final int rlButtonCamera = 2131230894;

    public static final int rlItem = 2131230895;

    public static final int rlOpacityBar = 2131230896;

    public static final int rlParent = 2131230897;

    public static final int rlPasswordConfirm = 2131230898;

    public static final int rlSVBar = 2131230899;

    public static final int rlThemeDark = 2131230900;

    public static final int rlThemeLight = 2131230901;

    public static final int rlThumbnail = 2131230902;

    public static final int rlTitle = 2131230903;

    public static final int rlValueBar = 2131230904;

    public static final int sb = 2131230905;

    public static final int seekBar = 2131230906;

    public static final int seekBarController = 2131230907;

    public static final int seekDuration = 2131230908;

    public static final int start = 2131230909;

    public static final int surfaceView = 2131230910;

    public static final int sv = 2131230911;

    public static final int svBar = 2131230912;

    /**
     * The eight tag_ fields hold consecutive values, 2131230913 to 2131230920, in the text order
     * of their names.
     */
    public static final int tag_accessibility_actions = 2131230913;

    public static final int tag_accessibility_clickable_spans = 2131230914;

    public static final int tag_accessibility_heading = 2131230915;

    public static final int tag_accessibility_pane_title = 2131230916;

    public static final int tag_screen_reader_focusable = 2131230917;

    public static final int tag_transition_group = 2131230918;

    public static final int tag_unhandled_key_event_manager = 2131230919;

    public static final int tag_unhandled_key_listeners = 2131230920;

    public static final int text = 2131230921;

    public static final int text2 = 2131230922;

    public static final int time = 2131230923;

    public static final int title = 2131230924;

    public static final int top = 2131230925;

    public static final int topBar = 2131230926;

    /**
     * At 2131230927, tv is followed by 29 tv-prefixed fields up to tvValueBar at 2131230958. That
     * span holds two numbers, 2131230943 and 2131230951, that no field in this class uses.
     */
    public static final int tv = 2131230927;

    public static final int tvArtist = 2131230928;

    public static final int tvCount = 2131230929;

    public static final int tvDelete = 2131230930;

    public static final int tvDialogBody = 2131230931;

    public static final int tvDuration = 2131230932;

    public static final int tvEmpty = 2131230933;

    public static final int tvError = 2131230934;

    public static final int tvFileInfo = 2131230935;

    public static final int tvFileName = 2131230936;

    public static final int tvFileSize = 2131230937;

    public static final int tvFileTime = 2131230938;

    public static final int tvInfo = 2131230939;

    public static final int tvInfo2 = 2131230940;

    public static final int tvItem = 2131230941;

    public static final int tvItemDes = 2131230942;

    public static final int tvMessage = 2131230944;

    public static final int tvName = 2131230945;

    public static final int tvNumber = 2131230946;

    public static final int tvOpacityBar = 2131230947;

    public static final int tvProgress = 2131230948;

    public static final int tvSVBar = 2131230949;

    public static final int tvSelect = 2131230950;

    public static final int tvShare = 2131230952;

    public static final int tvThemeDark = 2131230953;

    public static final int tvThemeLight = 2131230954;

    public static final int tvTitle = 2131230955;

    public static final int tvTitleDes = 2131230956;

    public static final int tvUse = 2131230957;

    public static final int tvValueBar = 2131230958;

    /**
     * At 2131230959, v is a constant of its own, like tv, iv and the other short names. None of
     * them is a base value from which the longer names are computed.
     */
    public static final int v = 2131230959;

    public static final int valueBar = 2131230960;

    public static final int verticalSeekBar = 2131230961;

    public static final int videoGLSurfaceView = 2131230962;

    public static final int viewLine = 2131230963;

    public static final int viewPager = 2131230964;

    /**
     * This is the last declared field, at 2131230965, the largest value apart from wv. A new field
     * must avoid every value already taken, including 2131230966 held by wv at the top, since two
     * equal constants would clash as switch labels or in any lookup by value.
     */
    public static final int viewSelected = 2131230965;
}
