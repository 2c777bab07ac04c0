package app.camera.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DismissClickListener4 implements View.OnClickListener {
	public final VideoEditorDialog owner;
	
	@Override
	public void onClick(View view) {
		AppUtils.fadeInView(view);
		// Dismisses through the d(...) call with false, unlike onDismiss, which passes true.
		owner.dismiss();
	}
	
	public DismissClickListener4(VideoEditorDialog owner) {
		this.owner = owner;
	}
}
