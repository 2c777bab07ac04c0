package app.recorder.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelvitec.selfievideorecorder.MainActivity;

/**
 * Fills the main list's native-ad header once an ad arrives: the ad is kept in the activity, its
 * headline, body, icon and first image go into the header's views, and the header shows it.
 */
public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final MainActivity activity;
    public final ImageView adImage;
    public final ImageView adIcon;
    public final TextView adHeadline;
    public final TextView adBody;

    public NativeAdLoadedListener(MainActivity activity, ImageView adImage, ImageView adIcon, TextView adHeadline, TextView adBody) {
        this.activity = activity;
        this.adImage = adImage;
        this.adIcon = adIcon;
        this.adHeadline = adHeadline;
        this.adBody = adBody;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is released before the new one takes its place.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        // Stored before the views are filled, so the next load destroys this ad.
        activity.nativeAd = unifiedNativeAd;
        adHeadline.setText(unifiedNativeAd.getHeadline());
        adBody.setText(unifiedNativeAd.getBody());
        // Without an icon or images, those views keep what they showed before.
        if (unifiedNativeAd.getIcon() != null) {
            adIcon.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
        }
        if (unifiedNativeAd.getImages() != null && !unifiedNativeAd.getImages().isEmpty()) {
            adImage.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }
        // Handed to the ad view only after its child views hold the new content.
        activity.nativeAdView.setNativeAd(unifiedNativeAd);
    }
}
