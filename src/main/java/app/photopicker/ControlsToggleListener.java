/*
 * Toggles the photo browser's header and footer on a click. If the header is visible, both fade
 * out and are hidden; otherwise both are shown again.
 */
package app.photopicker;

import android.view.View;
import android.view.animation.AnimationUtils;

public class ControlsToggleListener
        implements View.OnClickListener {
    public final PhotoBrowserFragment browser;

    public ControlsToggleListener(PhotoBrowserFragment photoBrowser) {
        this.browser = photoBrowser;
    }

    @Override
    public void onClick(View arg0) {
        // Only the header's visibility decides the branch, so the footer simply follows the
        // header's state.
        if (browser.header.getVisibility() == View.VISIBLE) {
            browser.header.startAnimation(AnimationUtils.loadAnimation(browser.activity, android.R.anim.fade_out));
            browser.header.setVisibility(View.GONE);
            browser.footer.startAnimation(AnimationUtils.loadAnimation(browser.activity, android.R.anim.fade_out));
            browser.footer.setVisibility(View.GONE);
        } else {
            browser.header.setVisibility(View.VISIBLE);
            browser.header.startAnimation(AnimationUtils.loadAnimation(browser.activity, android.R.anim.fade_in));
            browser.footer.setVisibility(View.VISIBLE);
        }
    }

}
