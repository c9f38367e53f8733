package j;

/**
 * Stand-in for the outside expanded-item presenter of a toolbar: c is the expanded item, or null.
 */
public final class h2 {
    public i.p_2 c;
}
