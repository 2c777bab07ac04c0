/*
 * Writes the message to the Android log at error level under the tag "e".
 */
package app.ui.util;

import android.util.Log;

public class DebugLog {
    public static void log(String message) {
        Log.e("e", message);
    }
}
