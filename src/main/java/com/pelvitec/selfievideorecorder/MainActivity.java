package com.pelvitec.selfievideorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import b.f.a.f;

import app.recorder.main.DrawerItemListener;
import app.recorder.main.MenuToggleListener;
import app.recorder.main.NativeAdEventListener;
import app.recorder.main.NativeAdLoadedListener;
import app.recorder.main.dialog.SettingsDialog;
import app.ui.ColorRes;
import app.ui.DontShowAgainListener;
import app.res2.StringRes;
import app.ui.ExitOkListener;
import app.res.ViewIds;
import app.ui.SettingsItemClickListener;
import app.helper.AppUtils;
import app.ui.adapter.MainMenuAdapter;
import app.ui.adapter.SideMenuAdapter;
import app.ui.callback.MenuItemListener;
import app.ui.permission.PermissionCallback;
import app.ui.callback.SettingsPresenter;
import app.model.notice.Notice;
import app.model.notice.NoticeLite;
import app.photopicker.MediaGridDialog;
import androidx.core.content.ContextCompat;
import app.ui.util.ViewHelper;
import app.ui.dialog2.FullLoadingDialog;
import app.ui.dialog2.LoadingDismissListener;
import app.media.MediaUtils;
import c.c.b.a.a.j;
import c.c.b.a.a.t.k;
import c.c.b.a.e.a.bl2;
import c.c.b.a.e.a.j5;
import c.c.b.a.e.a.jl2;
import c.c.b.a.e.a.lb;
import c.c.b.a.e.a.p2;
import c.c.b.a.e.a.xj2;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import android.text.TextUtils;

public class MainActivity extends f implements View.OnClickListener {

    public final Activity activity = this;

    public DrawerLayout drawerLayout;
    public MainMenuAdapter menuAdapter;
    public ListView menuList;
    public k nativeAdController;
    public UnifiedNativeAdView nativeAdView;
    public j interstitialAd;
    public int actionCount = 0;

    public final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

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
        // An open drawer takes the back press and is closed first. Exit handling happens only when
        // the drawer is shut.
        if (drawerLayout.d(Gravity.START)) {
            drawerLayout.b();
        } else {
            // With confirm-exit off, back finishes the activity right away. Otherwise the loading
            // dialog is rebuilt as a confirmation.
            if (AppUtils.isConfirmExit(activity)) {
                FullLoadingDialog dialog = new FullLoadingDialog(activity);
                DontShowAgainListener checkBoxListener = new DontShowAgainListener(activity);
                String checkBoxText = activity.getString(StringRes.dontShowThisAgain);
                dialog.checkBoxListener = checkBoxListener;
                dialog.checkBoxText = checkBoxText;
                dialog.showCheckBox();
                String message = activity.getString(StringRes.confirmExitMessage);
                String cancelText = activity.getString(StringRes.cancel);
                String okText = activity.getString(StringRes.ok);
                ExitOkListener okListener = new ExitOkListener(activity);
                // The loading dialog's spinner is stopped and hidden, and its message area shown,
                // so only the question and buttons remain.
                dialog.progressView.clearAnimation();
                dialog.progressView.setVisibility(View.GONE);
                if (dialog.messageView.getVisibility() == View.GONE) {
                    dialog.messageView.setVisibility(View.VISIBLE);
                }
                dialog.messageView.setText(message);
                // The custom content area is hidden so it does not compete with the message.
                if (dialog.contentView.getVisibility() == View.VISIBLE) {
                    dialog.contentView.setVisibility(View.GONE);
                }
                // The action row is made visible so the cancel and OK buttons can be seen.
                if (dialog.rootView.findViewById(ViewIds.layoutAction).getVisibility() == View.GONE) {
                    dialog.rootView.findViewById(ViewIds.layoutAction).setVisibility(View.VISIBLE);
                }
                Button neutralButton = dialog.neutralButton;
                if (neutralButton != null && neutralButton.getVisibility() == View.VISIBLE) {
                    dialog.neutralButton.setVisibility(View.GONE);
                }
                dialog.negativeButton.setText(cancelText);
                // Cancel only dismisses the dialog. OK goes to the exit listener.
                dialog.negativeButton.setOnClickListener(new LoadingDismissListener(dialog));
                dialog.positiveButton.setText(okText);
                dialog.positiveButton.setOnClickListener(okListener);
                dialog.positiveButton.setVisibility(View.VISIBLE);
                Button shownNeutralButton = dialog.neutralButton;
                if (shownNeutralButton != null && shownNeutralButton.getVisibility() == View.GONE) {
                    dialog.neutralButton.setVisibility(View.VISIBLE);
                }
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First launch: store the default theme and its color
        int appTheme = AppUtils.getAppTheme(activity);
        // A stored theme of 0 means none has been saved yet. Writing 1 makes this block run only
        // on first launch.
        if (appTheme == 0) {
            AppUtils.savePrefInt(activity, "appTheme", 1);
            // Read after the theme is saved, so the light or dark choice reflects the theme just
            // stored.
            int appColor = ContextCompat.getColor(activity, AppUtils.isLightTheme(activity) ? ColorRes.light : ColorRes.dark);
            // The same value is kept as the default so a later color change still has the
            // first-launch color to return to.
            AppUtils.savePrefInt(activity, "appColor", appColor);
            AppUtils.savePrefInt(activity, "appDefaultColor", appColor);
        }
        // Window flags are set before setContentView so the first layout pass already uses the
        // full-screen and status-bar settings.
        if (AppUtils.isFullScreen(activity)) {
            // FLAG_FULLSCREEN
            activity.getWindow().setFlags(1024, 1024);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            window.addFlags(Integer.MIN_VALUE);
            if (AppUtils.isLightTheme(activity)) {
                // In the light theme the status bar is painted white. Dark status bar icons are
                // requested from API 23 on so they stay visible.
                window.setStatusBarColor(-1);
                if (Build.VERSION.SDK_INT >= 23) {
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    window.getDecorView().setSystemUiVisibility(8192);
                }
            } else {
                // In other themes the status bar takes the saved app color.
                window.setStatusBarColor(AppUtils.getAppColor(activity));
            }
        }

        // Init values
        String defaultLocation = MediaUtils.getRootDirectory() + File.separator + "SelfieVideoRecorder";
        // Writes the default folder only when no location is stored, so a location the user chose
        // is never overwritten.
        if (TextUtils.isEmpty(AppUtils.getSavedLocation(activity))) {
            AppUtils.savePrefString(activity, "savedLocation", defaultLocation);
        }

        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        menuList = (ListView) findViewById(R.id.lv);
        // Inflated without a parent so the view can be attached as a list header in onResume.
        nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ui_native_ad, null);
        ViewHelper.initHeader(activity, findViewById(R.id.header), R.drawable.ic_menu, new MenuToggleListener(this));

        // Runs before the main menu adapter is created, which is why applyTheme checks that
        // adapter for null.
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

        View left = findViewById(R.id.layoutLeft);
        View header = findViewById(R.id.header);
        SettingsPresenter presenter = new SettingsPresenter() {
        };
        MenuItemListener listener = new MenuItemListener() {
            @Override
            public void onItemClick(int position, ArrayList<Notice> items, SideMenuAdapter sideAdapter) {
                // Positions match the side menu list built below. 1 is the select-theme entry, and
                // 10 exists only when the advertised app was appended after the ten fixed entries.
                if (position == 1) {
                    showInterstitialAd(MainActivity.this);
                } else if (position == 10) {
                    // Open the advertised app in the store, falling back to the web page
                    try {
                        // Tries the store app first. The browser URL is used only when no activity
                        // handles the market scheme.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.example.videorecorder")));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.videorecorder")));
                    }
                }
            }
        };
        AppUtils.applyBackgroundColor(this, left);

        ArrayList<Notice> menuList = new ArrayList<>();
        // Entries marked true in the fourth argument act as section titles, here the app name and
        // the developer section.
        menuList.add(new Notice(0, AppUtils.getAppName(this), "", true, false, false, false));
        menuList.add(new Notice(R.drawable.ic_heart, getString(StringRes.selectTheme), "", false, false, false, false));
        menuList.add(new Notice(R.drawable.ic_color, getString(StringRes.selectColor), "", false, false, false, false));
        // The full-screen and confirm-exit rows carry a switch whose initial state is the saved
        // preference.
        menuList.add(new Notice(R.drawable.ic_expand, getString(StringRes.fullScreen), "", false, false, true, AppUtils.isFullScreen(this)));
        menuList.add(new Notice(R.drawable.ic_power, getString(StringRes.confirmExit), "", false, false, true, AppUtils.isConfirmExit(this)));
        menuList.add(new Notice(R.drawable.ic_star, getString(StringRes.rateApp), "", false, false, false, false));
        menuList.add(new Notice(R.drawable.ic_share, getString(StringRes.shareApp), "", false, false, false, false));
        menuList.add(new Notice(0, getString(StringRes.fromDeveloper), "", true, false, false, false));
        menuList.add(new Notice(R.drawable.ic_download, getString(StringRes.moreApps), "", false, false, false, false));
        menuList.add(new Notice(R.drawable.ic_email, getString(StringRes.contactUs), "", false, false, false, false));
        SideMenuAdapter adapter = new SideMenuAdapter(this, menuList);
        ListView listView = (ListView) left.findViewById(getResources().getIdentifier("lvLeft", "id", getPackageName()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingsItemClickListener(listener, menuList, adapter, this, header, left, presenter, null));

        // Advertise the other app only when it is not installed
        boolean freeAppInstalled = true;
        PackageManager packageManager = activity.getPackageManager();
        // Throws when the package is absent. That is the only path that clears the flag, so the
        // entry is added only for a missing app.
        try {
            packageManager.getPackageInfo("com.example.videorecorder", 1);
        } catch (PackageManager.NameNotFoundException e) {
            freeAppInstalled = false;
        }
        if (!freeAppInstalled) {
            int freeAppId = R.drawable.ic_advertising;
            String freeAppName = "Vivu Video";
            String freeAppDesc = getString(R.string.adsVivuVideo);
            // Appended at the end, so this entry takes index 10, the position the item listener
            // treats as the store link.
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
        // The header is attached again before the ad fields are looked up and before loading
        // starts, so the loaded listeners fill a view that is already in the list.
        menuList.addHeaderView(nativeAdView);

        ImageView adImageView = (ImageView) nativeAdView.findViewById(R.id.adImage);
        ImageView adIcon = (ImageView) nativeAdView.findViewById(R.id.adIcon);
        TextView adHeadline = (TextView) nativeAdView.findViewById(R.id.adHeadline);
        TextView adBody = (TextView) nativeAdView.findViewById(R.id.adBody);
        // The ad image height is half the usable width: screen width minus the normal padding on
        // both sides, divided by two. For a 1080 px screen with 32 px padding that gives (1080 -
        // 64) / 2 = 508 px.
        adImageView.getLayoutParams().height = (AppUtils.getScreenWidth(activity)
                - getResources().getDimensionPixelSize(R.dimen.paddingNormal) * 2) / 2;
        adImageView.requestLayout();

        String adUnitId = getString(R.string.adsIdNative);
        AppUtils.checkNotNull(activity, "context cannot be null");
        // One builder collects the loaded listener, the event listener and the options before the
        // loader is built from it.
        jl2 adLoaderBuilder = bl2.j.b.a(activity, adUnitId, new lb());
        NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(this, adImageView, adIcon, adHeadline, adBody);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.a(new j5(loadedListener));
        } catch (RemoteException e) {
            AppUtils.logWarning("Failed to add google native ad listener", e);
        }
        NativeAdEventListener eventListener = new NativeAdEventListener(this, adImageView, adIcon, adHeadline, adBody);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.a(new xj2(eventListener));
        } catch (RemoteException e) {
            AppUtils.logWarning("Failed to set AdListener.", e);
        }
        c.c.b.a.a.t.d adOptions = new c.c.b.a.a.t.d.a_2().a();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoaderBuilder.a(new p2(adOptions));
        } catch (RemoteException e) {
            AppUtils.logWarning("Failed to specify native ad options", e);
        }
        c.c.b.a.a.d adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoader = new c.c.b.a.a.d(activity, adLoaderBuilder.c1());
        } catch (RemoteException e) {
            AppUtils.logError("Failed to build AdLoader.", e);
            adLoader = null;
        }
        // The request is sent on each resume, so every return to the screen asks for a fresh
        // native ad.
        adLoader.a(new c.c.b.a.a.e.a_2().a());

        // super.onResume is called last, after the header and ad request are set up.
        super.onResume();
    }

    public final void applyTheme() {
        AppUtils.applyBackgroundColor(activity, (View) findViewById(R.id.layoutParent));
        AppUtils.applyBackgroundColor(activity, (View) findViewById(R.id.background));

        findViewById(R.id.footer).setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.bg_footer : R.drawable.bg_footer_dark);
        AppUtils.applyImageTint(activity, (ImageView) findViewById(R.id.ivLibrary));
        AppUtils.applyImageTint(activity, (ImageView) findViewById(R.id.ivSettings));
        AppUtils.applyTextColor(activity, (TextView) findViewById(R.id.tvLibrary));
        AppUtils.applyTextColor(activity, (TextView) findViewById(R.id.tvSettings));

        // Null while onCreate's first theme pass runs. Later calls refresh the menu rows so they
        // pick up the new colors.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public static void refreshTheme(MainActivity activity) {
        activity.applyTheme();
    }

    public static void showInterstitialAd(MainActivity activity) {
        // Nothing happens until an interstitial exists and reports itself ready.
        if (activity.interstitialAd != null && activity.interstitialAd.a.b()) {
            // The interstitial is shown only on the first and fourth qualifying actions. The
            // counter grows only while an ad exists and is loaded, so from the fifth such action
            // on it is never shown again.
            if (activity.actionCount == 0 || activity.actionCount == 3) {
                activity.interstitialAd.a.c();
            }
            // Counted even when nothing was shown, so the 0 and 3 checks refer to loaded-ad
            // actions, not just to displays.
            activity.actionCount++;
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);
        switch (view.getId()) {
            case R.id.layoutLibrary:
                // Both footer buttons need storage access before opening their dialog. The shared
                // callback then opens the dialog and counts the action for the interstitial.
                AppUtils.checkPermissions(activity, l(), true, storagePermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        // The check uses the dialog's class name as its tag, so repeated taps do
                        // not stack a second copy of the same dialog.
                        if (AppUtils.canShowDialog(MainActivity.this.l(), MediaGridDialog.class.getSimpleName())) {
                            new MediaGridDialog().a(MainActivity.this.l(), MediaGridDialog.class.getSimpleName());
                        }

                        showInterstitialAd(MainActivity.this);
                    }
                });
                break;
            case R.id.layoutSettings:
                AppUtils.checkPermissions(activity, l(), true, storagePermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        if (AppUtils.canShowDialog(MainActivity.this.l(), SettingsDialog.class.getSimpleName())) {
                            new SettingsDialog().a(MainActivity.this.l(), SettingsDialog.class.getSimpleName());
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
