package app.media;

import android.content.Context;
import android.widget.ImageView;

import c.e.a.t;
import c.e.a.w;
import c.e.a.x;

import com.pelvitec.selfievideorecorder.R;

import java.io.File;

public class ImageLoader {

	/**
	 * Loads a drawable resource into the view, with loading and error placeholders when showPhold is set.
	 */
	public static void a(Context context, int drawable, ImageView view, boolean showPhold) {
		x creator;
		if (showPhold) {
			creator = t.a(context)
				.a(drawable)
				.b(R.drawable.ic_xxl_clock_gray_padding_20)
				.a(R.drawable.ic_xxl_link_broken_gray_padding_20);
		} else creator = t.a(context).a(drawable);
		// Without placeholders the request still goes through the same creator; the placeholder
		// calls are only skipped.
		creator.a(context).a(view, null);
	}

	/**
	 * Loads a file into the view, fitted and center-cropped; without showPhold a one-pixel placeholder is used.
	 */
	public static void b(Context context, File file, ImageView view, boolean showPhold) {
		x creator;
		if (showPhold) {
			creator = t.a(context).a(file).b(R.drawable.ic_xxl_clock_gray_padding_20);
			creator.a(R.drawable.ic_xxl_link_broken_gray_padding_20);
		} else {
			// The one-pixel image is used for both the loading and error states, so nothing
			// visible appears while loading or on failure.
			creator = t.a(context).a(file).b(R.drawable.one_pixel);
			creator.a(R.drawable.one_pixel);
		}
		// fit to the target view, then center-crop
		creator.d_2 = true;
		// Center crop and center inside exclude each other, so the request is rejected if center
		// inside was already set.
		w.b_2 data = creator.b;
		if (data.g) {
			throw new IllegalStateException("Center crop can not be used after calling centerInside");
		}
		data.f = true;
		creator.a(context).a(view, null);
	}

	/**
	 * Loads a file into the view, with loading and error placeholders when showPhold is set.
	 */
	public static void a(Context context, File file, ImageView view, boolean showPhold) {
		x creator;
		if (showPhold) {
			creator = t.a(context).a(file).b(R.drawable.ic_xxl_clock_gray_padding_20);
			creator.a(R.drawable.ic_xxl_link_broken_gray_padding_20);
		} else {
			creator = t.a(context).a(file);
		}
		creator.a(context).a(view, null);
	}
}
