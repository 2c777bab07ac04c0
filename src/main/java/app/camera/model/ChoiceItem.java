package app.camera.model;

/**
 * A choice shown by its label and saved by its value.
 */
public class ChoiceItem {

    /**
     * label is only shown; value is what gets stored.
     */
    public String label;
    public String value;

    public ChoiceItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
