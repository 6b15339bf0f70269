package com.ixnotec.android.vsuite.vsuiteapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
