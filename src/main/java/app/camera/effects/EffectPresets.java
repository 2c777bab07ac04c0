/*
 * Holds three parallel tables indexed by group number: the display names, the thumbnail drawables
 * and the filter config lists, each with fifteen entries, so one index picks a group's name,
 * picture and configs alike. The lookup methods take that index without bounds checks, so an index
 * outside 0 to 14 throws. loadEffects turns the names and thumbnails into picker items in the same
 * order, which keeps a grid position equal to its group number.
 */
package app.camera.effects;

import android.app.Activity;

import java.util.ArrayList;

import com.pelvitec.selfievideorecorder.R;
import app.camera.model.EffectItem;

/**
 * The effect groups offered by the camera and the editors. Group 0 is no effect, group 1 stands
 * for a random pick among groups 2 to 14, and each of groups 2 to 14 holds filter configs in the
 * effect-string form of the filter library. Every config is unique, since it is also the key its
 * intensity is saved under.
 */
public class EffectPresets {

    public static final String[] GROUP_NAMES = {
            "None", "Random", "Brightness", "Contrast", "Saturation", "Exposure", "Hue",
            "Sharpen", "Vignette", "Curves", "Blur", "Sketch", "Beauty", "Color", "Vintage"};

    public static final int[] THUMBNAILS = {
            R.drawable.effect_group_0, R.drawable.effect_group_1, R.drawable.effect_group_2,
            R.drawable.effect_group_3, R.drawable.effect_group_4, R.drawable.effect_group_5,
            R.drawable.effect_group_6, R.drawable.effect_group_7, R.drawable.effect_group_8,
            R.drawable.effect_group_9, R.drawable.effect_group_10, R.drawable.effect_group_11,
            R.drawable.effect_group_12, R.drawable.effect_group_13, R.drawable.effect_group_14};

    /**
     * The first two groups each have a single empty config, so they still count as one effect in
     * getEffectNames.
     */
    public static final String[][] CONFIGS = {
            {""},
            {""},
            {"@adjust brightness 0.1", "@adjust brightness 0.25", "@adjust brightness -0.1", "@adjust brightness -0.25"},
            {"@adjust contrast 1.2", "@adjust contrast 1.5", "@adjust contrast 0.8", "@adjust contrast 0.6"},
            {"@adjust saturation 0", "@adjust saturation 0.5", "@adjust saturation 1.5", "@adjust saturation 2"},
            {"@adjust exposure 0.3", "@adjust exposure 0.6", "@adjust exposure -0.3", "@adjust exposure -0.6"},
            {"@adjust hue 30", "@adjust hue 90", "@adjust hue 180", "@adjust hue 270"},
            {"@adjust sharpen 0.5", "@adjust sharpen 1", "@adjust sharpen 2", "@adjust sharpen 4"},
            {"@vignette 0.1 0.9", "@vignette 0.2 0.8", "@vignette 0.3 0.7", "@vignette 0.4 0.6"},
            {"@curve R(0, 0)(128, 160)(255, 255)", "@curve G(0, 0)(128, 160)(255, 255)", "@curve B(0, 0)(128, 160)(255, 255)", "@curve RGB(0, 30)(128, 128)(255, 225)"},
            {"@blur lerp 0.2", "@blur lerp 0.4", "@blur lerp 0.6", "@blur lerp 0.8"},
            {"@style edge 1 2", "@style emboss 1 2 2", "@style halftone 1.2", "@style sketch 1"},
            {"@beautify bilateral 100 3.5 2", "@beautify bilateral 50 2 1", "@beautify bilateral 150 4 3", "@beautify bilateral 200 5 4"},
            {"@adjust colorbalance 0.3 0 -0.2", "@adjust colorbalance -0.2 0.3 0", "@adjust colorbalance 0 -0.2 0.3", "@adjust whitebalance 0.3 1"},
            {"@adjust saturation 0.3 @adjust contrast 1.1", "@adjust level 0.1 0.9 1.2", "@adjust shadowhighlight -100 50", "@adjust monochrome 0 0 0 0 0 0"}};

    public static String[] getFilterConfigs(int group) {
        // Returns the shared array itself, so a caller writing into it changes the table for every
        // later caller.
        return CONFIGS[group];
    }

    /**
     * Names each config of a group: groups above 1 get the group name plus a 1-based number, and
     * groups 0 and 1 just the name. For example group 2 gives Brightness 1 to Brightness 4, and
     * group 0 gives the single name None.
     */
    public static String[] getEffectNames(int group) {
        String[] names = new String[CONFIGS[group].length];
        for (int i = 0; i < names.length; i++) {
            names[i] = group > 1 ? GROUP_NAMES[group] + " " + (i + 1) : GROUP_NAMES[group];
        }
        return names;
    }

    public static int getThumbnailRes(int group) {
        return THUMBNAILS[group];
    }

    /**
     * Selection starts false on every item, as EffectItem's flag is not set here.
     */
    public static ArrayList<EffectItem> loadEffects(Activity activity) {
        ArrayList<EffectItem> effects = new ArrayList<EffectItem>();
        for (int i = 0; i < GROUP_NAMES.length; i++) {
            effects.add(new EffectItem(GROUP_NAMES[i], THUMBNAILS[i]));
        }
        return effects;
    }
}
