package m;

import java.util.HashMap;

/**
 * Stand-in for the outside String map: d follows its size.
 */
public final class b_2 extends HashMap<String, String> {
    public int d;

    @Override
    public String put(String key, String value) {
        String old = super.put(key, value);
        d = size();
        return old;
    }
}
