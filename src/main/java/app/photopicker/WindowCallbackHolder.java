/*
 * Holds the grid dialog so it can be passed where a PhotoBrowserDialog.DeleteListener is expected.
 */
package app.photopicker;

public class WindowCallbackHolder implements PhotoBrowserDialog.DeleteListener {
    public final MediaGridDialog gallery;

    public WindowCallbackHolder(MediaGridDialog fragment) {
        this.gallery = fragment;
    }
}
