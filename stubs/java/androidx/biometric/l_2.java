package androidx.biometric;

/**
 * Stand-in for the outside holder of the prompt left over from a previous activity; stays unset.
 */
public final class l_2 {
    public static l_2 j;

    public f_2 b;
    public d_2 c;
    public e_2 d;
}
