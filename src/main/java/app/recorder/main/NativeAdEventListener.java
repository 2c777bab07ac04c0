package app.recorder.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.pelvitec.selfievideorecorder.MainActivity;

/**
 * Ad events of the main list's native header. The header views are handed over with the
 * activity; no event changes them.
 */
public final class NativeAdEventListener extends AdListener {

    /**
     * No callback is overridden, so every ad event runs AdListener's empty default.
     */
    public final MainActivity activity;
    public final ImageView adImage;
    public final ImageView adIcon;
    public final TextView adHeadline;
    public final TextView adBody;

    public NativeAdEventListener(MainActivity activity, ImageView adImage, ImageView adIcon, TextView adHeadline, TextView adBody) {
        this.activity = activity;
        this.adImage = adImage;
        this.adIcon = adIcon;
        this.adHeadline = adHeadline;
        this.adBody = adBody;
    }
}
