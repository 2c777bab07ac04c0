/*
 * Keeps the slide browser's current index and title in step with the pager: each selected page
 * stores its index in the shared position field and rewrites the title.
 */
package app.photopicker;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener2 implements ViewPager.OnPageChangeListener {

    public final SlidePhotoBrowserDialog browser;

    public PageChangeListener2(SlidePhotoBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        browser.position = position;

        // The title is a 1-based index over the item count, so page 0 of 5 shows "1/5".
        browser.titleView.setText((browser.position + 1) + "/" + browser.items.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
