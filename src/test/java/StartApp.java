/*
 * Starts DevIdServer, builds the main activity under Robolectric, then runs the main looper so
 * posted work has finished before any view is read. The window's decor view is walked depth-first
 * to print its visible texts, then drawn into an ARGB bitmap of the same size and written out as a
 * PNG under target.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvitec.selfievideorecorder.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainActivity under Robolectric (the app's host here), prints the texts the main
 * screen shows and writes a picture of it to target/start.png. The developer-id stand-in
 * (stubs/app/devid) answers the More apps row.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        app.devid.DevIdServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted during setup, so views filled after creation hold their text before
        // printing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Main screen of " + activity.getTitle() + ":");
        print(root);
        // Floored at 1 because createBitmap throws on a zero width or height, which an unmeasured
        // window would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", "start.png");
        // Creates target if it is missing, so the stream below can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture of the screen: " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE stop the walk, so nothing inside a hidden view is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; TextView subclasses such as buttons are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
