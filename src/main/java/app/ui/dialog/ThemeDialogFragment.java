/*
 * Shows a light/dark theme picker and restyles the host screen when a choice is made.
 * onCreateDialog fixes one color per theme, finds the option views and wires the Light/Dark
 * listeners, which store the appColor and appTheme preferences and then call applyTheme.
 * applyTheme repaints the status bars of the activity and the dialog, both headers and the
 * caller's root view. It then asks the ThemeListener to refresh its adapter and apply the theme,
 * and finally calls refreshThemeViews to move the tick and recolor the options. Light/dark state
 * and the app color are queried from AppUtils each time, except the two option colors fixed at
 * creation.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.helper.AppUtils;
import app.res.ViewIds;
import app.res.LayoutIds;
import com.pelvitec.selfievideorecorder.R;
import app.res2.StringRes;
import app.ui.util.ViewHelper;

public class ThemeDialogFragment extends DialogFragment {
    public ThemeListener themeListener;
    public Activity activity;
    public Dialog dialog;
    /**
     * headerView goes only through applyHeaderTheme, which skips a null header, but rootView is
     * used directly and must not be null.
     */
    public View headerView;
    public View rootView;
    public int lightThemeColor;
    public int darkThemeColor;
    public RelativeLayout lightThemeLayout;
    public RelativeLayout darkThemeLayout;
    public ImageView lightThemeIcon;
    public ImageView lightTickIcon;
    public ImageView darkTickIcon;

    public ThemeDialogFragment(View headerView, View rootView, ThemeListener listener) {
        this.headerView = headerView;
        this.rootView = rootView;
        this.themeListener = listener;
    }

    public final void applyTheme() {
        // For statusbar
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // Integer.MIN_VALUE sets only the highest window flag bit before the status bar color
            // is set: white in light theme, the app color otherwise.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(AppUtils.isLightTheme(activity) ? Color.WHITE : AppUtils.getAppColor(activity));

            // The flags are read once from the activity's decor, and the same adjusted value is
            // later written to the dialog's decor as well.
            int oldUi = window.getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= 23) {
                if (AppUtils.isLightTheme(activity)) {
                    // -8193 is ~8192, so light theme sets bit 8192 and any other theme clears just
                    // that bit, leaving the rest untouched.
                    oldUi |= 8192;
                } else {
                    oldUi &= -8193;
                }
                window.getDecorView().setSystemUiVisibility(oldUi);
            }

            // For statusbar
            window = dialog.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(AppUtils.isLightTheme(activity) ? Color.WHITE : AppUtils.getAppColor(activity));

            if (Build.VERSION.SDK_INT >= 23) {
                if (AppUtils.isLightTheme(activity)) {
                    oldUi |= 8192;
                } else {
                    oldUi &= -8193;
                }
                window.getDecorView().setSystemUiVisibility(oldUi);
            }
        }

        // For dialog header
        ViewHelper.applyHeaderTheme(activity, dialog.findViewById(ViewIds.header));
        // For the caller's header
        ViewHelper.applyHeaderTheme(activity, headerView);

        // The caller's root view turns white in light theme and the app color otherwise, matching
        // the status bars.
        int rootColor = AppUtils.isLightTheme(activity) ? Color.WHITE : AppUtils.getAppColor(activity);
        rootView.setBackgroundColor(rootColor);
        // The listener refreshes its adapter before applying its theme, and the dialog's own
        // option views update last.
        themeListener.refreshThemeAdapter();
        themeListener.onApplyTheme();
        refreshThemeViews();
    }

    public final void refreshThemeViews() {
        // The dark option's tile shows the current app color, and the light option's icon and tick
        // are tinted with it.
        darkThemeLayout.setBackgroundColor(AppUtils.getAppColor(activity));
        int layoutParentId = ViewIds.layoutParent;
        AppUtils.applyAppColorTint(activity, lightThemeIcon);
        AppUtils.applyAppColorTint(activity, lightTickIcon);
        AppUtils.applyBackgroundColor(activity, dialog.findViewById(layoutParentId));
        AppUtils.applyBorderBackground(activity, dialog.findViewById(ViewIds.viewLine));

        // Exactly one tick is visible, marking the theme now active.
        if (AppUtils.isLightTheme(activity)) {
            lightTickIcon.setVisibility(View.VISIBLE);
            darkTickIcon.setVisibility(View.GONE);
        } else {
            lightTickIcon.setVisibility(View.GONE);
            darkTickIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // Example: in light theme with app color C, lightThemeColor is C and darkThemeColor is the
        // dark default. Choosing dark stores that default, and choosing light again while the
        // dialog is open restores C, since these fields are set only here.
        lightThemeColor = AppUtils.isLightTheme(activity) ? AppUtils.getAppColor(activity) : AppUtils.getDefaultColor(activity);
        darkThemeColor = AppUtils.isLightTheme(activity) ? AppUtils.getDarkDefaultColor(activity) : AppUtils.getAppColor(activity);
        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutIds.dialog_select_theme);
        dialog.show();

        lightThemeLayout = (RelativeLayout) dialog.findViewById(ViewIds.rlThemeLight);
        darkThemeLayout = (RelativeLayout) dialog.findViewById(ViewIds.rlThemeDark);
        lightThemeIcon = (ImageView) dialog.findViewById(ViewIds.ivThemeLight);
        lightTickIcon = (ImageView) dialog.findViewById(ViewIds.ivThemeLightTick);
        darkTickIcon = (ImageView) dialog.findViewById(ViewIds.ivThemeDarkTick);

        ViewHelper.initHeaderWithTitle(activity, dialog.findViewById(ViewIds.header), R.drawable.ic_back, new DismissClickListener(this), getString(StringRes.selectTheme));
        // This has to follow the lookups above, because it uses those views.
        refreshThemeViews();

        lightThemeLayout.setOnClickListener(new LightThemeClickListener(this));
        darkThemeLayout.setOnClickListener(new DarkThemeClickListener(this));
        return dialog;
    }

    @Override
    public void onResume() {
        // The banner ad reloads on every resume, inside the dialog built by onCreateDialog.
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) dialog.findViewById(ViewIds.adView);
        AppUtils.loadBannerAd(activity, adView);
        super.onResume();
    }

    /**
     * The caller implements these; applyTheme calls refreshThemeAdapter and then onApplyTheme
     * after each choice.
     */
    public interface ThemeListener {
        void onApplyTheme();

        void refreshThemeAdapter();
    }
}
