/*
 * Plain mutable notice record: a numeric code, a title, a label and four display flags. All of
 * them are set in one constructor call and stay public, so callers can change them directly
 * afterwards.
 */
package app.model.notice;

public class Notice {

    public int code;
    public String title;
    public String label;

    public boolean enabled;
    public boolean visible;
    public boolean selected;
    public boolean highlighted;

    public Notice(int code, String title, String label, boolean enabled, boolean visible, boolean selected,
                  boolean highlighted) {
        this.code = code;
        this.title = title;
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.highlighted = highlighted;
    }
}
