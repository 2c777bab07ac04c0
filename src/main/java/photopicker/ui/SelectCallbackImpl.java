/*
 * Selection listener for the photo browser that keeps the grid adapter it was created for.
 */
package photopicker.ui;

import app.photopicker.PhotoBrowserFragment;

public class SelectCallbackImpl implements PhotoBrowserFragment.SelectionListener {
    public final PhotoGridAdapter adapter;

    public SelectCallbackImpl(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
