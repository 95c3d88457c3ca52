/*
 * Sends the SDK's debug and error messages to android.util.Log.println and drops any below sLevel.
 * sLevel starts at ERROR, so debug output stays silent until setLogLevelFormat lowers it. Calls
 * without a tag use DEFAULT_TAG, and a throwable's stack trace is added on a new line.
 */
package net.jallara.mobile.game.log;

/**
 * SDK日志，经 android.util.Log 输出。
 * The level is the lowest android.util.Log priority printed (2 VERBOSE ... 6 ERROR). When the
 * format flag is false, each message is prefixed with the calling class, method and line.
 */
public final class Log {

    private static final String DEFAULT_TAG = "JallaraGameSDK";

    /**
     * Volatile so a level set on one thread applies to logging on others.
     */
    private static volatile int sLevel = android.util.Log.ERROR;
    private static volatile boolean sSimpleFormat = true;

    private Log() {
    }

    public static void setLogLevelFormat(int level, boolean simpleFormat) {
        sLevel = level;
        sSimpleFormat = simpleFormat;
    }

    public static void d(String msg) {
        print(android.util.Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        print(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        print(android.util.Log.DEBUG, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        print(android.util.Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(android.util.Log.ERROR, tag, msg, tr);
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Example: at level 4 (INFO), d at priority 3 is dropped and e at 6 is printed.
        if (priority < sLevel) {
            return;
        }
        // String.valueOf turns a null message into the text null instead of throwing.
        String text = String.valueOf(msg);
        // The caller lookup holds only while d and e call print directly; a wrapper layer in
        // between would shift the frame index.
        if (!sSimpleFormat) {
            // [0] getStackTrace, [1] print, [2] d/e, [3] the caller
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            text = caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getLineNumber() + "): " + text;
        }
        if (tr != null) {
            text = text + '\n' + android.util.Log.getStackTraceString(tr);
        }
        android.util.Log.println(priority, tag, text);
    }
}
