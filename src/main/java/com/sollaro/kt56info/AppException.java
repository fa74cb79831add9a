/*
 * Wraps whatever default uncaught-exception handler is present when it is constructed: each
 * uncaught exception is logged with its thread name and then passed on to that earlier handler, or
 * printed to standard error when there was none. getAppExceptionHandler only creates the object,
 * so the caller must still install it as the default handler.
 */
package com.sollaro.kt56info;

import android.util.Log;

/**
 * 应用程序异常；getAppExceptionHandler() 是全局的未捕获异常处理：
 * 记录日志后交给原来的默认处理（系统结束进程，测试中报告失败）
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppException";

    // 安装前的默认处理
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * The handler is captured here rather than when it is installed, so the instance should be
     * created right before installing it.
     */
    private AppException() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // 再次安装时（Application多次创建）接着交给最初的处理，不层层嵌套
        if (handler instanceof AppException) {
            handler = ((AppException) handler).mDefaultHandler;
        }
        mDefaultHandler = handler;
    }

    /**
     * 获取APP异常崩溃处理对象
     */
    public static AppException getAppExceptionHandler() {
        return new AppException();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        // A null handler means nothing was installed before this one.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // 没有默认处理时按JVM的方式打印
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace();
        }
    }
}
