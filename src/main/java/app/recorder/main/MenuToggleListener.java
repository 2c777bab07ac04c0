package app.recorder.main;

import android.view.Gravity;
import android.view.View;

import app.helper.AppUtils;
import com.pelvitec.selfievideorecorder.MainActivity;

/**
 * The header's menu icon: opens the side menu, or closes it when it is open.
 */
public final class MenuToggleListener implements View.OnClickListener {

    public final MainActivity activity;

    public MenuToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The icon fades on every tap, before the drawer is toggled.
        AppUtils.fadeInView(view);
        // Gravity.START follows layout direction, so the drawer is on the right in right-to-left
        // layouts.
        if (activity.drawerLayout.isDrawerOpen(Gravity.START)) {
            activity.drawerLayout.closeDrawers();
        } else {
            activity.drawerLayout.openDrawer(Gravity.START);
        }
    }
}
