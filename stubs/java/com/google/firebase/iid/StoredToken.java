package com.google.firebase.iid;

/**
 * Stand-in for the outside stored token entry: the token, with the app version and time it was
 * stored under.
 */
public final class StoredToken {
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public final String token;
    private final String version;
    private final long time;

    public StoredToken(String token, String version, long time) {
        this.token = token;
        this.version = version;
        this.time = time;
    }

    /** True when the entry needs a refresh: another app version, or over a week old. */
    public boolean needsRefresh(String appVersion) {
        return !appVersion.equals(version) || System.currentTimeMillis() > time + WEEK_MILLIS;
    }
}
