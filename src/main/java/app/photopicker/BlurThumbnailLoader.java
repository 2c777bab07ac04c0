/*
 * Fetches an audio file's thumbnail off the UI thread, then on the UI thread makes the thumbnail
 * view visible and shows a blurred copy in it. VideoPlayerFragment starts it on a new Thread when
 * the file's MIME type begins with "audio". It reads the player's activity and path, which
 * onCreateDialog sets before the thread starts.
 */
package app.photopicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

import app.media.MediaUtils;

public class BlurThumbnailLoader implements Runnable {
    public final VideoPlayerFragment player;
    public final ImageView thumbnail;

    public BlurThumbnailLoader(VideoPlayerFragment player, ImageView thumbnail) {
        this.player = player;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        // Runs on the background thread; only the view work is posted to the UI thread.
        final Bitmap source = MediaUtils.getAudioThumbnail(player.activity, player.path);
        player.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thumbnail.setVisibility(View.VISIBLE);
                ImageView output = thumbnail;
                Activity context = player.activity;
                // Blur radius in pixels; ScriptIntrinsicBlur accepts values above 0 and up to 25.
                int radius = 2;
                // Blur the thumbnail with RenderScript before showing it
                Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // The output bitmap takes the source's size and density, so the blurred image
                // draws at the same scale as the original.
                bitmap.setDensity(source.getDensity());
                RenderScript script = RenderScript.create(context);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                Allocation inputAllocation = Allocation.createFromBitmap(script, source);
                Allocation outputAllocation = Allocation.createFromBitmap(script, bitmap);
                blur.setRadius(radius);
                blur.setInput(inputAllocation);
                // The blur reads inputAllocation and writes outputAllocation; copyTo moves the
                // result into bitmap before the RenderScript context is destroyed.
                blur.forEach(outputAllocation);
                outputAllocation.copyTo(bitmap);
                script.destroy();
                output.setImageBitmap(bitmap);
            }
        });
    }
}
