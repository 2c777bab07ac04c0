/*
 * Toggles the slide browser's header and footer on each click: when the header is visible both
 * fade out and are hidden, otherwise both are made visible again. It reads the views owned by the
 * SlidePhotoBrowserDialog passed in, so it can only run after that dialog has looked them up.
 */
package app.photopicker;

import android.view.View;
import android.view.animation.AnimationUtils;

public class ControlsClickListener implements View.OnClickListener {

    public final SlidePhotoBrowserDialog browser;

    public ControlsClickListener(SlidePhotoBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        // The header's visibility alone decides the direction for both views.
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
