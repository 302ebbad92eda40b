package com.lanritra.carrotrunner;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
