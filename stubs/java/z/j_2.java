package z;

import java.util.WeakHashMap;

/**
 * Stand-in for the outside view helper: a is its map of views to their pending animations.
 */
public final class j_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
