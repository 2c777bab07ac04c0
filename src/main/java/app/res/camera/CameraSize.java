package app.res.camera;

/**
 * One picture size of a camera together with the preview size that goes with it. The preview size
 * is also the recording size.
 */
public class CameraSize {

    public int pictureWidth;
    public int pictureHeight;
    /**
     * The preview width and height are also the recording size, so changing them changes recorded
     * videos.
     */
    public int previewWidth;
    public int previewHeight;

    public CameraSize(int pictureWidth, int pictureHeight, int previewWidth, int previewHeight) {
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }
}
