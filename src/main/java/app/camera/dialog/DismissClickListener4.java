package app.camera.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DismissClickListener4 implements View.OnClickListener {
	public final VideoEditorDialog owner;
	
	@Override
	public void onClick(View view) {
		AppUtils.fadeInView(view);
		// Dismisses with dismiss(), unlike onDismiss, which hands on to super.onDismiss.
		owner.dismiss();
	}
	
	public DismissClickListener4(VideoEditorDialog owner) {
		this.owner = owner;
	}
}
