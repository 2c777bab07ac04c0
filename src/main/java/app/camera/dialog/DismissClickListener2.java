/*
 * Header back button for the effect picker: it plays the fadeInView effect on the tapped view,
 * then dismisses the owning picker fragment.
 */
package app.camera.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DismissClickListener2 implements View.OnClickListener {

    public final EffectPickerDialogFragment owner;

    public DismissClickListener2(EffectPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        owner.dismiss();
    }
}
