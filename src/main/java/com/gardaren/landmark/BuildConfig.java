package com.gardaren.landmark;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
