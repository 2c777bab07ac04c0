package com.kit.camera.aspect;

/**
 * Told after a new camera size has been saved.
 */
public interface AspectRatioCallback {
    /**
     * Runs only after the sizes are saved, so listeners can read them.
     */
    void onAspectRatioChanged();
}
