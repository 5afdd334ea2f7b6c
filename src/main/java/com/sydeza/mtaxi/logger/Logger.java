package com.sydeza.mtaxi.logger;

/**
 * Static logging front: messages go to the configured LogTool under the tag given to init.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "mtaxi";
    /**
     * Default settings let logging work before init is called.
     */
    private static Settings settings = new Settings(DEFAULT_TAG);

    private Logger() {
    }

    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    /**
     * Replaces the whole configuration, so the level and the sink go back to their defaults.
     */
    public static Settings init(String tag) {
        settings = new Settings(tag);
        return settings;
    }

    public static void d(String message, Object... args) {
        if (settings.logLevel != LogLevel.NONE) {
            settings.logTool.d(settings.tag, format(message, args));
        }
    }

    public static void e(String message, Object... args) {
        if (settings.logLevel != LogLevel.NONE) {
            settings.logTool.e(settings.tag, format(message, args));
        }
    }

    // Messages hold URLs and JSON, so they are formatted only when arguments are given.
    private static String format(String message, Object... args) {
        // Without arguments a "%" in the text is printed as is, and a null message prints "null".
        return args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }
}
