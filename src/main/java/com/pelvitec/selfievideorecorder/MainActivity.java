/*
 * The activity behind the main screen of a video and photo app. onCreate applies the stored theme
 * and window flags and fills two lists: a main menu in the drawer and a settings list in the left
 * panel. It also starts one interstitial ad request. Each onResume re-attaches a native ad header
 * to the main menu and requests a new native ad. Taps on the library and settings footer items
 * open dialogs after a storage permission check. Several paths share actionCount through
 * showInterstitialAd, which sets how often the interstitial appears.
 */
package com.pelvitec.selfievideorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.FragmentActivity;

import app.recorder.main.DrawerItemListener;
import app.recorder.main.MenuToggleListener;
import app.recorder.main.NativeAdEventListener;
import app.recorder.main.NativeAdLoadedListener;
import app.recorder.main.dialog.SettingsDialog;
import app.ui.ColorRes;
import app.ui.ConfirmExitListener;
import app.res2.StringRes;
import app.ui.ExitOkListener;
import app.res.ViewIds;
import app.ui.SettingsItemClickListener;
import app.helper.AppUtils;
import app.ui.adapter.MainMenuAdapter;
import app.adapter.SettingsAdapter;
import app.ui.settings.SettingsCallback;
import app.ui.permission.PermissionCallback;
import app.ui.settings.SettingsPresenter;
import app.model.notice.Notice;
import app.model.notice.NoticeLite;
import app.photopicker.MediaGridDialog;
import androidx.core.content.ContextCompat;
import app.ui.util.ViewHelper;
import app.ui.dialog2.FullLoadingDialog;
import app.ui.dialog2.LoadingDismissListener;
import app.media.MediaUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import android.text.TextUtils;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * An alias of this, used as the Context in every call so that anonymous callbacks and static
     * helpers can reach the activity.
     */
    public final Activity activity = this;

    public DrawerLayout drawerLayout;
    public MainMenuAdapter menuAdapter;
    public ListView menuList;
    public UnifiedNativeAd nativeAd;
    public UnifiedNativeAdView nativeAdView;
    public InterstitialAd interstitialAd;
    /**
     * Counts calls to showInterstitialAd that found a loaded ad; the value decides whether that
     * call shows it.
     */
    public int actionCount = 0;

    /**
     * The permission set checked before either footer dialog opens.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Each of these arrays adds one permission to the array before it.
     */
    public final String[] cameraPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    public final String[] recordPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    public void onBackPressed() {
        // A first back press while the drawer is open only closes the drawer; the exit path runs
        // on a later press.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            // When the confirm-exit preference is off, the activity finishes at once; otherwise
            // the loading dialog is reused as a confirmation dialog.
            if (AppUtils.isConfirmExit(activity)) {
                FullLoadingDialog dialog = new FullLoadingDialog(activity);
                ConfirmExitListener checkBoxListener = new ConfirmExitListener(activity);
                String checkBoxText = activity.getString(StringRes.dontShowThisAgain);
                // The listener and text go onto the cancel slot before show(), so that button
                // offers "don't show this again" rather than a plain cancel.
                dialog.cancelListener = checkBoxListener;
                dialog.cancelText = checkBoxText;
                dialog.show();
                String message = activity.getString(StringRes.confirmExitMessage);
                String cancelText = activity.getString(StringRes.cancel);
                String okText = activity.getString(StringRes.ok);
                ExitOkListener okListener = new ExitOkListener(activity);
                // The spinner and progress bar belong to the loading use of this dialog; they are
                // stopped and hidden so only the message and buttons remain.
                dialog.spinner.clearAnimation();
                dialog.spinner.setVisibility(View.GONE);
                if (dialog.messageView.getVisibility() == View.GONE) {
                    dialog.messageView.setVisibility(View.VISIBLE);
                }
                dialog.messageView.setText(message);
                if (dialog.progressBar.getVisibility() == View.VISIBLE) {
                    dialog.progressBar.setVisibility(View.GONE);
                }
                // The action row holds the close and action buttons; without it neither button
                // could be tapped.
                if (dialog.dialog.findViewById(ViewIds.layoutAction).getVisibility() == View.GONE) {
                    dialog.dialog.findViewById(ViewIds.layoutAction).setVisibility(View.VISIBLE);
                }
                // This check and the one below leave the cancel button visible at the end,
                // whenever the dialog has one.
                Button neutralButton = dialog.cancelButton;
                if (neutralButton != null && neutralButton.getVisibility() == View.VISIBLE) {
                    dialog.cancelButton.setVisibility(View.GONE);
                }
                dialog.closeButton.setText(cancelText);
                // The close button, labelled cancel, only dismisses the dialog; the action button,
                // labelled ok, runs ExitOkListener.
                dialog.closeButton.setOnClickListener(new LoadingDismissListener(dialog));
                dialog.actionButton.setText(okText);
                dialog.actionButton.setOnClickListener(okListener);
                dialog.actionButton.setVisibility(View.VISIBLE);
                Button shownNeutralButton = dialog.cancelButton;
                if (shownNeutralButton != null && shownNeutralButton.getVisibility() == View.GONE) {
                    dialog.cancelButton.setVisibility(View.VISIBLE);
                }
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved dialogs are not handed back: each was built around a callback, camera, view or
        // file that a saved state cannot hold, and none has a constructor the system could call.
        super.onCreate(null);

        // First launch: store the default theme and its color
        int appTheme = AppUtils.getAppTheme(activity);
        // A stored theme of 0 means no theme has been saved yet. appDefaultColor keeps a copy of
        // the starting color next to the appColor the user can change.
        if (appTheme == 0) {
            AppUtils.savePrefInt(activity, "appTheme", 1);
            int appColor = ContextCompat.getColor(activity, AppUtils.isLightTheme(activity) ? ColorRes.light : ColorRes.dark);
            AppUtils.savePrefInt(activity, "appColor", appColor);
            AppUtils.savePrefInt(activity, "appDefaultColor", appColor);
        }
        if (AppUtils.isFullScreen(activity)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setStatusBarColor needs API 21. A light theme gets a white bar, plus dark status icons
        // from API 23; a dark theme uses the app color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (AppUtils.isLightTheme(activity)) {
                window.setStatusBarColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 23) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                window.setStatusBarColor(AppUtils.getAppColor(activity));
            }
        }

        // Init values
        String defaultLocation = MediaUtils.getRootDirectory() + File.separator + "SelfieVideoRecorder";
        // The default folder is written only when nothing is stored, so a location the user chose
        // survives later launches.
        if (TextUtils.isEmpty(AppUtils.getSavedLocation(activity))) {
            AppUtils.savePrefString(activity, "savedLocation", defaultLocation);
        }

        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        menuList = (ListView) findViewById(R.id.lv);
        // The ad view is inflated without a parent so onResume can attach it as a list header.
        nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ui_native_ad, null);
        ViewHelper.initHeader(activity, findViewById(R.id.header), R.drawable.ic_menu, new MenuToggleListener(this));

        // menuAdapter is still null at this point, so applyTheme skips its notify step here.
        applyTheme();

        ArrayList<NoticeLite> list = new ArrayList<>();
        list.add(new NoticeLite(R.drawable.ic_l_camera_video, getString(R.string.menuVideoRecorder), ""));
        list.add(new NoticeLite(R.drawable.ic_l_camera_photo, getString(R.string.menuTakePhoto), ""));
        list.add(new NoticeLite(R.drawable.ic_l_video, getString(R.string.menuVideoEditor), ""));
        list.add(new NoticeLite(R.drawable.ic_l_picture, getString(R.string.menuPhotoEditor), ""));

        menuAdapter = new MainMenuAdapter(activity, list);
        menuList.setAdapter(menuAdapter);

        findViewById(R.id.layoutLibrary).setOnClickListener(this);
        findViewById(R.id.layoutSettings).setOnClickListener(this);

        menuList.setOnItemClickListener(new DrawerItemListener(this));

        // The interstitial counted by showInterstitialAd; it is requested once per launch.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getString(StringRes.adsIdInterstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        View left = findViewById(R.id.layoutLeft);
        View header = findViewById(R.id.header);
        // An empty presenter passed to SettingsItemClickListener below.
        SettingsPresenter presenter = new SettingsPresenter() {
        };
        SettingsCallback listener = new SettingsCallback() {
            @Override
            public void onItemSelected(int position, ArrayList<Notice> items, SettingsAdapter sideAdapter) {
                // Positions index the settings list built below: 1 is the select-theme row, and 10
                // is the ad row appended after the ten fixed rows at 0 to 9.
                if (position == 1) {
                    showInterstitialAd(MainActivity.this);
                } else if (position == 10) {
                    // Open the advertised app in the store, falling back to the web page
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.example.videorecorder")));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.videorecorder")));
                    }
                }
            }

            @Override
            public void onChangeColors() {
                // A color change from the settings panel re-runs applyTheme on this activity.
                refreshTheme(MainActivity.this);
            }
        };
        AppUtils.applyBackgroundColor(this, left);

        // This local list hides the menuList field inside onCreate. Rows 3 and 4 take their
        // current state from the full-screen and confirm-exit preferences.
        ArrayList<Notice> menuList = new ArrayList<>();
        menuList.add(new Notice(0, AppUtils.getAppName(this), "", true, false, false, false));
        menuList.add(new Notice(R.drawable.ic_heart, getString(StringRes.selectTheme), "", false, false, false, false));
        menuList.add(new Notice(R.drawable.ic_color, getString(StringRes.selectColor), "", false, false, false, false));
        menuList.add(new Notice(R.drawable.ic_expand, getString(StringRes.fullScreen), "", false, false, true, AppUtils.isFullScreen(this)));
        menuList.add(new Notice(R.drawable.ic_power, getString(StringRes.confirmExit), "", false, false, true, AppUtils.isConfirmExit(this)));
        menuList.add(new Notice(R.drawable.ic_star, getString(StringRes.rateApp), "", false, false, false, false));
        menuList.add(new Notice(R.drawable.ic_share, getString(StringRes.shareApp), "", false, false, false, false));
        menuList.add(new Notice(0, getString(StringRes.fromDeveloper), "", true, false, false, false));
        menuList.add(new Notice(R.drawable.ic_download, getString(StringRes.moreApps), "", false, false, false, false));
        menuList.add(new Notice(R.drawable.ic_email, getString(StringRes.contactUs), "", false, false, false, false));
        SettingsAdapter adapter = new SettingsAdapter(this, menuList);
        // The id is looked up by name at run time; getIdentifier returns 0 when no such id exists.
        ListView listView = (ListView) left.findViewById(getResources().getIdentifier("lvLeft", "id", getPackageName()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingsItemClickListener(listener, menuList, adapter, this, header, left, presenter, null));

        // Advertise the other app only when it is not installed
        boolean freeAppInstalled = true;
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getPackageInfo("com.example.videorecorder", 1);
        } catch (PackageManager.NameNotFoundException e) {
            freeAppInstalled = false;
        }
        if (!freeAppInstalled) {
            int freeAppId = R.drawable.ic_advertising;
            String freeAppName = "Vivu Video";
            String freeAppDesc = getString(R.string.adsVivuVideo);
            // Appending at size() puts this row at index 10, which the position == 10 branch above
            // handles.
            menuList.add(menuList.size(), new Notice(freeAppId, freeAppName, freeAppDesc, false, false, false, false));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        AppUtils.applyWindowFlags(activity);

        // Load native ad
        if (menuList.getHeaderViewsCount() == 1) {
            menuList.removeHeaderView(nativeAdView);
        }
        menuList.addHeaderView(nativeAdView);

        ImageView adImageView = (ImageView) nativeAdView.findViewById(R.id.adImage);
        ImageView adIcon = (ImageView) nativeAdView.findViewById(R.id.adIcon);
        TextView adHeadline = (TextView) nativeAdView.findViewById(R.id.adHeadline);
        TextView adBody = (TextView) nativeAdView.findViewById(R.id.adBody);
        // The ad image is half the width left after padding on both sides; for example, a 1080 px
        // screen with 16 px padding gives (1080 - 32) / 2 = 524 px.
        adImageView.getLayoutParams().height = (AppUtils.getScreenWidth(activity)
                - getResources().getDimensionPixelSize(R.dimen.paddingNormal) * 2) / 2;
        adImageView.requestLayout();

        String adUnitId = getString(R.string.adsIdNative);
        NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this, adImageView, adIcon, adHeadline, adBody);
        NativeAdEventListener eventListener = new NativeAdEventListener(this, adImageView, adIcon, adHeadline, adBody);
        // A new loader and request run on every resume, and both listeners receive the same four
        // views to fill or change.
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(loadedListener)
                .withAdListener(eventListener).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // The superclass call comes last, after the ad header and request are set up.
        super.onResume();
    }

    /**
     * Recolors the backgrounds, footer, icons and labels from the current theme preferences. It
     * runs once from onCreate and again through refreshTheme when colors change.
     */
    public final void applyTheme() {
        AppUtils.applyBackgroundColor(activity, findViewById(R.id.layoutParent));
        AppUtils.applyBackgroundColor(activity, findViewById(R.id.background));

        findViewById(R.id.footer).setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.bg_footer : R.drawable.bg_footer_dark);
        AppUtils.applyImageTint(activity, (ImageView) findViewById(R.id.ivLibrary));
        AppUtils.applyImageTint(activity, (ImageView) findViewById(R.id.ivSettings));
        AppUtils.applyTextColor(activity, (TextView) findViewById(R.id.tvLibrary));
        AppUtils.applyTextColor(activity, (TextView) findViewById(R.id.tvSettings));

        // Redraws the menu rows so they take the new colors too.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A static entry point for code that holds a MainActivity reference.
     */
    public static void refreshTheme(MainActivity activity) {
        activity.applyTheme();
    }

    /**
     * Shows the ad only when it is loaded and the count is 0 or 3, and the count grows only when
     * the ad was loaded. The first call with a loaded ad shows it, the second and third do not,
     * the fourth (count 3) shows it, and later calls never do.
     */
    public static void showInterstitialAd(MainActivity activity) {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            if (activity.actionCount == 0 || activity.actionCount == 3) {
                activity.interstitialAd.show();
            }
            activity.actionCount++;
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped view fades in before the action starts.
        AppUtils.fadeInView(view);
        switch (view.getId()) {
            case R.id.layoutLibrary:
                // The dialog tag given to canShowDialog is the same tag used to show the dialog,
                // so both refer to the same fragment name.
                AppUtils.checkPermissions(activity, getSupportFragmentManager(), true, storagePermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        if (AppUtils.canShowDialog(MainActivity.this.getSupportFragmentManager(), MediaGridDialog.class.getSimpleName())) {
                            new MediaGridDialog().show(MainActivity.this.getSupportFragmentManager(), MediaGridDialog.class.getSimpleName());
                        }

                        // This opening also counts toward the interstitial schedule in
                        // showInterstitialAd.
                        showInterstitialAd(MainActivity.this);
                    }
                });
                break;
            case R.id.layoutSettings:
                // Same flow as the library branch, but it opens the settings dialog.
                AppUtils.checkPermissions(activity, getSupportFragmentManager(), true, storagePermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        if (AppUtils.canShowDialog(MainActivity.this.getSupportFragmentManager(), SettingsDialog.class.getSimpleName())) {
                            new SettingsDialog().show(MainActivity.this.getSupportFragmentManager(), SettingsDialog.class.getSimpleName());
                        }

                        showInterstitialAd(MainActivity.this);
                    }
                });
                break;
            default:
                break;
        }
    }

}
