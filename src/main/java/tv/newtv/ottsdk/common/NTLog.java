/*
 * The SDK's log: each line goes to android.util.Log at its priority and to the listener that
 * setNTLogListener set, if any. The levels are android.util.Log's priorities, which
 * NewtvSdk.LOG_LEVEL_* name.
 */
package tv.newtv.ottsdk.common;

import android.util.Log;

public class NTLog {

    public interface NTLogListener {
        void onLog(int level, String tag, String msg);
    }

    private static NTLogListener sListener;

    public static void setNTLogListener(NTLogListener listener) {
        sListener = listener;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        Log.println(level, tag, msg);
        NTLogListener listener = sListener;
        if (listener != null) {
            listener.onLog(level, tag, msg);
        }
    }
}
