/*
 * Each instance is bound to one CameraSize; on click it writes that size's picture and preview
 * dimensions to the back or front camera settings, whichever camera is current, then calls the
 * callback so its owner can rebuild the preview.
 */
package com.kit.camera.aspect;

import android.app.Activity;
import android.view.View;

import app.helper.AppUtils;
import app.res.camera.CameraSize;

/**
 * Saves the tapped camera size for the current camera and reports the change.
 */
public class AspectRatioItemListener implements View.OnClickListener {

    public final Activity activity;
    public final CameraSize cameraSize;
    public final AspectRatioCallback callback;

    public AspectRatioItemListener(Activity activity, CameraSize cameraSize, AspectRatioCallback callback) {
        this.activity = activity;
        this.cameraSize = cameraSize;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isBackCamera(activity)) {
            AppUtils.saveBackCameraSizes(activity, cameraSize.pictureWidth, cameraSize.pictureHeight, cameraSize.previewWidth, cameraSize.previewHeight);
        } else {
            AppUtils.saveFrontCameraSizes(activity, cameraSize.pictureWidth, cameraSize.pictureHeight, cameraSize.previewWidth, cameraSize.previewHeight);
        }
        // Runs after the save in either branch, so the callback can read the new sizes.
        callback.onAspectRatioChanged();
    }
}
