package com.fui;

/**
 * The game log: each call prints its arguments on one line. debug turns on the detailed logs, and
 * testMode makes video buttons grant their reward at once.
 */
public class GameLog {
    public static boolean debug = false;
    public static boolean testMode = false;

    public static void log(Object... args) {
        StringBuilder line = new StringBuilder();
        for (Object arg : args) {
            if (line.length() > 0)
                line.append(' ');
            line.append(arg);
        }
        System.out.println(line);
    }

    public static void info(Object... args) {
        log(args);
    }

    /** Logs only while debug is on. */
    public static void debug(String message) {
        if (debug)
            log(message);
    }

    public static void debugValue(String name, Object value) {
        if (debug)
            log(name, value);
    }

    public static void debugArgs(String name, Object[] args) {
        if (debug)
            log(name, java.util.Arrays.toString(args));
    }
}
