/*
 * Builds the effect strip once the preview image has loaded: one item per effect name, each a GL
 * thumbnail of the loaded bitmap drawn through its own effect, with a normal or selected stroked
 * background that click listeners later swap. The main GL view then shows the full bitmap with the
 * effect at displayIndex, and a delayed FilterIntensityUpdater applies its saved intensity. A load
 * error only dismisses the loader.
 */
package app.camera.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitec.selfievideorecorder.R;
import app.ui.ColorRes;
import app.ui.DimenRes;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.camera.effects.EffectPresets;
import app.helper.AppUtils;
import app.ui.dialog2.LoadingDialog;
import androidx.core.content.ContextCompat;

import com.desasdk.camera.views.ImageGLSurfaceView;

public class EffectListPopulator implements com.squareup.picasso.Callback {
    public final PhotoEditorDialogFragment panel;
    public final LoadingDialog loader;
    public final ImageView previewView;
    public EffectListPopulator(PhotoEditorDialogFragment panel, LoadingDialog loader, ImageView preview) {
        this.panel = panel;
        this.loader = loader;
        this.previewView = preview;
    }
    public void onSuccess() {
        this.loader.dismiss();
        // Assumes previewView now holds a BitmapDrawable; any other drawable type would throw
        // ClassCastException here.
        Bitmap previewBitmap = ((BitmapDrawable) this.previewView.getDrawable()).getBitmap();
        GradientDrawable bgEffectChild1 = (GradientDrawable) this.panel.getResources().getDrawable(R.drawable.bg_effect_child);
        // mutate gives each its own state; both would otherwise share the resource's one stroke.
        bgEffectChild1.mutate();
        bgEffectChild1.setStroke(AppUtils.dpToPx(this.panel.activity, 1), AppUtils.isLightTheme(this.panel.activity) ? ContextCompat.getColor(this.panel.activity, ColorRes.border) : ContextCompat.getColor(this.panel.activity, ColorRes.borderDark));
        GradientDrawable bgEffectChild2 = (GradientDrawable) this.panel.getResources().getDrawable(R.drawable.bg_effect_child);
        bgEffectChild2.mutate();
        bgEffectChild2.setStroke(AppUtils.dpToPx(this.panel.activity, 1), AppUtils.isLightTheme(this.panel.activity) ? AppUtils.getAppColor(this.panel.activity) : ContextCompat.getColor(this.panel.activity, ColorRes.white));
        // Clears items from any earlier run so the children stay one per effect, in index order,
        // which FilterItemClickListener relies on.
        this.panel.effectsLayout.removeAllViews();
        // Thumbnails are an eighth of the screen width
        Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(previewBitmap, AppUtils.getScreenWidth(this.panel.activity) / 8, AppUtils.getScreenWidth(this.panel.activity) / 8);
        // Every non-selected item gets the same bgEffectChild1 instance as background; only the
        // item at displayIndex gets bgEffectChild2.
        for (int i = 0; i < this.panel.effectNames.length; i++) {
            View inflate = this.panel.activity.getLayoutInflater().inflate(LayoutIds.item_effect_child, null);
            inflate.setBackgroundDrawable(bgEffectChild1);
            if (i == this.panel.displayIndex) {
                inflate.setBackgroundDrawable(bgEffectChild2);
            }
            // -2, -2 is WRAP_CONTENT both ways; rule 9 aligns to the parent's left, with a right
            // margin between items.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(9);
            layoutParams.setMargins(0, 0, this.panel.getResources().getDimensionPixelSize(DimenRes.marginNormal), 0);
            inflate.setLayoutParams(layoutParams);

            ImageGLSurfaceView imageGLSurfaceView = (ImageGLSurfaceView) inflate.findViewById(ViewIds.ivGL);
            imageGLSurfaceView.setSurfaceCreatedCallback(new FilterSurfaceCallback(this.panel, imageGLSurfaceView, extractThumbnail, i));

            TextView textView = (TextView) inflate.findViewById(ViewIds.tv);
            // Labels come from a separate array for panel.effectId, indexed by the same i, so it
            // needs at least as many entries as effectNames.
            textView.setText(EffectPresets.getEffectNames(this.panel.effectId)[i]);

            inflate.setOnClickListener(new FilterItemClickListener(this.panel, i, bgEffectChild1, bgEffectChild2));
            this.panel.effectsLayout.addView(inflate);
        }
        this.panel.glView.setImageBitmap(previewBitmap);
        this.panel.glView.setFilterWithConfig(this.panel.effectNames[this.panel.displayIndex]);
        // The saved intensity and seek bar position are applied 200 ms later, on the handler of
        // the thread running this callback.
        new Handler().postDelayed(new FilterIntensityUpdater(this.panel), 200);
    }

    @Override
    public void onError() {
        this.loader.dismiss();
    }
}
