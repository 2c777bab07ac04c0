package app.ui.settings;

/**
 * Told when the app colour was changed; callers override only what they need.
 */
public abstract class SettingsPresenter {
    /**
     * Empty by default; subclasses override it to react to colour changes.
     */
    public void notifyCurrentColor() {
    }
}
