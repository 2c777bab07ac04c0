/*
 * Reduced notice record that holds only the code, title and label, all set by its constructor.
 */
package app.model.notice;

public class NoticeLite {

    public int code;
    public String title;
    public String label;

    public NoticeLite(int code, String title, String label) {
        this.code = code;
        this.title = title;
        this.label = label;
    }
}
