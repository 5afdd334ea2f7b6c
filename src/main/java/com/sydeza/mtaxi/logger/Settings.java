/*
 * Holds the logger's tag, its level (FULL unless changed) and a LogTool that forwards each level
 * to android.util.Log under the tag it is given. Logger reads these package-private fields
 * directly, and only classes in this package can construct a Settings.
 */
package com.sydeza.mtaxi.logger;

import android.util.Log;

/**
 * Logger configuration: the tag, the level and the sink that prints.
 */
public final class Settings {

    String tag;
    LogLevel logLevel = LogLevel.FULL;
    LogTool logTool = new LogTool() {
        public void d(String tag, String msg) { Log.d(tag, msg); }
        public void e(String tag, String msg) { Log.e(tag, msg); }
        public void w(String tag, String msg) { Log.w(tag, msg); }
        public void i(String tag, String msg) { Log.i(tag, msg); }
        public void v(String tag, String msg) { Log.v(tag, msg); }
        public void wtf(String tag, String msg) { Log.wtf(tag, msg); }
    };

    Settings(String tag) {
        this.tag = tag;
    }
}
