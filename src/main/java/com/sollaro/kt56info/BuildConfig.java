package com.sollaro.kt56info;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
