package net.calleto.ttzsj.jallara;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
