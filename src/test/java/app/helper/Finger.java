package app.helper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import java.time.Duration;

/**
 * A finger on a laid-out list or grid: it lands on the middle of the item shown at a position,
 * stays, lifts, and the main looper runs what the touch posted.
 */
public final class Finger {
    private Finger() {
    }

    public static void tap(AbsListView list, int position) {
        // A 50 ms hold is delivered as a tap.
        press(list, position, 50);
    }

    public static void longPress(AbsListView list, int position) {
        // The press outlasts the tap timeout plus the long-press timeout by 100 ms, so the long
        // press fires while the finger is down.
        press(list, position, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
    }

    static void press(AbsListView list, int position, long millis) {
        // getChildAt takes an index among the shown children, so the position is offset by the
        // first visible one; the item must be on screen.
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The up keeps the down time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
