package com.seltedor.anitime;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
