/*
 * Static helpers for a shared header layout holding ivLeft, ivRight and tvTitle, plus a
 * size-fitting routine. Every header helper applies AppUtils' header background, icon tint and
 * title color. applyHeaderTheme stops there and tolerates a null header or missing children, while
 * the three init methods also set images, click listeners and the title and expect all three
 * children to exist. fitViewSize sets a view's layout size to the largest box with the asset's
 * aspect ratio that fits inside the given width and height.
 */
package app.ui.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;
import app.res.ViewIds;

public class ViewHelper {
    /**
     * Example: a 1080x1920 box and a 1920x1080 asset give 0.5625 < 1.78, so the height becomes
     * 1080/1920*1080 = 607.5 and the view is 1080x607, since the int cast truncates.
     */
    public static void fitViewSize(float imageWidth, float imageHeight, float assetWidth, float assetHeight, View view) {
        if (imageWidth / imageHeight < assetWidth / assetHeight) {
            imageHeight = (imageWidth / assetWidth) * assetHeight;
        } else {
            // Equal or wider box ratios keep the height and scale the width; a 1920x1080 box with
            // a 1080x1920 asset gives a width of 607.5, cast to 607.
            imageWidth = (imageHeight / assetHeight) * assetWidth;
        }
        view.getLayoutParams().width = (int) imageWidth;
        view.getLayoutParams().height = (int) imageHeight;
        view.requestLayout();
    }

    public static void applyHeaderTheme(Activity activity, View header) {
        if (header != null) {
            AppUtils.applyHeaderBackground(activity, header);
            ImageView ivLeft = (ImageView) header.findViewById(ViewIds.ivLeft);
            ImageView ivRight = (ImageView) header.findViewById(ViewIds.ivRight);
            TextView tvTitle = (TextView) header.findViewById(ViewIds.tvTitle);
            // The background is applied even when a child is missing, but tint and title color
            // only when all three exist.
            if (ivLeft != null && ivRight != null && tvTitle != null) {
                AppUtils.applyImageTint(activity, ivLeft);
                AppUtils.applyImageTint(activity, ivRight);
                AppUtils.applyTextColor(activity, tvTitle);
            }
        }
    }

    /**
     * Sets only the left icon and its listener; the right icon is tinted but keeps whatever the
     * layout gives it, and the title is always the app name.
     */
    public static void initHeader(Activity activity, View header, int leftDrawable, View.OnClickListener leftClick) {
        ImageView ivLeft = (ImageView) header.findViewById(ViewIds.ivLeft);
        ImageView ivRight = (ImageView) header.findViewById(ViewIds.ivRight);
        TextView tvTitle = (TextView) header.findViewById(ViewIds.tvTitle);
        AppUtils.applyHeaderBackground(activity, header);
        AppUtils.applyImageTint(activity, ivLeft);
        AppUtils.applyImageTint(activity, ivRight);
        AppUtils.applyTextColor(activity, tvTitle);
        ivLeft.setImageResource(leftDrawable);
        ivLeft.setOnClickListener(leftClick);
        tvTitle.setText(AppUtils.getAppName(activity));
    }

    /**
     * The only helper that also sets the right icon and its listener.
     */
    public static void initHeaderWithButtons(Activity activity, View header, int leftDrawable, View.OnClickListener leftClick, int rightDrawable, View.OnClickListener rightClick, String titleText) {
        ImageView ivLeft = (ImageView) header.findViewById(ViewIds.ivLeft);
        ImageView ivRight = (ImageView) header.findViewById(ViewIds.ivRight);
        TextView tvTitle = (TextView) header.findViewById(ViewIds.tvTitle);
        AppUtils.applyHeaderBackground(activity, header);
        AppUtils.applyImageTint(activity, ivLeft);
        AppUtils.applyImageTint(activity, ivRight);
        AppUtils.applyTextColor(activity, tvTitle);
        ivLeft.setImageResource(leftDrawable);
        ivLeft.setOnClickListener(leftClick);
        ivRight.setImageResource(rightDrawable);
        ivRight.setOnClickListener(rightClick);
        tvTitle.setText(titleText);
    }

    /**
     * Works like initHeader, except the title comes from the caller.
     */
    public static void initHeaderWithTitle(Activity activity, View header, int leftDrawable, View.OnClickListener leftClick, String titleText) {
        ImageView ivLeft = (ImageView) header.findViewById(ViewIds.ivLeft);
        ImageView ivRight = (ImageView) header.findViewById(ViewIds.ivRight);
        TextView tvTitle = (TextView) header.findViewById(ViewIds.tvTitle);
        AppUtils.applyHeaderBackground(activity, header);
        AppUtils.applyImageTint(activity, ivLeft);
        AppUtils.applyImageTint(activity, ivRight);
        AppUtils.applyTextColor(activity, tvTitle);
        ivLeft.setImageResource(leftDrawable);
        ivLeft.setOnClickListener(leftClick);
        tvTitle.setText(titleText);
    }
}
