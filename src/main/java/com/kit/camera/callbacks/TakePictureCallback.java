package com.kit.camera.callbacks;

import android.graphics.Bitmap;

/**
 * Receives the picture taken by the camera view, or null when taking it failed.
 */
public interface TakePictureCallback {
    /**
     * Implementations must accept null, which means the capture failed.
     */
    void onPictureTaken(Bitmap bitmap);
}
