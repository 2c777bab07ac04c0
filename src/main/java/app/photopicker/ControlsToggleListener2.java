/*
 * Shows or hides a PhotoBrowserDialog's header and footer together on click. The header's
 * visibility is the only state checked, so the footer always follows the header.
 */
package app.photopicker;

import android.view.View;
import android.view.animation.AnimationUtils;

public class ControlsToggleListener2 implements View.OnClickListener {
    public final PhotoBrowserDialog detailFragment;

    public ControlsToggleListener2(PhotoBrowserDialog detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        if (detailFragment.header.getVisibility() == View.VISIBLE) {
            detailFragment.header.startAnimation(AnimationUtils.loadAnimation(detailFragment
                    .activity, android.R.anim.fade_out));
            detailFragment.header.setVisibility(View.GONE);
            detailFragment.footer.startAnimation(AnimationUtils.loadAnimation(detailFragment
                    .activity, android.R.anim.fade_out));
            detailFragment.footer.setVisibility(View.GONE);
        } else {
            // Showing sets VISIBLE before starting the fade-in, so the view is drawn while it
            // animates.
            detailFragment.header.setVisibility(View.VISIBLE);
            detailFragment.header.startAnimation(AnimationUtils.loadAnimation(detailFragment
                    .activity, android.R.anim.fade_in));
            detailFragment.footer.setVisibility(View.VISIBLE);
            detailFragment.footer.startAnimation(AnimationUtils.loadAnimation(detailFragment
                    .activity, android.R.anim.fade_in));
        }
    }
}
