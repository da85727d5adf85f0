package com.pelrirel.ksgame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
