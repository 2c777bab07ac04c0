/*
 * Holds int string identifiers as compile-time constants, one per name, with no behavior of its
 * own. The list runs in strictly ascending value order, which here also follows the case-sensitive
 * order of the names. A new entry therefore has one place by name and value alike, and no two
 * names share a value.
 */
package app.res2;

/**
 * Final with only static final members set from literals, so it acts as a namespace. Java inlines
 * such constants into each class that reads them, so a changed value takes effect in callers only
 * after they are recompiled.
 */
public final class StringRes {
    public static final int adsIdBanner = 2131427328;
    public static final int adsIdInterstitial = 2131427329;
    public static final int adsIdNative = 2131427330;
    public static final int adsVivuVideo = 2131427331;
    /**
     * all, allPhotos and allow share a prefix. Since each is its own constant, picking a wrong but
     * existing name still compiles and quietly yields another string.
     */
    public static final int all = 2131427332;
    public static final int allPhotos = 2131427333;
    public static final int allow = 2131427334;
    public static final int appLanguage = 2131427335;
    public static final int areYouSure = 2131427337;
    public static final int cancel = 2131427343;
    public static final int cannotOpenAPK = 2131427344;
    public static final int cannotOpenFile = 2131427345;
    public static final int change = 2131427346;
    public static final int chooseAlbum = 2131427350;
    public static final int chooseColor = 2131427351;
    public static final int chooseEffect = 2131427352;
    public static final int chooseFile = 2131427353;
    public static final int chooseFolder = 2131427354;
    public static final int chooseMusic = 2131427355;
    public static final int choosePhoto = 2131427356;
    public static final int chooseTime = 2131427357;
    public static final int chooseVideo = 2131427358;
    public static final int close = 2131427359;
    public static final int colorPickerOpacity = 2131427360;
    public static final int colorPickerValue = 2131427361;
    public static final int common_google_play_services_unknown_issue = 2131427362;
    /**
     * Four confirmDelete names differ only in their endings; confirmDeleteSItem and
     * confirmDeleteSItems sit one apart, at 2131427369 and 2131427370, and either compiles where
     * the other is meant.
     */
    public static final int confirmDeleteItem = 2131427367;
    public static final int confirmDeleteItemAll = 2131427368;
    public static final int confirmDeleteSItem = 2131427369;
    public static final int confirmDeleteSItems = 2131427370;
    public static final int confirmExit = 2131427371;
    public static final int confirmExitMessage = 2131427372;
    public static final int confirmLeaveVideoEditor = 2131427373;
    public static final int confirmResetAll = 2131427374;
    public static final int confirmRestart = 2131427375;
    public static final int confirmSaveVideo = 2131427376;
    public static final int contactUs = 2131427377;
    public static final int contrast = 2131427378;
    public static final int copiedToClipboard = 2131427379;
    public static final int copy = 2131427380;
    public static final int copyURL = 2131427381;
    public static final int defaultText = 2131427382;
    public static final int delete = 2131427383;
    public static final int deleteAll = 2131427384;
    public static final int deselect = 2131427385;
    public static final int details = 2131427386;
    public static final int dontShowThisAgain = 2131427387;
    public static final int edit = 2131427388;
    public static final int error = 2131427404;
    public static final int errorConnect = 2131427405;
    public static final int errorGeneral = 2131427406;
    public static final int errorInternet = 2131427407;
    public static final int errorInvalidFileFormat = 2131427408;
    public static final int errorOutOfMemory = 2131427409;
    public static final int errorStorage = 2131427410;
    public static final int fileInfos = 2131427411;
    public static final int fileInfosPhoto = 2131427412;
    public static final int fileNameExisted = 2131427413;
    public static final int fileNameNotValid = 2131427414;
    public static final int fileNotFound = 2131427415;
    public static final int folderName = 2131427419;
    public static final int folderNameAlreadyExist = 2131427420;
    public static final int fromDeveloper = 2131427421;
    public static final int fullScreen = 2131427422;
    public static final int helps = 2131427423;
    public static final int hiddenFileHide = 2131427424;
    public static final int hiddenFileShow = 2131427425;
    public static final int hideFileInfo = 2131427426;
    public static final int info = 2131427427;
    public static final int library = 2131427428;
    public static final int login = 2131427429;
    public static final int more = 2131427434;
    public static final int moreApps = 2131427435;
    public static final int moreAppsConfirm = 2131427436;
    public static final int moreAppsNative = 2131427437;
    public static final int music = 2131427438;
    public static final int needPermissionToUseApp = 2131427439;
    public static final int newFolder = 2131427440;
    public static final int noData = 2131427441;
    public static final int noDataMusic = 2131427442;
    public static final int noDataPhoto = 2131427443;
    public static final int noDataVideo = 2131427444;
    public static final int noResultFound = 2131427445;
    public static final int notInserted = 2131427446;
    public static final int note = 2131427447;
    public static final int notificationLight = 2131427448;
    public static final int notificationSettings = 2131427449;
    public static final int notificationSound = 2131427450;
    public static final int notificationVibrate = 2131427451;
    public static final int offline_notification_text = 2131427452;
    public static final int offline_notification_title = 2131427453;
    public static final int offline_opt_in_confirm = 2131427454;
    public static final int offline_opt_in_confirmation = 2131427455;
    public static final int offline_opt_in_decline = 2131427456;
    public static final int offline_opt_in_message = 2131427457;
    public static final int offline_opt_in_title = 2131427458;
    public static final int ok = 2131427459;
    public static final int open = 2131427460;
    public static final int openWith = 2131427461;
    public static final int passwordConfirm = 2131427462;
    public static final int passwordEnter = 2131427463;
    public static final int passwordWrong = 2131427464;
    public static final int photo = 2131427465;
    public static final int pleaseTurnOnLocationService = 2131427466;
    public static final int processing = 2131427467;
    public static final int rateApp = 2131427468;
    public static final int rateAppConfirm = 2131427469;
    public static final int recordVideo = 2131427470;
    public static final int refresh = 2131427471;
    public static final int reset = 2131427472;
    public static final int resetAll = 2131427473;
    public static final int resetDefault = 2131427474;
    public static final int rootFolder = 2131427475;
    /**
     * s1 to s7 hold seven consecutive values, 2131427476 through 2131427482. An entry placed
     * between them would have to break either that run or the ascending order.
     */
    public static final int s1 = 2131427476;
    public static final int s2 = 2131427477;
    public static final int s3 = 2131427478;
    public static final int s4 = 2131427479;
    public static final int s5 = 2131427480;
    public static final int s6 = 2131427481;
    public static final int s7 = 2131427482;
    /**
     * sItem and sItems differ by one letter and one in value; both are valid names, so only the
     * spelling at the call site decides which string is read.
     */
    public static final int sItem = 2131427483;
    public static final int sItems = 2131427484;
    public static final int sSelected = 2131427486;
    public static final int save = 2131427487;
    public static final int savedFileSuccessfully = 2131427488;
    public static final int savedLocation = 2131427489;
    public static final int savedVideoSuccessfully = 2131427490;
    public static final int savingVideoAlmostDone = 2131427491;
    public static final int savingVideoS = 2131427492;
    public static final int search = 2131427493;
    public static final int seconds = 2131427494;
    public static final int select = 2131427495;
    public static final int selectAll = 2131427496;
    public static final int selectColor = 2131427497;
    /**
     * selectMinS and selectMinSMaxS are distinct ids, 2131427498 and 2131427499; using the shorter
     * name where the longer is meant still compiles.
     */
    public static final int selectMinS = 2131427498;
    public static final int selectMinSMaxS = 2131427499;
    public static final int selectTheme = 2131427500;
    public static final int sendEmailToS = 2131427501;
    public static final int setPassword = 2131427508;
    public static final int setPasswordInfoS = 2131427509;
    public static final int settings = 2131427512;
    public static final int share = 2131427513;
    public static final int shareApp = 2131427514;
    public static final int shareAppConfirm = 2131427515;
    public static final int sharePage = 2131427516;
    public static final int showFileInfo = 2131427517;
    public static final int sort = 2131427520;
    public static final int sortAlphabet = 2131427521;
    public static final int sortBiggerFirst = 2131427522;
    public static final int sortLongerFirst = 2131427523;
    public static final int sortNewerFirst = 2131427524;
    public static final int sortOlderFirst = 2131427525;
    public static final int sortShorterFirst = 2131427526;
    public static final int sortSmallerFirst = 2131427527;
    /**
     * A few names use snake_case, like this one and the offline_ group, while the rest are
     * camelCase. Field names must be spelled exactly as listed, since Java matches them
     * case-sensitively.
     */
    public static final int status_bar_notification_info_overflow = 2131427529;
    public static final int tapToOpenPhoto = 2131427531;
    public static final int tapToOpenVideo = 2131427532;
    public static final int textFont = 2131427533;
    public static final int themeDark = 2131427534;
    public static final int themeLight = 2131427535;
    public static final int timeIsTooShort = 2131427536;
    public static final int title = 2131427537;
    public static final int tryAgain = 2131427538;
    public static final int unableToAccessFile = 2131427539;
    public static final int unableToAccessFolder = 2131427540;
    public static final int unknownLocation = 2131427541;
    public static final int viewMode = 2131427543;
    public static final int viewModeGrid = 2131427544;
    public static final int viewModeList = 2131427545;
    public static final int watch = 2131427546;
}
