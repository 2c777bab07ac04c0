/*
 * Holds the state and shared views of a bottom colour-picker sheet. The constructor inflates the
 * same parent layout that ActionSheet uses. It also makes a tap on the outer area close the dialog
 * and report selectedColor as cancelled. ColorCancelListener and ColorConfirmListener reach back
 * into the dialog, listener and selectedColor fields. Nothing here assigns the dialog field, so it
 * must be set before any of these dismiss handlers run.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.res2.StringRes;
import app.helper.AppUtils;

import com.larswerkman.holocolorpicker.ColorPicker;

public class ColorSheet {

    public boolean cancelable = false;
    public boolean hideOk = false;
    public boolean fullscreen = false;
    /**
     * Colour passed to onColorPickCancelled on every cancel path shown here: an outer tap or the
     * cancel row.
     */
    public int selectedColor = Color.BLACK;
    public int pickerColor = Color.WHITE;
    public boolean animated = false;
    public int opacity = 0;
    /**
     * The picker starts from the app colour and offers the theme's default colour; only the value
     * bar is shown.
     */
    public boolean useThemeColor = false;
    public boolean valueBarOnly = false;
    public boolean hideOpacity = false;
    public boolean transparentBackground = false;

    public Activity activity;
    public Dialog dialog;

    public View contentView;

    public LinearLayout actionLayout;

    public ColorPickListener listener;

    public ColorSheet(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_parent_bottom, null);
        actionLayout = (LinearLayout) contentView.findViewById(ViewIds.llAction);
        AppUtils.applyBackgroundColor(activity, actionLayout);
        // This outer-tap handler does not check the cancelable field.
        contentView.findViewById(ViewIds.rlParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onColorPickCancelled(selectedColor);
                }
            }
        });
    }

    /**
     * Unlike the other rows, this one leaves the sheet open. A tap only moves the picker to color,
     * and nothing reaches the listener until a confirm or cancel.
     */
    public final void addDefaultButton(final ColorPicker picker, final int color) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_child_button, null);
        TextView tvDefault = (TextView) v.findViewById(ViewIds.tv);
        tvDefault.setText(activity.getString(StringRes.defaultText));
        AppUtils.applyTextColor(activity, tvDefault);
        AppUtils.applyBorderBackground(activity, v.findViewById(ViewIds.viewLine));
        actionLayout.addView(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.fadeInView(view);
                picker.setColor(color);
            }
        });
    }

    /**
     * onColorPicked receives the picker's colour on confirm; onColorPickCancelled receives
     * selectedColor on any cancel.
     */
    public interface ColorPickListener {
        void onColorPicked(int color);

        void onColorPickCancelled(int color);
    }
}
