/*
 * Handles taps in the effect picker grid. It stores an effect index in the currentMainEffect
 * preference, reports a name and an index to the picker's listener, then dismisses the picker.
 */
package app.camera.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.Random;

import app.helper.AppUtils;

public class EffectItemClickListener implements AdapterView.OnItemClickListener {

    public final EffectPickerDialogFragment owner;

    public EffectItemClickListener(EffectPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 1) {
            AppUtils.savePrefInt(owner.activity, "currentMainEffect", position);
            owner.effectListener.onEffectSelected(owner.effects.get(position).name, position);
        } else if (position == 0) {
            AppUtils.savePrefInt(owner.activity, "currentMainEffect", position);
            owner.effectListener.onEffectSelected(owner.effects.get(position).name, position);
        } else {
            // Item 1 picks a random effect from index 2 upward
            int randomEffect = new Random().nextInt(13) + 2;
            AppUtils.savePrefInt(owner.activity, "currentMainEffect", randomEffect);
            owner.effectListener.onEffectSelected(owner.effects.get(position).name, randomEffect);
        }
        // Every branch reaches this line, so the picker closes after any tap.
        owner.dismiss();
    }
}
