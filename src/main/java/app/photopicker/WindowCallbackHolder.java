package app.photopicker;

/**
 * Window callback tied to the media grid dialog that owns it.
 */
public class WindowCallbackHolder implements PickerWindow.WindowCallback {
    public final MediaGridDialog fragment;

    public WindowCallbackHolder(MediaGridDialog fragment) {
        this.fragment = fragment;
    }
}
