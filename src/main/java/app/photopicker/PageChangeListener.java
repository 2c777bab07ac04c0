/*
 * Keeps the photo browser in step with its pager. When a page is selected it stores the index and
 * shows it one-based against the total, so index 2 of 5 photos reads "3/5". It also switches the
 * select label and icon to match that photo's selection state.
 */
package app.photopicker;

import androidx.viewpager.widget.ViewPager;

import com.pelvitec.selfievideorecorder.R;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public PageChangeListener(PhotoBrowserFragment owner) {
        this.owner = owner;
    }

    public final PhotoBrowserFragment owner;

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        owner.position = arg0;
        owner.titleView.setText((owner.position + 1) + "/" + owner.photos.size());
        owner.selectLabel.setText(owner.photos.get(arg0).selected ? owner.getString(R.string.deselect) : owner.getString(R.string.select));
        owner.selectButton.setImageResource(owner.photos.get(arg0).selected ? R.drawable.ic_cancel : R.drawable.ic_done);
    }
}
