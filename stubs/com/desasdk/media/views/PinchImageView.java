// Stand-in for com.desasdk.media.views.PinchImageView (the maker's zoomable image view, not
// published): a plain ImageView that fits the image in its bounds, without pinch zoom.
package com.desasdk.media.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PinchImageView extends ImageView {

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
