package app.media;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.pelvitec.selfievideorecorder.R;

import java.io.File;

public class ImageLoader {

	/**
	 * Loads a drawable resource into the view, with loading and error placeholders when showPhold is set.
	 */
	public static void loadDrawable(Context context, int drawable, ImageView view, boolean showPhold) {
		RequestCreator creator;
		if (showPhold) {
			creator = Picasso.with(context)
				.load(drawable)
				.placeholder(R.drawable.ic_xxl_clock_gray_padding_20)
				.error(R.drawable.ic_xxl_link_broken_gray_padding_20);
		} else creator = Picasso.with(context).load(drawable);
		// Without placeholders the request still goes through the same creator; the placeholder
		// calls are only skipped.
		creator.tag(context).into(view, null);
	}

	/**
	 * Loads a file into the view, fitted and center-cropped; without showPhold a one-pixel placeholder is used.
	 */
	public static void loadFileCenterCrop(Context context, File file, ImageView view, boolean showPhold) {
		RequestCreator creator;
		if (showPhold) {
			creator = Picasso.with(context).load(file).placeholder(R.drawable.ic_xxl_clock_gray_padding_20);
			creator.error(R.drawable.ic_xxl_link_broken_gray_padding_20);
		} else {
			// The one-pixel image is used for both the loading and error states, so nothing
			// visible appears while loading or on failure.
			creator = Picasso.with(context).load(file).placeholder(R.drawable.one_pixel);
			creator.error(R.drawable.one_pixel);
		}
		// fit to the target view, then center-crop
		creator.fit();
		// Center crop and center inside exclude each other, so the request is rejected if center
		// inside was already set.
		creator.centerCrop();
		creator.tag(context).into(view, null);
	}

	/**
	 * Loads a file into the view, with loading and error placeholders when showPhold is set.
	 */
	public static void loadFile(Context context, File file, ImageView view, boolean showPhold) {
		RequestCreator creator;
		if (showPhold) {
			creator = Picasso.with(context).load(file).placeholder(R.drawable.ic_xxl_clock_gray_padding_20);
			creator.error(R.drawable.ic_xxl_link_broken_gray_padding_20);
		} else {
			creator = Picasso.with(context).load(file);
		}
		creator.tag(context).into(view, null);
	}
}
