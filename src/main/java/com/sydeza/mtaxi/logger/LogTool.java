/*
 * Declares six methods of identical shape, each taking a tag string then a message string.
 */
package com.sydeza.mtaxi.logger;

public interface LogTool {

    void d(String tag,String msg);

    void e(String tag,String msg);

    void w(String tag,String msg);

    void i(String tag,String msg);

    void v(String tag,String msg);

    void wtf(String tag,String msg);
}
