/*
 * Sets the host's shutterReady flag to true on every recording change, whether recording started
 * or stopped; isRecording is never read.
 */
package app.camera.dialog;

import com.desasdk.camera.views.CameraRecordGLSurfaceView;

public class RecordStateListener implements CameraRecordGLSurfaceView.RecordCallback {

    public final CameraDialog host;

    public RecordStateListener(CameraDialog host) {
        this.host = host;
    }

    @Override
    public void onRecordChanged(boolean isRecording) {
        host.shutterReady = true;
    }
}
