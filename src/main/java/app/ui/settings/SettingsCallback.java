package app.ui.settings;

import java.util.ArrayList;

import app.adapter.SettingsAdapter;
import app.model.notice.Notice;

/**
 * Hears about every tap in a settings list, and about colour or theme changes made from it.
 */
public interface SettingsCallback {
    /**
     * Passes the list and its adapter so the handler can edit items and refresh.
     */
    void onItemSelected(int position, ArrayList<Notice> items, SettingsAdapter adapter);

    void onChangeColors();
}
