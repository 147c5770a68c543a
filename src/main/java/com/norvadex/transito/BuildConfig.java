package com.norvadex.transito;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
