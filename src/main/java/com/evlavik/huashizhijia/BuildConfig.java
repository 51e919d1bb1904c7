package com.evlavik.huashizhijia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
