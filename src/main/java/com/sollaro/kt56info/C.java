/*
 * Static screen width and height shared across the app; both are 0 until assigned.
 */
package com.sollaro.kt56info;

/**
 * 全局常量：屏幕尺寸（UiSplash启动时写入）
 */
public class C {
    public static int displayWidth;
    public static int displayHeight;
}
