package s0;

/**
 * Stand-in for the outside stored token entry: a the token, with the app version and time it was
 * stored under.
 */
public final class a_2 {
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public final String a;
    private final String version;
    private final long time;

    public a_2(String token, String version, long time) {
        this.a = token;
        this.version = version;
        this.time = time;
    }

    /** True when the entry needs a refresh: another app version, or over a week old. */
    public boolean c(String appVersion) {
        return !appVersion.equals(version) || System.currentTimeMillis() > time + WEEK_MILLIS;
    }
}
