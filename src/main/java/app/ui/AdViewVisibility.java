/*
 * Shows the wrapped AdView once the ad listener reports that an ad has loaded.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.AdView;

public final class AdViewVisibility extends AdListener {

    public final AdView adView;

    public AdViewVisibility(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // 0 is View.VISIBLE, so the banner appears only after a successful load.
        this.adView.setVisibility(0);
    }
}
