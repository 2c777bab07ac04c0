package app.camera.model;

/**
 * One main effect group of the effect picker.
 */
public class EffectItem {

    public String name;
    public int thumbnailRes;
    /**
     * False until the picker sets it; true frames the cell in the app color.
     */
    public boolean selected;

    public EffectItem(String name, int thumbnailRes) {
        this.name = name;
        this.thumbnailRes = thumbnailRes;
    }
}
