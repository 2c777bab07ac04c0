// Stand-in for com.desasdk.media.views.GIFView (the maker's GIF player view, not published): an
// ImageView that shows the file, animated through ImageDecoder where the platform has it (API 28+),
// else its first frame.
package com.desasdk.media.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class GIFView extends ImageView {

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadGif(String path) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
                setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
