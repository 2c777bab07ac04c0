/*
 * Handles taps on settings rows by comparing the tapped row's title with localized strings and
 * running the matching action. Every tap goes first to the optional SettingsCallback, then into
 * one branch. The branches open a theme dialog, a color-picker sheet built inline, full-screen and
 * exit-confirmation toggles saved as preferences, confirmation sheets for rating, sharing or more
 * apps, or an email chooser. The color and theme paths save first and then repaint the anchor
 * view, the sheet view and the list through the adapter and callback.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.helper.AppUtils;

import app.model.notice.Notice;

import app.adapter.SettingsAdapter;

import app.res2.StringRes;

import app.ui.dialog.ThemeDialogFragment;

import app.ui.dialog2.ActionSheet;
import app.ui.dialog2.ColorCancelListener;
import app.ui.dialog2.ColorConfirmListener;
import app.ui.dialog2.ColorSheet;

import app.ui.settings.SettingsCallback;
import app.ui.settings.SettingsPresenter;

import app.ui.util.MarketLinkListener;
import app.ui.util.ShareAppListener;
import app.ui.util.ViewHelper;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.ValueBar;

import java.util.ArrayList;
import app.res.LayoutIds;
import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import android.text.TextUtils;

/**
 * All the state is set once in the constructor and shared by every click and by the listeners the
 * clicks create.
 */
public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final FragmentActivity activity;
    public final SettingsAdapter adapter;

    public final View sheetView, anchorView;
    /**
     * A raw list. Each element is cast to Notice, so anything else in it throws ClassCastException
     * on click.
     */
    public final ArrayList items;
    public final SettingsCallback callback;
    /**
     * An empty or null value sends the more-apps confirmation to NetworkCheckListener instead of
     * OpenUrlListener.
     */
    public final String moreAppsUrl;
    public final SettingsPresenter presenter;

    public SettingsItemClickListener(SettingsCallback callback, ArrayList items, SettingsAdapter adapter, FragmentActivity activity, View anchorView, View sheetView, SettingsPresenter presenter, String moreAppsUrl) {
        this.callback = callback;
        this.items = items;
        this.adapter = adapter;
        this.activity = activity;
        this.anchorView = anchorView;
        this.sheetView = sheetView;
        this.presenter = presenter;
        this.moreAppsUrl = moreAppsUrl;
    }

    /**
     * The position i indexes items directly, so the list must line up with the adapter's rows.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        final SettingsCallback callback = this.callback;
        if (callback != null) {
            // Runs before any branch, including taps on rows whose titles match no case below.
            callback.onItemSelected(i, this.items, this.adapter);
        }
        // Rows are matched by their title text, so a title must equal the string resource exactly
        // in the current locale. Otherwise the tap does nothing beyond the callback.
        if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.selectTheme))) {
            // If canShowDialog returns false, no second dialog opens and the method just returns.
            if (AppUtils.canShowDialog(this.activity.getSupportFragmentManager(), ThemeDialogFragment.class.getSimpleName())) {
                // The listener lets the dialog ask for a colour refresh through the callback and a
                // list redraw through the adapter.
                ThemeDialogFragment themeDialogFragment = new ThemeDialogFragment(this.anchorView, this.sheetView, new ThemeDialogFragment.ThemeListener() {
                    @Override
                    public void onApplyTheme() {
                        if (callback != null) {
                            callback.onChangeColors();
                        }
                    }

                    @Override
                    public void refreshThemeAdapter() {
                        adapter.notifyDataSetChanged();
                    }
                });
                themeDialogFragment.show(this.activity.getSupportFragmentManager(), ThemeDialogFragment.class.getSimpleName());
                return;
            }
            return;
        } else if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.selectColor))) {
            // The sheet is filled in this order: title, picker, OK, an optional default-colour
            // button, Cancel. Each addView appends, so this order is the on-screen order.
            ColorSheet colorSheet = new ColorSheet(this.activity);
            String title = this.activity.getString(StringRes.selectColor);
            ViewGroup titleView = (ViewGroup) LayoutInflater.from(colorSheet.activity).inflate(LayoutIds.action_sheet_child_title, null);
            TextView titleText = (TextView) titleView.findViewById(ViewIds.tv);
            titleText.setText(title);
            AppUtils.applyTextColor(colorSheet.activity, titleText);
            AppUtils.applyBorderBackground(colorSheet.activity, titleView.findViewById(ViewIds.viewLine));
            colorSheet.actionLayout.addView(titleView);
            // Set before the picker is built, so the code below takes the value-bar branch and
            // starts from the saved app colour.
            colorSheet.useThemeColor = true;
            // Confirming a colour saves it under appColor before anything repaints, because the
            // repaint calls read the colour back from preferences.
            colorSheet.listener = new ColorSheet.ColorPickListener() {
                @Override
                public void onColorPicked(int i) {
                    AppUtils.savePrefInt(activity, "appColor", i);
                    presenter.notifyCurrentColor();
                    // Repaints what a theme pick repaints: the status bar, the header, the side menu and its rows.
                    activity.getWindow().setStatusBarColor(AppUtils.isLightTheme(activity) ? Color.WHITE : AppUtils.getAppColor(activity));
                    ViewHelper.applyHeaderTheme(activity, anchorView);
                    AppUtils.applyBackgroundColor(activity, sheetView);
                    adapter.notifyDataSetChanged();
                    if (callback != null) {
                        callback.onChangeColors();
                    }
                }

                // Cancelling leaves preferences and views as they were.
                @Override
                public void onColorPickCancelled(int i) {
                }
            };
            ViewGroup pickerView = (ViewGroup) LayoutInflater.from(colorSheet.activity).inflate(LayoutIds.action_sheet_child_color_picker, null);
            // Bar area is half of the screen width without the side paddings
            int barHeight = (AppUtils.getScreenWidth(colorSheet.activity) - colorSheet.activity.getResources().getDimensionPixelSize(DimenRes.paddingBig) * 2)
                    / 2;
            // With a 1080 px wide screen and paddingBig at 48 px, barHeight is (1080 - 96) / 2 =
            // 492 px.
            View barLayout = pickerView.findViewById(ViewIds.layoutBar);
            barLayout.getLayoutParams().height = barHeight;
            // requestLayout is needed for the changed height to take effect.
            barLayout.requestLayout();
            ColorPicker picker = (ColorPicker) pickerView.findViewById(ViewIds.colorPicker);
            SVBar svBar = (SVBar) pickerView.findViewById(ViewIds.svBar);
            ValueBar valueBar = (ValueBar) pickerView.findViewById(ViewIds.valueBar);
            OpacityBar opacityBar = (OpacityBar) pickerView.findViewById(ViewIds.opacityBar);
            TextView svBarText = (TextView) pickerView.findViewById(ViewIds.tvSVBar);
            TextView opacityBarText = (TextView) pickerView.findViewById(ViewIds.tvOpacityBar);
            AppUtils.applyTextColor(colorSheet.activity, svBarText);
            AppUtils.applyTextColor(colorSheet.activity, opacityBarText);
            AppUtils.applyBorderBackground(colorSheet.activity, pickerView.findViewById(ViewIds.viewLine));
            // With the value bar attached, the picker colour can be darkened or lightened. Opacity
            // is left out of this path.
            if (colorSheet.useThemeColor) {
                picker.addValueBar(valueBar);
                // The saturation/value row is hidden while the value bar is in use.
                pickerView.findViewById(ViewIds.rlSVBar).setVisibility(View.GONE);
                colorSheet.selectedColor = AppUtils.getAppColor(colorSheet.activity);
            } else if (colorSheet.valueBarOnly) {
                picker.addValueBar(valueBar);
                pickerView.findViewById(ViewIds.rlSVBar).setVisibility(View.GONE);
            } else {
                pickerView.findViewById(ViewIds.rlValueBar).setVisibility(View.GONE);
                picker.addSVBar(svBar);
                if (!colorSheet.hideOpacity) {
                    int opacity = colorSheet.opacity;
                    if (opacity > 0) {
                        opacityBar.setOpacity(opacity);
                    }
                    picker.addOpacityBar(opacityBar);
                    pickerView.findViewById(ViewIds.rlOpacityBar).setVisibility(View.VISIBLE);
                }
            }
            picker.getColor();
            // The old centre colour shows the current saved colour next to the one being picked.
            picker.setOldCenterColor(colorSheet.selectedColor);
            picker.setOnColorChangedListener(null);
            colorSheet.actionLayout.addView(pickerView);
            ViewGroup okView = (ViewGroup) LayoutInflater.from(colorSheet.activity).inflate(LayoutIds.action_sheet_child_button, null);
            TextView okText = (TextView) okView.findViewById(ViewIds.tv);
            okText.setText(colorSheet.activity.getString(StringRes.ok));
            AppUtils.applyTextColor(colorSheet.activity, okText);
            AppUtils.applyBorderBackground(colorSheet.activity, okView.findViewById(ViewIds.viewLine));
            colorSheet.actionLayout.addView(okView);
            // OK hands the sheet and the picker to ColorConfirmListener, which is in a different
            // package.
            okView.setOnClickListener(new ColorConfirmListener(colorSheet, picker));
            int color;
            // The default button offers the theme default, using a separate default for dark
            // themes.
            if (colorSheet.useThemeColor) {
                if (!AppUtils.isLightTheme(colorSheet.activity)) {
                    color = AppUtils.getDarkDefaultColor(colorSheet.activity);
                } else {
                    color = AppUtils.getDefaultColor(colorSheet.activity);
                }
                colorSheet.addDefaultButton(picker, color);
            } else {
                color = colorSheet.pickerColor;
                // A pickerColor of -1 adds no default button.
                if (color != -1) {
                    colorSheet.addDefaultButton(picker, color);
                }
            }
            ViewGroup cancelView = (ViewGroup) LayoutInflater.from(colorSheet.activity).inflate(LayoutIds.action_sheet_child_button, null);
            TextView cancelText = (TextView) cancelView.findViewById(ViewIds.tv);
            cancelText.setText(colorSheet.activity.getString(StringRes.cancel));
            AppUtils.applyTextColor(colorSheet.activity, cancelText);
            AppUtils.applyBorderBackground(colorSheet.activity, cancelView.findViewById(ViewIds.viewLine));
            // Cancel is added after the optional default button, so it is always the last row.
            cancelView.setOnClickListener(new ColorCancelListener(colorSheet));
            colorSheet.actionLayout.addView(cancelView);
            if (colorSheet.transparentBackground) {
                colorSheet.contentView.findViewById(ViewIds.rlParent).setBackgroundColor(Color.TRANSPARENT);
            }
            // The dialog is created only after contentView is fully built. It is set to BOTTOM
            // gravity so it opens as a bottom sheet.
            colorSheet.dialog = AppUtils.createDialog(colorSheet.activity, R.style.dialogAnimFadeInOut);
            colorSheet.dialog.setContentView(colorSheet.contentView);
            colorSheet.dialog.getWindow().setGravity(Gravity.BOTTOM);
            colorSheet.dialog.show();
            return;
        } else if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.fullScreen))) {
            ((Notice) this.items.get(i)).highlighted = !AppUtils.isFullScreen(this.activity);
            // The row is redrawn before the pref is saved. This is still correct because the
            // highlight above was already computed from the old value.
            this.adapter.notifyDataSetChanged();
            // Both this write and the highlight negate the value as read before the write. So if
            // fullScreen was false, the row is highlighted and true is saved.
            AppUtils.savePrefBoolean(this.activity, "fullScreen", !AppUtils.isFullScreen(this.activity));
            // This reads the flag after the write, so the window follows the newly saved value.
            AppUtils.applyWindowFlags(this.activity);
            return;
        } else if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.confirmExit))) {
            ((Notice) this.items.get(i)).highlighted = !AppUtils.isConfirmExit(this.activity);
            // As with full screen, both negations read the old value. For example, confirmExit
            // true becomes an unhighlighted row and a saved false.
            AppUtils.savePrefBoolean(this.activity, "confirmExit", !AppUtils.isConfirmExit(this.activity));
            this.adapter.notifyDataSetChanged();
            return;
        } else if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.rateApp))) {
            Activity activity = this.activity;
            ActionSheet actionSheet = new ActionSheet(activity);
            // Each confirm sheet shows a message, and only its OK button runs the action.
            actionSheet.addMessage(activity.getString(StringRes.rateAppConfirm));
            actionSheet.addOkButton(new MarketLinkListener(activity));
            actionSheet.show();
            return;
        } else if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.shareApp))) {
            Activity activity = this.activity;
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.addMessage(activity.getString(StringRes.shareAppConfirm));
            actionSheet.addOkButton(new ShareAppListener(activity));
            actionSheet.show();
            return;
        } else if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.moreApps))) {
            // Without a configured URL, OK checks connectivity and fetches a developer id to build
            // the page.
            if (TextUtils.isEmpty(this.moreAppsUrl)) {
                Activity activity = this.activity;
                ActionSheet actionSheet = new ActionSheet(activity);
                actionSheet.addMessage(activity.getString(StringRes.moreAppsConfirm));
                actionSheet.addOkButton(new NetworkCheckListener(activity));
                actionSheet.show();
                return;
            }
            Activity activity = this.activity;
            String str = this.moreAppsUrl;
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.addMessage(activity.getString(StringRes.moreAppsConfirm));
            // OpenUrlListener receives the configured URL as is.
            actionSheet.addOkButton(new OpenUrlListener(activity, str));
            actionSheet.show();
            return;
        } else if (((Notice) this.items.get(i)).title.equals(this.activity.getString(StringRes.contactUs))) {
            // SENDTO with a mailto: URI limits the chooser to email apps. The recipient and
            // subject come from the extras.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
            intent.putExtra("android.intent.extra.SUBJECT", AppUtils.getEmailSubject(this.activity));
            try {
                // The chooser title fills the recipient into the sendEmailToS format string.
                this.activity.startActivity(Intent.createChooser(intent, String.format(this.activity.getString(StringRes.sendEmailToS), new Object[]{"support@helpdesk.example"})));
                return;
            } catch (ActivityNotFoundException unused) {
                AppUtils.showShortToast(this.activity, "No mail app found!");
                return;
            } catch (Exception unused2) {
                AppUtils.showErrorGeneralToast(this.activity);
                return;
            }
        } else {
            // Other titles do nothing beyond the callback above.
            return;
        }
    }
}
