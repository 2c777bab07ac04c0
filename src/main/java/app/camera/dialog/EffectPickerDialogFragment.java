/*
 * Dialog that shows the effect presets in a staggered grid and marks the one stored as current.
 * Item taps go to EffectItemClickListener, which saves the pick, calls back through
 * EffectSelectedListener and dismisses the picker. The listener, activity and effect list are
 * public fields that it reads.
 */
package app.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import android.view.View;

import com.desasdk.views.staggeredgridview.StaggeredGridView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import com.pelvitec.selfievideorecorder.R;
import app.res2.StringRes;
import app.res.LayoutIds;
import app.ui.DimenRes;
import app.res.ViewIds;
import app.camera.adapter.EffectGridAdapter;
import app.camera.effects.EffectPresets;
import app.camera.model.EffectItem;
import app.helper.AppUtils;
import app.ui.util.ViewHelper;

public class EffectPickerDialogFragment extends DialogFragment {

    //Back-end
    public Activity activity;
    public Dialog dialog;
    /**
     * Receives the chosen name and index; it is supplied by whoever opens the picker, such as the
     * photo editor.
     */
    public EffectSelectedListener effectListener;

    //Preview
    public StaggeredGridView gridView;

    //Components
    public ArrayList<EffectItem> effects;

    public EffectPickerDialogFragment(EffectSelectedListener effectListener) {
        this.effectListener = effectListener;
    }

    @Override
    public void onResume() {
        //Load ad
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(ViewIds.adView));
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();

        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutIds.dialog_effect_picker);
        dialog.show();

        //Preview
        gridView = (StaggeredGridView) dialog.findViewById(ViewIds.gv);

        //Header
        ViewHelper.initHeaderWithTitle(activity, dialog.findViewById(ViewIds.header), R.drawable.ic_back, new DismissClickListener2(this), getString(StringRes.chooseEffect));

        //Background
        AppUtils.applyBackgroundColor(activity, (View) dialog.findViewById(ViewIds.layoutParent));

        //Set items
        this.effects = EffectPresets.loadEffects(activity);
        // Marks the stored main effect; the stored index must fall inside the loaded list, or get
        // throws IndexOutOfBoundsException.
        this.effects.get(AppUtils.getMainEffect(activity)).selected = true;

        //Preview adapter
        int physicalWidth = AppUtils.getScreenWidth(activity);
        // The width is split into three columns with four paddings (both edges and two gaps). For
        // example, a 1080 px screen with 24 px padding gives (1080 - 96) / 3 = 328 px per item.
        int itemWidth = (physicalWidth - 4 * getResources().getDimensionPixelSize(DimenRes.paddingNormal)) / 3;
        EffectGridAdapter adapter = new EffectGridAdapter(activity, effects, itemWidth);
        gridView.setAdapter(adapter);
        // The grid is sized to five item rows plus five paddings, for example 328 * 5 + 24 * 5 =
        // 1760 px, and requestLayout applies the new height.
        int height = itemWidth * 5;
        int padding = getResources().getDimensionPixelSize(DimenRes.paddingNormal) * 5;
        gridView.getLayoutParams().height = height + padding;
        gridView.requestLayout();
        gridView.setOnItemClickListener(new EffectItemClickListener(this));

        return dialog;
    }

    /**
     * Callback that the picker invokes once for each tap, with an effect name and an index.
     */
    public interface EffectSelectedListener {
        public void onEffectSelected(String name, int position);
    }
}
