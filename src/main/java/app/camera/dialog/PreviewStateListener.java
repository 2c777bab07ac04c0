/*
 * Recording-stopped callback for CameraDialog. It marks the shutter ready through
 * CameraDialog.setShutterReady, then posts CaptureResultRunnable to the UI thread to show the new
 * video's thumbnail.
 */
package app.camera.dialog;

import com.desasdk.camera.views.CameraRecordGLSurfaceView;

public class PreviewStateListener implements CameraRecordGLSurfaceView.PreviewCallback {

    public final CameraDialog host;

    public PreviewStateListener(CameraDialog host) {
        this.host = host;
    }

    @Override
    public void onRecordStopped() {
        CameraDialog.setShutterReady(host, true);
        host.activity.runOnUiThread(new CaptureResultRunnable(this));
    }

}
