/*
 * Contract for a tagged message printer: init takes a tag and returns a Settings object that
 * getSettings also exposes, while the message methods take a string plus variable arguments.
 */
package com.sydeza.mtaxi.logger;

public interface Printer {

    Settings init(String tag);

    Settings getSettings();

    void d(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);

    Printer t(String tag, int methodCount);

    void clear();
}
